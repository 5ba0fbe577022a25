/*
 * Runs the Mine tab. onViewCreated finds the views, stores five of them in fields and attaches the
 * click and refresh listeners. onResume then fills the balance, current-account and name views
 * from stored data. The balance and current account are read from PrefStore, the display name from
 * the SapiAccountManager session, and the avatar is loaded through Coil with a circle crop. The
 * view fields behave like Kotlin lateinit properties: reading one while it is null throws
 * UninitializedPropertyAccessException, so onViewCreated must have run before onResume or
 * setStatEnabled. No network request is made here, so the values shown are whatever was last
 * stored.
 */
package com.baidu.icloud.mine.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.icloud.R;
import com.baidu.icloud.base.fragment.TabFragment;
import com.baidu.icloud.http.bean.account.CurrentAccount;
import com.baidu.icloud.http.bean.overview.CurrentAccountBalance;
import com.baidu.sapi2.SapiAccountManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.storage.PrefStore;

import app.mine.listeners.FinanceClickListener;
import app.mine.listeners.FinancialClickListener;
import app.mine.listeners.FinancialWarningClickListener;
import app.mine.listeners.AccountGatedFinanceClickListener;
import app.mine.listeners.MineRefreshListener;
import app.mine.listeners.SettingClickListener;
import app.mine.listeners.SwitchAccountClickListener;

import app.common.util.text.format.MoneyFormatter;
import prefs.PrefExtensions;

