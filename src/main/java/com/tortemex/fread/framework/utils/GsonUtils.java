/*
 * Wraps Gson for converting objects to and from JSON. toJson builds a fresh instance from
 * createGson, whose Double serializer writes whole-number doubles as longs, while fromJson uses a
 * plain Gson with no custom adapters.
 */
package com.tortemex.fread.framework.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * @Description: GSON工具
 */
public class GsonUtils {

    public static Gson createGson() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(Double.class, new JsonSerializer<Double>() {
            @Override
            public JsonElement serialize(Double src, Type typeOfSrc, JsonSerializationContext context) {
                // A Double equal to its long truncation is written without a fraction: 3.0 becomes
                // 3, while 3.5 stays 3.5.
                if (src == src.longValue())
                    return new JsonPrimitive(src.longValue());
                return new JsonPrimitive(src);
            }
        });
        return gsonBuilder.create();
    }

    /**
     * 对象转化为json
     *
     * @param src   转换者
     * @return json string
     */
    public static <T> String toJson(T src) {
        // A new Gson is built on every call.
        return createGson().toJson(src);
    }


    /**
     * json转换为对应的数据类型
     *
     * @param json json字符串
     * @param classOfT 对应类型class
     * @return 返回解析之后的数据
     */
    public static <T> T fromJson(String json, Class<T> classOfT) {
        Gson gson = new Gson();
        T gsonObj = gson.fromJson(json, classOfT);
        return gsonObj;
    }
}
