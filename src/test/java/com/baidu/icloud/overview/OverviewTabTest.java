/*
 * Tests the overview tab end to end for seeded users: the first load, the cached alarm list shown
 * before the fresh one, the reset when the server has no current account, where each entry leads,
 * and module order. home is given a user id, a name and a hook that presets storage before the tab
 * loads. waitFor polls until the asynchronous requests have replaced the "-" placeholders. Module
 * order is edited in SortOverviewActivity and saved per user name in PrefStore, and the tab
 * reapplies it when resumed.
 */
package com.baidu.icloud.overview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.icloud.R;
import com.baidu.icloud.http.bean.account.CurrentAccount;
import com.baidu.icloud.http.bean.alerm.AlermMonitorBean;
import com.baidu.icloud.http.bean.alerm.AlermMonitorProject;
import com.baidu.icloud.http.bean.overview.CurrentAccountBalance;
import com.baidu.icloud.overview.activity.SortOverviewActivity;
import com.baidu.icloud.overview.fragment.OverviewTabFragment;
import com.baidu.icloud.passport.bean.LoginInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import app.im.chat.ImChatUtilsKt;
import app.overview.OverviewOrder;
import app.storage.PrefStore;
import prefs.PrefExtensions;

@RunWith(RobolectricTestRunner.class)
public class OverviewTabTest extends OverviewTestBase {
    /** Home of the demo user, its overview loaded through to the first alarm page's counts. */
    OverviewTabFragment loadedTab() throws Exception {
        // The empty hook means no preset cache. Every count starts as "-", so waiting until none
        // is left proves that each request has answered.
        OverviewTabFragment tab = home("2000000001", "demo", () -> { });
        View v = tab.getView();
        // The four level counts come by four requests, in any order.
        waitFor(() -> tab.alermMonitoringView.fragments.size() > 0 && !text(v, R.id.tv_alerm_notice_count).equals("-")
                && !text(v, R.id.tv_alerm_critical_count).equals("-") && !text(v, R.id.tv_alerm_major_count).equals("-")
                && !text(v, R.id.tv_alerm_warning_count).equals("-")
                && !text(v, R.id.tv_pending_order).equals("-") && !text(v, R.id.tv_pending_alerm_count).equals("-"));
        return tab;
    }

    @Test
    public void firstShowLoadsAccountTodoCostAndAlarmCarousel() throws Exception {
        OverviewTabFragment tab = loadedTab();
        View v = tab.getView();
        assertEquals("概览", text(v, R.id.tv_title_center));
        ViewGroup content = tab.contentView;
        // Default order: to-do, the current-account row, cost, alarms, common functions. The
        // account row is checked through its TextView's parent.
        assertEquals(Arrays.asList(tab.todoView, tab.accountTextView.getParent(), tab.costMonitoringView, tab.alermMonitoringView,
                tab.commonFunctionsView), Arrays.asList(content.getChildAt(0), content.getChildAt(1), content.getChildAt(2),
                content.getChildAt(3), content.getChildAt(4)));
        assertEquals("当前账户 : L2 平台研发部(组织账户)", text(v, R.id.tv_current_account));
        assertEquals("2 0 5", text(v, R.id.tv_pending_approve_count) + " " + text(v, R.id.tv_pending_work_order_count)
                + " " + text(v, R.id.tv_pending_alerm_count));
        // The balance is shown with a thousands separator and two decimals, so 15800.0 becomes
        // "15,800.00". The overdue amount stays hidden.
        assertEquals("15,800.00 8,360.50 4", text(v, R.id.tv_available_balance) + " " + text(v, R.id.tv_bill_this_month)
                + " " + text(v, R.id.tv_pending_order));
        assertEquals(View.GONE, v.findViewById(R.id.tv_overdue_amount).getVisibility());
        // One carousel page per monitored project. On the first page the counts read critical,
        // major, warning, notice.
        assertEquals(3, tab.alermMonitoringView.viewPager.getAdapter().getItemCount());
        View page = tab.alermMonitoringView.fragments.get(0).getView();
        assertEquals("项目：platform-test 0 0 1 1", text(page, R.id.tv_alerm_monitor_project_name) + " "
                + text(page, R.id.tv_alerm_critical_count) + " " + text(page, R.id.tv_alerm_major_count) + " "
                + text(page, R.id.tv_alerm_warning_count) + " " + text(page, R.id.tv_alerm_notice_count));
        // What the mine tab and the finance entries read back.
        PrefStore.Accessor store = PrefStore.companion;
        // The load stores the account, the permission, the balance and the alarm list; the alarm
        // list's key is "AlermMonitorBean" followed by the account uuid, so each account keeps its
        // own cache.
        assertEquals("0f3c2a10-1011-4000-8000-000000001011", PrefExtensions.getCurrentAccount(store).getUuid());
        assertTrue(PrefExtensions.getCurrentPermission(store).hasFinancePermission());
        assertEquals(15800.0, store.getParcelable("CurrentAccountBalance", CurrentAccountBalance.CREATOR).getAvailableCash(), 0);
        AlermMonitorBean cached = store.getParcelable("AlermMonitorBean0f3c2a10-1011-4000-8000-000000001011", AlermMonitorBean.CREATOR);
        assertEquals(3, cached.getData().size());
    }

