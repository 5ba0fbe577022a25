/*
 * Exercises home and push: home is built from the intent the login screen starts, after a real
 * sign-in and the push binding. The tests check tab setup, how onNewIntent actions route to chats,
 * pages or back to the first tab, double back to leave, the user watermark, notifications that
 * lead back into home, and the permission-denied explanation dialog. Started screens are read from
 * home first and then from the application, since notification and some other intents start from
 * the application context.
 */
package com.baidu.icloud.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.baidu.icloud.im.ImTestEnv.toast;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PermissionGroupInfo;
import android.content.pm.PermissionInfo;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.android.imsdk.BIMManager;
import com.baidu.android.pushservice.PushServer;
import com.baidu.icloud.R;
import com.baidu.icloud.base.fragment.TabFragment;
import com.baidu.icloud.im.activity.ChatActivity;
import com.baidu.icloud.im.manager.ChatManager;
import com.baidu.icloud.web.WebViewActivity;
import com.baidu.mobstat.StatService;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import app.im.chat.ImChatUtilsKt;
import app.permission.PermissionRequester;
import app.storage.PrefStore;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Home (MAIN) and push (PUSH) jobs, from the intent the login screen starts home with. */
public class MainActivityTest extends StartTestBase {
    /**
     * Set by openHome() and read by next(), so openHome() must run first in every test.
     */
    private MainActivity home;

    /**
     * Signs in, then builds home from the exact intent the login screen started. It waits until
     * push, which starts on a background coroutine, records itself as bound in its preferences.
     */
    private MainActivity openHome() throws Exception {
        Intent intent = signIn();
        home = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // push starts on a background coroutine and binds
        idleUntil(() -> app.getSharedPreferences("baidu_push_stub", 0).getBoolean("bound", false));
        return home;
    }

