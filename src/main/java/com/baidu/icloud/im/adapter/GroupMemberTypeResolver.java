package com.baidu.icloud.im.adapter;

import e.a.a.a.a.l.a;

import java.util.List;

import q.u.b.e_2;

public final class GroupMemberTypeResolver extends a<Object> {
    public GroupMemberTypeResolver() {
        super(null, 1);
    }

    @Override
    public int a(List<? extends Object> data, int position) {
        e_2.e(data, "data");
        Object obj = data.get(position);
        return (!(obj instanceof Integer) || !obj.equals(1)) ? (!(obj instanceof Integer) || !obj.equals(2)) ? 0 : 2 : 1;
    }
}
