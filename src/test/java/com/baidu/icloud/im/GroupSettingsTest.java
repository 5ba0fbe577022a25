/*
 * Exercises the group settings screen on a group the signed-in user owns, opened with the same
 * extras the chat screen sends. The member grid is read from the adapter, where UserInfo items are
 * members and the Integers 1 and 2 are the add and remove cells. Tapping one of those cells opens
 * a web page, and the test plays that page's JavaScript bridge by hand to add or remove members.
 * Renaming, copying the id, listing all members, clearing history and quitting are each checked
 * against both the screen and ImServer's state. Each step ends in an idle so that backend and IM
 * callbacks have run before the asserts.
 */
package com.baidu.icloud.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.android.imsdk.BIMManager;
import com.baidu.android.imsdk.ImServer;
import com.baidu.android.imsdk.chatmessage.messages.TextMsg;
import com.baidu.icloud.R;
import com.baidu.icloud.im.activity.AllGroupMemberActivity;
import com.baidu.icloud.im.activity.GroupSettingActivity;
import com.baidu.icloud.passport.bean.UserInfo;
import com.baidu.icloud.web.WebViewActivity;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** GROUP-2..GROUP-9: the group settings screen a group chat's settings button opens. */
@RunWith(RobolectricTestRunner.class)
public class GroupSettingsTest {
    private String gid;

    @Before
    public void setUp() throws Exception {
        ImTestEnv.start(true);
        // The owner plus two members makes three, the count the first test expects.
        gid = ImServer.createGroup(ImTestEnv.ME, "项目群", Arrays.asList("2000000002", "2000000003"));
    }

    @After
    public void tearDown() {
        ImTestEnv.stop();
    }

