/*
 * Exercises the messages tab hosted in a bare FragmentActivity, with ImTestEnv running and
 * incoming chats seeded through ImServer before the fragment is added. Rows are read straight from
 * the session adapter's data list, never from the screen. setUp waits until the first row is a
 * SessionGroupItem, so every test starts from a loaded list with the consultation group on top.
 * Unread totals are checked three ways: ChatManager.unreadCount, the last value the registered
 * count listener received, and the fragment's unreadTotal. The count listener is registered for
 * each test and removed in tearDown, before the environment stops.
 */
package com.baidu.icloud.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.baidu.android.imsdk.BIMManager;
import com.baidu.android.imsdk.ImServer;
import com.baidu.android.imsdk.chatmessage.messages.AlertMsg;
import com.baidu.android.imsdk.chatmessage.messages.ChatMsg;
import com.baidu.android.imsdk.chatmessage.messages.TextMsg;
import com.baidu.icloud.R;
import com.baidu.icloud.consultation.activity.ConsultationListActivity;
import com.baidu.icloud.fragment.SessionTabFragment;
import com.baidu.icloud.im.activity.ChatActivity;
import com.baidu.icloud.im.fragment.SessionFragment;
import com.baidu.icloud.im.manager.ChatManager;
import com.baidu.icloud.im.manager.IMManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import im.chat.list.item.ChatListItem;
import im.chat.list.item.ChatSessionItem;
import im.chat.list.item.SessionGroupItem;

/** The messages tab: IM-4 title on network changes, IM-5 rows, IM-6 unread sums, IM-7 bootstrap, IM-8 taps, IM-9 delete. */
@RunWith(RobolectricTestRunner.class)
public class SessionListTest {
    private FragmentActivity host;
    private SessionTabFragment tab;
    /**
     * Every unread total pushed to the listener, in arrival order, so the last element is the
     * latest total.
     */
    private final List<Integer> counts = new ArrayList<>();
    /**
     * Kept in a field so that tearDown removes the same instance that setUp registered.
     */
    private final ChatManager.CountListener countListener = counts::add;

    @Before
    public void setUp() throws Exception {
        ImTestEnv.start(true);
        // 2000000002 is pinned for demo on the backend; the seed's closed consultation has its group.
        ImServer.sendToUser("2000000002", ImTestEnv.ME, new TextMsg("置顶的人"));
        // Two messages from one contact make that row's count 2; with the pinned contact's single
        // message the expected total is 3.
        ImServer.sendToUser("2000000003", ImTestEnv.ME, new TextMsg("一"));
        ImServer.sendToUser("2000000003", ImTestEnv.ME, new TextMsg("二"));
        ChatManager.chatActions.addCountListener(countListener);
        // setup() takes the activity to resumed, so the fragment transaction below can commit.
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        tab = new SessionTabFragment();
        // commitNow attaches the fragment synchronously, so tab.sessionFragment exists before the
        // wait below reads it.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        // Without this wait rows() can still be empty, or lack the group row, when a test starts.
        ImTestEnv.idleUntil(() -> !rows().isEmpty() && rows().get(0) instanceof SessionGroupItem);
    }

    @After
    public void tearDown() {
        ChatManager.countListeners.remove(countListener);
        ImTestEnv.stop();
    }

    private List<ChatListItem> rows() {
        // Called again at each use rather than cached, so lookups see the list as it stands after
        // a reload.
        return tab.sessionFragment.sessionAdapter.getData();
    }

    /**
     * Linear scan for the first row with that contacter id; -1 when absent, which the delete test
     * uses to detect removal.
     */
    private int indexOf(long contacter) {
        for (int i = 0; i < rows().size(); i++) {
            if (rows().get(i).contacterId == contacter) {
                return i;
            }
        }
        return -1;
    }

    private void tap(int position) {
        // findViewHolderForAdapterPosition gives null for a position that has not been bound, so
        // only rows already laid out can be tapped this way.
        View row = tab.sessionFragment.sessionRecyclerView.findViewHolderForAdapterPosition(position).itemView;
        row.performClick();
    }

