/*
 * Picks each item's view type by its class: a String maps to 0 (header), an Account to 1, and
 * anything else to 2. These match the layouts that AccountAdapter registers.
 */
package com.baidu.icloud.mine.adapter;

import com.baidu.icloud.http.bean.account.Account;
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class AccountItemTypeResolver extends BaseMultiTypeDelegate<Object> {
    public AccountItemTypeResolver() {
        super();
    }

    @Override
    public int getItemType(List<? extends Object> data, int position) {
        Intrinsics.checkNotNullParameter(data, "data");
        Object obj = data.get(position);
        return obj instanceof String ? 0 : obj instanceof Account ? 1 : 2;
    }
}
