/*
 * Tracks how many agent chat messages the user has not yet seen and reports that number through
 * callback. agentMessageCount holds the agent-message total in the chat log, and
 * currentMessageCount holds the total at the last point everything counted as seen, so unread is
 * their difference. Nothing is counted until setup runs: registerChatCountListener does nothing
 * before isSetupDone is set, and after that it adds an observer that pushes a new count when the
 * log changes. start marks the chat screen as open, and onHostResume then treats all messages as
 * seen.
 */
package com.t2s.mytakeaway.zendesk

import android.app.Activity
import android.content.Context

import com.zopim.android.sdk.api.ZopimChat
import com.zopim.android.sdk.api.ZopimChatApi
import com.zopim.android.sdk.data.LivechatChatLogPath
import com.zopim.android.sdk.data.observers.ChatItemsObserver
import com.zopim.android.sdk.data.observers.ChatLogObserver
import com.zopim.android.sdk.model.ChatLog
import com.zopim.android.sdk.model.VisitorInfo
import com.zopim.android.sdk.model.items.RowItem
import com.zopim.android.sdk.prechat.PreChatForm
import com.zopim.android.sdk.prechat.PreChatForm.Field.NOT_REQUIRED
import com.zopim.android.sdk.prechat.PreChatForm.Field.REQUIRED_EDITABLE
import com.zopim.android.sdk.prechat.ZopimChatActivity

import java.util.TreeMap

class T2SZendeskChat(val context: Context) {

    private var agentMessageCount = 0
    private var currentMessageCount = 0
    private var isRegisterToCount = false
    private var isShowingZendesk: Boolean = false
    private var isSetupDone = false
    var callback: ((Int) -> Unit)? = null

    /**
     * The observer recounts agent messages on every log change. It compares the total with the
     * seen baseline rather than the previous total, so it can push an unchanged unread count
     * again.
     */
    private val chatItemsObserver: ChatLogObserver = object : ChatItemsObserver(context) {
        override fun updateChatItems(chatItems: TreeMap<String, RowItem<*>>) {
            val count = LivechatChatLogPath.getInstance().countMessages(ChatLog.Type.CHAT_MSG_AGENT)
            if (count != currentMessageCount) {
                agentMessageCount = count
                sendCount(getCurrentMsgCount())
            }
        }
    }

    fun onHostCreated() {
        registerChatCountListener()
    }

    fun onHostDestroy() {
        unRegisterChatCountListener()
    }

    /**
     * Runs when the host resumes. Only after start opened the chat screen does the baseline move
     * up to the cached total. For example, with a cached total of 5 the baseline becomes 5 and the
     * pushed count is 0, unless the fresh recount differs.
     */
    fun onHostResume() {
        if (isShowingZendesk) {
            resetCurrentMsgCount()
            sendCount(getCurrentMsgCount())
        }
        isShowingZendesk = false
    }

    /**
     * onHostCreated usually runs before this and registers nothing, so setup registers the
     * listener itself once the SDK is initialised.
     */
    fun setup(key: String) {
        ZopimChat.init(key)
        isSetupDone = true
        registerChatCountListener()
    }

    fun setUserInfo(info: Map<String, Any?>) {
        val visitorInfoBuilder = VisitorInfo.Builder()
        info["email"]?.let {
            visitorInfoBuilder.email(it.toString())
        }
        info["name"]?.let {
            visitorInfoBuilder.name(it.toString())
        }
        info["phone"]?.let {
            visitorInfoBuilder.phoneNumber(it.toString())
        }
        info["note"]?.let {
            visitorInfoBuilder.note(it.toString())
        }
        ZopimChat.setVisitorInfo(visitorInfoBuilder.build())
    }

    fun setPushToken(token: String?) {
        ZopimChat.setPushToken(token)
    }

    /**
     * The baseline is reset before launching, so messages already in the log count as seen. The
     * prechat form requires name, email, phone and message, while department is optional.
     */
    fun start(activity: Activity, info: Map<String, Any?>) {
        setUserInfo(info)

        info["push_token"]?.let { setPushToken(it.toString()) }

        val form = PreChatForm.Builder()
            .name(REQUIRED_EDITABLE)
            .email(REQUIRED_EDITABLE)
            .phoneNumber(REQUIRED_EDITABLE)
            .department(NOT_REQUIRED)
            .message(REQUIRED_EDITABLE)
            .build()

        val config = ZopimChat.SessionConfig().preChatForm(form)

        info["department"]?.let {
            config.department(it.toString())
        }

        resetCurrentMsgCount()
        isShowingZendesk = true
        ZopimChatActivity
            .startActivity(activity, config)
    }

    /**
     * Also refreshes agentMessageCount as a side effect. For example, 7 agent messages with a
     * baseline of 4 returns 3.
     */
    fun getCurrentMsgCount(): Int {
        agentMessageCount = LivechatChatLogPath.getInstance().countMessages(ChatLog.Type.CHAT_MSG_AGENT)
        return agentMessageCount - currentMessageCount
    }

    /**
     * Zeroes both counters, so until the baseline is reset again the unread count equals the full
     * agent total in the log.
     */
    fun clearChat() {
        agentMessageCount = 0
        currentMessageCount = 0
    }

    private fun sendCount(count: Int) {
        callback?.also {
            it(count)
        }
    }

    private fun registerChatCountListener() {
        // The flag stops the observer from being added twice. The current count is sent at once so
        // listeners need not wait for a log change.
        if (!isRegisterToCount && isSetupDone) {
            isRegisterToCount = true
            agentMessageCount = LivechatChatLogPath.getInstance().countMessages(ChatLog.Type.CHAT_MSG_AGENT)
            ZopimChatApi.getDataSource().addChatLogObserver(chatItemsObserver)
            sendCount(getCurrentMsgCount())
        }
    }

    /**
     * Removes the observer only if it was added, so repeated destroy calls are harmless.
     */
    private fun unRegisterChatCountListener() {
        if (isRegisterToCount) {
            isRegisterToCount = false
            ZopimChatApi.getDataSource().deleteChatLogObserver(chatItemsObserver)
        }
    }

    /**
     * The cached agentMessageCount becomes the new baseline, so the value is only as fresh as the
     * last count.
     */
    private fun resetCurrentMsgCount() {
        currentMessageCount = agentMessageCount
    }
}