    @Test
    public void rowsAreGroupsThenPinnedChatsThenTheRestWithUnreadSums() throws Exception {
        List<ChatListItem> rows = rows();
        SessionGroupItem consultations = (SessionGroupItem) rows.get(0);
        assertEquals("我的咨询", consultations.name);
        assertEquals("1", consultations.sessionGroupType);
        assertEquals(1, consultations.sessions.size());
        ChatListItem pinned = rows.get(1);
        assertEquals(2000000002L, pinned.contacterId);
        assertTrue(pinned.isEnabled());
        assertFalse(rows.get(indexOf(2000000003L)).isEnabled());
        // 2 unread from the second contact plus 1 from the pinned contact gives 3, and the
        // manager, the listener and the fragment must all agree on it.
        assertEquals(2, rows.get(indexOf(2000000003L)).count);
        assertEquals(3, ChatManager.unreadCount);
        assertEquals(Integer.valueOf(3), counts.get(counts.size() - 1));
        assertEquals(3, tab.sessionFragment.unreadTotal);

        // IM-7: the support robot's chat was opened with its greeting.
        List<ChatMsg> robot = BIMManager.fetchMessageSyncWithState(host, 0, 5388038064L, -20, null).second;
        assertEquals("现在可以开始咨询了", ((AlertMsg) robot.get(0)).getText());
        // Above 1 means the robot's chat sits below both the group row and the pinned row.
        assertTrue(indexOf(5388038064L) > 1);

        // Every session change reloads the list.
        ImServer.sendToUser("2000000004", ImTestEnv.ME, new TextMsg("新朋友"));
        ImTestEnv.idleUntil(() -> indexOf(2000000004L) >= 0);
        // The new chat lands at position 2, right after the group and pinned rows, and the total
        // goes from 3 to 4.
        assertEquals(2, indexOf(2000000004L));
        assertEquals("王芳", rows().get(2).name);
        assertEquals(4, ChatManager.unreadCount);
    }

    @Test
    public void tapsOpenTheChatOrTheConsultationListAndLongPressDeletes() throws Exception {
        // A plain chat row starts ChatActivity with the contacter id as a string and chat type 0.
        tap(indexOf(2000000003L));
        Intent chat = shadowOf(host).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("2000000003", chat.getStringExtra("KEY_CHAT_CONTACTER_ID"));
        assertEquals(0, chat.getIntExtra("KEY_CHAT_TYPE", -1));

        // Position 0 is the consultation group, whose tap opens the consultation list titled with
        // the group's name.
        tap(0);
        Intent list = shadowOf(host).getNextStartedActivity();
        assertEquals(ConsultationListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("我的咨询", list.getStringExtra("title"));

        int row = indexOf(2000000003L);
        // A long press opens a menu dialog; its delete entry is found by visible text, because the
        // test has no view id for it.
        tab.sessionFragment.sessionRecyclerView.findViewHolderForAdapterPosition(row).itemView.performLongClick();
        ImTestEnv.idle();
        Dialog menu = ShadowDialog.getLatestDialog();
        ArrayList<View> found = new ArrayList<>();
        menu.getWindow().getDecorView().findViewsWithText(found, "删除", View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        ImTestEnv.idleUntil(() -> indexOf(2000000003L) < 0);
        assertEquals(-1, indexOf(2000000003L));
        // Deleting the chat that held 2 unread messages drops the total from 3 to 1, so removal
        // also clears that row's unread count.
        assertEquals(1, ChatManager.unreadCount);
    }

    @Test
    public void networkChangeReconnectsAndTheTitleFollowsTheConnection() throws Exception {
        TextView title = tab.getView().findViewById(R.id.tv_title_center);
        assertEquals("消息列表", title.getText().toString());
        // Init and then logout leave the client disconnected, so the connectivity broadcast below
        // has a reconnection to start.
        IMManager.companion.init(host.getApplicationContext());
        ImTestEnv.idle();
        BIMManager.logout(new com.baidu.icloud.im.manager.IMLogoutListener());
        ImTestEnv.idle();
        host.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Running one task only lets the title be caught mid-reconnect, with the connecting
        // suffix; the full idle afterwards lets login finish and the plain title return.
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals("消息列表(连接中…)", title.getText().toString());
        ImTestEnv.idle();
        assertEquals("消息列表", title.getText().toString());
        assertEquals(ImTestEnv.ME, BIMManager.getLoginUid());
    }
}
