/*
 * Draws a public-account sender into a chat row once AvatarMessageProvider has its PaInfo, either
 * from the PaManager cache or from InfoManager. It puts shared no-op listeners on the avatar and
 * registers the avatar id as a child-click view. It then loads a circular avatar with Coil and
 * shows or hides the name by message category. A null PaInfo leaves the row untouched.
 */
package app.chat.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.android.imsdk.chatmessage.messages.ChatMsg;
import com.baidu.android.imsdk.pubaccount.PaInfo;
import com.baidu.icloud.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.chat.audio.UserCache;

public final class PaInfoCallback implements UserCache.PaInfoCallback {

    public final AvatarMessageProvider provider;
    public final BaseViewHolder helper;
    public final ChatMsg item;

    public PaInfoCallback(AvatarMessageProvider provider, BaseViewHolder helper, ChatMsg item) {
        this.provider = provider;
        this.helper = helper;
        this.item = item;
    }

    @Override
    public void onPaInfo(PaInfo paInfo) {
        if (paInfo != null) {
            ImageView avatarView = provider.getImageView(helper);
            if (avatarView != null) {
                // The fixed no-op instances replace any listeners that a reused holder still
                // carries from a user row.
                avatarView.setOnClickListener(NoopClickListener.INSTANCE);
                avatarView.setOnLongClickListener(NoopLongClickListener.INSTANCE);
                // Registering the id lets the adapter's child-click listener receive avatar taps.
                provider.addChildClickViewIds(avatarView.getId());
                String avatar = paInfo.getAvatar();
                coil.ImageLoader imageLoader = coil.Coil.imageLoader(avatarView.getContext());
                coil.request.ImageRequest.Builder requestBuilder = new coil.request.ImageRequest.Builder(avatarView.getContext());

                requestBuilder.data(avatar);
                requestBuilder.target(avatarView);
                requestBuilder.transformations(new coil.transform.CircleCropTransformation());
                // The default public-account icon shows while the image loads and when loading
                // fails.
                requestBuilder.placeholder(R.drawable.icon_pa_default);
                requestBuilder.error(R.drawable.icon_pa_default);
                imageLoader.enqueue(requestBuilder.build());
            }

            TextView nameView = provider.getNameView(helper);
            if (nameView != null) {
                if (item.getCategory() == 1) { // show the sender name only for category 1 messages
                    nameView.setText(paInfo.getUsername());
                    nameView.setVisibility(View.VISIBLE);
                } else {
                    // GONE, so the hidden name takes no layout space.
                    nameView.setVisibility(View.GONE);
                }
            }
        }

    }
}
