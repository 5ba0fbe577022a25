/*
 * Shared base for group notice rows: it supplies the notice layout and its time view to the
 * time-binding base class. showNotice either resolves ids to names on first display or reuses text
 * already stored on the message.
 */
package app.chat.item.groupquit;

import android.widget.TextView;

import com.baidu.android.imsdk.chatmessage.messages.ChatMsg;
import com.baidu.icloud.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.chat.adapter.TimeMessageProvider;
import app.chat.audio.UserCache;

import java.util.List;

/**
 * 通知消息基类
 *
 * 只显示时间和内容
 */
public abstract class NotifyMsgProvider extends TimeMessageProvider {
    @Override
    public int getLayoutId() {
        return R.layout.item_msg_notify;
    }

    @Override
    public TextView getTimeView(BaseViewHolder helper) {
        return helper.getView(R.id.tv_item_msg_time);
    }

    public final void showNotice(BaseViewHolder helper, ChatMsg msg, String notice, List<String> members) {
        // With no stored text, the ids go to UserCache and MentionReplacer finishes the display.
        // Otherwise the stored text is shown and the notice argument is ignored.
        if (msg.getContentExtra() == null) {
            UserCache.UserCacheOps.fetchUsersByIds(members, new MentionReplacer(notice, msg, helper));
        } else {
            helper.setText(R.id.tv_item_msg_notify, msg.getContentExtra());
        }

    }
}
