package com.baidu.icloud.overview.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.baidu.icloud.R;
import com.baidu.icloud.base.fragment.TabFragment;
import com.baidu.icloud.http.bean.BaseBean;
import com.baidu.icloud.http.bean.account.CurrentAccount;
import com.baidu.icloud.http.bean.account.CurrentAccountInfo;
import com.baidu.icloud.http.bean.account.CurrentAccountPermission;
import com.baidu.icloud.http.bean.alerm.AlermMonitorBean;
import com.baidu.icloud.http.bean.alerm.AlermMonitorProject;
import com.baidu.icloud.http.service.AlermService;
import com.baidu.icloud.http.service.OverviewService;
import com.baidu.icloud.overview.view.AlermMonitoringView;
import com.baidu.icloud.overview.view.CommonFunctionsView;
import com.baidu.icloud.overview.view.CostMonitoringView;
import com.baidu.icloud.overview.view.TodoView;
import com.baidu.icloud.passport.bean.LoginInfo;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.permission.DateUtils;
import app.storage.PrefStore;
import app.download.HttpManager;
import app.im.chat.ImChatUtilsKt;
import app.overview.OverviewOrder;
import app.overview.callback.AlermCountCallback;
import app.overview.callback.AlermMonitorCallback;
import app.overview.callback.BalanceCallback;
import app.overview.callback.CostMonitoringCallback;
import app.overview.callback.MonthConsumeCallback;
import app.overview.callback.OverviewRefreshListener;
import app.overview.callback.PendingTodoCallback;
import app.overview.callback.SortClickListener;
import app.overview.callback.SwitchAccountClickListener;

import java.util.List;

import kotlin.text.StringsKt;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import prefs.PrefExtensions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The view fields are assigned in onViewCreated, so loadData, showCurrentAccount and
 * refreshViewOrder expect it to have run first.
 */
public final class OverviewTabFragment extends TabFragment {


    public SmartRefreshLayout smartRefreshLayout;

    public TextView accountTextView;

    public ViewGroup contentView;

    public TodoView todoView;

    public CostMonitoringView costMonitoringView;

    public CommonFunctionsView commonFunctionsView;

    public AlermMonitoringView alermMonitoringView;

    /**
     * Last order string applied by refreshViewOrder; null until its first run, so the first call
     * always lays out the modules.
     */
    public String overviewOrder;

    @Override
    public int getSelectedIconResId() {
        return R.drawable.icon_tab_overview_selected;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tab_overview;
    }

    @Override
    public String getPageName() {
        return "\u6982\u89c8TAB\u9875";
    }

    @Override
    public int getIconResId() {
        return R.drawable.icon_tab_overview_unselected;
    }

    @Override
    public int getTitleResId() {
        return R.string.overview;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        ((TextView) view.findViewById(R.id.tv_title_center)).setText(R.string.overview);

        ImageView sortButton = view.findViewById(R.id.iv_title_right);
        sortButton.setImageResource(R.drawable.icon_custom);
        sortButton.setOnClickListener(new SortClickListener(this, sortButton));
        View refreshView = view.findViewById(R.id.srl_view);
        this.smartRefreshLayout = (SmartRefreshLayout) refreshView;
        SmartRefreshLayout refreshLayout = this.smartRefreshLayout;

        // Pulling down, or autoRefresh in setStatEnabled, goes through this listener.
        refreshLayout.setOnRefreshListener(new OverviewRefreshListener(this));
        View contentLayout = view.findViewById(R.id.view_content);
        this.contentView = (ViewGroup) contentLayout;
        Context context = this.getContext();
        this.todoView = new TodoView(context);
        this.costMonitoringView = new CostMonitoringView(context);
        this.commonFunctionsView = new CommonFunctionsView(context);
        this.alermMonitoringView = new AlermMonitoringView(context);
        AlermMonitoringView alermView = this.alermMonitoringView;

        // The alarm view gets a back reference to this fragment.
        alermView.setFragment(this);
        ViewGroup content = this.contentView;

        // Inflated with no parent, so it is attached only by the addView below.
        View accountView = View.inflate(context, R.layout.view_current_account, null);
        View accountText = accountView.findViewById(R.id.tv_current_account);
        this.accountTextView = (TextView) accountText;
        TextView accountTextView = this.accountTextView;

        accountTextView.setOnClickListener(new SwitchAccountClickListener(this, accountView));
        content.addView(accountView, 0);
        content = this.contentView;

        TodoView todo = this.todoView;

        content.addView(todo, 0);
        // Runs while overviewOrder is still null, so the modules are attached in the stored order
        // right away.
        this.refreshViewOrder();
    }

