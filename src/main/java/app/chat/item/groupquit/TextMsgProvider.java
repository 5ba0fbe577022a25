/*
 * Binds a plain text notice. On first display, the text field of the JSON content replaces the
 * recommend description, and the result is shown through showNotice with no ids to resolve.
 */
package app.chat.item.groupquit;

import com.baidu.android.imsdk.chatmessage.messages.ChatMsg;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文字消息
 */
public final class TextMsgProvider extends NotifyMsgProvider {
    @Override
    public int getItemViewType() {
        return 38;
    }

    @Override
    public void convert(BaseViewHolder helper, Object obj) {
        ChatMsg item = (ChatMsg) obj;
        super.bindTime(helper, item);
        String content = item.getMsgContent();
        String contentDescription = item.getRecommendDescription();
        if (item.getContentExtra() == null) {
            try {
                // A missing text field yields the empty default given here, while invalid JSON
                // throws and keeps the recommend description.
                content = new JSONObject(content).optString("text", "");
                contentDescription = content;
            } catch (JSONException e) {
                // 解析失败时保留默认描述
            }
        }

        super.showNotice(helper, item, contentDescription, new ArrayList<>());
    }
}
