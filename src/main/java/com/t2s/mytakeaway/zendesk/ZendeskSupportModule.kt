/*
 * Bridges JavaScript calls to the Zendesk core and Support SDKs under the module name
 * ZendeskSupport. initialize must run first: it builds the core instance from the config map and
 * then initialises Support on top of it, before an identity is set or any help screen is opened.
 */
package com.t2s.mytakeaway.zendesk

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap

import zendesk.core.JwtIdentity
import zendesk.core.Zendesk
import zendesk.support.Support
import zendesk.support.guide.HelpCenterActivity
import zendesk.support.request.RequestActivity
import zendesk.support.requestlist.RequestListActivity

class ZendeskSupportModule(reactContext: ReactApplicationContext)
    : ReactContextBaseJavaModule(reactContext) {

    override fun getName(): String {
        return "ZendeskSupport"
    }

    @ReactMethod
    fun initialize(config: ReadableMap) {
        // All three keys are needed; a null value makes the !! assertions below throw.
        val appId = config.getString("appId")
        val zendeskUrl = config.getString("zendeskUrl")
        val clientId = config.getString("clientId")

        Zendesk.INSTANCE.init(reactApplicationContext, zendeskUrl!!,
            appId!!, clientId!!)

        Support.INSTANCE.init(Zendesk.INSTANCE)
    }

    @ReactMethod
    fun identifyJWT(token: String) {
        val identity = JwtIdentity(token)
        // Use the identity to provide a JWT for the SDK
        Zendesk.INSTANCE.setIdentity(identity)
    }

    @ReactMethod
    fun showHelpCenter(options: ReadableMap) {
        // One flag drives both the contact-us button and the conversations menu. The screens need
        // a current activity, since the !! throws without one.
        HelpCenterActivity.builder()
            .withContactUsButtonVisible(shouldShowContactSupport(options))
            .withShowConversationsMenuButton(shouldShowContactSupport(options))
            .show(currentActivity!!)
    }

    @ReactMethod
    fun showNewTicket(options: ReadableMap) {
        RequestActivity.builder()
            .show(currentActivity!!)
    }

    @ReactMethod
    fun showTicketList() {
        // The intent is built from the application context but started only when an activity is
        // current; otherwise nothing happens.
        val intent = RequestListActivity.builder().intent(reactApplicationContext)
        currentActivity?.also {
            it.startActivity(intent)
        }
    }

    /**
     * Returns true unless hideContactSupport is present and true. For example, {} gives true,
     * {hideContactSupport: false} gives true, and {hideContactSupport: true} gives false.
     */
    private fun shouldShowContactSupport(options: ReadableMap): Boolean {
        return !options.hasKey("hideContactSupport") ||
                !options.getBoolean("hideContactSupport")
    }
}
