/*
 * Registers PaymentReportModule with React Native and supplies no view managers. Each call creates
 * a new module instance, and each instance adds its own activity listener.
 */
package com.t2s.mytakeaway.payment

import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager

class PaymentReportPackage : ReactPackage {
    override fun createViewManagers(reactContext: ReactApplicationContext): MutableList<ViewManager<View, ReactShadowNode<*>>> {
        return mutableListOf()
    }

    override fun createNativeModules(reactContext: ReactApplicationContext) = mutableListOf<NativeModule>(
        PaymentReportModule(reactContext)
    )
}
