package com.t2s.mytakeaway.mytNativeSupport.module

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

class CitaqLightModule internal constructor(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

    val LIGHT_ON_DURATION = 2000

    /**
     * JS finds this module by this exact name, and it is registered only on Citaq devices.
     */
    override fun getName(): String {
        return "CitaqLightModule"
    }

    @ReactMethod
    fun showLightBar() {
    }

    @ReactMethod
    fun hideLightBar() {
    }
}
