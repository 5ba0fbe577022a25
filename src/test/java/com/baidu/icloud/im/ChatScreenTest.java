/*
 * Drives the chat screen end to end under Robolectric. Each test starts a chat from a bare host
 * activity through ChatManager and builds the ChatActivity from the intent that call started. It
 * then checks which fragment was chosen for the chat type and the title filled in from looked-up
 * data. The settings button is followed into the screen it opens, and that screen is built from
 * the started intent's extras. Every test relies on setUp having signed in and logged the IM in,
 * and on idling after each action so asynchronous lookups finish before anything is asserted.
 */
package com.baidu.icloud.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.baidu.android.imsdk.BIMManager;
import com.baidu.android.imsdk.ImServer;
import com.baidu.android.imsdk.chatmessage.messages.TextMsg;
import com.baidu.icloud.R;
import com.baidu.icloud.im.activity.ChatActivity;
import com.baidu.icloud.im.activity.GroupSettingActivity;
import com.baidu.icloud.im.activity.UserSettingActivity;
import com.baidu.icloud.im.fragment.GroupMessageFragment;
import com.baidu.icloud.im.fragment.Pa23MessageFragment;
import com.baidu.icloud.im.fragment.UserMessageFragment;
import com.baidu.icloud.im.manager.ChatManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** IM-11 the chat screen per chat type, CHAT-23 its settings button, GROUP-1 one-to-one settings. */
@RunWith(RobolectricTestRunner.class)
public class ChatScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /** The screen the chats are started from. */
    private final android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();

    @Before
    public void setUp() throws Exception {
        // Passing true also logs the IM in, which the chat and settings screens need to load
        // history and names.
        ImTestEnv.start(true);
    }

    @After
    public void tearDown() {
        ImTestEnv.stop();
    }

    /**
     * The chat is started the same way the app starts it. The host's next started intent is the
     * one startChat launched, so ChatActivity receives exactly those extras. Idling lets the name
     * lookup finish before the title is read.
     */
    private ChatActivity open(String id, int type, String name) throws Exception {
        ChatManager.chatActions.startChat(host, id, type, name, ChatManager.defaultUIConfig);
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, shadowOf(host).getNextStartedActivity())
                .setup().get();
        ImTestEnv.idle();
        return activity;
    }

    private static String title(ChatActivity activity) {
        return ((TextView) activity.findViewById(R.id.tv_title_center)).getText().toString();
    }

    @Test
    public void aUserChatShowsTheUserAndItsSettingsClearTheHistory() throws Exception {
        // A received message gives this one-to-one chat a history, so the clear later on has
        // something to remove.
        ImServer.sendToUser("2000000002", ImTestEnv.ME, new TextMsg("你好"));
        // Type 0 selects the one-to-one fragment, and the empty name leaves the title to the
        // looked-up user name.
        ChatActivity chat = open("2000000002", 0, "");
        assertTrue(chat.fragment instanceof UserMessageFragment);
        assertTrue(chat.fragment.isAdded());
        assertEquals("张伟", title(chat));

        chat.findViewById(R.id.tv_title_right).performClick();
        Intent settings = shadowOf(chat).getNextStartedActivity();
        assertEquals(UserSettingActivity.class.getName(), settings.getComponent().getClassName());
        // The contact id travels as a long extra, so the string id "2000000002" arrives as
        // 2000000002L.
        assertEquals(2000000002L, settings.getLongExtra("KEY_CONTACTER", 0));
        UserSettingActivity screen = Robolectric.buildActivity(UserSettingActivity.class, settings).setup().get();
        screen.findViewById(R.id.tv_setting_clear_msg).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // button1 is the dialog's positive button, so this click confirms the clear.
        confirm.findViewById(android.R.id.button1).performClick();
        ImTestEnv.idle();
        assertEquals("聊天记录已清空", ImTestEnv.toast());
        // Reads back the stored history for category 0, the one-to-one category, with this
        // contact; after the clear it must be empty.
        assertTrue(BIMManager.fetchMessageSyncWithState(app, 0, 2000000002L, -20, null).second.isEmpty());
    }

    @Test
    public void aGroupChatShowsTheGroupAndOpensGroupSettings() throws Exception {
        String gid = ImServer.createGroup(ImTestEnv.ME, "项目群", Arrays.asList("2000000002"));
        // Type 3 is a group chat, and its settings screen receives category 1, as checked below.
        ChatActivity chat = open(gid, 3, "");
        assertTrue(chat.fragment instanceof GroupMessageFragment);
        assertEquals("项目群", title(chat));
        chat.findViewById(R.id.tv_title_right).performClick();
        Intent settings = shadowOf(chat).getNextStartedActivity();
        assertEquals(GroupSettingActivity.class.getName(), settings.getComponent().getClassName());
        assertEquals(Long.parseLong(gid), settings.getLongExtra("KEY_CONTACTER", 0));
        assertEquals(1, settings.getIntExtra("KEY_CATAGORY", -1));
    }

    @Test
    public void publicAccountsHaveNoSettingsAndFailedLookupsClose() throws Exception {
        ImServer.addPublicAccount(77L, "云公告", "");
        // Type 23 with a registered public account id shows the account's name and hides the
        // settings button.
        ChatActivity pa = open("77", 23, "");
        assertTrue(pa.fragment instanceof Pa23MessageFragment);
        assertEquals("云公告", title(pa));
        assertEquals(View.GONE, pa.findViewById(R.id.tv_title_right).getVisibility());

        // Id 78 was never registered, so the lookup fails: a toast appears and the screen closes,
        // even though a name was passed in.
        ChatActivity unknown = open("78", 25, "公告");
        assertEquals("获取订阅号信息失败!", ImTestEnv.toast());
        assertTrue(unknown.isFinishing());

        // ME is not a member of a group another user created, so opening that chat also closes the
        // screen.
        String other = ImServer.createGroup("2000000003", "别人的群", Arrays.asList("2000000004"));
        assertTrue(open(other, 3, "").isFinishing());
    }
}