    @Override
    public void setStatEnabled(boolean refresh) {
        // Set whatever the argument is; the flag only chooses between a visible refresh and a
        // silent load.
        statEnabled = true;
        // Either pull to refresh or load the data straight away
        if (refresh) {
            SmartRefreshLayout refreshLayout = this.smartRefreshLayout;

            // Shows the refresh header and triggers the listener set in onViewCreated instead of
            // calling loadData directly.
            refreshLayout.autoRefresh();
        } else {
            this.loadData();
        }
    }

    public final void loadData() {
        PrefStore.Accessor store = PrefStore.companion;
        // Shows the saved account at once, so the label is filled before the network answer
        // arrives.
        this.showCurrentAccount(PrefExtensions.getCurrentAccount(store));
        // Runs on every load, whether or not an account is found.
        HttpManager.getService(OverviewService.class).getPendingTodo().enqueue(new PendingTodoCallback(this));
        LoginInfo loginInfo = ImChatUtilsKt.getLoginInfo(store);
        // The alarm count is fetched only when login info with a disguise user exists. For user
        // "u" the receiver argument is "mail:u|web:u|hi:u", and the range runs from the DateUtils
        // thirty-days-ago value to now.
        if (loginInfo != null) {
            String disguiseUser = loginInfo.getDisguiseUser();
            if (disguiseUser != null) {
                HttpManager.getService(AlermService.class)
                        .getAlarmCount("mail:" + disguiseUser + "|web:" + disguiseUser + "|hi:" + disguiseUser,
                                DateUtils.formatThirtyDaysAgo(), DateUtils.formatNow()).enqueue(new AlermCountCallback(this));
            }
        }

        // The current-account call controls most of the page: its answer either chains the cost
        // and alarm requests or clears them.
        HttpManager.getService(OverviewService.class).getCurrentAccount().enqueue(new Callback<BaseBean<CurrentAccountInfo>>() {

            @Override
            public void onResponse(Call<BaseBean<CurrentAccountInfo>> call, Response<BaseBean<CurrentAccountInfo>> response) {
                SmartRefreshLayout refreshLayout = OverviewTabFragment.this.smartRefreshLayout;

                // Called before the body is checked, so the refresh header closes on both success
                // and error answers.
                refreshLayout.finishRefresh();
                BaseBean<CurrentAccountInfo> body = response.body();
                // A missing body gives null, which is not equal to TRUE, so an empty response
                // takes the clearing branch just like isSuccess() == false.
                if (Intrinsics.areEqual(body == null ? null : Boolean.valueOf(body.isSuccess()), Boolean.TRUE)) {
                    BaseBean<CurrentAccountInfo> accountBody = response.body();
                    CurrentAccountInfo accountInfo = accountBody == null ? null : accountBody.getData();
                    if (accountInfo != null) {
                        CurrentAccount account = accountInfo.getAccount();
                        if (account != null) {
                            OverviewTabFragment fragment = OverviewTabFragment.this;
                            PrefStore.Accessor store = PrefStore.companion;
                            // Saving here lets the next loadData show this account through
                            // getCurrentAccount before the network answers.
                            store.putParcelable("CurrentAccount", account);
                            CommonFunctionsView functionsView = fragment.commonFunctionsView;

                            functionsView.setAccount(account);
                            fragment.showCurrentAccount(account);
                            // These three requests start only after a valid account is known; with
                            // no account they never run.
                            HttpManager.getService(OverviewService.class).queryCurrentAccountBalance().enqueue(new BalanceCallback(fragment));
                            HttpManager.getService(OverviewService.class).getUncompleteOrderNum().enqueue(new CostMonitoringCallback(fragment));
                            HttpManager.getService(OverviewService.class)
                                    .getMonthConsume().enqueue(new MonthConsumeCallback(fragment));
                            // Stays true while no cached monitor data has been shown
                            Ref.BooleanRef noCachedData = new Ref.BooleanRef();
                            noCachedData.element = true;
                            LoginInfo loginInfo = ImChatUtilsKt.getLoginInfo(store);
                            String accountUuid;
                            // With no login info or no account UUID, the cache key becomes
                            // AlermMonitorBean.KEY followed by nothing.
                            if (loginInfo == null || (accountUuid = loginInfo.getAccountUuid()) == null) {
                                accountUuid = "";
                            }

                            // Saved monitor data is per account UUID from the login info. Showing
                            // it first gives the alarm view content while getAlermMonitorList is
                            // pending, and the flag tells the callback whether that happened.
                            AlermMonitorBean cachedBean = store.getParcelable(AlermMonitorBean.KEY + accountUuid, AlermMonitorBean.CREATOR);
                            if (cachedBean != null) {
                                List<AlermMonitorProject> projects = cachedBean.getData();
                                if (projects != null) {
                                    AlermMonitoringView alermView = fragment.alermMonitoringView;

                                    alermView.setData(projects);
                                    noCachedData.element = false;
                                }
                            }

                            String uuid = account.getUuid();
                            // The fresh list is requested with the UUID of the returned account,
                            // not the login-info UUID used for the cache key.
                            if (uuid != null) {
                                HttpManager.getService(AlermService.class).getAlermMonitorList(uuid).enqueue(new AlermMonitorCallback(noCachedData, fragment));
                            }
                        }
                    }

                    // Permissions are read from the same body, independently of the account block,
                    // so they are stored even if data has a user but no account.
                    BaseBean<CurrentAccountInfo> permissionBody = response.body();
                    CurrentAccountInfo permissionInfo = permissionBody == null ? null : permissionBody.getData();
                    if (permissionInfo != null) {
                        CurrentAccountPermission permission = permissionInfo.getUser();
                        if (permission != null) {
                            OverviewTabFragment fragment = OverviewTabFragment.this;
                            PrefStore.Accessor store = PrefStore.companion;
                            store.putParcelable("CurrentAccountPermission", permission);
                            CommonFunctionsView functionsView = fragment.commonFunctionsView;

                            functionsView.setAccountPermission(permission);
                        }
                    }

                } else {
                    OverviewTabFragment fragment = OverviewTabFragment.this;
                    PrefStore.Accessor store = PrefStore.companion;
                    // Storing null clears the saved account, so the next loadData does not show it
                    // again.
                    store.putParcelable("CurrentAccount", null);
                    LoginInfo loginInfo = ImChatUtilsKt.getLoginInfo(store);
                    if (loginInfo != null) {
                        // The login info is replaced with the result of resetAccount, so later
                        // readers of the stored login info see the reset account.
                        ImChatUtilsKt.setLoginInfo(store, loginInfo.resetAccount());
                    }

                    TextView accountText = fragment.accountTextView;

                    // Replaces any label showCurrentAccount set earlier in this load from saved
                    // data.
                    accountText.setText(R.string.current_no_account);
                    ViewGroup costView = fragment.costMonitoringView;

                    ((AppCompatTextView) costView.findViewById(R.id.tv_pending_order)).setText("-");
                    ((AppCompatTextView) costView.findViewById(R.id.tv_bill_this_month)).setText("-");
                    ((AppCompatTextView) costView.findViewById(R.id.tv_available_balance)).setText("-");
                    ((AppCompatTextView) costView.findViewById(R.id.tv_overdue_amount)).setVisibility(View.GONE);
                    AlermMonitoringView alermView = fragment.alermMonitoringView;

                    View emptyView = alermView.emptyView;

                    // The empty view is shown while the pager and indicator are hidden.
                    emptyView.setVisibility(View.VISIBLE);
                    ViewGroup viewPager = alermView.viewPager;

                    viewPager.setVisibility(View.GONE);
                    View indicator = alermView.indicator;

                    indicator.setVisibility(View.GONE);
                    CommonFunctionsView functionsView = fragment.commonFunctionsView;

                    // Clearing these fields means the common-functions view no longer holds the
                    // previous account's balance, account or permission.
                    functionsView.accountBalance = null;
                    functionsView.account = null;
                    functionsView.accountPermission = null;
                }

            }

            @Override
            public void onFailure(Call<BaseBean<CurrentAccountInfo>> call, Throwable t) {
                // A transport failure only closes the refresh header; saved data and views stay as
                // they were.
                SmartRefreshLayout refreshLayout = OverviewTabFragment.this.smartRefreshLayout;

                refreshLayout.finishRefresh();
            }
        });
    }

