/*
 * React Native module, exposed to JavaScript as OpenDownloads, whose open() asks the system to
 * show its downloads screen.
 */
package com.t2s.mytakeaway.openDownloads;

import android.content.Intent;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class OpenDownloadsModule extends ReactContextBaseJavaModule {
    public OpenDownloadsModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "OpenDownloads";
    }

    @ReactMethod
    public void open() {
        ReactContext context = getReactApplicationContext();
        Intent intent = new Intent("android.intent.action.VIEW_DOWNLOADS");
        // Needed because the activity is started from the application context, which has no
        // activity task of its own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // When no installed app handles the action, open() does nothing instead of letting
        // startActivity throw.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }
}
