// Stand-in for the Zendesk chat SDK's RowItem: one row of the chat, made from a chat log entry.
package com.zopim.android.sdk.model.items;

import com.zopim.android.sdk.model.ChatLog;

public class RowItem<T> {
    public final ChatLog chatLog;

    public RowItem(ChatLog chatLog) {
        this.chatLog = chatLog;
    }
}
