// Stand-in for the Zendesk chat SDK's ZopimChatApi: the data source is the chat log, which observers watch.
package com.zopim.android.sdk.api;

import com.zopim.android.sdk.data.LivechatChatLogPath;

public class ZopimChatApi {
    public static LivechatChatLogPath getDataSource() {
        return LivechatChatLogPath.getInstance();
    }
}