    @Test
    public void cachedAlarmListIsShownFirstAndShowReloads() throws Exception {
        // Before the load, the hook stores a one-project cache under the demo account's key. The
        // wait does not cover the fresh list, so the cached project is what is shown at first.
        OverviewTabFragment tab = home("2000000001", "demo", () -> PrefStore.companion.putParcelable(
                "AlermMonitorBean0f3c2a10-1011-4000-8000-000000001011", new AlermMonitorBean(Collections.singletonList(
                        new AlermMonitorProject("1111", "/", "platform-db", "db", "DATABASE")), null, null, true)));
        View v = tab.getView();
        waitFor(() -> tab.alermMonitoringView.fragments.size() > 0 && !text(v, R.id.tv_pending_order).equals("-"));
        assertEquals(1, tab.alermMonitoringView.monitorProjects.size());
        assertEquals("项目：platform-db", text(tab.alermMonitoringView.fragments.get(0).getView(), R.id.tv_alerm_monitor_project_name));
        // The fresh list replaces the cache for the next load, which a show (tab selected) or a pull starts.
        ((TextView) v.findViewById(R.id.tv_pending_approve_count)).setText("-");
        tab.show();
        waitFor(() -> tab.alermMonitoringView.monitorProjects.size() == 3 && !text(v, R.id.tv_pending_approve_count).equals("-"));
        assertEquals(3, tab.alermMonitoringView.monitorProjects.size());
        assertEquals("2", text(v, R.id.tv_pending_approve_count));
    }

    @Test
    public void withoutCurrentAccountTheAccountIsClearedAndValuesDashed() throws Exception {
        // The server has no current account for this user, yet a stale one is stored. The load
        // removes it, dashes the values, shows the no-alarm notice instead of the carousel,
        // empties the account uuid in the login info, and leaves the finance entries asking for an
        // account.
        OverviewTabFragment tab = home("2000000004", "wangfang", () -> PrefStore.companion.putParcelable(
                "CurrentAccount", new CurrentAccount("u", "old", 2, "ORGANIZATION_UNIT")));
        View v = tab.getView();
        waitFor(() -> PrefExtensions.getCurrentAccount(PrefStore.companion) == null);
        assertEquals("当前账户：无", text(v, R.id.tv_current_account));
        assertEquals("- - -", text(v, R.id.tv_available_balance) + " " + text(v, R.id.tv_bill_this_month) + " " + text(v, R.id.tv_pending_order));
        assertEquals(View.VISIBLE, v.findViewById(R.id.tv_no_alerm_monitor).getVisibility());
        assertEquals(View.GONE, tab.alermMonitoringView.viewPager.getVisibility());
        assertNull(PrefExtensions.getCurrentAccount(PrefStore.companion));
        assertEquals("", ImChatUtilsKt.getLoginInfo(PrefStore.companion).getAccountUuid());
        assertEquals("请先选择当前账户", clicked(v, R.id.view_transfer));
    }

    @Test
    public void entriesOpenTheirPages() throws Exception {
        OverviewTabFragment tab = loadedTab();
        View v = tab.getView();
        // Native screens are reported by class name after the package plus a second value (here
        // null and a title); web pages are reported by path.
        assertEquals(".mine.activity.SwitchAccountActivity null", clicked(v, R.id.tv_current_account));
        assertEquals("/mobile/approval", clicked(v, R.id.view_pending_approve));
        assertEquals(".consultation.activity.ConsultationListActivity 咨询列表", clicked(v, R.id.view_pending_work_order));
        assertEquals("/mobile/monitor", clicked(v, R.id.view_pending_alerm));
        assertEquals("/mobile/financial", clicked(v, R.id.view_cost_center));
        assertEquals("/mobile/order?status=UNPAID", clicked(v, R.id.view_pending_order));
        assertEquals("/mobile/financial/transfer?source=transfer", clicked(v, R.id.view_transfer));
        assertEquals("/mobile/financial/remit?source=remit", clicked(v, R.id.view_remit));
        assertEquals("/mobile/financial/recovery?source=recover", clicked(v, R.id.view_recover));
        View page = tab.alermMonitoringView.fragments.get(0).getView();
        // Alarm page entries add the project, and the level for each count.
        assertEquals("/mobile/monitor?project=platform-test", clicked(page, R.id.view_alert));
        assertEquals("/mobile/monitor?project=platform-test&level=critical", clicked(page, R.id.tv_alerm_critical_count));
        assertEquals("/mobile/monitor?project=platform-test&level=major", clicked(page, R.id.tv_alerm_major_count));
        assertEquals("/mobile/monitor?project=platform-test&level=warning", clicked(page, R.id.tv_alerm_warning_count));
        assertEquals("/mobile/monitor?project=platform-test&level=notice", clicked(page, R.id.tv_alerm_notice_count));
    }

