/*
 * Inflates view_cost_monitoring, attaches click listeners to two entries and fills text views with
 * the available cash, any overdue amount, this month's spending and the number of pending orders.
 * Every setter ignores null input and leaves the previous text in place. The month and order
 * setters also write only when PrefStore's login info is non-null. The overdue line is shown only
 * for a positive amount and hidden for zero or less.
 */
package com.baidu.icloud.overview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.baidu.icloud.R;
import com.baidu.icloud.http.bean.overview.CurrentAccountBalance;
import com.baidu.icloud.passport.bean.LoginInfo;

import app.overview.click.FinanceClickListener;
import app.overview.click.UnpaidOrderClickListener;
import app.storage.PrefStore;

import app.common.util.text.format.MoneyFormatter;
import app.im.chat.ImChatUtilsKt;

/**
 * 资金监控
 */
public final class CostMonitoringView extends LinearLayoutCompat {
    /**
     * The layout is inflated first so the two entries can be found and given their listeners.
     */
    public CostMonitoringView(Context ctx) {
        super(ctx, (AttributeSet) null, 0);
        LayoutInflater.from(this.getContext()).inflate(R.layout.view_cost_monitoring, this, true);

        // 资金中心点击事件
        this.findViewById(R.id.view_cost_center).setOnClickListener(
                new FinanceClickListener(this)
        );
        // 待支付订单点击事件
        this.findViewById(R.id.view_pending_order).setOnClickListener(
                new UnpaidOrderClickListener(this));
    }

    /**
     * 展示可用余额，欠费时同时展示欠费金额
     */
    public final void setAvailableCash(CurrentAccountBalance balance) {
        // A null balance leaves both the available-cash and overdue views as they were.
        if (balance != null) {
            // One builder is reused for both texts, which is why it is emptied before the overdue
            // text is built.
            StringBuilder builder = new StringBuilder();

            builder.append(MoneyFormatter.formatMoney(balance.getAvailableCash()));

            ((AppCompatTextView) this.findViewById(R.id.tv_available_balance))
                    .setText(builder.toString());

            // When the overdue amount is null, the overdue view keeps its old text and visibility.
            // For example, 12.5 shows the overdue label, two spaces and the formatted 12.5, while
            // 0 hides the view.
            Number overdue = balance.getOverdueAmount();
            if (overdue != null) {
                double overdueAmount = overdue.doubleValue();

                // 欠费金额
                if (overdueAmount > 0.0D) {
                    builder.setLength(0);

                    builder.append(getContext().getString(R.string.overdue_amount));
                    builder.append(":  ");
                    builder.append(MoneyFormatter.formatMoney(overdueAmount));

                    ((AppCompatTextView) this.findViewById(R.id.tv_overdue_amount))
                            .setText(builder.toString());
                    ((AppCompatTextView) this.findViewById(R.id.tv_overdue_amount))
                            .setVisibility(View.VISIBLE);
                } else {
                    ((AppCompatTextView) this.findViewById(R.id.tv_overdue_amount))
                            .setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 本月账单
     */
    public final void setMonthConsume(Double monthConsume) {
        // Nothing is shown unless getLoginInfo returns non-null. A null monthConsume keeps the
        // previous text.
        LoginInfo loginInfo = ImChatUtilsKt.getLoginInfo(PrefStore.companion);
        if (loginInfo != null) {
            if (monthConsume != null) {
                // The empty-string prefix only turns the value into a String for setText.
                String consumeContent = MoneyFormatter.formatMoney(monthConsume);
                ((AppCompatTextView) this.findViewById(R.id.tv_bill_this_month)).setText("" + consumeContent);
            }
        }
    }

    /**
     * Same gating as setMonthConsume: no login info or a null count keeps the previous text, and
     * the count is shown as a plain number without formatting.
     */
    public final void setUncompleteOrderNum(Integer num) {
        LoginInfo loginInfo = ImChatUtilsKt.getLoginInfo(PrefStore.companion);
        if (loginInfo != null) {
            if (num != null) {
                ((AppCompatTextView) this.findViewById(R.id.tv_pending_order)).setText(num.toString());
            }
        }
    }
}
