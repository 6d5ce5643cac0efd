/*
 * Exposes T2SZendeskChat to React Native as the ZendeskChat module, passing lifecycle events and
 * JavaScript calls to one instance per module. Unread counts reach JavaScript in two ways: they
 * are pushed as CHAT_NOTIFICATION_COUNT events through the callback set in init, or pulled through
 * fetchChatNotificationCount. Both carry a map with a single count field.
 */
package com.t2s.mytakeaway.zendesk

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.LifecycleEventListener
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.modules.core.DeviceEventManagerModule

class ZendeskChatModule(val context: ReactApplicationContext) : ReactContextBaseJavaModule(context),
    LifecycleEventListener {

    private val zendesk = T2SZendeskChat(context)

    /**
     * The callback is set before onHostCreated so that any count sent during registration is
     * emitted. The module listens to lifecycle events so the observer follows the host.
     */
    init {
        zendesk.callback = { count ->
            sendCount(count)
        }
        context.addLifecycleEventListener(this)
        zendesk.onHostCreated()
    }

    override fun getName(): String {
        return "ZendeskChat"
    }

    override fun onHostResume() {
        zendesk.onHostResume()
    }

    override fun onHostPause() {
    }

    override fun onHostDestroy() {
        zendesk.onHostDestroy()
    }

    @ReactMethod
    fun setup(key: String) {
        zendesk.setup(key)
    }

    @ReactMethod
    fun setUserInfo(info: ReadableMap) {
        zendesk.setUserInfo(info.toHashMap())
    }

    @ReactMethod
    fun setPushToken(token: String) {
        zendesk.setPushToken(token)
    }

    @ReactMethod
    fun start(info: ReadableMap) {
        // If no activity is current, the chat is silently not started.
        currentActivity?.also {
            zendesk.start(it, info.toHashMap())
        }
    }

    @ReactMethod
    fun fetchChatNotificationCount(promise: Promise) {
        val map = Arguments.createMap()
        map.putInt("count", zendesk.getCurrentMsgCount())
        promise.resolve(map)
    }

    @ReactMethod
    fun clearChat() {
        zendesk.clearChat()
    }

    private fun sendCount(count: Int) {
        val map = Arguments.createMap()
        map.putInt("count", count)
        context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
            .emit("CHAT_NOTIFICATION_COUNT", map)
    }
}
