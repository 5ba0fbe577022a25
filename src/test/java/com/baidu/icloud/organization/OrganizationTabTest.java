/*
 * Robolectric tests that host the organization tab fragment in a bare AppCompatActivity, backed by
 * the in-process IM server and backend that ImTestEnv starts. setUp starts the environment, seeds
 * one incoming message and commits the fragment, then drains pending work; tearDown stops the
 * environment. The helpers read each laid-out row's first text depth-first, find a row by that
 * text and pop the next activity the host started. Each test then asserts on rows, started
 * intents, dialogs and toasts. The last test drives OrganizationAdapter on its own, without the
 * fragment.
 */
package com.baidu.icloud.organization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.android.imsdk.BIMManager;
import com.baidu.android.imsdk.ImServer;
import com.baidu.android.imsdk.chatmessage.messages.TextMsg;
import com.baidu.icloud.R;
import com.baidu.icloud.http.bean.account.SimpleAccount;
import com.baidu.icloud.im.ImTestEnv;
import com.baidu.icloud.im.activity.ChatActivity;
import app.organization.listener.OrganizationUsersLoader;
import com.baidu.icloud.organization.activity.SearchUserActivity;
import com.baidu.icloud.organization.adapter.OrganizationAdapter;
import com.baidu.icloud.organization.fragment.OrganizationTabFragment;
import com.baidu.icloud.passport.bean.UserInfo;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** ORG-1..8 through the organization tab and the screens it opens; the tab's row rules. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class OrganizationTabTest {
    /**
     * Created in setUp; started() reads the activities launched from it, and the lifecycle tests
     * pause and resume it.
     */
    private ActivityController<AppCompatActivity> host;
    private OrganizationTabFragment tab;

    @Before
    public void setUp() throws Exception {
        // The environment must be running before a message is sent or the fragment is added, so
        // the tab's first load sees the seeded conversation.
        ImTestEnv.start(true);
        // Seeds a conversation with user 2000000002; the tests later click that contact's row and
        // expect a chat intent carrying this id.
        ImServer.sendToUser("2000000002", ImTestEnv.ME, new TextMsg("你好"));
        host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        tab = new OrganizationTabFragment();
        // commitNow adds the fragment synchronously, so getView() is usable at once; the idle call
        // that follows lets the asynchronous account and contact loads finish before any test
        // reads rows.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        ImTestEnv.idle();
    }

    @After
    public void tearDown() {
        ImTestEnv.stop();
    }

    /** The texts of the rows laid out (each row's first text). */
    private static List<String> rows(RecyclerView list) {
        // Adapter updates and layout run as posted work, so the main looper is idled first. Only
        // rows currently attached as children are returned, not every adapter item, which is why
        // the tall screen qualifier is set on the class.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(text(list.getChildAt(i)));
        }
        return rows;
    }

    /**
     * Returns the first non-null TextView text in child order, searching depth-first; a group
     * holding no TextView yields null. Example: a row of an ImageView followed by a TextView
     * returns the TextView's text.
     */
    private static String text(View view) {
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String text = text(((ViewGroup) view).getChildAt(i));
            if (text != null) {
                return text;
            }
        }
        return view instanceof TextView ? ((TextView) view).getText().toString() : null;
    }

    private RecyclerView list() {
        return tab.getView().findViewById(R.id.rcv_organization);
    }

    /**
     * When no row has that text, indexOf gives -1 and ViewGroup.getChildAt returns null, so the
     * caller's click fails. Calling rows() also idles the looper as a side effect.
     */
    private View row(String text) {
        return list().getChildAt(rows(list()).indexOf(text));
    }

    /**
     * getNextStartedActivity consumes the intent, so each call sees a new launch; it returns null
     * when nothing was started, which the failure case relies on.
     */
    private Intent started() {
        return shadowOf(host.get()).getNextStartedActivity();
    }

    @Test
    public void tabListsAccountsAndRecentContactsOnShowResumeAndPull() throws Exception {
        // The first five rows are the structure title followed by accounts, each prefixed by its
        // level; rows 11 to 13 are the last account, the recent-contacts title with its count, and
        // the first contact.
        List<String> rows = rows(list());
        assertEquals(Arrays.asList("组织架构", "L0 示例科技集团(组织账户)", "L1 研发中心(组织账户)", "L2 平台研发部(组织账户)",
                "L3 平台测试账户(资源账户)"), rows.subList(0, 5));
        assertEquals(Arrays.asList("L1 伙伴联调账户(资源账户)", "最近联系人(2)", "张伟"), rows.subList(11, 14));
        assertNotNull(((ImageView) row("张伟").findViewById(R.id.iv_item_avatar)).getDrawable());

        // A third contact sends a message; the pause and resume makes the tab reload, so the count
        // rises from 2 to 3.
        ImServer.sendToUser("2000000003", ImTestEnv.ME, new TextMsg("在吗"));
        host.pause().resume();
        ImTestEnv.idle();
        rows = rows(list());
        assertEquals("最近联系人(3)", rows.get(12));
        assertTrue(rows.contains("李娜"));

        // A fourth message is picked up only by the pull-to-refresh, which needs a full second of
        // looper time to run its callback.
        ImServer.sendToUser("2000000004", ImTestEnv.ME, new TextMsg("收到"));
        ((SmartRefreshLayout) tab.getView().findViewById(R.id.srl_view)).autoRefresh();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ImTestEnv.idle();
        rows = rows(list());
        assertEquals("最近联系人(4)", rows.get(12));
        assertTrue(rows.contains("王芳"));
    }

    @Test
    public void rowsAndTitleOpenContactBookChatAndGroupChatPages() {
        // An account row opens a web page on the backend; a contact row opens ChatActivity with
        // chat type 0; the title's right button opens the group-chat page.
        row("L1 研发中心(组织账户)").performClick();
        assertEquals(ImTestEnv.backend.baseUrl() + "/contact/book/1001/1?source=client", started().getStringExtra("url"));
        row("张伟").performClick();
        Intent chat = started();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("2000000002", chat.getStringExtra("KEY_CHAT_CONTACTER_ID"));
        assertEquals(0, chat.getIntExtra("KEY_CHAT_TYPE", -1));
        tab.getView().findViewById(R.id.tv_title_right).performClick();
        assertEquals(ImTestEnv.backend.baseUrl() + "/contact/groupchat?source=client", started().getStringExtra("url"));
    }

    @Test
    public void longPressedAccountBecomesAGroupOfAllItsMembersOrAFailureToast() throws Exception {
        // Long click returns true when consumed. The positive button (button1) creates a group:
        // chat type 3, a name that joins the members with the enumeration comma, and four members
        // including the current user.
        assertTrue(row("L1 研发中心(组织账户)").performLongClick());
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("邀请L1 研发中心(组织账户)所有成员发起群聊?",
                ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        confirm.findViewById(android.R.id.button1).performClick();
        ImTestEnv.idle();
        Intent chat = started();
        assertEquals(3, chat.getIntExtra("KEY_CHAT_TYPE", -1));
        String group = chat.getStringExtra("KEY_CHAT_CONTACTER_ID");
        assertEquals("演示用户、张伟、李娜、陈静", ImServer.groupInfos(Collections.singletonList(group)).get(0).getGroupName());
        assertEquals(4, ImServer.groupMembers(ImTestEnv.ME, group).size());

        // an account the server doesn't know answers with an HTTP error: no group, a failure toast
        new OrganizationUsersLoader(tab, new SimpleAccount(999999, 1, "已撤销", "组织账户", 0, null)).onConfirm();
        ImTestEnv.idle();
        assertNull(started());
        assertEquals("创建群组失败", text(ShadowToast.getLatestToast().getView()));

        // After an IM logout, even a known account fails with the same toast.
        BIMManager.logout(new com.baidu.icloud.im.manager.IMLoginListener());
        row("L2 平台研发部(组织账户)").performLongClick();
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        ImTestEnv.idle();
        assertEquals("创建群组失败", text(ShadowToast.getLatestToast().getView()));
    }

    @Test
    public void userSearchIsDebouncedConvertsThePinyinAndOpensTheChat() throws Exception {
        // The search activity is built from the intent the tab started, so it receives the same
        // extras.
        tab.getView().findViewById(R.id.view_search).performClick();
        SearchUserActivity search = Robolectric.buildActivity(SearchUserActivity.class, started()).setup().get();
        EditText box = search.findViewById(R.id.et_search_title);
        RecyclerView results = search.findViewById(R.id.rcv_search_user);
        // A query mixing characters and pinyin runs only after a 500 ms pause: at 499 ms the
        // result list is still empty, and one more millisecond fires it. The results are a header
        // row plus one user shown with a department.
        box.setText("李na");
        ShadowLooper.idleMainLooper(499, TimeUnit.MILLISECONDS);
        ImTestEnv.idle();
        assertEquals(0, search.searchUserAdapter.getData().size());
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        ImTestEnv.idle();
        assertEquals(Arrays.asList("企业员工", "李娜  平台研发部"), rows(results));
        assertEquals(View.VISIBLE, search.headerView.getVisibility());

        // Clearing the box empties the results and hides the header without a server round trip,
        // so no IM idle call is needed.
        box.setText("");
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(0, search.searchUserAdapter.getData().size());
        assertEquals(View.GONE, search.headerView.getVisibility());
        // A query with no match keeps the header hidden.
        box.setText("xyz");
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        ImTestEnv.idle();
        assertEquals(View.GONE, search.headerView.getVisibility());

        box.setText("zhang");
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        ImTestEnv.idle();
        // Lays out the results before clicking; child 0 is the header, so child 1 is the first
        // user, and the chat opens for id 2000000002.
        rows(results);
        results.getChildAt(1).performClick();
        ImTestEnv.idle();
        Intent chat = shadowOf(search).getNextStartedActivity();
        assertEquals("2000000002", chat.getStringExtra("KEY_CHAT_CONTACTER_ID"));
        assertEquals(0, chat.getIntExtra("KEY_CHAT_TYPE", -1));
        search.findViewById(R.id.tv_search_cancel).performClick();
        assertTrue(search.isFinishing());
    }

    @Test
    public void rowsKeepBothTitlesWhileAListIsMissing() {
        // A fresh adapter attached to a RecyclerView but given no data: buildItems still emits
        // both section titles, with a recent count of 0. With one recent user, the count reads 1,
        // and that user sits at position 2 with view type 2.
        OrganizationAdapter adapter = new OrganizationAdapter();
        new RecyclerView(host.get()).setAdapter(adapter);
        adapter.buildItems();
        assertEquals(Arrays.asList("组织架构", "最近联系人(0)"), adapter.getData());
        adapter.recentUsers = Collections.singletonList(new UserInfo("张伟", "zhangwei", "2000000002", ""));
        adapter.buildItems();
        assertEquals("最近联系人(1)", adapter.getData().get(1));
        assertEquals(2, adapter.getItemViewType(2));
    }
}
