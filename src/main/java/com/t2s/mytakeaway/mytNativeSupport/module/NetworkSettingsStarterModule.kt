/*
 * Opens the system Wi-Fi settings screen when JavaScript asks for it.
 */
package com.t2s.mytakeaway.mytNativeSupport.module

import android.content.Intent
import android.provider.Settings
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

class NetworkSettingsStarterModule(val context: ReactApplicationContext) :
    ReactContextBaseJavaModule(context) {

    override fun getName(): String {
        return "NetworkSettingsStarterModule"
    }

    @ReactMethod
    fun navigateToNetworkSettings() {
        val intent = Intent(Settings.ACTION_WIFI_SETTINGS)
        // Needed because the activity is started from the application context rather than an
        // Activity; without the flag, Android throws at startActivity.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        reactApplicationContext.startActivity(intent)
    }
}