    /**
     * Takes the next screen started by home; if there is none, it takes the next one started
     * through the application context.
     */
    private Intent next() {
        Intent next = shadowOf(home).getNextStartedActivity();
        return next != null ? next : shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void homeHasItsTabsOverviewFirstAndStartsPush() throws Exception {
        openHome();
        List<String> tabs = new ArrayList<>();
        for (TabFragment fragment : home.getFragments()) {
            tabs.add(fragment.getClass().getSimpleName());
        }
        // Fragment order is tab order, so index 1 is the message tab that chat actions switch to.
        assertEquals(List.of("OverviewTabFragment", "SessionTabFragment", "OrganizationTabFragment",
                "WorkenchTabFragment", "MineTabFragment"), tabs);
        TabLayout tabLayout = home.findViewById(R.id.tl_tab_indicator);
        assertEquals(5, tabLayout.getTabCount());
        assertEquals(0, home.getViewPager().getCurrentItem());
        assertTrue(StatService.getRecords().contains("pageStart:概览TAB页"));
        // Swiping is turned off; tabs change only through the tab bar or code.
        assertFalse(home.getViewPager().isUserInputEnabled());
        TextView first = tabLayout.getTabAt(0).getCustomView().findViewById(R.id.tv_bottom_tab_text);
        TextView second = tabLayout.getTabAt(1).getCustomView().findViewById(R.id.tv_bottom_tab_text);
        // The selected first tab's label is blue and an unselected one is grey.
        assertEquals(app.getColor(R.color.blue), first.getCurrentTextColor());
        assertEquals(app.getColor(R.color.grey), second.getCurrentTextColor());
        // the unselected tabs show their unselected (grey) icon
        int[] positions = {1, 2, 4};
        int[] icons = {R.drawable.icon_tab_message_unselected, R.drawable.icon_tab_organization_unselected,
                R.drawable.icon_tab_mine_unselected};
        // positions and icons pair by index, e.g. position 2 with the organization tab's
        // unselected icon.
        for (int i = 0; i < positions.length; i++) {
            ImageView icon = tabLayout.getTabAt(positions[i]).getCustomView().findViewById(R.id.iv_bottom_tab_icon);
            assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
        }

        // the push bind reaches the app's receiver, which tells IM the push channel
        Field binding = BIMManager.class.getDeclaredField("pushBinding");
        binding.setAccessible(true);
        idle();
        assertEquals(3, ((String[]) binding.get(null)).length);
    }

    @Test
    public void intentsOpenChatsAndPages() throws Exception {
        openHome();
        // A user chat action switches to the message tab (index 1) and opens the chat with its id
        // passed as a string and chat type 0.
        home.onNewIntent(new Intent().putExtra("ACTION", "ACTION_CHAT_USER").putExtra("CHAT_ID", 2000000002L));
        idle();
        assertEquals(1, home.getViewPager().getCurrentItem());
        assertTrue(StatService.getRecords().contains("pageStart:消息TAB页"));
        Intent chat = next();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("2000000002", chat.getStringExtra("KEY_CHAT_CONTACTER_ID"));
        assertEquals(0, chat.getIntExtra("KEY_CHAT_TYPE", -1));

        // A group chat opens with type 3 and voice enabled.
        home.onNewIntent(new Intent().putExtra("ACTION", "ACTION_CHAT_GROUP").putExtra("CHAT_ID", 77L));
        chat = next();
        assertEquals("77", chat.getStringExtra("KEY_CHAT_CONTACTER_ID"));
        assertEquals(3, chat.getIntExtra("KEY_CHAT_TYPE", -1));
        assertTrue(((ChatManager.ChatUIConfig) chat.getParcelableExtra("KEY_CHAT_UI_CONFIG")).enableVoice);
        // a consultation's group (listed in the stored type "1" group) opens with the minimal UI
        String consultation = ImChatUtilsKt.getSessionGroups(PrefStore.companion).get(1).getDisableIds().get(0);
        home.onNewIntent(new Intent().putExtra("ACTION", "ACTION_CHAT_GROUP").putExtra("CHAT_ID", Long.parseLong(consultation)));
        assertFalse(((ChatManager.ChatUIConfig) next().getParcelableExtra("KEY_CHAT_UI_CONFIG")).enableVoice);

        // For both of these actions the chat type passed equals the number in the action name, 23
        // and 25.
        home.onNewIntent(new Intent().putExtra("ACTION", "ACTION_CHAT_PA_23").putExtra("CHAT_ID", 23L));
        assertEquals(23, next().getIntExtra("KEY_CHAT_TYPE", -1));
        home.onNewIntent(new Intent().putExtra("ACTION", "ACTION_CHAT_PA_25").putExtra("CHAT_ID", 25L));
        assertEquals(25, next().getIntExtra("KEY_CHAT_TYPE", -1));

        // A jump-URL action opens the web screen on that URL with its title bar hidden.
        home.onNewIntent(new Intent().putExtra("ACTION", "ACTION_JUMP_URL").putExtra("JUMP_URL", "https://frontend.example/mobile/order"));
        Intent page = next();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://frontend.example/mobile/order", page.getStringExtra("url"));
        assertFalse(page.getBooleanExtra("showTitle", true));

        // An intent without an action brings the pager back to the first tab.
        home.onNewIntent(new Intent());
        idle();
        assertEquals(0, home.getViewPager().getCurrentItem());
    }

    @Test
    public void backTwiceLeaves() throws Exception {
        openHome();
        // The first back press only shows the tip. The second, shortly after, moves the task to
        // the back instead of finishing home.
        home.onBackPressed();
        assertEquals(app.getString(R.string.quit_next_press_tip), toast());
        assertFalse(shadowOf(home).isTaskMovedToBack());
        home.onBackPressed();
        assertTrue(shadowOf(home).isTaskMovedToBack());
        assertFalse(home.isFinishing());
    }

    @Test
    public void watermarkShowsTheSignedInUser() throws Exception {
        openHome();
        ViewGroup content = home.findViewById(android.R.id.content);
        // The watermark is the last child added to the content frame. It is tagged with the
        // signed-in username and painted as a bitmap background.
        View water = content.getChildAt(content.getChildCount() - 1);
        assertEquals("demo", water.getTag());
        assertTrue(water.getBackground() instanceof BitmapDrawable);
    }

    @Test
    public void pushNotificationsOpenTheirScreen() throws Exception {
        openHome();
        // notify() returns true when a notification is posted. A payload with chat_type 0 and a
        // sender id becomes a user chat action for home, started with NEW_TASK.
        assertTrue(PushServer.notify(app, "新消息", "你好", "{\"chat_type\":0,\"from\":2000000002}"));
        idle();
        Intent open = next();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        assertTrue((open.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals("ACTION_CHAT_USER", open.getStringExtra("ACTION"));
        assertEquals(2000000002L, open.getLongExtra("CHAT_ID", -1));

        // A payload with jumpUrl becomes a jump-URL action. Passing that intent back into home
        // opens the web screen, closing the loop from notification to page.
        PushServer.notify(app, "公告", "新订单", "{\"jumpUrl\":\"https://frontend.example/mobile/order\"}");
        idle();
        open = next();
        assertEquals("ACTION_JUMP_URL", open.getStringExtra("ACTION"));
        assertEquals("https://frontend.example/mobile/order", open.getStringExtra("JUMP_URL"));
        home.onNewIntent(open);
        assertEquals(WebViewActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void deniedPermissionIsExplainedWithTheAppsReason() throws Exception {
        openHome();
        // the platform's permission tables, which the reason dialog lists
        PermissionInfo permission = new PermissionInfo();
        permission.name = Manifest.permission.RECORD_AUDIO;
        permission.group = "android.permission-group.MICROPHONE";
        permission.protectionLevel = PermissionInfo.PROTECTION_DANGEROUS;
        PermissionGroupInfo group = new PermissionGroupInfo();
        group.name = permission.group;
        group.labelRes = android.R.string.untitled;
        shadowOf(app.getPackageManager()).addPermissionInfo(permission);
        shadowOf(app.getPackageManager()).addPermissionGroupInfo(group);
        // (a static table: set back at the end for the tests that follow)
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO, true);
        PermissionRequester.requestPermissions(home, List.of(Manifest.permission.RECORD_AUDIO), (all, granted, denied) -> { });
        idle();
        // the user denies the system's request
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        // Answers the pending request as denied, the way the system would after the user refuses.
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        List<TextView> views = texts(dialog.getWindow().getDecorView());
        // The dialog's first text is the app's permission reason. Its second-to-last text is the
        // OK button label.
        assertEquals(app.getString(R.string.permission_reason), views.get(0).getText().toString());
        assertEquals(app.getString(R.string.OK), views.get(views.size() - 2).getText().toString());
        // The rationale flag lives in a static table, so it is set back here for the tests that
        // follow.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO, false);
    }

    /**
     * Collects TextViews depth-first in child order, buttons included. A TextView's own subtree is
     * not searched further.
     */
    private static List<TextView> texts(View view) {
        List<TextView> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
