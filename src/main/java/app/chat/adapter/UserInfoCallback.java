/*
 * Draws a regular user sender into a chat row after UserCache resolves the sender id that
 * AvatarMessageProvider asked for. It gives the avatar new click and long-click listeners that
 * carry this row's data, and registers the avatar as a child-click view. It then loads the avatar
 * URL with Coil as a circle and sets the name's visibility by message category. A null UserInfo
 * leaves the row as it was.
 */
package app.chat.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.android.imsdk.chatmessage.messages.ChatMsg;
import com.baidu.icloud.R;
import com.baidu.icloud.passport.bean.UserInfo;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.chat.audio.UserCache;

public final class UserInfoCallback implements UserCache.UserInfoCallback {
    public final AvatarMessageProvider provider;
    public final BaseViewHolder helper;
    public final ChatMsg item;

    public UserInfoCallback(AvatarMessageProvider provider, BaseViewHolder helper, ChatMsg item) {
        this.provider = provider;
        this.helper = helper;
        this.item = item;
    }

    @Override
    public void onUserInfo(UserInfo userInfo) {
        if (userInfo != null) {
            ImageView avatarView = provider.getImageView(helper);
            if (avatarView != null) {
                // New listeners on each bind replace the no-op ones that a recycled holder may
                // carry from a public-account row.
                avatarView.setOnClickListener(new MessageClickListener(provider, helper, item, userInfo));
                avatarView.setOnLongClickListener(new MessageLongClickListener(provider, helper, item, userInfo));
                provider.addChildClickViewIds(avatarView.getId());
                String avatar = userInfo.getAvator();
                coil.ImageLoader imageLoader = coil.Coil.imageLoader(avatarView.getContext());
                coil.request.ImageRequest.Builder requestBuilder = new coil.request.ImageRequest.Builder(avatarView.getContext());
                requestBuilder.data(avatar);
                requestBuilder.target(avatarView);
                requestBuilder.transformations(new coil.transform.CircleCropTransformation());
                // The default user icon covers loading and failed avatar loads.
                requestBuilder.placeholder(R.drawable.icon_user_default);
                requestBuilder.error(R.drawable.icon_user_default);
                imageLoader.enqueue(requestBuilder.build());
            }

            TextView nameView = provider.getNameView(helper);
            if (nameView != null) {
                if (item.getCategory() == 1) { // show the sender name only for category 1 messages
                    nameView.setText(userInfo.getName());
                    nameView.setVisibility(View.VISIBLE);
                } else {
                    nameView.setVisibility(View.GONE);
                }
            }
        }
    }
}
