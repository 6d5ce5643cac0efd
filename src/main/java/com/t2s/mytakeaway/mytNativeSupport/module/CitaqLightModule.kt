/*
 * Lets JavaScript show and dismiss the Citaq light bar, keeping the last bar shown so it can be
 * dismissed later.
 */
package com.t2s.mytakeaway.mytNativeSupport.module

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.t2s.mytakeaway.controls.LightBar

class CitaqLightModule internal constructor(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

    /**
     * Passed to LightBar.make as the on duration for every bar shown.
     */
    val LIGHT_ON_DURATION = 2000
    private var lightBar: LightBar? = null

    override fun getName(): String {
        return "CitaqLightModule"
    }

    @ReactMethod
    fun showLightBar() {
        // Each call replaces the stored bar, so hideLightBar dismisses only the most recent one.
        lightBar = LightBar.make(LightBar.LIGHT_TYPE_MIX, LIGHT_ON_DURATION)
        lightBar?.show()
    }

    @ReactMethod
    fun hideLightBar() {
        lightBar?.dismiss()
    }
}
