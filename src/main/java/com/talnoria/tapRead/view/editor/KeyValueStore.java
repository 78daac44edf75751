/*
 * Generic HashMap wrapper; get returns null for absent keys, and put overwrites.
 */
package com.talnoria.tapRead.view.editor;

import java.util.HashMap;

public class KeyValueStore<T, E> {
    private HashMap<T, E> map = new HashMap<>();

    public void put(T key, E val) {
        map.put(key, val);
    }

    public E get(T key) {
        return map.get(key);
    }
}
