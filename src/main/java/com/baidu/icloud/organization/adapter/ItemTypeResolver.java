/*
 * Picks a view type from each entry's runtime class: a String gives 0, a SimpleAccount gives 1 and
 * anything else gives 2. OrganizationAdapter registers a layout for each of these codes.
 */
package com.baidu.icloud.organization.adapter;

import com.baidu.icloud.http.bean.account.SimpleAccount;

import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate;

import java.util.List;

public final class ItemTypeResolver extends BaseMultiTypeDelegate<Object> {

    @Override
    public int getItemType(List<?> data, int position) {
        if (data.get(position) instanceof String) {
            return 0;
        }
        if (data.get(position) instanceof SimpleAccount) {
            return 1;
        }
        return 2;
    }
}
