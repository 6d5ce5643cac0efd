// Stand-in for the Zendesk chat SDK's chat screen: a stand-in screen opened with the session's details in its intent.
package com.zopim.android.sdk.prechat;

import android.app.Activity;
import android.content.Intent;

import com.zopim.android.sdk.api.ZopimChat;
import com.zopim.android.sdk.model.VisitorInfo;

/**
 * Has no onCreate or layout, so the opened screen stays blank, unlike the SDK's chat screen, which
 * runs a live chat.
 */
public class ZopimChatActivity extends Activity {
    public static void startActivity(Activity activity, ZopimChat.SessionConfig config) {
        Intent intent = new Intent(activity, ZopimChatActivity.class);
        VisitorInfo visitor = ZopimChat.getVisitorInfo();
        if (visitor != null) {
            intent.putExtra("name", visitor.name);
            intent.putExtra("email", visitor.email);
            intent.putExtra("phone", visitor.phoneNumber);
            intent.putExtra("note", visitor.note);
        }
        intent.putExtra("department", config.department);
        intent.putExtra("pre_chat_form", config.preChatForm.fields.toString());
        intent.putExtra("push_token", ZopimChat.getPushToken());
        activity.startActivity(intent);
    }
}
