/*
 * Maps view types to layout ids, keyed by the type's decimal string. Lookups turn an Integer type
 * into a key with "" + type, so type 2 is stored and found under "2", and an unregistered type
 * gives null.
 */
package com.melrevia.common.view.base;

import java.util.HashMap;

/**
 * 布局
 */

public class LayoutIdMap {

    private HashMap<String,Integer> layoutIdMap = new  HashMap<>();


    public void putLayoutId(String type,Integer layoutId) {
        layoutIdMap.put(type, layoutId);
    }

    public Integer getLayoutId(Integer type) {
        return layoutIdMap.get("" + type);
    }
}
