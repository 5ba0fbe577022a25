/*
 * Drives the mine tab and the screens it opens under Robolectric, signed in through MineTestEnv
 * with the local backend running. Each test opens MainActivity, selects the mine tab and then taps
 * views, checking texts, started intents, dialogs, toasts and what was stored in PrefStore.
 * Account switching is checked end to end: confirming the dialog changes the account the backend
 * reports, the stored login info and the history list for that account type, and MainActivity is
 * started again. Some tests stop the backend and start again under another login, and stop()
 * restores the demo login so the next test begins from the usual user.
 */
package com.baidu.icloud.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.icloud.R;
import com.baidu.icloud.activity.MainActivity;
import com.baidu.icloud.activity.SwitchEnvActivity;
import com.baidu.icloud.http.bean.account.Account;
import com.baidu.icloud.http.bean.account.CurrentAccountPermission;
import com.baidu.icloud.http.bean.overview.CurrentAccountBalance;
import com.baidu.icloud.http.service.OverviewService;
import com.baidu.icloud.mine.activity.SearchAccountActivity;
import com.baidu.icloud.mine.activity.SettingActivity;
import com.baidu.icloud.mine.activity.SwitchAccountActivity;
import com.baidu.icloud.mine.fragment.SwitchResourceAccountFragment;
import com.baidu.icloud.web.WebViewActivity;
import com.baidu.sapi2.PassportSDK;
import com.baidu.sapi2.PassportServer;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.dto.AccountCenterDTO;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.download.HttpManager;
import app.im.chat.ImChatUtilsKt;
import app.storage.PrefStore;
import app.web.ApiUrls;
import prefs.PrefExtensions;

