/*
 * Binds each UserInfo in a group member list to a row showing the member's name and a
 * circle-cropped avatar. The base adapter calls convert once per row. convert sets the name text,
 * then builds a Coil ImageRequest for the avatar URL and enqueues it with the row's ImageView as
 * target, so the image arrives asynchronously.
 */
package com.baidu.icloud.im.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.baidu.icloud.R;
import com.baidu.icloud.passport.bean.UserInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import coil.Coil;
import coil.request.ImageRequest;
import coil.transform.CircleCropTransformation;
import coil.ImageLoader;

import kotlin.jvm.internal.Intrinsics;

public final class AllGroupMemberAdapter extends BaseQuickAdapter<UserInfo, BaseViewHolder> {
    public AllGroupMemberAdapter() {
        // No initial list is passed, and every row uses the item_all_group_member layout.
        super(R.layout.item_all_group_member, null);
    }

    @Override
    public void convert(BaseViewHolder holder, UserInfo item) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        holder.setText(R.id.tv_item_user_name, item.getName());
        // The avatar view supplies both the context for the shared Coil loader and the target that
        // receives the image.
        ImageView imageView = (ImageView) holder.getView(R.id.iv_item_avatar);
        String headImageUrl = item.getAvator();
        Context context = imageView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        ImageLoader imageLoader = Coil.imageLoader(context);
        Context requestContext = imageView.getContext();
        Intrinsics.checkNotNullExpressionValue(requestContext, "context");
        ImageRequest.Builder requestBuilder = new ImageRequest.Builder(requestContext);
        requestBuilder.data(headImageUrl);
        requestBuilder.target(imageView);
        requestBuilder.transformations(new CircleCropTransformation());
        // The default user drawable is both the placeholder and the error image, so a row still
        // loading or failing to load shows that icon.
        requestBuilder.placeholder(R.drawable.icon_user_default);
        requestBuilder.error(R.drawable.icon_user_default);
        imageLoader.enqueue(requestBuilder.build());
    }
}
