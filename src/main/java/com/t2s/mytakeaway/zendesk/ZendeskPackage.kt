/*
 * Registers the ZendeskChat and ZendeskSupport native modules with React Native, building a new
 * instance of each for every application context it is given. The package supplies no custom view
 * managers.
 */
package com.t2s.mytakeaway.zendesk

import android.view.View

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager

import java.util.ArrayList
import java.util.Collections

class ZendeskPackage : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): MutableList<NativeModule> {
        val modules: MutableList<NativeModule> = ArrayList()
        modules.add(ZendeskChatModule(reactContext))
        modules.add(ZendeskSupportModule(reactContext))
        return modules
    }

    /**
     * An empty list tells React Native that this package adds no native views.
     */
    override fun createViewManagers(reactContext: ReactApplicationContext): MutableList<ViewManager<View, ReactShadowNode<*>>> {
        return Collections.emptyList()
    }
}