/** The mine tab's jobs (MINE-1..15, LOGIN-9) against the backend stand-in, signed in as "demo". */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {
    /**
     * Used to resolve the colour resources the balance text is compared against.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void start() throws Exception {
        MineTestEnv.start();
    }

    @After
    public void stop() {
        MineTestEnv.backend.stop();
        PassportServer.setLoginAccount("2000000001", "demo", "演示用户");
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Returns and consumes the next started intent, or null when nothing was started, which is how
     * tests prove that a tap opened nothing.
     */
    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The rows as the user reads them: headers and hints as they are, accounts by id. */
    private static List<Object> rows(List<?> data) {
        List<Object> rows = new ArrayList<>();
        for (Object item : data) {
            // Accounts become their ids while headers and resource ids stay as they are, so one
            // expected list can mix section titles, a string resource int and account ids.
            rows.add(item instanceof Account ? ((Account) item).getId() : item);
        }
        return rows;
    }

    private static List<Integer> ids(List<Account> accounts) {
        List<Integer> ids = new ArrayList<>();
        for (Account account : accounts) {
            ids.add(account.getId());
        }
        return ids;
    }

    /**
     * Matches the account id to its adapter position and then takes the bound view, failing with a
     * clear AssertionError instead of a null holder when the id has no row.
     */
    private static View row(RecyclerView list, List<?> data, int accountId) {
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i) instanceof Account && ((Account) data.get(i)).getId() == accountId) {
                return list.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        throw new AssertionError("no row for " + accountId);
    }

    /** Confirms the switch dialog and returns its message. */
    private static String confirm() throws Exception {
        // The message is read before the positive button is clicked, and the idle lets the switch
        // or logout call that follows finish.
        Dialog dialog = ShadowDialog.getLatestDialog();
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        dialog.findViewById(android.R.id.button1).performClick();
        MineTestEnv.idle();
        return message;
    }

    private static String currentAccountOnServer() throws Exception {
        // Asks the backend through the app's own OverviewService which account is current,
        // independent of anything shown on screen.
        return HttpManager.getService(OverviewService.class).getCurrentAccount().execute().body().getData()
                .getAccount().getName();
    }

    private SwitchAccountActivity openSwitchScreen() throws Exception {
        View tab = MineTestEnv.openMineTab(true).requireView();
        tab.findViewById(R.id.tv_current_account).performClick();
        // Tapping the current-account line must start SwitchAccountActivity, and the screen is
        // then built from that very intent so it gets the same extras.
        Intent intent = next(MineTestEnv.home.get());
        assertEquals(SwitchAccountActivity.class.getName(), intent.getComponent().getClassName());
        SwitchAccountActivity screen = Robolectric.buildActivity(SwitchAccountActivity.class, intent).setup().get();
        MineTestEnv.idle();
        return screen;
    }

    @Test
    public void headerShowsWhatTheOverviewStoredAndPullEnds() throws Exception {
        View tab = MineTestEnv.openMineTab(true).requireView();
        assertEquals("演示用户", text(tab, R.id.tv_name));
        TextView balance = tab.findViewById(R.id.tv_account_balance);
        // The balance is formatted with thousands separators and two decimals and shown in white
        // when nothing is owed.
        assertEquals("15,800.00", balance.getText().toString());
        assertEquals(app.getColor(R.color.white), balance.getCurrentTextColor());
        assertEquals("当前账户 : L2 平台研发部(组织账户)", text(tab, R.id.tv_current_account));

        PrefStore.companion.putParcelable("CurrentAccountBalance", new CurrentAccountBalance(0.0, 1250.8));
        // The new stored value appears only after the activity goes through pause and resume, so
        // the tab reads the store again on resume.
        MineTestEnv.home.pause().resume();
        assertEquals("欠费金额:  1,250.80", balance.getText().toString());
        // A nonzero second value switches the text to the arrears form, 1250.8 shown as
        // "1,250.80", and the colour to orange.
        assertEquals(app.getColor(R.color.orange), balance.getCurrentTextColor());

        SmartRefreshLayout refresh = tab.findViewById(R.id.srl_view);
        refresh.autoRefresh();
        // The pull refresh must have ended and returned to None within 3 seconds of main-looper
        // time.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(RefreshState.None, refresh.getState());
    }

    @Test
    public void userWithoutAccountSeesPlaceholdersAndFinanceEntriesAsk() throws Exception {
        MineTestEnv.backend.stop();
        PassportServer.setLoginAccount("2000000004", "wangfang", "王芳");
        // wangfang has no current account, so openMineTab(false) does not wait for a stored
        // balance that never comes.
        MineTestEnv.start();
        View tab = MineTestEnv.openMineTab(false).requireView();
        assertEquals("王芳", text(tab, R.id.tv_name));
        assertEquals("-", text(tab, R.id.tv_account_balance));
        assertEquals("当前账户：无", text(tab, R.id.tv_current_account));
        tab.findViewById(R.id.view_account_balance).performClick();
        assertEquals("请先选择当前账户", MineTestEnv.toast());
        tab.findViewById(R.id.tv_order_manage).performClick();
        // Without a current account, order management starts nothing either.
        assertNull(next(MineTestEnv.home.get()));
    }

    @Test
    public void financeEntriesNeedFinancePermission() throws Exception {
        View tab = MineTestEnv.openMineTab(true).requireView();
        Activity home = MineTestEnv.home.get();
        String mobile = ApiUrls.host.getMobileUrl();
        tab.findViewById(R.id.view_account_balance).performClick();
        Intent page = next(home);
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(mobile + "/financial/warning", page.getStringExtra("url"));
        tab.findViewById(R.id.view_cost_center).performClick();
        assertEquals(mobile + "/financial", next(home).getStringExtra("url"));
        tab.findViewById(R.id.tv_recharge_detail).performClick();
        assertEquals(ApiUrls.balanceUrl, next(home).getStringExtra("url"));

        PrefStore.companion.putParcelable("CurrentAccountPermission",
                new CurrentAccountPermission(Collections.singletonList(Account.SOURCE_ADMIN)));
        tab.findViewById(R.id.view_cost_center).performClick();
        assertEquals("暂无权限", MineTestEnv.toast());
        assertNull(next(home));
        tab.findViewById(R.id.tv_order_manage).performClick();
        assertEquals(ApiUrls.orderUrl, next(home).getStringExtra("url"));
    }

    @Test
    public void settingsShowVersionAndOpenAccountCenterEnvironmentAndLogout() throws Exception {
        MineTestEnv.openMineTab(true).requireView().findViewById(R.id.tv_setting).performClick();
        Intent intent = next(MineTestEnv.home.get());
        assertEquals(SettingActivity.class.getName(), intent.getComponent().getClassName());
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
        assertEquals("V 1.0.0", text(settings.getWindow().getDecorView(), R.id.tv_version));

        String bduss = SapiAccountManager.getInstance().getSession("bduss");
        settings.findViewById(R.id.tv_user_center).performClick();
        AccountCenterDTO dto = PassportSDK.getInstance().accountCenterDTO;
        // The account center gets the current bduss session, and personal data is hidden through
        // its parameter list.
        assertEquals(bduss, dto.bduss);
        assertTrue(dto.paramsList.contains(AccountCenterDTO.HIDE_PERSONAL_DATA));

        // 19 title taps start nothing and the 20th opens SwitchEnvActivity, so the threshold is
        // exactly 20 taps.
        for (int i = 1; i < 20; i++) {
            settings.findViewById(R.id.tv_title_center).performClick();
        }
        assertNull(next(settings));
        settings.findViewById(R.id.tv_title_center).performClick();
        assertEquals(SwitchEnvActivity.class.getName(), next(settings).getComponent().getClassName());

        settings.findViewById(R.id.tv_logout).performClick();
        assertEquals("确定退出当前账号吗?", confirm());
        // After the logout is confirmed the bduss session is gone.
        assertNull(SapiAccountManager.getInstance().getSession("bduss"));
    }

    @Test
    public void resourceTabListsSectionsStarsAndSwitches() throws Exception {
        SwitchAccountActivity screen = openSwitchScreen();
        SwitchResourceAccountFragment resources = (SwitchResourceAccountFragment) screen.getFragments().get(0);
        List<Object> data = resources.getAccountAdapter().getData();
        // Resource tab layout: favourites header, favourite 1111, managed header with 1011, 1012
        // and 2001, then a history header with nothing under it yet.
        assertEquals(Arrays.asList("收藏账户", 1111, "管理账户", 1011, 1012, 2001, "历史账户"), rows(data));

        row(resources.getRecyclerView(), data, 1012).findViewById(R.id.iv_item_account_collect).performClick();
        MineTestEnv.idle();
        // Starring 1012 appends it to the favourites after 1111; unstarring 1111 then leaves 1012
        // as the only favourite.
        assertEquals(Arrays.asList("收藏账户", 1111, 1012, "管理账户"), rows(data).subList(0, 4));
        row(resources.getRecyclerView(), data, 1111).findViewById(R.id.iv_item_account_collect).performClick();
        MineTestEnv.idle();
        assertEquals(Arrays.asList("收藏账户", 1012, "管理账户"), rows(data).subList(0, 3));

        row(resources.getRecyclerView(), data, 2001).performClick();
        // The dialog names the target with its level, name and type; confirming updates the
        // backend, the stored login account id and the SOURCE_ADMIN history, then restarts
        // MainActivity.
        assertEquals("您确认要切换为L1 伙伴联调账户(资源账户)吗?", confirm());
        assertEquals("伙伴联调账户", currentAccountOnServer());
        assertEquals("2001", ImChatUtilsKt.getLoginInfo(PrefStore.companion).getAccountId());
        assertEquals(Collections.singletonList(2001), ids(PrefExtensions.getHistoryAccounts(PrefStore.companion, Account.SOURCE_ADMIN)));
        assertEquals(MainActivity.class.getName(), next(screen).getComponent().getClassName());

        // Failure path: with the backend down the switch shows a failure toast and the loading
        // dialog must not stay up.
        MineTestEnv.backend.stop();
        row(resources.getRecyclerView(), data, 1011).performClick();
        confirm();
        assertEquals("切换账户失败", MineTestEnv.toast());
        assertFalse(screen.getLoadingDialog().isShowing());
    }

    @Test
    public void financeTabHasNoFavouritesAndKeepsItsOwnHistory() throws Exception {
        SwitchAccountActivity screen = openSwitchScreen();
        // Position 1 holds the finance tab, which uses the same fragment class but shows no
        // favourites section.
        SwitchResourceAccountFragment finance = (SwitchResourceAccountFragment) screen.getFragments().get(1);
        List<Object> data = finance.getAccountAdapter().getData();
        assertEquals(Arrays.asList("管理账户", 1001, "历史账户"), rows(data));

        row(finance.getRecyclerView(), data, 1001).performClick();
        confirm();
        assertEquals("研发中心", currentAccountOnServer());
        assertEquals(Collections.singletonList(1001), ids(PrefExtensions.getHistoryAccounts(PrefStore.companion, Account.FINANCE_ADMIN)));
        // A finance switch writes only the FINANCE_ADMIN history; the SOURCE_ADMIN history stays
        // null rather than empty.
        assertNull(PrefExtensions.getHistoryAccounts(PrefStore.companion, Account.SOURCE_ADMIN));

        // A fresh screen reloads both histories from the store: the resource tab ends on its empty
        // history header, and the finance tab lists 1001 under its own.
        screen = Robolectric.buildActivity(SwitchAccountActivity.class).setup().get();
        MineTestEnv.idle();
        List<Object> resourceRows = rows(((SwitchResourceAccountFragment) screen.getFragments().get(0)).getAccountAdapter().getData());
        assertEquals("历史账户", resourceRows.get(resourceRows.size() - 1));
        List<Object> financeRows = rows(((SwitchResourceAccountFragment) screen.getFragments().get(1)).getAccountAdapter().getData());
        assertEquals(Arrays.asList("管理账户", 1001, "历史账户", 1001), financeRows);
    }

    @Test
    public void tooManyOrTopLevelAccountsGiveOneSearchRow() throws Exception {
        MineTestEnv.backend.stop();
        PassportServer.setLoginAccount("2000000005", "liuyang", "刘洋");
        MineTestEnv.start();
        SwitchAccountActivity screen = openSwitchScreen();
        SwitchResourceAccountFragment resources = (SwitchResourceAccountFragment) screen.getFragments().get(0);
        List<Object> data = resources.getAccountAdapter().getData();
        // liuyang manages 示例科技集团, a level-0 account.
        assertEquals(Arrays.asList("收藏账户", "管理账户", R.string.to_many_accounts_click_to_search, "历史账户"), rows(data));
        resources.getRecyclerView().findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent search = next(screen);
        assertEquals(SearchAccountActivity.class.getName(), search.getComponent().getClassName());
        assertEquals(Account.SOURCE_ADMIN, search.getStringExtra("type"));

        // Builds JSON for 11 level-1 accounts with ids 1 to 11 and parses it with Gson into
        // Account objects.
        StringBuilder json = new StringBuilder("[");
        for (int id = 1; id <= 11; id++) {
            json.append(id > 1 ? "," : "").append("{\"id\":").append(id).append(",\"level\":1}");
        }
        List<Account> eleven = Arrays.asList(new Gson().fromJson(json.append("]").toString(), Account[].class));
        resources.getAccountAdapter().managementAccounts = eleven;
        // With 11 accounts position 2 is the search row; with 10 the accounts are listed, so ten
        // level-1 accounts is the most shown directly.
        resources.getAccountAdapter().buildItems();
        assertEquals(R.string.to_many_accounts_click_to_search, data.get(2));
        resources.getAccountAdapter().managementAccounts = eleven.subList(0, 10);
        resources.getAccountAdapter().buildItems();
        assertEquals(Arrays.asList("管理账户", 1, 2), rows(data).subList(1, 4));
    }

    @Test
    public void searchWaitsForTypingShowsStarsSwitchesAndCancels() throws Exception {
        SwitchAccountActivity screen = openSwitchScreen();
        ((SwitchResourceAccountFragment) screen.getFragments().get(0)).getSearchView().performClick();
        SearchAccountActivity search = Robolectric.buildActivity(SearchAccountActivity.class, next(screen)).setup().get();
        MineTestEnv.idle();
        // The search screen loads the favourite ids when it starts, before anything is typed.
        assertEquals(Collections.singletonList(1111), search.getSearchAccountAdapter().favoriteIds);

        ((TextView) search.findViewById(R.id.et_search_title)).setText("平台");
        // After 400 ms of main-looper time, plus real time for any worker threads, there are still
        // no results, so the search waits on the looper clock and not the wall clock.
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
        assertTrue(search.getSearchAccountAdapter().getData().isEmpty());
        // Another 100 ms, 500 ms in all, lets the delayed search run and its answer arrive.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        MineTestEnv.idle();
        List<Account> results = search.getSearchAccountAdapter().getData();
        assertEquals(Arrays.asList(1011, 1111, 1112), ids(results));
        assertEquals(View.VISIBLE, search.getHeaderView().getVisibility());

        RecyclerView list = search.findViewById(R.id.rcv_search_account);
        // Row 0 is the "search result" header.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_item_account_collect).performClick();
        MineTestEnv.idle();
        assertEquals(Arrays.asList(1111, 1011), search.getSearchAccountAdapter().favoriteIds);

        // Positions are header 0, 1011 at 1, 1111 at 2 and 1112 at 3, so this switches to 1112.
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertEquals("您确认要切换为L3 平台生产账户(资源账户)吗?", confirm());
        assertEquals("平台生产账户", currentAccountOnServer());
        assertEquals(Collections.singletonList(1112), ids(PrefExtensions.getHistoryAccounts(PrefStore.companion, Account.SOURCE_ADMIN)));
        assertEquals(MainActivity.class.getName(), next(search).getComponent().getClassName());

        search.findViewById(R.id.tv_search_cancel).performClick();
        // Cancel finishes the search screen.
        assertTrue(search.isFinishing());
    }
}
