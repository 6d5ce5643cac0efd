/*
 * Reports the build flavor to JavaScript: getAppFlavor always resolves the fixed string "app",
 * with no lookup and no failure path.
 */
package com.t2s.mytakeaway.mytNativeSupport.module

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

class FlavorFindModule internal constructor(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

    override fun getName(): String {
        return "FlavorFindModule"
    }

    @ReactMethod
    fun getAppFlavor(promise: Promise) {
        promise.resolve("app")
    }
}
