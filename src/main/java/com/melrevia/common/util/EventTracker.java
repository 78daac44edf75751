package com.melrevia.common.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 应用内按名字分发的事件: 页面按事件名注册监听, 其他页面post同名事件时逐个回调(在调用线程)
 */
public class EventTracker {

    public interface EventListener {
        void onEvent(Object data);
    }

    public interface Listener extends EventListener {
    }

    public interface OnEventListener extends EventListener {
    }

    private static final EventTracker INSTANCE = new EventTracker();
    private final Map<String, List<EventListener>> listeners = new HashMap<>();

    public static EventTracker getInstance() {
        return INSTANCE;
    }

    public synchronized void register(String event, EventListener listener) {
        List<EventListener> list = listeners.get(event);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(event, list);
        }
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public void registerListener(String event, EventListener listener) { register(event, listener); }

    public void addListener(String event, EventListener listener) { register(event, listener); }

    public synchronized void unregister(String event, EventListener listener) {
        List<EventListener> list = listeners.get(event);
        if (list != null) {
            list.remove(listener);
        }
    }

    /** 去掉该事件的全部监听 */
    public synchronized void unregisterAll(String event) { listeners.remove(event); }

    public void unregister(String event) { unregisterAll(event); }

    public void unregisterListener(String event) { unregisterAll(event); }

    public void removeListener(String event) { unregisterAll(event); }

    public void post(String event, Object data) {
        List<EventListener> list;
        synchronized (this) {
            list = listeners.containsKey(event) ? new ArrayList<>(listeners.get(event)) : new ArrayList<EventListener>();
        }
        for (EventListener listener : list) {
            listener.onEvent(data);
        }
    }

    public void post(String event) { post(event, null); }

    public void track(String event) { post(event, null); }
}
