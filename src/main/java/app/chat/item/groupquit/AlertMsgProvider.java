/*
 * Binds an alert-type chat message as a notice row. The time is bound by the shared base class,
 * and the alert's own text goes to showNotice with an empty id list, so no user names are looked
 * up.
 */
package app.chat.item.groupquit;

import com.baidu.android.imsdk.chatmessage.messages.AlertMsg;
import com.baidu.android.imsdk.chatmessage.messages.ChatMsg;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;

/**
 * 纯文本的提示消息
 */
public final class AlertMsgProvider extends NotifyMsgProvider {
    @Override
    public int getItemViewType() {
        return 31;
    }

    @Override
    public void convert(BaseViewHolder helper, Object obj) {
        ChatMsg item = (ChatMsg) obj;
        super.bindTime(helper, item);
        String contentDescription = ((AlertMsg) item).getText();
        super.showNotice(helper, item, contentDescription, new ArrayList<>());
    }
}
