/*
 * Keeps a list of ActorListener per key on a raw KeyValueStore and pushes an updated actor's name
 * and avatar to every listener registered under the given key.
 */
package com.talnoria.tapRead.view.editor;

import com.talnoria.tapRead.model.FYActorBean;
import com.talnoria.tapRead.view.callback.ActorListener;

import java.util.ArrayList;
import java.util.List;

public class ActorListenerRegistry extends KeyValueStore {
    /**
     * Creates the list the first time a key is used; adding the same listener twice makes it
     * notified twice.
     */
    public void addListener(String key, ActorListener listener){
        List<ActorListener> listeners = (List<ActorListener>)get(key);
        if(get(key) == null){
            listeners = new ArrayList<>();
        }
        listeners.add(listener);
        put(key, listeners);
    }

    /**
     * An emptied list stays stored under its key.
     */
    public void removeListener(String key, ActorListener listener){
        List<ActorListener> listeners = (List<ActorListener>)get(key);
        if(listeners != null){
            listeners.remove(listener);
        }
    }

    /**
     * Each listener gets onActorChanged then onAvatarChanged, in registration order; a key with no
     * list notifies no one.
     */
    public void onActorUpdated(String role, Object obj){
        FYActorBean fyActorBean = null;
        if(obj instanceof FYActorBean){
            fyActorBean = (FYActorBean)obj;
        }
        List<ActorListener> listeners = (List<ActorListener>)get(role);
        if(get(role) != null && fyActorBean != null){
            for (ActorListener listener:listeners) {
                // Listeners are only notified when obj is an FYActorBean.
                listener.onActorChanged(fyActorBean.getActor());
                listener.onAvatarChanged(fyActorBean.getAvatar());
            }
        }
    }
}
