/*
 * Builds the list of native modules that React Native exposes to JavaScript. The support, flavor,
 * Seiko printer and app settings modules are always created. The Citaq light bar and network
 * settings modules are added only when ModelUtil reports a Citaq device. No view managers are
 * supplied.
 */
package com.t2s.mytakeaway.mytNativeSupport

import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager
import com.t2s.mytakeaway.mytNativeSupport.module.CitaqLightModule
import com.t2s.mytakeaway.mytNativeSupport.module.FlavorFindModule
import com.t2s.mytakeaway.mytNativeSupport.module.MYTModule
import com.t2s.mytakeaway.mytNativeSupport.module.NetworkSettingsStarterModule
import com.t2s.mytakeaway.opensettings.OpenAppSettingsModule
import com.t2s.mytakeaway.printer.nativeModule.SeikoPrinterModule
import com.t2s.mytakeaway.printer.utils.ModelUtil
import java.util.Collections

class MYTNativeSupportPackage : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): MutableList<NativeModule> {

        // Each call builds a fresh list of new module instances bound to the given context.
        var modules = mutableListOf<NativeModule>()

        modules.add(MYTModule(reactContext))

        modules.add(FlavorFindModule(reactContext))
        modules.add(SeikoPrinterModule(reactContext))
        modules.add(OpenAppSettingsModule(reactContext))
        // Citaq devices additionally get the light bar and network settings modules
        if (ModelUtil.isFromCitaq)
        {
            modules.add(CitaqLightModule(reactContext))
            modules.add(NetworkSettingsStarterModule(reactContext))
        }

        return modules
    }

    override fun createViewManagers(reactContext: ReactApplicationContext): MutableList<ViewManager<View, ReactShadowNode<*>>> {
        // Returns an immutable empty list, so the package adds no native UI components.
        return Collections.emptyList()
    }
}
