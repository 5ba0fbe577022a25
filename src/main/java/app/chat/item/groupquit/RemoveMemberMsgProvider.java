/*
 * Builds the notice for members removed from a group, from JSON with an operator id and a member
 * array. Member ids are joined with 、, then the sentence is chosen by the viewer's role. The ids
 * are passed to showNotice for name lookup, and parsing runs only before text is cached in the
 * content extra.
 */
package app.chat.item.groupquit;

import com.baidu.android.imsdk.chatmessage.messages.ChatMsg;
import com.baidu.sapi2.SapiAccountManager;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 移除群成员
 */
public final class RemoveMemberMsgProvider extends NotifyMsgProvider {
    @Override
    public int getItemViewType() {
        return 36;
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
        if (item.getContentExtra() == null) {
            try {
                JSONObject contentJson = new JSONObject(content);
                StringBuffer resultBuffer = new StringBuffer();
                long operator = contentJson.optLong("operator");
                JSONArray membersArray = contentJson.getJSONArray("member");
                boolean removedSelf = false;
                int membersCount = membersArray.length();
                // Every member id goes into idList and into the joined text, while the loop also
                // notes whether the viewer is one of them.
                for (int i = 0; i < membersCount; i++) {
                    Object member = membersArray.get(i);
                    if (myUid.equals(member.toString())) {
                        removedSelf = true;
                    }

                    idList.add(member.toString());
                    if (i < membersArray.length() - 1) {
                        resultBuffer.append(member + "、");
                    } else {
                        resultBuffer.append(member);
                    }
                }

                // The operator check comes first, so an operator who appears in the member list
                // still gets the 你已将…移除群聊 form. Example: the viewer removes [2, 3], giving
                // 你已将2、3移除群聊.
                if (String.valueOf(operator).equals(myUid)) {
                    contentDescription = (new StringBuffer()).append("你已将").append(resultBuffer).append("移除群聊").toString();
                } else if (removedSelf) {
                    contentDescription = "你被群主移出群聊";
                } else {
                    idList.add(String.valueOf(operator));
                    String result = resultBuffer.append("已被移出群聊").toString();
                    contentDescription = kotlin.text.StringsKt.replace(result, myUid, "你", false);
                }
            } catch (JSONException e) {
                // 解析失败时保留默认描述
            }
        }

        super.showNotice(helper, item, contentDescription, idList);
    }
}
