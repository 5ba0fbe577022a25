/*
 * Renders a group-rename notice. On first bind, the JSON content becomes text of the form
 * "<operator id>修改群名称为“name”" and the viewer's own id is swapped for 你. The operator id is handed
 * to showNotice so it can be replaced by a user name. Once that text is cached in the message's
 * content extra, parsing is skipped.
 */
package app.chat.item.groupquit;

import com.baidu.android.imsdk.chatmessage.messages.ChatMsg;
import com.baidu.sapi2.SapiAccountManager;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改群名字
 */
public final class GroupNameMsgProvider extends NotifyMsgProvider {
    @Override
    public int getItemViewType() {
        return 37;
    }

    @Override
    public void convert(BaseViewHolder helper, Object obj) {
        ChatMsg item = (ChatMsg) obj;
        super.bindTime(helper, item);
        String myUid = SapiAccountManager.getInstance().getSession("uid");
        if (myUid == null) {
            myUid = "";
        }

        String content = item.getMsgContent();
        String contentDescription = item.getRecommendDescription();
        ArrayList<String> idList = new ArrayList<>();
        // A non-null content extra means resolved text was already stored, so parsing is skipped
        // and showNotice shows the stored text instead of the description.
        if (item.getContentExtra() == null) {
            try {
                JSONObject contentJson = new JSONObject(content);
                StringBuffer resultBuffer = new StringBuffer();
                long operator = contentJson.optLong("operator");
                StringBuffer prefixBuffer = resultBuffer.append(operator).append("修改群名称为");
                String groupName = contentJson.optString("group_name", "");
                // A blank or missing group_name becomes 默认名称 rather than an empty pair of quotes.
                String nameText = kotlin.text.StringsKt.isBlank(groupName) ? "默认名称" : "“" + groupName + "”";
                String result = prefixBuffer.append(nameText).toString();
                contentDescription = kotlin.text.StringsKt.replace(result, myUid, "你", false);
                idList.add(String.valueOf(operator));
            } catch (JSONException e) {
                // 解析失败时保留默认描述
            }
        }

        super.showNotice(helper, item, contentDescription, idList);
    }
}
