/*
 * Binds a notice row whose text is just the message's recommend description. The time is bound
 * first, and the empty id list means nothing in the text is replaced by names.
 */
package app.chat.item.groupquit;

import com.baidu.android.imsdk.chatmessage.messages.ChatMsg;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;

/**
 * 显示推荐描述的通知消息
 */
public final class RecommendMsgProvider extends NotifyMsgProvider {
    @Override
    public int getItemViewType() {
        return 30;
    }

    @Override
    public void convert(BaseViewHolder helper, Object obj) {
        ChatMsg item = (ChatMsg) obj;
        super.bindTime(helper, item);
        String contentDescription = item.getRecommendDescription();
        super.showNotice(helper, item, contentDescription, new ArrayList<>());
    }
}
