/*
 * Process-wide registry of LifecycleComponent objects keyed by string tag, with a weak reference
 * to the current activity. attach sets that activity. register, resume, pause and start each hand
 * the activity to a component that has no live activity yet, then forward the call to the
 * component found under the tag. Unknown tags are ignored. reset drops the shared instance, so the
 * next getInstance builds a fresh, empty one.
 */
package com.tortemex.fread.lifecycle;

import androidx.appcompat.app.AppCompatActivity;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * 生命周期组件管理
 */
public class ComponentManager {

    private static ComponentManager instance;

    /**
     * Tags are unique keys, so registering a second component under an existing tag replaces the
     * first.
     */
    private HashMap<String, LifecycleComponent> components = new HashMap<>();

    public static ComponentManager getInstance() {
        if (instance == null) {
            synchronized (ComponentManager.class) {
                if (instance == null) {
                    instance = new ComponentManager();
                }
            }
        }
        return instance;
    }

    /**
     * Held weakly, so the manager does not keep a finished activity alive; get() may return null
     * once the activity is collected.
     */
    protected WeakReference<AppCompatActivity> activityRef;

    public void attach(AppCompatActivity activity) {
        this.activityRef = new WeakReference(activity);
    }

    public void resume(String tag) {
        LifecycleComponent c = components.get(tag);
        // A component whose activity is gone or was never set is reattached to the current one
        // before the call is forwarded; if the manager's own activity is also gone, nothing is
        // attached.
        if (c != null && c.getActivity() == null && activityRef != null && activityRef.get() != null) {
            c.attach(activityRef.get());
        }
        if (c != null) {
            if (!c.paused) {
                c.resume();
            }
        }
    }

    public void pause(String tag) {
        LifecycleComponent c = components.get(tag);
        if (c != null && c.getActivity() == null && activityRef != null && activityRef.get() != null) {
            c.attach(activityRef.get());
        }
        if (c != null) {
            c.pause();
        }
    }

    public void start(String tag) {
        LifecycleComponent c = components.get(tag);
        if (c != null && c.getActivity() == null && activityRef != null && activityRef.get() != null) {
            c.attach(activityRef.get());
        }
        if (c != null && c.stopped) {
            c.onStart();
        }
        if (c != null) {
            if (!c.paused) {
                c.stop();
            }
        }
    }

    public void register(String tag, LifecycleComponent component) {
        // A null component is stored as it is, and getComponent then returns null for that tag, as
        // it would for an unknown one.
        if (component != null && component.getActivity() == null && activityRef != null && activityRef.get() != null) {
            component.attach(activityRef.get());
        }
        components.put(tag, component);
    }

    public LifecycleComponent getComponent(String tag) {
        return components.get(tag);
    }

    public void reset() {
        // Only the static reference is cleared, so callers still holding the old instance keep its
        // components.
        this.instance = null;
    }
}
