// Stand-in for the Zendesk chat SDK's ChatLog: one entry of the chat log.
package com.zopim.android.sdk.model;

public class ChatLog {
    public enum Type {
        CHAT_MSG_AGENT
    }

    public final Type type;
    public final String message;

    public ChatLog(Type type, String message) {
        this.type = type;
        this.message = message;
    }
}
