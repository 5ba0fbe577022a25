/*
 * Shows search results as account rows in item_switch_account, labeled the same way as
 * AccountAdapter's account rows: level, name, and a resource or organization kind. Callers set
 * both favoriteAccounts and favoriteIds themselves. Unlike AccountAdapter, nothing in this class
 * fills favoriteIds from favoriteAccounts, so the two must be kept in step from outside.
 */
package com.baidu.icloud.mine.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.icloud.R;
import com.baidu.icloud.http.bean.account.Account;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class SearchAccountAdapter extends BaseQuickAdapter<Account, BaseViewHolder> {
    public List<Account> favoriteAccounts;
    public List<Integer> favoriteIds = new ArrayList<>();

    public SearchAccountAdapter() {
        super(R.layout.item_switch_account, null);
        // Registered once in the constructor so that taps on the collect icon reach the child
        // click listener.
        addChildClickViewIds(R.id.iv_item_account_collect);
    }

    @Override
    public void convert(BaseViewHolder holder, Account item) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        StringBuilder sb = new StringBuilder();
        // For example, level 3 and name Dev give "L3 Dev(". A null level prints as "null".
        sb.append('L').append(item.getLevel()).append(' ').append(item.getAccountName());
        sb.append('(');
        List<Account> list = this.favoriteAccounts;
        // The match is case-sensitive: a type containing ACCOUNT is labeled resource_account, and
        // any other type organization_account.
        sb.append(getContext().getString(StringsKt.contains((CharSequence) item.getAccountType(), (CharSequence) "ACCOUNT", false) ? R.string.resource_account : R.string.organization_account));
        sb.append(')');
        ((TextView) holder.getView(R.id.tv_item_account)).setText(sb.toString());
        // The icon is updated only when favoriteAccounts is non-null. Favorite state is looked up by id in
        // favoriteIds.
        if (list != null) {
            boolean contains = this.favoriteIds.contains(item.getId());
            ((ImageView) holder.getView(R.id.iv_item_account_collect)).setImageResource(contains ? R.drawable.icon_favourites : R.drawable.icon_unfavourites);
        }
    }
}
