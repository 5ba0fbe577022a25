/*
 * Renders a link message whose extension JSON holds a flat content object. Each entry is shown as
 * "key : value" on its own line in the content text view.
 */
package app.chat.link;

import com.baidu.android.imsdk.chatmessage.messages.ChatMsg;
import com.baidu.icloud.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Key：value消息
 */
public final class KeyValueMsgProvider extends LinkMessageHolder {

    @Override
    public int getItemViewType() {
        return 40;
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
            JSONObject contentJson = (new JSONObject(item.getmExtJson())).optJSONObject("content");
            // A missing content object leaves the text view untouched.
            if (contentJson != null) {
                Iterator<String> keys = contentJson.keys();
                StringBuilder builder = new StringBuilder();

                // A newline is added only between entries, so the text has no trailing newline.
                // Example: {"a":"1","b":2} gives "a : 1\nb : 2", because optString turns
                // non-string values into text.
                while (keys.hasNext()) {
                    String key = keys.next();
                    builder.append(key);
                    builder.append(" : ");
                    builder.append(contentJson.optString(key));
                    if (keys.hasNext()) {
                        builder.append("\n");
                    }

                }

                String text = builder.toString();
                helper.setText(R.id.tv_item_msg_content, text);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
