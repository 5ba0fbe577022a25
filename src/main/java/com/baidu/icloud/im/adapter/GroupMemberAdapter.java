/*
 * Renders a group member grid that mixes UserInfo members with add and remove action cells.
 * GroupMemberTypeResolver maps each item to view type 0, 1 or 2, and the constructor gives all
 * three the same layout. convert branches on the holder's view type to pick what to load into the
 * row's ImageView. Members get a circle-cropped avatar plus their name. Action cells get only a
 * drawable resource, loaded through Coil as well.
 */
package com.baidu.icloud.im.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.icloud.R;
import com.baidu.icloud.passport.bean.UserInfo;
import com.chad.library.adapter.base.BaseDelegateMultiAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate;

import coil.Coil;
import coil.ImageLoader;
import coil.request.ImageRequest;
import coil.transform.CircleCropTransformation;

import kotlin.jvm.internal.Intrinsics;

public final class GroupMemberAdapter extends BaseDelegateMultiAdapter<Object, BaseViewHolder> {
    public GroupMemberAdapter() {
        super(null);
        // The resolver must be installed before getMultiTypeDelegate is read; otherwise the null
        // check below would skip registering any layout.
        setMultiTypeDelegate(new GroupMemberTypeResolver());
        // Layouts are registered only when the delegate is non-null. All three types map to the
        // same item_group_member layout.
        BaseMultiTypeDelegate<Object> delegate = getMultiTypeDelegate();
        if (delegate != null) {
            delegate.addItemType(0, R.layout.item_group_member);
            delegate.addItemType(1, R.layout.item_group_member);
            delegate.addItemType(2, R.layout.item_group_member);
        }
    }

    @Override
    public void convert(BaseViewHolder holder, Object item) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        ImageView imageView = (ImageView) holder.getView(R.id.iv_group_member);
        // Type 0 is drawn as a member only when the item really is a UserInfo. A type 0 item of
        // any other class falls through, matches neither 1 nor 2 below, and nothing is set on the
        // row.
        if (holder.getItemViewType() == 0 && (item instanceof UserInfo)) {
            String avatarUrl = ((UserInfo) item).getAvator();
            Context context = imageView.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "context");
            ImageLoader imageLoader = Coil.imageLoader(context);
            Context requestContext = imageView.getContext();
            Intrinsics.checkNotNullExpressionValue(requestContext, "context");
            ImageRequest.Builder requestBuilder = new ImageRequest.Builder(requestContext);
            requestBuilder.data(avatarUrl);
            requestBuilder.target(imageView);
            requestBuilder.transformations(new CircleCropTransformation());
            requestBuilder.placeholder(R.drawable.icon_user_default);
            requestBuilder.error(R.drawable.icon_user_default);
            imageLoader.enqueue(requestBuilder.build());
            ((TextView) holder.getView(R.id.tv_group_member)).setText(((UserInfo) item).getName());
            return;
        }
        // Coil accepts a boxed drawable resource id as request data, so the icon is loaded the
        // same way a URL would be.
        Object addIcon = Integer.valueOf(R.drawable.icon_im_group_add);
        // Type 1 is the add cell. Action cells set only the image, with no circle crop,
        // placeholder or error drawable, and the name TextView is not touched.
        if (holder.getItemViewType() == 1) {
            Context context = imageView.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "context");
            ImageLoader addLoader = Coil.imageLoader(context);
            Context requestContext = imageView.getContext();
            Intrinsics.checkNotNullExpressionValue(requestContext, "context");
            ImageRequest.Builder addBuilder = new ImageRequest.Builder(requestContext);
            addBuilder.data(addIcon);
            addBuilder.target(imageView);
            addLoader.enqueue(addBuilder.build());
            return;
        }
        // Type 2 is the remove cell, loaded like the add cell but with the remove icon.
        if (holder.getItemViewType() == 2) {
            Context context = imageView.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "context");
            ImageLoader removeLoader = Coil.imageLoader(context);
            Context requestContext = imageView.getContext();
            Intrinsics.checkNotNullExpressionValue(requestContext, "context");
            ImageRequest.Builder removeBuilder = new ImageRequest.Builder(requestContext);
            removeBuilder.data(Integer.valueOf(R.drawable.icon_im_group_remove));
            removeBuilder.target(imageView);
            removeLoader.enqueue(removeBuilder.build());
        }
    }
}
