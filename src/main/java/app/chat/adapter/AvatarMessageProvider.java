/*
 * Adds a sender avatar and name to the time-header binding of chat rows. bindTime first lets
 * TimeMessageProvider set the time label, then fills in the sender id if it is missing and picks a
 * lookup. In chat types 25 and 23, messages from others go to PaInfoCallback; every other case
 * goes to UserInfoCallback through UserCache. Subclasses supply the outer row layout, the
 * container that takes their own content layout, and the avatar and name views that the callbacks
 * write into.
 */
package app.chat.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;

import com.baidu.android.imsdk.chatmessage.messages.ChatMsg;
import com.baidu.android.imsdk.pubaccount.PaInfo;
import com.baidu.android.imsdk.pubaccount.PaManager;
import com.baidu.icloud.im.manager.ChatManager;
import com.baidu.icloud.im.manager.InfoManager;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.chat.audio.UserCache;
import app.chat.audio.UserInfoCallbackAdapter;
import com.blankj.utilcode.util.Utils;
import com.chad.library.adapter.base.util.AdapterUtilsKt;

public abstract class AvatarMessageProvider extends TimeMessageProvider {

    /**
     * Outer row layout inflated by onCreateViewHolder; it must contain the view named by
     * getContainerId.
     */
    @LayoutRes
    public abstract int getItemLayoutId();

    @IdRes
    public abstract int getContainerId();

    /**
     * Both callbacks null-check the result, so a row layout without an avatar view is allowed.
     */
    public abstract ImageView getImageView(BaseViewHolder helper);

    public abstract TextView getNameView(BaseViewHolder helper);

    @Override
    public void bindTime(BaseViewHolder helper, ChatMsg item) {
        super.bindTime(helper, item);

        // A null or "0" sender is treated as the current contact and written back into the
        // message, so the lookups below always get an id.
        if (item.getSenderUid() == null || "0".equals(item.getSenderUid())) {
            item.setSenderUid(ChatManager.currentContacterId);
        }
        Integer chatType = ChatManager.currentChatType;

        // Chat types 25 and 23 show public-account info for messages from others
        if ((chatType != null && chatType == 25) || (chatType != null && chatType == 23)) {
            if (!item.isSelf(this.getContext())) {
                String senderUid = item.getSenderUid();
                PaInfoCallback paInfoCallback = new PaInfoCallback(this, helper, item);
                // Cached info is drawn at once, then a second lookup is issued with no callback,
                // and the method returns before the InfoManager lookup.
                PaInfo paInfo = PaManager.getPaInfo(Utils.getApp(), Long.parseLong(senderUid));
                if (paInfo != null) {
                    paInfoCallback.onPaInfo(paInfo);
                    PaManager.getPaInfo(Utils.getApp(), Long.parseLong(senderUid), null);
                    return;
                }
                // When nothing is cached, InfoManager fetches the info and hands it to
                // paInfoCallback; Long.parseLong throws NumberFormatException for a non-numeric
                // id.
                InfoManager.getPaInfo(Utils.getApp(), Long.parseLong(senderUid), paInfoCallback);
                return;
            }
        }
        String senderUid = item.getSenderUid();
        UserInfoCallback userInfoCallback = new UserInfoCallback(this, helper, item);
        // Own messages and all other chat types resolve the sender through the user cache with a
        // one-element id list.
        UserCache.UserCacheOps.fetchUsersByIds(java.util.Collections.singletonList(senderUid), new UserInfoCallbackAdapter(userInfoCallback));
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        // The outer layout is inflated first, then the subclass's getLayoutId content is inflated
        // into its container, so rows share the same avatar, name and time frame.
        View view = AdapterUtilsKt.getItemView(parent, getItemLayoutId());
        View.inflate(this.getContext(), this.getLayoutId(), (ViewGroup) view.findViewById(this.getContainerId()));
        return new BaseViewHolder(view);
    }

}
