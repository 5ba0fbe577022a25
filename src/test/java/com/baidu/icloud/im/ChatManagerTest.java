/*
 * Checks ChatManager's static entry points against a running IM environment. chatActions.startChat
 * and startGroupChat build ChatActivity intents from a host activity, sendImages sends to the
 * contact last set by startChat, and deleteMessages clears the stored history. ChatManager keeps
 * shared static state (currentContacterId, conversations, sendListeners, sendingMsgIds,
 * shownMsgIds and listener lists), so tests remove any listener they register. Results arrive only
 * after ImTestEnv.idle runs the pending IM work.
 */
package com.baidu.icloud.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.baidu.android.imsdk.BIMManager;
import com.baidu.android.imsdk.ImServer;
import com.baidu.android.imsdk.chatmessage.messages.ChatMsg;
import com.baidu.android.imsdk.chatmessage.messages.ImageMsg;
import com.baidu.android.imsdk.chatmessage.messages.TextMsg;
import com.baidu.icloud.im.activity.ChatActivity;
import com.baidu.icloud.im.manager.ChatManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** IM-10 starting chats, IM-14 sending images, send tracking and clearing a chat. */
@RunWith(RobolectricTestRunner.class)
public class ChatManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /** The screen the chats are started from. */
    private final android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();

    @Before
    public void setUp() throws Exception {
        ImTestEnv.start(true);
    }

    @After
    public void tearDown() {
        ImTestEnv.stop();
    }

    @Test
    public void startChatOpensTheChatScreenForEachKnownTypeAndOnlyTracksOthers() {
        // Type 0 with defaultUIConfig: the intent carries the id, the type and a config with voice
        // enabled.
        ChatManager.chatActions.startChat(host, "2000000002", 0, "", ChatManager.defaultUIConfig);
        Intent user = shadowOf(host).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), user.getComponent().getClassName());
        assertEquals("2000000002", user.getStringExtra("KEY_CHAT_CONTACTER_ID"));
        assertEquals(0, user.getIntExtra("KEY_CHAT_TYPE", -1));
        ChatManager.ChatUIConfig config = user.getParcelableExtra("KEY_CHAT_UI_CONFIG");
        assertTrue(config.enableVoice);

        // startGroupChat always sets type 3; minimalUIConfig turns voice and notify off but keeps
        // image and emoji input.
        ChatManager.chatActions.startGroupChat(host, "1000000000001", ChatManager.minimalUIConfig);
        Intent group = shadowOf(host).getNextStartedActivity();
        assertEquals(3, group.getIntExtra("KEY_CHAT_TYPE", -1));
        config = group.getParcelableExtra("KEY_CHAT_UI_CONFIG");
        assertFalse(config.enableVoice || config.enableNotify);
        assertTrue(config.enableImage && config.enableEmoji);

        // Type 25 also passes the given name as KEY_CHAT_NAME.
        ChatManager.chatActions.startChat(host, "77", 25, "云公告", ChatManager.defaultUIConfig);
        Intent pa = shadowOf(host).getNextStartedActivity();
        assertEquals(25, pa.getIntExtra("KEY_CHAT_TYPE", -1));
        assertEquals("云公告", pa.getStringExtra("KEY_CHAT_NAME"));

        // Type 7 starts no screen, yet it still sets the current contact and adds an entry to
        // conversations.
        ChatManager.chatActions.startChat(host, "88", 7, "", ChatManager.defaultUIConfig);
        assertNull(shadowOf(host).getNextStartedActivity());
        assertEquals("88", ChatManager.currentContacterId);
        assertTrue(ChatManager.conversations.containsKey("88"));
    }

    @Test
    public void imagesGoToTheCurrentContactAndSendingIsTrackedPerMessage() throws Exception {
        File file = File.createTempFile("pic", ".png");
        Files.write(file.toPath(), new byte[64]);
        // Called with a null host only to make 2000000002 the current contact that sendImages
        // sends to.
        ChatManager.chatActions.startChat(null, "2000000002", 0, "", ChatManager.defaultUIConfig);
        List<ChatMsg> added = new ArrayList<>();
        List<Integer> statuses = new ArrayList<>();
        // The outgoing listener sees each message as it is added and registers a send callback
        // under its send id, as a chat screen would.
        ChatManager.OutgoingMessageListener outgoing = (type, msg) -> {
            added.add(msg);
            ChatManager.sendListeners.put(msg.getSendMsgId(), new ChatManager.SendCallback() {
                @Override
                public void onSendProgress(int progress, ChatMsg chatMsg) {
                }

                @Override
                public void onSendStatus(int status, ChatMsg chatMsg) {
                    statuses.add(status);
                }
            });
        };
        ChatManager.addOutgoingMessageListener(outgoing);
        try {
            ImageMsg image = new ImageMsg(file.getPath(), 8, 8);
            ChatManager.chatActions.sendImages(Arrays.asList(image));
            assertEquals(Arrays.asList(image), added);
            // While the image is sending, its send id sits in sendingMsgIds; once idling delivers
            // status 0, both that id and its callback are removed.
            assertTrue(ChatManager.sendingMsgIds.contains(image.getSendMsgId()));
            ImTestEnv.idle();
            assertEquals(Arrays.asList(0), statuses);
            assertFalse(ChatManager.sendingMsgIds.contains(image.getSendMsgId()));
            assertFalse(ChatManager.sendListeners.containsKey(image.getSendMsgId()));
            // The server id is known as shown, so the same message coming back is not added twice.
            assertTrue(ChatManager.shownMsgIds.contains(String.valueOf(image.getMsgId())));
        } finally {
            // Removed in finally so that a failed assertion does not leave the listener on the
            // static list for later tests.
            ChatManager.removeOutgoingMessageListener(outgoing);
        }
        // The stored history with this contact holds exactly the one image.
        assertEquals(1, BIMManager.fetchMessageSyncWithState(app, 0, 2000000002L, -20, null).second.size());
    }

    @Test
    public void clearingAChatDeletesItsHistoryAndTellsTheDeleteListeners() throws Exception {
        ImServer.sendToUser("2000000002", ImTestEnv.ME, new TextMsg("在吗"));
        List<Long> told = new ArrayList<>();
        ChatManager.DeleteListener listener = told::add;
        ChatManager.addDeleteListener(listener);
        // The listener is removed before idling yet still receives the id, so the notice is given
        // inside deleteMessages, or bound when it is called.
        ChatManager.chatActions.deleteMessages(2000000002L, 0);
        ChatManager.removeDeleteListener(listener);
        ImTestEnv.idle();
        assertEquals(Arrays.asList(2000000002L), told);
        // Reading the history again returns nothing after the delete.
        assertTrue(BIMManager.fetchMessageSyncWithState(app, 0, 2000000002L, -20, null).second.isEmpty());
    }
}
