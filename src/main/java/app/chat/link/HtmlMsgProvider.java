/*
 * Renders a link message whose extension JSON carries HTML in its content field. The HTML is
 * converted into styled text, links in it are made clickable, and taps on the text are forwarded
 * to the surrounding content view.
 */
package app.chat.link;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.baidu.android.imsdk.chatmessage.messages.ChatMsg;
import com.baidu.icloud.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.json.JSONException;
import org.json.JSONObject;

import app.im.chat.ImChatUtilsKt;

public final class HtmlMsgProvider extends LinkMessageHolder {
    @Override
    public int getItemViewType() {
        return 42;
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_msg_custom_normal;
    }

    @Override
    public void convert(BaseViewHolder helper, Object obj) {
        ChatMsg item = (ChatMsg) obj;
        super.bindTime(helper, item);

        try {
            JSONObject jsonObject = new JSONObject(item.getmExtJson());
            final View contentView = helper.getView(R.id.view_item_msg_content);
            String html = jsonObject.optString("content", "");
            TextView contentTextView = helper.getView(R.id.tv_item_msg_content);
            // This listener lets taps on the text that miss a link still reach the content view's
            // own click handling.
            contentTextView.setOnClickListener(new ContentClickListener(contentView));
            contentTextView.setText(Html.fromHtml(html));
            ImChatUtilsKt.enableLinkClicks(contentTextView);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
