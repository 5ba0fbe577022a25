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
        Object obj = data.get(position);
        return (!(obj instanceof Integer) || !obj.equals(1)) ? (!(obj instanceof Integer) || !obj.equals(2)) ? 0 : 2 : 1;
    }
}
