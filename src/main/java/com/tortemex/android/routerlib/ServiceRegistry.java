/*
 * Maps each interface class to one implementation; registering a class again replaces the earlier
 * one.
 */
package com.tortemex.android.routerlib;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the implementation bound to each router interface; the application start registers them and
 * {@link Router} looks them up on every call.
 */
public class ServiceRegistry {

    private static final Map<Class<?>, Object> services = new HashMap<>();

    public static synchronized <T> void register(Class<T> type, T impl) {
        services.put(type, impl);
    }

    public static synchronized <T> T get(Class<T> type) {
        // Returns null when nothing is registered; the typed register keeps this cast from
        // failing.
        return type.cast(services.get(type));
    }
}
