// Stand-in for the Zendesk chat SDK's ChatLogObserver: told the whole chat log whenever it changes.
package com.zopim.android.sdk.data.observers;

import com.zopim.android.sdk.model.ChatLog;

import java.util.LinkedHashMap;

public abstract class ChatLogObserver {
    public abstract void update(LinkedHashMap<String, ChatLog> chatLog);
}