    @Test
    public void modulesAreReorderedByTheirHandleAndSavedPerUser() throws Exception {
        OverviewTabFragment tab = loadedTab();
        tab.getView().findViewById(R.id.iv_title_right).performClick();
        // The sort screen is built from the intent the tab's title icon started.
        SortOverviewActivity sort = Robolectric.buildActivity(SortOverviewActivity.class,
                shadowOf(controller.get()).getNextStartedActivity()).setup().get();
        View screen = sort.getWindow().getDecorView();
        assertEquals("自定义概览 完成", text(screen, R.id.tv_title_center) + " " + text(screen, R.id.tv_title_right));
        RecyclerView list = sort.recyclerView;
        View handle = list.getChildAt(0).findViewById(R.id.iv_item_drag);
        // Touches the first row's drag handle at its centre, then moves 10 steps of 8 px, 80 px in
        // all, idling 10 ms per step so the drag follows. The first module, cost, ends below
        // alarms.
        float x = handle.getLeft() + handle.getWidth() / 2f, y = list.getChildAt(0).getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(0, i * 10, MotionEvent.ACTION_MOVE, x, y + i * 8, 0));
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        }
        list.dispatchTouchEvent(MotionEvent.obtain(0, 200, MotionEvent.ACTION_UP, x, y + 80, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(Arrays.asList(OverviewOrder.ORDER_ALERM, OverviewOrder.ORDER_COST, OverviewOrder.ORDER_FUNCTIONS), sort.adapter.getData());
        // After the drop, the second row's background reads rgb(245, 245, 245).
        assertEquals(Color.rgb(245, 245, 245), ((ColorDrawable) list.getChildAt(1).getBackground()).getColor());
        // Done finishes the screen and saves the comma-joined names under "OverViewOrder" plus the
        // user name. The host's resume then lays out the modules in that order at positions 2 to
        // 4, after the to-do and account rows.
        screen.findViewById(R.id.tv_title_right).performClick();
        assertTrue(sort.isFinishing());
        assertEquals("ORDER_ALERM,ORDER_COST,ORDER_FUNCTIONS", PrefStore.companion.getString("OverViewOrder" + "demo"));
        controller.pause().resume();
        ViewGroup content = tab.contentView;
        assertEquals(Arrays.asList(tab.alermMonitoringView, tab.costMonitoringView, tab.commonFunctionsView),
                Arrays.asList(content.getChildAt(2), content.getChildAt(3), content.getChildAt(4)));
        // Another user keeps the default order.
        ImChatUtilsKt.setLoginInfo(PrefStore.companion, new LoginInfo("0", "", "s", "t", "other", "r", 0));
        assertEquals(Arrays.asList(OverviewOrder.ORDER_COST, OverviewOrder.ORDER_ALERM, OverviewOrder.ORDER_FUNCTIONS),
                Robolectric.buildActivity(SortOverviewActivity.class).setup().get().adapter.getData());
    }

    @Test
    public void savedOrderSkipsUnknownNamesAndLeavesOutUnlistedModules() throws Exception {
        // The saved order skips the unknown name and leaves out the alarm module because it is not
        // listed. The content then holds four children (to-do, account, functions, cost), and the
        // sort screen lists only the two known modules.
        OverviewTabFragment tab = home("2000000002", "zhangwei", () -> PrefStore.companion.putString(
                "OverViewOrder" + "zhangwei", "ORDER_FUNCTIONS,BOGUS,ORDER_COST"));
        ViewGroup content = tab.contentView;
        assertEquals(4, content.getChildCount());
        assertEquals(Arrays.asList(tab.commonFunctionsView, tab.costMonitoringView), Arrays.asList(content.getChildAt(2), content.getChildAt(3)));
        assertEquals(Arrays.asList(OverviewOrder.ORDER_FUNCTIONS, OverviewOrder.ORDER_COST),
                Robolectric.buildActivity(SortOverviewActivity.class).setup().get().adapter.getData());
    }
}
