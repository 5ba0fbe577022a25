/*
 * Renders a notice for a member leaving a group. It binds the time first. When the message has no
 * content extra, it builds the text from the message's JSON content; otherwise it keeps the
 * recommend description. It then passes the text and a list of clickable uids to showNotice.
 */
package app.chat.item.groupquit;

import com.baidu.android.imsdk.chatmessage.messages.ChatMsg;
import com.baidu.sapi2.SapiAccountManager;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class GroupQuitProvider extends NotifyMsgProvider {

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        ChatMsg msg = (ChatMsg) item;
        super.bindTime(helper, msg);

        // A missing session uid becomes "", which can never equal a parsed owner id such as "0",
        // so the new-owner sentence is then skipped.
        String myUid = SapiAccountManager.getInstance().getSession("uid");
        if (myUid == null)
            myUid = "";

        String msgText = msg.getMsgContent();
        String msgString = msg.getRecommendDescription();

        ArrayList<String> clickUidList = new ArrayList<>();
        if (msg.getContentExtra() == null) {
            try {
                JSONObject json = new JSONObject(msgText);
                StringBuffer result = new StringBuffer();

                // optLong gives 0 for an absent key. The operator uid is both the only clickable
                // uid and the number shown in the text: operator 123 gives "123退出了群聊".
                long operator = json.optLong("operator");
                clickUidList.add(String.valueOf(operator));
                long newOwner = json.optLong("new_owner");
                result.append(operator).append("退出了群聊");
                // The owner line is added only when the parsed new_owner, as a decimal string,
                // matches the current session uid.
                if (String.valueOf(newOwner).equals(myUid)) {
                    result.append("，你成为了本群新的群主");
                }

                msgString = result.toString();
            } catch (JSONException e) {
                // 解析失败时使用默认描述
            }
        }
        // If contentExtra is set, or the JSON constructor throws, clickUidList is empty and
        // msgString is still the recommend description.
        showNotice(helper, msg, msgString, clickUidList);
    }

    @Override
    public int getItemViewType() {
        return 35;
    }

}