import coil.Coil;
import coil.ImageLoader;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class MineTabFragment extends TabFragment {
    /**
     * Assigned in onViewCreated. The Coil request in onResume uses it as its target.
     */
    public ImageView avatarImageView;
    public TextView nameTextView;
    public TextView balanceTextView;
    public TextView accountTextView;
    /**
     * Assigned in onViewCreated and used by setStatEnabled. Calling setStatEnabled before it is
     * assigned throws.
     */
    public SmartRefreshLayout smartRefreshLayout;

    @Override
    public int getTitleResId() {
        return R.string.mine;
    }

    @Override
    public int getIconResId() {
        return R.drawable.icon_tab_mine_unselected;
    }

    @Override
    public int getSelectedIconResId() {
        return R.drawable.icon_tab_mine_selected;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tab_mine;
    }

    @Override
    public String getPageName() {
        return "我的TAB页";
    }

    /**
     * statEnabled ends up true whichever way this is called. The argument only picks autoRefresh()
     * or finishRefresh() on the refresh layout.
     */
    @Override
    public void setStatEnabled(boolean refresh) {
        statEnabled = true;
        if (refresh) {
            SmartRefreshLayout smartRefreshLayout = this.smartRefreshLayout;
            if (smartRefreshLayout != null) {
                smartRefreshLayout.autoRefresh();
                return;
            }
            // Reaching this line means onViewCreated has not run yet. The throw null after it is
            // never reached because the call before it always throws.
            Intrinsics.throwUninitializedPropertyAccessException("smartRefreshLayout");
            throw null;
        }
        SmartRefreshLayout smartRefreshLayout = this.smartRefreshLayout;
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("smartRefreshLayout");
        throw null;
    }

    @Override
    public void onResume() {
        // The stored data is re-read on every resume, so returning to the tab shows any values
        // saved since the last visit.
        super.onResume();
        PrefStore.Accessor store = PrefStore.companion;
        Intrinsics.checkNotNullParameter(store, "<this>");
        // The balance is read as a Parcelable under the key CurrentAccountBalance. If no entry is
        // stored, the view shows "-".
        CurrentAccountBalance currentAccountBalance = (CurrentAccountBalance) store.getParcelable("CurrentAccountBalance", CurrentAccountBalance.CREATOR);
        if (currentAccountBalance != null) {
            StringBuilder sb = new StringBuilder();
            // The default display is the available cash, formatted by MoneyFormatter, in white.
            sb.append(MoneyFormatter.formatMoney(currentAccountBalance.getAvailableCash()));
            TextView textView2 = this.balanceTextView;
            if (textView2 != null) {
                textView2.setText(sb.toString());
                TextView textView3 = this.balanceTextView;
                if (textView3 != null) {
                    textView3.setTextColor(getResources().getColor(R.color.white));
                    Number overdueAmount = currentAccountBalance.getOverdueAmount();
                    // A positive overdue amount replaces the cash text with the overdue label, two
                    // spaces and the formatted amount, shown in orange. A zero, negative or null
                    // amount keeps the cash display. For example, an overdue amount of 50.0 shows
                    // the overdue_amount string, ":  " and the formatted 50.0.
                    if (overdueAmount != null && overdueAmount.doubleValue() > 0.0d) {
                        Intrinsics.checkNotNullParameter(sb, "$this$clear");
                        // The same builder is reused, so it is emptied before the overdue text is
                        // built.
                        sb.setLength(0);
                        sb.append(getString(R.string.overdue_amount)).append(":  ").append(MoneyFormatter.formatMoney(Double.valueOf(overdueAmount.doubleValue())));
                        TextView textView4 = this.balanceTextView;
                        if (textView4 != null) {
                            textView4.setText(sb.toString());
                            TextView textView5 = this.balanceTextView;
                            if (textView5 != null) {
                                textView5.setTextColor(getResources().getColor(R.color.orange));
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("balanceTextView");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("balanceTextView");
                            throw null;
                        }
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("balanceTextView");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("balanceTextView");
                throw null;
            }
        } else {
            TextView textView6 = this.balanceTextView;
            if (textView6 != null) {
                textView6.setText("-");
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("balanceTextView");
                throw null;
            }
        }
        // The current account is read from the same store through PrefExtensions.
        CurrentAccount currentAccount = PrefExtensions.getCurrentAccount(store);
        StringBuilder sb2 = new StringBuilder();
        if (currentAccount != null) {
            // The text is current_account, " : L", the level, a space, the name and a bracketed
            // kind. For example, level 1 and name Main give the label, then " : L1 Main(", the
            // kind and ")".
            sb2.append(getString(R.string.current_account)).append(" : L").append(currentAccount.getLevel()).append(' ').append(currentAccount.getName()).append('(');
            // Unlike the adapters, which test for ACCOUNT, this line tests for ORGANIZATION_UNIT.
            // A match is labeled organization_account, and anything else resource_account.
            sb2.append(getString(StringsKt.contains((CharSequence) currentAccount.getType(), (CharSequence) "ORGANIZATION_UNIT", false) ? R.string.organization_account : R.string.resource_account)).append(')');
            TextView textView7 = this.accountTextView;
            if (textView7 != null) {
                textView7.setText(sb2.toString());
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("accountTextView");
                throw null;
            }
        }
        // When no account is stored, the view shows current_no_account instead.
        if (currentAccount == null) {
            TextView textView8 = this.accountTextView;
            if (textView8 != null) {
                textView8.setText(R.string.current_no_account);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("accountTextView");
                throw null;
            }
        }
        TextView textView9 = this.nameTextView;
        if (textView9 != null) {
            // The name comes from the SAPI session's displayname. The check after this call throws
            // if the session returns null.
            String session = SapiAccountManager.getInstance().getSession("displayname");
            Intrinsics.checkNotNullExpressionValue(session, "getInstance().getSession(SapiAccountManager.SESSION_DISPLAYNAME)");
            textView9.setText(session);
            ImageView imageView = this.avatarImageView;
            if (imageView != null) {
                Context context = imageView.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "context");
                // Coil's shared loader for this context enqueues the request asynchronously.
                // icon_user_default is shown while the image loads and again if the load fails.
                ImageLoader imageLoader = Coil.imageLoader(context);
                Context context1 = imageView.getContext();
                Intrinsics.checkNotNullExpressionValue(context1, "context");
                coil.request.ImageRequest.Builder builder = new coil.request.ImageRequest.Builder(context1);
                builder.data("");
                builder.target(imageView);
                builder.transformations(new coil.transform.CircleCropTransformation());
                builder.placeholder(R.drawable.icon_user_default);
                builder.error(R.drawable.icon_user_default);
                imageLoader.enqueue(builder.build());
                return;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("avatarImageView");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("nameTextView");
            throw null;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Each finance row's listener receives its own view, and the settings listener also
        // receives this fragment. The findViewById results here are not null-checked, so a missing
        // id throws when its listener is set.
        View accountBalanceView = view.findViewById(R.id.view_account_balance);
        accountBalanceView.setOnClickListener(new FinancialWarningClickListener(accountBalanceView));
        View costCenterView = view.findViewById(R.id.view_cost_center);
        costCenterView.setOnClickListener(new FinancialClickListener(costCenterView));
        View orderManageView = view.findViewById(R.id.tv_order_manage);
        orderManageView.setOnClickListener(new AccountGatedFinanceClickListener(orderManageView));
        View rechargeDetailView = view.findViewById(R.id.tv_recharge_detail);
        rechargeDetailView.setOnClickListener(new FinanceClickListener(rechargeDetailView));
        View settingView = view.findViewById(R.id.tv_setting);
        settingView.setOnClickListener(new SettingClickListener(this, settingView));
        View findViewById = view.findViewById(R.id.srl_view);
        Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.srl_view)");
        // The casts assume each id resolves to the named widget type. A mismatch throws
        // ClassCastException.
        SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) findViewById;
        this.smartRefreshLayout = smartRefreshLayout;
        if (smartRefreshLayout != null) {
            // MineRefreshListener receives this fragment so that it can handle pull-to-refresh.
            smartRefreshLayout.setOnRefreshListener(new MineRefreshListener(this));
            View findViewById2 = view.findViewById(R.id.iv_avatar);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "view.findViewById(R.id.iv_avatar)");
            this.avatarImageView = (ImageView) findViewById2;
            View findViewById3 = view.findViewById(R.id.tv_name);
            Intrinsics.checkNotNullExpressionValue(findViewById3, "view.findViewById(R.id.tv_name)");
            this.nameTextView = (TextView) findViewById3;
            View findViewById4 = view.findViewById(R.id.tv_account_balance);
            Intrinsics.checkNotNullExpressionValue(findViewById4, "view.findViewById(R.id.tv_account_balance)");
            this.balanceTextView = (TextView) findViewById4;
            View findViewById5 = view.findViewById(R.id.tv_current_account);
            Intrinsics.checkNotNullExpressionValue(findViewById5, "view.findViewById(R.id.tv_current_account)");
            TextView textView = (TextView) findViewById5;
            this.accountTextView = textView;
            if (textView != null) {
                // Tapping the current-account text triggers SwitchAccountClickListener, which
                // receives this fragment.
                textView.setOnClickListener(new SwitchAccountClickListener(this));
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("accountTextView");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("smartRefreshLayout");
            throw null;
        }
    }

}
