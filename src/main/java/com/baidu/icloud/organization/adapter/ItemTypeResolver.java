package com.baidu.icloud.organization.adapter;

import com.baidu.icloud.http.bean.account.SimpleAccount;

import e.a.a.a.a.l.a;

import java.util.List;

/**
 * Anything neither a String nor a SimpleAccount maps to type 2 and is cast to UserInfo.
 */
public final class ItemTypeResolver extends a<Object> {

    @Override
    public int a(List<?> data, int position) {
        if (data.get(position) instanceof String) {
            return 0;
        }
        if (data.get(position) instanceof SimpleAccount) {
            return 1;
        }
        return 2;
    }
}
