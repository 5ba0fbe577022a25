/*
 * Holds the views and layout shared by every received-message provider: the item_msg_receive
 * frame, the avatar, name and time views, and the content container. Subclasses inflate their own
 * layout into that container.
 */
package app.chat.item.receive;

import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.icloud.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.chat.adapter.AvatarMessageProvider;

public abstract class ReceiveBaseProvider extends AvatarMessageProvider {

    @Override
    public ImageView getImageView(BaseViewHolder helper) {
        // Unlike the sending side, the real avatar view is returned, so the base provider can fill
        // the sender's avatar.
        return (ImageView) helper.getView(R.id.iv_item_msg_avatar);
    }

    @Override
    public TextView getNameView(BaseViewHolder helper) {
        return (TextView) helper.getView(R.id.tv_item_msg_name);
    }

    @Override
    public int getContainerId() {
        // This is the container that each subclass's getLayoutId content is placed into.
        return R.id.view_item_msg_content;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_msg_receive;
    }

    @Override
    public TextView getTimeView(BaseViewHolder helper) {
        return (TextView) helper.getView(R.id.tv_item_msg_time);
    }
}