    /**
     * Sends the extras the chat screen's settings button sends: the group id as a long and
     * category 1 for groups. A non-numeric id would make parseLong throw.
     */
    private GroupSettingActivity open(String groupId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupSettingActivity.class);
        intent.putExtra("KEY_CONTACTER", Long.parseLong(groupId));
        intent.putExtra("KEY_CATAGORY", 1);
        GroupSettingActivity activity = Robolectric.buildActivity(GroupSettingActivity.class, intent).setup().get();
        ImTestEnv.idle();
        return activity;
    }

    /**
     * Counts only member cells, skipping the Integer add and remove markers that share the grid.
     */
    private static int users(GroupSettingActivity activity) {
        int n = 0;
        for (Object item : activity.getMemberAdapter().getData()) {
            n += item instanceof UserInfo ? 1 : 0;
        }
        return n;
    }

    private static String text(GroupSettingActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theScreenShowsTheGroupWithOwnerToolsAndAtMost14Members() throws Exception {
        GroupSettingActivity owner = open(gid);
        assertEquals(gid, text(owner, R.id.tv_setting_group_id));
        assertEquals("项目群", text(owner, R.id.tv_setting_group_name));
        assertEquals("全部成员(3)", text(owner, R.id.tv_setting_group_all_members));
        List<Object> grid = owner.getMemberAdapter().getData();
        // The owner sees three members followed by the add cell 1 and the remove cell 2.
        assertEquals(Arrays.asList(1, 2), grid.subList(3, 5));
        // The order of the first two cells is not fixed, so either of them may hold the invited
        // member.
        assertTrue(((UserInfo) grid.get(1)).getName().equals("张伟") || ((UserInfo) grid.get(0)).getName().equals("张伟"));

        List<String> many = new ArrayList<>();
        // Builds the 20 ids "2000000010" through "2000000029".
        for (int i = 10; i < 30; i++) {
            many.add("20000000" + i);
        }
        GroupSettingActivity bigOwner = open(ImServer.createGroup(ImTestEnv.ME, "大群", many));
        // With the owner the group has 21 members, but the owner's grid stops at 13 members, so
        // together with both tool cells it holds 15 cells.
        assertEquals(13, users(bigOwner));
        assertEquals(Arrays.asList(1, 2), bigOwner.getMemberAdapter().getData().subList(13, 15));
        many.add(ImTestEnv.ME);
        // Adding ME and having another user create the group gives 22 members in all.
        GroupSettingActivity member = open(ImServer.createGroup("2000000003", "别人的大群", many));
        assertEquals(14, users(member));
        // As a plain member, ME gets only the add cell, so the grid holds 14 members plus cell 1,
        // while the header still counts all 22.
        assertEquals(Arrays.asList(1), member.getMemberAdapter().getData().subList(14, 15));
        assertEquals("全部成员(22)", text(member, R.id.tv_setting_group_all_members));
    }

    @Test
    public void theIdIsCopiedAndTheNameChangesWithin16Characters() throws Exception {
        // The tap target is the id's row, the text view's parent, not the text view itself.
        GroupSettingActivity activity = open(gid);
        ((android.view.View) activity.findViewById(R.id.tv_setting_group_id).getParent()).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(gid, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("群组 ID 已经复制到剪切板", ImTestEnv.toast());

        // A name of only spaces counts as empty, so names are trimmed before the empty check.
        rename(activity, "   ");
        assertEquals("群组名称不能为空!", ImTestEnv.toast());
        // Seventeen characters is one too many, and the shown name stays unchanged.
        rename(activity, "一二三四五六七八九十一二三四五六七");
        assertEquals("群组名最长为 16 字!", ImTestEnv.toast());
        assertEquals("项目群", text(activity, R.id.tv_setting_group_name));
        // Sixteen characters padded with spaces is accepted because the length check applies after
        // trimming. The trimmed name is what the screen shows and what ImServer stores.
        rename(activity, " 一二三四五六七八九十一二三四五六 ");
        assertEquals("一二三四五六七八九十一二三四五六", text(activity, R.id.tv_setting_group_name));
        assertEquals("一二三四五六七八九十一二三四五六", ImServer.groupInfos(Arrays.asList(gid)).get(0).getGroupName());
    }

    /**
     * Opens the rename dialog, types into its android.R.id.edit field and confirms with the
     * positive button. It then idles until the rename call has finished.
     */
    private static void rename(GroupSettingActivity activity, String name) throws Exception {
        activity.findViewById(R.id.tv_setting_group_name).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(android.R.id.edit)).setText(name);
        dialog.findViewById(android.R.id.button1).performClick();
        ImTestEnv.idle();
    }

    /** Taps the grid cell holding item, then calls handler from the page it opens, as the page does. */
    private static ShadowWebView callPage(GroupSettingActivity activity, Object item, String handler, String data)
            throws Exception {
        // indexOf matches by equals, so the Integer 1 or 2 finds a tool cell and a UserInfo finds
        // a member cell. The cell must already be laid out, or no view holder exists for it.
        int position = activity.getMemberAdapter().getData().indexOf(item);
        activity.memberRecyclerView.findViewHolderForAdapterPosition(position).itemView.performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        // The item's value becomes the page's type parameter, so the add cell opens type=1 and the
        // remove cell opens type=2.
        assertTrue(page.getStringExtra("url").endsWith("/contact/groupchatmanage?type=" + item + "&source=client"));
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        WebView view = web.getAgentWeb().getWebCreator().getWebView();
        // The first bridge URL tells the activity's client that the bridge has loaded. The second
        // makes the client evaluate script to fetch the page's queued messages, and the test
        // answers that script's callback itself.
        web.webViewClient.shouldOverrideUrlLoading(view, "wvjbscheme://__BRIDGE_LOADED__");
        web.webViewClient.shouldOverrideUrlLoading(view, "wvjbscheme://__WVJB_QUEUE_MESSAGE__");
        ShadowWebView shadow = shadowOf(view);
        // The queue holds a groupList request ahead of the handler call, and each carries its own
        // callback id.
        String message = "[{\"handlerName\":\"groupList\",\"data\":\"\",\"callbackId\":\"cb_1\"},{\"handlerName\":\"" + handler
                + "\",\"data\":\"" + data + "\",\"callbackId\":\"cb_2\"}]";
        // Gson turns the JSON text into a quoted JSON string, the form in which an evaluated
        // script's string result reaches its callback.
        shadow.getLastEvaluatedJavascriptCallback().onReceiveValue(new Gson().toJson(message));
        ImTestEnv.idle();
        // Each handler finishes the page once its work is done.
        assertTrue(web.isFinishing());
        return shadow;
    }

    @Test
    public void thePageAddsAndRemovesMembersAndAllMembersAreListed() throws Exception {
        GroupSettingActivity activity = open(gid);
        // Adding two ids to the three members gives five, which must show on ImServer, in the grid
        // and in the header.
        ShadowWebView page = callPage(activity, 1, "groupAddUserUidList", "2000000004,2000000005");
        // The groupList answer carries the group's member ids joined by commas, and the last
        // evaluated script shows it.
        assertTrue(page.getLastEvaluatedJavascript().contains("2000000001,2000000002,2000000003"));
        assertEquals(5, ImServer.groupMembers(ImTestEnv.ME, gid).size());
        assertEquals(5, users(activity));
        assertEquals("全部成员(5)", text(activity, R.id.tv_setting_group_all_members));

        // Removing one member leaves four.
        callPage(activity, 2, "groupReduceUserUidList", "2000000002");
        assertEquals(4, ImServer.groupMembers(ImTestEnv.ME, gid).size());
        assertEquals(4, users(activity));

        activity.findViewById(R.id.tv_setting_group_all_members).performClick();
        Intent all = shadowOf(activity).getNextStartedActivity();
        AllGroupMemberActivity list = Robolectric.buildActivity(AllGroupMemberActivity.class, all).setup().get();
        ImTestEnv.idle();
        List<String> names = new ArrayList<>();
        for (UserInfo user : list.getAllGroupMemberAdapter().getData()) {
            names.add(user.getName());
        }
        // The full member list shows all four remaining members by name, with the signed-in user
        // first.
        assertEquals(Arrays.asList("演示用户", "李娜", "王芳", "刘洋"), names);
    }

    @Test
    public void clearingAndQuittingTheGroup() throws Exception {
        // A message from a member gives the group a history to clear.
        ImServer.sendToGroup("2000000002", gid, new TextMsg("大家好"));
        GroupSettingActivity activity = open(gid);
        activity.findViewById(R.id.tv_setting_clear_msg).performClick();
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        ImTestEnv.idle();
        assertEquals("聊天记录已清空", ImTestEnv.toast());
        // Category 1 is the group history, and it must read back empty after the clear.
        assertTrue(BIMManager.fetchMessageSyncWithState(activity, 1, Long.parseLong(gid), -20, null).second.isEmpty());

        // No dialog is confirmed here: the click alone leaves the group, closes the screen and
        // removes ME, so ImServer returns null members for ME.
        activity.findViewById(R.id.tv_setting_quit_group).performClick();
        ImTestEnv.idle();
        assertEquals("已退出群聊", ImTestEnv.toast());
        assertTrue(activity.isFinishing());
        assertNull(ImServer.groupMembers(ImTestEnv.ME, gid));

        // Reopening a group ME has already left and quitting again fails with a toast, and the
        // screen stays open.
        GroupSettingActivity again = open(gid);
        again.findViewById(R.id.tv_setting_quit_group).performClick();
        ImTestEnv.idle();
        assertEquals("退出群聊失败", ImTestEnv.toast());
        assertFalse(again.isFinishing());
    }
}
