/*
 * Base class for objects driven by ComponentManager, holding pause, stop and activity state.
 * Subclasses supply onStart and onStop. stop sets stopped and clears active. The activity is held
 * weakly, so getActivity returns null before attach and after the activity is collected.
 */
package com.tortemex.fread.lifecycle;

import androidx.appcompat.app.AppCompatActivity;

import java.lang.ref.WeakReference;

/**
 * 生命周期组件定义
 */
public  abstract class LifecycleComponent {

    public boolean paused = false;

    public boolean stopped = false;

    protected boolean active = true;

    public boolean keepAlive = true;

    protected WeakReference<AppCompatActivity> activityRef;

    public void attach(AppCompatActivity activity) {
        // A later attach replaces the reference, so the component follows whichever activity
        // attached it last.
        this.activityRef = new WeakReference(activity);
    }

    protected abstract void onStart();

    protected void resume(){
        active = true;
        onStop();
    }

    public abstract void onStop();

    public void pause() {
        paused = false;
    }

    public void stop() {
        stopped = true;
        active = false;

    }

    /**
     * A missing reference and a collected activity both yield null.
     */
    public AppCompatActivity getActivity() {
        if (activityRef != null && activityRef.get() != null) {
            return activityRef.get();
        }
        return null;
    }
}
