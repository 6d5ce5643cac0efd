// Stand-in for the Zendesk chat SDK's chat log: kept in memory, counted by type, its observers told when it changes.
package com.zopim.android.sdk.data;

import com.zopim.android.sdk.data.observers.ChatLogObserver;
import com.zopim.android.sdk.model.ChatLog;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LivechatChatLogPath {
    private static final LivechatChatLogPath INSTANCE = new LivechatChatLogPath();
    private final LinkedHashMap<String, ChatLog> chatLog = new LinkedHashMap<>();
    private final List<ChatLogObserver> observers = new CopyOnWriteArrayList<>();

    public static LivechatChatLogPath getInstance() {
        return INSTANCE;
    }

    public synchronized int countMessages(ChatLog.Type type) {
        int count = 0;
        for (ChatLog entry : chatLog.values()) {
            if (entry.type == type) {
                count++;
            }
        }
        return count;
    }

    public void addChatLogObserver(ChatLogObserver observer) {
        observers.add(observer);
    }

    public void deleteChatLogObserver(ChatLogObserver observer) {
        observers.remove(observer);
    }

    /** Stands for the chat service delivering an agent's message. */
    public void receiveAgentMessage(String message) {
        LinkedHashMap<String, ChatLog> snapshot;
        synchronized (this) {
            chatLog.put(String.format("%06d", chatLog.size()), new ChatLog(ChatLog.Type.CHAT_MSG_AGENT, message));
            snapshot = new LinkedHashMap<>(chatLog);
        }
        for (ChatLogObserver observer : observers) {
            observer.update(snapshot);
        }
    }
}
