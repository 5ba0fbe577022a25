package com.baidu.icloud.im.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.icloud.R;
import com.baidu.icloud.passport.bean.UserInfo;
import com.chad.library.adapter.base.BaseDelegateMultiAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import e.a.a.a.a.l.a;

import p.g;

import q.u.b.e_2;

/**
 * Member grid plus action tiles. View type 0 is a member, 1 the add tile and 2 the remove tile.
 * GroupMemberTypeResolver assigns these types.
 */
public final class GroupMemberAdapter extends BaseDelegateMultiAdapter<Object, BaseViewHolder> {
    public GroupMemberAdapter() {
        super(null, 1);
        A(new GroupMemberTypeResolver());
        // Layouts are registered only when q_3 is non-null. All three types map to the same
        // item_group_member layout.
        a<Object> aVar = this.q_3;
        if (aVar != null) {
            aVar.a.put(0, R.layout.item_group_member);
            aVar.a.put(1, R.layout.item_group_member);
            aVar.a.put(2, R.layout.item_group_member);
        }
    }

    @Override
    public void e(BaseViewHolder holder, Object item) {
        e_2.e(holder, "holder");
        e_2.e(item, "item");
        ImageView imageView = (ImageView) holder.getView(R.id.iv_group_member);
        // A type-0 row whose item is not a UserInfo fails both checks below, so it is left
        // unbound.
        if (holder.getItemViewType() == 0 && (item instanceof UserInfo)) {
            String avatarUrl = ((UserInfo) item).getAvator();
            Context context = imageView.getContext();
            e_2.d(context, "context");
            g imageLoader = p.a.a(context);
            Context requestContext = imageView.getContext();
            e_2.d(requestContext, "context");
            p.t.g.a requestBuilder = new p.t.g.a(requestContext);
            requestBuilder.c_3 = avatarUrl;
            requestBuilder.d(imageView);
            requestBuilder.e(new p.w.a());
            requestBuilder.c(R.drawable.icon_user_default);
            requestBuilder.b(R.drawable.icon_user_default);
            imageLoader.a(requestBuilder.a());
            ((TextView) holder.getView(R.id.tv_group_member)).setText(((UserInfo) item).getName());
            return;
        }
        // The add and remove tiles load a drawable resource id instead of a URL. Neither sets the
        // extra options or default icons used for members.
        Object addIcon = Integer.valueOf(R.drawable.icon_im_group_add);
        if (holder.getItemViewType() == 1) {
            Context context = imageView.getContext();
            e_2.d(context, "context");
            g addLoader = p.a.a(context);
            Context requestContext = imageView.getContext();
            e_2.d(requestContext, "context");
            p.t.g.a addBuilder = new p.t.g.a(requestContext);
            addBuilder.c_3 = addIcon;
            addBuilder.d(imageView);
            addLoader.a(addBuilder.a());
            return;
        }
        if (holder.getItemViewType() == 2) {
            Context context = imageView.getContext();
            e_2.d(context, "context");
            g removeLoader = p.a.a(context);
            Context requestContext = imageView.getContext();
            e_2.d(requestContext, "context");
            p.t.g.a removeBuilder = new p.t.g.a(requestContext);
            removeBuilder.c_3 = Integer.valueOf(R.drawable.icon_im_group_remove);
            removeBuilder.d(imageView);
            removeLoader.a(removeBuilder.a());
        }
    }
}
