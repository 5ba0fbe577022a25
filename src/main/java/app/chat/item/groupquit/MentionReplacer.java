/*
 * Callback that receives the user records fetched for the ids named in a notice. It turns each id
 * in the notice text into that user's name, stores the result on the message and writes it to the
 * notice view.
 */
package app.chat.item.groupquit;

import com.baidu.android.imsdk.chatmessage.messages.ChatMsg;
import com.baidu.icloud.R;
import com.baidu.icloud.passport.bean.UserInfo;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.chat.audio.UserCache;

import java.util.List;

public final class MentionReplacer implements UserCache.UserInfoListCallback {
    public final ChatMsg msg;
    public final String notice;
    public final BaseViewHolder helper;

    public MentionReplacer(String notice, ChatMsg msg, BaseViewHolder helper) {
        this.notice = notice;
        this.msg = msg;
        this.helper = helper;
    }

    @Override
    public void onUserInfos(List<UserInfo> userInfos) {
        String newText = this.notice;
        // 把文本中的用户 id 替换成用户名
        for (UserInfo userInfo : userInfos) {
            // Records with no uid or no name are skipped, leaving that id as a raw id in the shown
            // text.
            if (userInfo.getUid() != null && userInfo.getName() != null) {
                String uid = userInfo.getUid();
                String name = userInfo.getName();
                newText = kotlin.text.StringsKt.replace(newText, uid, name, false);
            }
        }

        // Saving the text into content extra makes later binds show it directly, through
        // showNotice's else branch, instead of parsing and fetching again.
        this.msg.setContentExtra(newText);
        this.helper.setText(R.id.tv_item_msg_notify, newText);
    }
}
