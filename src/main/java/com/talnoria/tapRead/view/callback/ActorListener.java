/*
 * Callback for an actor's name and avatar changes.
 */
package com.talnoria.tapRead.view.callback;

public interface ActorListener {
    void onActorChanged(String name);
    void onAvatarChanged(String avatar);
}
