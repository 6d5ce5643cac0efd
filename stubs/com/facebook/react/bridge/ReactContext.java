// Stand-in for React Native's ReactContext: the Android context of the React instance. It keeps the modules' listeners,
// the current activity and the JavaScript modules the host registers to receive what is emitted.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class ReactContext extends ContextWrapper {
    private final List<ActivityEventListener> activityEventListeners = new CopyOnWriteArrayList<>();
    private final List<LifecycleEventListener> lifecycleEventListeners = new CopyOnWriteArrayList<>();
    private final Map<Class<?>, Object> jsModules = new HashMap<>();
    private Activity currentActivity;

    public ReactContext(Context base) {
        super(base);
    }

    public void addActivityEventListener(ActivityEventListener listener) {
        activityEventListeners.add(listener);
    }

    public void addLifecycleEventListener(LifecycleEventListener listener) {
        lifecycleEventListeners.add(listener);
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public boolean startActivityForResult(Intent intent, int code, Bundle bundle) {
        if (currentActivity == null) {
            throw new IllegalStateException("No current activity");
        }
        currentActivity.startActivityForResult(intent, code, bundle);
        return true;
    }

    public <T> T getJSModule(Class<T> jsInterface) {
        return jsInterface.cast(jsModules.get(jsInterface));
    }

    /** Host side: the JavaScript module that receives the calls made on jsInterface. */
    public <T> void registerJSModule(Class<T> jsInterface, T module) {
        jsModules.put(jsInterface, module);
    }

    /** Host side: the activity comes to the front and becomes current. */
    public void onHostResume(Activity activity) {
        currentActivity = activity;
        for (LifecycleEventListener listener : lifecycleEventListeners) {
            listener.onHostResume();
        }
    }

}
