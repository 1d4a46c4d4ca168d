/*
 * Checks, inside one process, that the IM server behind the SDK delivers a P2P text from one
 * account to another. The global NIMClient acts as one account and a second ImClient from the
 * server acts as the other; both are logged in against accounts registered first. After the send,
 * the main looper is drained so that delivery and callbacks run, and then the test checks the
 * receiver's observer, both histories and both recent-contact lists. The helpers turn the SDK's
 * future-based queries into direct return values by draining the looper.
 */
package com.netease.nimlib.sdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Acceptance test of the IM SDK stand-in: two accounts of one process chat through it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImServerTest {

    @Test
    public void textReachesTheOtherAccountAndBothHistories() {
        // Clears the server first, so accounts and messages from other tests do not carry over.
        ImServer.reset();
        ImServer.registerAccount("alice", "token-a");
        ImServer.registerAccount("bob", "token-b");
        // Initialising with login info signs alice in on the global client, which is the one the
        // app's code uses.
        NIMClient.init(RuntimeEnvironment.getApplication(), new LoginInfo("alice", "token-a"), new SDKOptions());
        ImClient bob = ImServer.newClient();
        bob.getService(AuthService.class).login(new LoginInfo("bob", "token-b"));
        List<IMMessage> received = new ArrayList<>();
        // Observation starts before the send, so bob's observer receives the message.
        bob.getService(MsgServiceObserve.class).observeReceiveMessage(received::addAll, true);

        IMMessage sent = MessageBuilder.createTextMessage("bob", SessionTypeEnum.P2P, "hello bob");
        NIMClient.getService(MsgService.class).sendMessage(sent, false);
        // Delivery and observer callbacks run on the main looper, so the asserts only hold after
        // it is drained.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, received.size());
        assertEquals("hello bob", received.get(0).getContent());
        assertEquals("alice", received.get(0).getFromAccount());
        assertEquals(MsgDirectionEnum.In, received.get(0).getDirect());
        List<IMMessage> aliceHistory = history(NIMClient.getService(MsgService.class), "bob");
        List<IMMessage> bobHistory = history(bob.getService(MsgService.class), "alice");
        assertEquals(1, aliceHistory.size());
        assertEquals(MsgDirectionEnum.Out, aliceHistory.get(0).getDirect());
        assertEquals(1, bobHistory.size());
        // Both histories hold the same message, identified by its uuid.
        assertEquals(sent.getUuid(), bobHistory.get(0).getUuid());
        RecentContact bobsContact = result(bob.getService(MsgService.class).queryRecentContacts()).get(0);
        assertEquals("alice", bobsContact.getContactId());
        assertEquals("hello bob", bobsContact.getContent());
        // Only the receiver's contact counts the message as unread; the sender's count is 0.
        assertEquals(1, bobsContact.getUnreadCount());
        assertEquals(0, result(NIMClient.getService(MsgService.class).queryRecentContacts()).get(0).getUnreadCount());
    }

    private static List<IMMessage> history(MsgService service, String contact) {
        // An empty message for the contact serves as the anchor; QUERY_OLD with a limit of 20
        // reads back from it.
        IMMessage anchor = MessageBuilder.createEmptyMessage(contact, SessionTypeEnum.P2P, 0);
        return result(service.queryMessageListEx(anchor, QueryDirectionEnum.QUERY_OLD, 20, true));
    }

    /**
     * The callback adds the result to a list, and the looper is drained to run it; if the callback
     * never ran, get(0) throws.
     */
    private static <T> T result(InvocationFuture<T> future) {
        List<T> results = new ArrayList<>();
        future.setCallback(new RequestCallbackWrapper<T>() {
            @Override
            public void onResult(int code, T result, Throwable exception) {
                // Any code other than success fails the test inside the callback.
                assertEquals(ResponseCode.RES_SUCCESS, code);
                results.add(result);
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        return results.get(0);
    }
}
