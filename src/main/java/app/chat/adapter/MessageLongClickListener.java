/*
 * Long-click handler that UserInfoCallback puts on a user's avatar, holding the same row state as
 * MessageClickListener. Returning true tells Android the long press is handled, so no ordinary
 * click or context menu follows it.
 */
package app.chat.adapter;

import android.view.View;

import com.baidu.android.imsdk.chatmessage.messages.ChatMsg;
import com.baidu.icloud.passport.bean.UserInfo;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public final class MessageLongClickListener implements View.OnLongClickListener {

    public final AvatarMessageProvider provider;
    public final BaseViewHolder helper;
    public final ChatMsg item;
    public final UserInfo userInfo;

    public MessageLongClickListener(AvatarMessageProvider provider, BaseViewHolder helper, ChatMsg item, UserInfo userInfo) {
        this.provider = provider;
        this.helper = helper;
        this.item = item;
        this.userInfo = userInfo;
    }

    @Override
    public final boolean onLongClick(View view) {
        // Consume the long click without further action.
        return true;
    }
}
