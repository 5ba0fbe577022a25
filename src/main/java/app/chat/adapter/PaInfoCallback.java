package app.chat.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.android.imsdk.chatmessage.messages.ChatMsg;
import com.baidu.android.imsdk.pubaccount.PaInfo;
import com.baidu.icloud.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.chat.audio.UserCache;

/**
 * Fills a row's avatar and name from public-account info.
 */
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
        // A null PaInfo leaves both views as they were.
        if (paInfo != null) {
            // Either view may be missing from the layout, so each one is checked separately.
            ImageView avatarView = provider.getImageView(helper);
            if (avatarView != null) {
                // Public-account avatars get the shared no-op listeners: clicks do nothing and
                // long clicks are consumed.
                avatarView.setOnClickListener(NoopClickListener.INSTANCE);
                avatarView.setOnLongClickListener(NoopLongClickListener.INSTANCE);
                provider.g(avatarView.getId());
                String avatar = paInfo.getAvatar();
                Context context = avatarView.getContext();
                p.g requestManager = p.a.a(context);
                Context builderContext = avatarView.getContext();
                p.t.g.a requestBuilder = new p.t.g.a(builderContext);

                requestBuilder.c_3 = avatar;
                requestBuilder.d(avatarView);
                requestBuilder.e(new p.w.a());
                // Both calls take the public-account default icon.
                requestBuilder.c(R.drawable.icon_pa_default);
                requestBuilder.b(R.drawable.icon_pa_default);
                requestManager.a(requestBuilder.a());
            }

            TextView nameView = provider.getNameView(helper);
            if (nameView != null) {
                if (item.getCategory() == 1) { // show the sender name only for category 1 messages
                    nameView.setText(paInfo.getUsername());
                    // 0 is View.VISIBLE.
                    nameView.setVisibility(0);
                } else {
                    // 8 is View.GONE, so the hidden name takes no layout space.
                    nameView.setVisibility(8);
                }
            }
        }

    }
}