    public final void showCurrentAccount(CurrentAccount account) {
        // A null account leaves the label unchanged.
        if (account != null) {
            StringBuilder sb = new StringBuilder(this.getContext().getString(R.string.current_account));
            // Example: level 2, name "Dev", a type containing "ORGANIZATION_UNIT" gives
            // "<current_account> : L2 Dev(<organization_account>)"; any other type uses the
            // resource-account string.
            sb.append(" : L").append(account.getLevel()).append(" ").append(account.getName())
                    .append("(").append(StringsKt.contains(account.getType(),
                            "ORGANIZATION_UNIT", false) ?
                            this.getContext().getString(R.string.organization_account) :
                            this.getContext().getString(R.string.resource_account))
                    .append(")");
            TextView accountText = this.accountTextView;

            accountText.setText(sb.toString());
        }
    }

    public final void refreshViewOrder() {
        String order = PrefExtensions.getOverviewOrder(PrefStore.companion);
        // An unchanged order string skips the relayout, so onResume costs nothing unless the
        // stored order changed.
        if (this.overviewOrder == null || !Intrinsics.areEqual(this.overviewOrder, order)) {
            this.overviewOrder = order;

            ViewGroup content;
            if (order.length() > 0) {
                // Each known name is detached if attached and then appended. Example:
                // "ORDER_ALERM,ORDER_COST" leaves alarm then cost at the end. Names that match no
                // OverviewOrder value are skipped, and modules not named keep their current place,
                // or stay detached on the first run.
                for (String item : StringsKt.split(order, new String[]{","}, false, 0)) {
                    ViewGroup moduleView;
                    if (Intrinsics.areEqual(item, OverviewOrder.ORDER_COST.name())) {
                        moduleView = this.costMonitoringView;
                    } else if (Intrinsics.areEqual(item, OverviewOrder.ORDER_ALERM.name())) {
                        moduleView = this.alermMonitoringView;
                    } else if (Intrinsics.areEqual(item, OverviewOrder.ORDER_FUNCTIONS.name())) {
                        moduleView = this.commonFunctionsView;
                    } else {
                        moduleView = null;
                    }

                    if (moduleView != null) {
                        // A view may have only one parent, so an attached module is removed before
                        // it is added again at the end.
                        if (moduleView.getParent() != null) {
                            content = this.contentView;

                            content.removeView(moduleView);
                        }

                        content = this.contentView;

                        content.addView(moduleView);
                    }
                }
            } else {
                content = this.contentView;

                View moduleView = this.costMonitoringView;

                content.removeView(moduleView);
                content = this.contentView;

                moduleView = this.alermMonitoringView;

                content.removeView(moduleView);
                content = this.contentView;

                moduleView = this.commonFunctionsView;

                content.removeView(moduleView);
                content = this.contentView;

                moduleView = this.costMonitoringView;

                content.addView(moduleView);
                content = this.contentView;

                moduleView = this.alermMonitoringView;

                content.addView(moduleView);
                content = this.contentView;

                moduleView = this.commonFunctionsView;

                content.addView(moduleView);
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Picks up an order changed elsewhere, such as through the sort button, when the tab
        // becomes visible again.
        this.refreshViewOrder();
    }

}
