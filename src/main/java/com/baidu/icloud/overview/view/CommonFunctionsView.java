/*
 * Builds a panel of three clickable entries from view_common_functions and holds the current
 * account, balance and permission that callers set on it. Each entry's click listener is
 * constructed with this view, so through the getters it can reach whatever values were set last.
 * The fields start out null and are only changed by the setters. Two sets of setters exist, and
 * each pair writes the same field.
 */
package com.baidu.icloud.overview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.baidu.icloud.R;
import com.baidu.icloud.http.bean.account.CurrentAccount;
import com.baidu.icloud.http.bean.account.CurrentAccountPermission;
import com.baidu.icloud.http.bean.overview.CurrentAccountBalance;

import app.overview.click.RecoveryClickListener;
import app.overview.click.RemitClickListener;
import app.overview.click.TransferClickListener;

/**
 * 常用功能
 */
public final class CommonFunctionsView extends LinearLayoutCompat {
    /**
     * These stay null until a setter is called.
     */
    public CurrentAccount account;
    public CurrentAccountBalance accountBalance;
    public CurrentAccountPermission accountPermission;

    public CommonFunctionsView(Context ctx) {
        super(ctx, (AttributeSet) null, 0);
        // The layout is inflated before the lookups below, since findViewById would not find the
        // entries otherwise.
        LayoutInflater.from(this.getContext()).inflate(R.layout.view_common_functions, this, true);

        // 转账
        this.findViewById(R.id.view_transfer).setOnClickListener(
                new TransferClickListener(this)
        );
        // 汇款
        this.findViewById(R.id.view_remit).setOnClickListener(
                new RemitClickListener(this));
        // 回款
        this.findViewById(R.id.view_recover).setOnClickListener(
                new RecoveryClickListener(this)
        );
    }

    public final CurrentAccount getCurrentAccount() {
        return this.account;
    }

    public final void setCurrentAccount(CurrentAccount account) {
        this.account = account;
    }

    public final CurrentAccountBalance getCurrentAccountBalance() {
        return this.accountBalance;
    }

    public final void setCurrentAccountBalance(CurrentAccountBalance accountBalance) {
        this.accountBalance = accountBalance;
    }

    public final CurrentAccountPermission getCurrentAccountPermission() {
        return this.accountPermission;
    }

    public final void setCurrentAccountPermission(CurrentAccountPermission accountPermission) {
        this.accountPermission = accountPermission;
    }

    /**
     * Writes the same field as setCurrentAccount, so either setter works.
     */
    public final void setAccount(CurrentAccount account) {
        this.account = account;
    }

    /**
     * Writes the same field as setCurrentAccountBalance.
     */
    public final void setAccountBalance(CurrentAccountBalance accountBalance) {
        this.accountBalance = accountBalance;
    }

    /**
     * Writes the same field as setCurrentAccountPermission.
     */
    public final void setAccountPermission(CurrentAccountPermission accountPermission) {
        this.accountPermission = accountPermission;
    }
}
