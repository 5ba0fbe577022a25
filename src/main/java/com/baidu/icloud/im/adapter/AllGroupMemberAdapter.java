package com.baidu.icloud.im.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.baidu.icloud.R;
import com.baidu.icloud.passport.bean.UserInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import p.a;
import p.g;

import q.u.b.e_2;

/**
 * Lists every group member as one row with name and avatar; all rows share the
 * item_all_group_member layout.
 */
public final class AllGroupMemberAdapter extends BaseQuickAdapter<UserInfo, BaseViewHolder> {
    public AllGroupMemberAdapter() {
        super(R.layout.item_all_group_member, null, 2);
    }

    @Override
    public void e(BaseViewHolder holder, UserInfo item) {
        e_2.e(holder, "holder");
        e_2.e(item, "item");
        holder.setText(R.id.tv_item_user_name, item.getName());
        ImageView imageView = (ImageView) holder.getView(R.id.iv_item_avatar);
        String headImageUrl = item.getAvator();
        Context context = imageView.getContext();
        e_2.d(context, "context");
        g imageLoader = a.a(context);
        Context requestContext = imageView.getContext();
        e_2.d(requestContext, "context");
        p.t.g.a requestBuilder = new p.t.g.a(requestContext);
        requestBuilder.c_3 = headImageUrl;
        requestBuilder.d(imageView);
        requestBuilder.e(new p.w.a());
        // The same default user icon is passed to both calls.
        requestBuilder.c(R.drawable.icon_user_default);
        requestBuilder.b(R.drawable.icon_user_default);
        imageLoader.a(requestBuilder.a());
    }
}
