/*
 * Thin wrappers over fastjson that return null, or "" when serializing, on blank input or any
 * parse or serialize error instead of throwing.
 */
package com.tortemex.fread.framework.utils;

import com.alibaba.fastjson.JSON;

import java.util.List;

public class JsonUtils {

    public static final <T> T parseObject(String jsonString, Class<T> clazz) {
        // Blank input returns null before fastjson is called, so callers must handle null for both
        // blank and malformed JSON.
        if(NumberFormatUtils.isBlank(jsonString)) { return null; }
        try {
            T t = JSON.parseObject(jsonString, clazz);
            return t;
        } catch(Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static final <T> List<T> parseArray(String jsonString, Class<T> clazz) {
        if(NumberFormatUtils.isBlank(jsonString)) { return null; }
        try {
            return JSON.parseArray(jsonString, clazz);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String toJsonString(Object object) {
        try {
            return JSON.toJSONString(object);
        } catch (Exception ignored) {}
        return "";
    }
}
