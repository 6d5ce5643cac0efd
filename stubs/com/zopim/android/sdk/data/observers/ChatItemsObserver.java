// Stand-in for the Zendesk chat SDK's ChatItemsObserver: hands a changed chat log on as rows keyed by entry id.
package com.zopim.android.sdk.data.observers;

import android.content.Context;

import com.zopim.android.sdk.model.ChatLog;
import com.zopim.android.sdk.model.items.RowItem;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

public abstract class ChatItemsObserver extends ChatLogObserver {
    public ChatItemsObserver(Context context) {
    }

    @Override
    public final void update(LinkedHashMap<String, ChatLog> chatLog) {
        TreeMap<String, RowItem<?>> items = new TreeMap<>();
        for (Map.Entry<String, ChatLog> entry : chatLog.entrySet()) {
            items.put(entry.getKey(), new RowItem<>(entry.getValue()));
        }
        updateChatItems(items);
    }

    public abstract void updateChatItems(TreeMap<String, RowItem<?>> chatItems);
}
