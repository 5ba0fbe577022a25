/*
 * Binds each MediaMenuItem in the given list to the item_chat_more_action row layout. Its label
 * goes into the text view and its icon resource goes into the image view.
 */
package com.baidu.icloud.im.view.adapter;

import com.baidu.icloud.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.cloud.core.im.chat.menu.media.MediaMenuItem;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class MoreActionAdapter extends BaseQuickAdapter<MediaMenuItem, BaseViewHolder> {
    @Override
    public void convert(BaseViewHolder holder, MediaMenuItem item) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        holder.setText(R.id.tv_item_more_action, item.getLabel());
        holder.setImageResource(R.id.iv_item_more_action, item.getIcon());
    }

    public MoreActionAdapter(List<MediaMenuItem> data) {
        // The row layout is fixed here and the list is passed straight to BaseQuickAdapter. The
        // Kotlin null check on data runs only after super, because Java requires the super call
        // first.
        super(R.layout.item_chat_more_action, data);
        Intrinsics.checkNotNullParameter(data, "data");
    }
}
