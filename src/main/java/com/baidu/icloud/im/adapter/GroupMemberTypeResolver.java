/*
 * Assigns grid view types by item value: Integer 1 becomes the add cell type 1, Integer 2 the
 * remove cell type 2, and anything else type 0.
 */
package com.baidu.icloud.im.adapter;

import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class GroupMemberTypeResolver extends BaseMultiTypeDelegate<Object> {
    public GroupMemberTypeResolver() {
        super();
    }

    @Override
    public int getItemType(List<? extends Object> data, int position) {
        Intrinsics.checkNotNullParameter(data, "data");
        Object item = data.get(position);
        // For example Integer.valueOf(2) gives 2, while a UserInfo or Integer 5 gives 0.
        return (!(item instanceof Integer) || !item.equals(1)) ? (!(item instanceof Integer) || !item.equals(2)) ? 0 : 2 : 1;
    }
}
