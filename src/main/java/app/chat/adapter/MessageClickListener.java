/*
 * Click handler that UserInfoCallback puts on a user's avatar. It holds that row's provider, view
 * holder, message and user info, but its onClick acts on none of them, so tapping the avatar does
 * nothing.
 */
package app.chat.adapter;

import android.view.View;

import com.baidu.android.imsdk.chatmessage.messages.ChatMsg;
import com.baidu.icloud.passport.bean.UserInfo;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public final class MessageClickListener implements View.OnClickListener {

    public final AvatarMessageProvider provider;
    public final BaseViewHolder helper;
    public final ChatMsg item;
    public final UserInfo userInfo;

    public MessageClickListener(AvatarMessageProvider provider, BaseViewHolder helper, ChatMsg item, UserInfo userInfo) {

        this.provider = provider;
        this.helper = helper;
        this.item = item;
        this.userInfo = userInfo;
    }

    @Override
    public final void onClick(View view) {
        // A click on a user's avatar triggers no action.
    }
}
