/*
 * React Native module, exposed as OpenAppSettings, whose Open method starts the system app-details
 * settings screen for this app's own package and reports failures through a JavaScript callback.
 */
package com.t2s.mytakeaway.opensettings;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class OpenAppSettingsModule extends ReactContextBaseJavaModule {

    public OpenAppSettingsModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "OpenAppSettings";
    }

    /**
     * Request code passed with the settings intent to startActivityForResult.
     */
    private static final int REQUEST_CODE = 1;

    @ReactMethod
    public void Open(Callback openCallback) {
        Activity currentActivity = getCurrentActivity();
        // Without a foreground activity, the callback gets false and no intent is sent.
        if(currentActivity == null) {
            openCallback.invoke(false);
            return;
        }

        ReactContext reactContext = getReactApplicationContext();

        String packageName = reactContext.getPackageName();
        Intent intent = new Intent();
        Uri link = null;
        try {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // A package: URI selects which app's details page opens; here it is this app's own
            // package name.
            link = Uri.parse("package:" + packageName);
            intent.setData(link);
            reactContext.startActivityForResult(intent, REQUEST_CODE, null);

        } catch (Exception e) {
            // The callback is called only on the two failure paths: false with no activity, or
            // this exception's message.
            openCallback.invoke(e.getMessage());
        }
    }
}
