/*
 * Tests the ZendeskChat and ZendeskSupport bridge modules through ReactHost. Chat start opens the
 * chat screen with the visitor's details, but only once the host is resumed. The unread count,
 * both pushed as events and fetched on demand, follows agent messages in the process-wide chat
 * log, goes to zero after the chat is opened and resets on clearChat. Support set-up stores the
 * account and JWT identity in Zendesk.INSTANCE, and the show calls open their screens with options
 * taken from the call's map.
 */
package com.t2s.mytakeaway.zendesk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.facebook.react.bridge.ReadableMap;
import com.t2s.mytakeaway.host.ReactHost;
import com.zopim.android.sdk.data.LivechatChatLogPath;
import com.zopim.android.sdk.model.ChatLog;
import com.zopim.android.sdk.prechat.ZopimChatActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import zendesk.core.Zendesk;
import zendesk.support.Support;
import zendesk.support.guide.HelpCenterActivity;
import zendesk.support.request.RequestActivity;
import zendesk.support.requestlist.RequestListActivity;

/**
 * ZendeskChat and ZendeskSupport as MainApplication's packages create them, on the chat and
 * support stand-ins. The chat log lives for the whole process, so counts start from what is in it.
 */
@RunWith(RobolectricTestRunner.class)
public class ZendeskTest {

    private ReactHost host;
    /**
     * The log is a process-wide singleton, so agent-message counts are measured from its size when
     * each test begins.
     */
    private LivechatChatLogPath chatLog;

    @Before
    public void setUp() {
        host = new ReactHost();
        chatLog = LivechatChatLogPath.getInstance();
    }

    /**
     * Pulls the count with a bridge call; the reply value is a map whose "count" entry holds it.
     */
    private int unread() {
        return (Integer) ((ReadableMap) host.call("ZendeskChat", "fetchChatNotificationCount", "[]").value()).toHashMap().get("count");
    }

    /**
     * Walks the replies from newest to oldest for the latest CHAT_NOTIFICATION_COUNT event and
     * returns its count. It fails if no such event was sent.
     */
    private int lastEventCount() {
        for (int i = host.replies.size() - 1; i >= 0; i--) {
            ReactHost.Reply reply = host.replies.get(i);
            if (reply.kind.equals("event") && "CHAT_NOTIFICATION_COUNT".equals(reply.values[0])) {
                return (Integer) ((ReadableMap) reply.values[1]).toHashMap().get("count");
            }
        }
        throw new AssertionError("No CHAT_NOTIFICATION_COUNT event");
    }

    @Test
    public void chatStartOpensTheChatScreenWithTheVisitorsDetails() {
        host.call("ZendeskChat", "setup", "[\"account-key\"]");
        host.call("ZendeskChat", "setPushToken", "[\"push-1\"]");
        String info = "[{\"name\": \"Curry House\", \"email\": \"owner@example.com\", \"phone\": \"0113\", \"note\": \"Licence 42\", \"department\": \"Support\"}]";

        host.call("ZendeskChat", "start", info);
        // The host is not resumed yet, so start opens no screen.
        assertNull(host.nextStartedActivity());

        host.resume();
        host.call("ZendeskChat", "start", info);
        Intent chat = host.nextStartedActivity();
        assertEquals(ZopimChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("Curry House", chat.getStringExtra("name"));
        assertEquals("owner@example.com", chat.getStringExtra("email"));
        assertEquals("0113", chat.getStringExtra("phone"));
        assertEquals("Licence 42", chat.getStringExtra("note"));
        assertEquals("Support", chat.getStringExtra("department"));
        // The push token set before start travels with the chat intent.
        assertEquals("push-1", chat.getStringExtra("push_token"));
    }

    @Test
    public void unreadCountFollowsAgentMessagesResumeAndClear() {
        int before = chatLog.countMessages(ChatLog.Type.CHAT_MSG_AGENT);
        host.call("ZendeskChat", "setup", "[\"account-key\"]");
        // setup sends a count event right away, equal to the agent messages already in the log.
        assertEquals(before, lastEventCount());

        chatLog.receiveAgentMessage("Hello");
        chatLog.receiveAgentMessage("Is your printer connected?");
        // Each incoming agent message sends a fresh event, and the fetched count agrees with it.
        assertEquals(before + 2, lastEventCount());
        assertEquals(before + 2, unread());

        host.resume();
        // Opening the chat and then resuming brings both the event and the fetched count to 0.
        host.call("ZendeskChat", "start", "[{}]");
        host.resume();
        assertEquals(0, lastEventCount());
        assertEquals(0, unread());

        chatLog.receiveAgentMessage("Anything else?");
        // A message after that counts from 0, and resuming again keeps it at 1.
        assertEquals(1, lastEventCount());
        host.resume();
        assertEquals(1, unread());

        host.call("ZendeskChat", "clearChat", "[]");
        // After clearChat, the count again covers every agent message in the log: the starting
        // number plus the three sent in this test.
        assertEquals(before + 3, unread());
    }

    @Test
    public void supportKeepsItsAccountAndOpensItsScreens() {
        host.resume();
        host.call("ZendeskSupport", "initialize", "[{\"appId\": \"app-1\", \"zendeskUrl\": \"https://help.example\", \"clientId\": \"client-1\"}]");
        host.call("ZendeskSupport", "identifyJWT", "[\"jwt-token\"]");
        // initialize and identifyJWT write their values into the Zendesk singleton, which Support
        // then holds.
        assertEquals("https://help.example", Zendesk.INSTANCE.zendeskUrl);
        assertEquals("app-1", Zendesk.INSTANCE.appId);
        assertEquals("client-1", Zendesk.INSTANCE.clientId);
        assertEquals("jwt-token", Zendesk.INSTANCE.identity.token);
        assertEquals(Zendesk.INSTANCE, Support.INSTANCE.zendesk);

        host.call("ZendeskSupport", "showHelpCenter", "[{}]");
        Intent helpCenter = host.nextStartedActivity();
        assertEquals(HelpCenterActivity.class.getName(), helpCenter.getComponent().getClassName());
        // An empty options map shows the contact button and the conversations menu.
        // hideContactSupport true turns both off.
        assertEquals(true, helpCenter.getBooleanExtra("contact_us_button_visible", false));
        assertEquals(true, helpCenter.getBooleanExtra("show_conversations_menu_button", false));

        host.call("ZendeskSupport", "showHelpCenter", "[{\"hideContactSupport\": true}]");
        helpCenter = host.nextStartedActivity();
        assertFalse(helpCenter.getBooleanExtra("contact_us_button_visible", true));
        assertFalse(helpCenter.getBooleanExtra("show_conversations_menu_button", true));

        host.call("ZendeskSupport", "showNewTicket", "[{}]");
        assertEquals(RequestActivity.class.getName(), host.nextStartedActivity().getComponent().getClassName());
        host.call("ZendeskSupport", "showTicketList", "[]");
        assertEquals(RequestListActivity.class.getName(), host.nextStartedActivity().getComponent().getClassName());
    }
}
