/*
 * Binds ChatListItem sessions to conversation rows. Each item fills its own avatar, name, time,
 * message and count views, and its enabled flag picks the row background.
 */
package com.baidu.icloud.im.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.icloud.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import im.chat.list.item.ChatListItem;

import kotlin.jvm.internal.Intrinsics;

public final class SessionAdapter extends BaseQuickAdapter<ChatListItem, BaseViewHolder> {
    /**
     * Read on every bind. When false, the avatar view is hidden and no image is loaded for the
     * row.
     */
    public boolean showAvatar = true;

    public SessionAdapter() {
        super(R.layout.item_session, null);
    }

    @Override
    public void convert(BaseViewHolder holder, ChatListItem item) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        if (this.showAvatar) {
            item.loadHeadImage((ImageView) holder.getView(R.id.iv_item_avatar));
        } else {
            holder.setGone(R.id.iv_item_avatar, true);
        }
        // The adapter only hands views to the item; how the text is formatted is decided by
        // ChatListItem.
        item.setNameText((TextView) holder.getView(R.id.tv_item_user_name));
        item.setTimeText((TextView) holder.getView(R.id.tv_iterm_time));
        item.setMessageText((TextView) holder.getView(R.id.tv_iterm_content));
        item.setCountText((TextView) holder.getView(R.id.tv_item_count));
        // Enabled items get the maktop colour as background, and all others get the bg_item
        // drawable.
        holder.getView(R.id.ll_item_content).setBackgroundResource(item.isEnabled() ? R.color.maktop : R.drawable.bg_item);
    }
}
