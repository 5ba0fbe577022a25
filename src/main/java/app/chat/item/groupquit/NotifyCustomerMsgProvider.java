/*
 * Binds a NotifyCustomerMsg as a notice row. After the time is bound, the message's own text is
 * shown through showNotice with an empty id list, so no name lookup changes it.
 */
package app.chat.item.groupquit;

import com.baidu.android.imsdk.chatmessage.messages.ChatMsg;
import com.baidu.android.imsdk.chatmessage.messages.NotifyCustomerMsg;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;

/**
 * NotifyCustomerMsg 的通知消息
 */
public final class NotifyCustomerMsgProvider extends NotifyMsgProvider {
    @Override
    public int getItemViewType() {
        return 32;
    }

    @Override
    public void convert(BaseViewHolder helper, Object obj) {
        ChatMsg item = (ChatMsg) obj;
        super.bindTime(helper, item);
        String contentDescription = ((NotifyCustomerMsg) item).getText();
        super.showNotice(helper, item, contentDescription, new ArrayList<>());
    }
}
