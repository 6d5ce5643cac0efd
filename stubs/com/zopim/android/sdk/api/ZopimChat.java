// Stand-in for the Zendesk chat SDK's ZopimChat: keeps the account key, the visitor's details and push token it is given.
package com.zopim.android.sdk.api;

import com.zopim.android.sdk.model.VisitorInfo;
import com.zopim.android.sdk.prechat.PreChatForm;

public class ZopimChat {
    static String accountKey;
    static VisitorInfo visitorInfo;
    static String pushToken;

    public static void init(String key) {
        accountKey = key;
    }

    public static void setVisitorInfo(VisitorInfo info) {
        visitorInfo = info;
    }

    public static VisitorInfo getVisitorInfo() {
        return visitorInfo;
    }

    public static void setPushToken(String token) {
        pushToken = token;
    }

    public static String getPushToken() {
        return pushToken;
    }

    /** What a chat session opens with. */
    public static class SessionConfig {
        public PreChatForm preChatForm;
        public String department;

        public SessionConfig preChatForm(PreChatForm form) {
            preChatForm = form;
            return this;
        }

        public SessionConfig department(String name) {
            department = name;
            return this;
        }
    }
}
