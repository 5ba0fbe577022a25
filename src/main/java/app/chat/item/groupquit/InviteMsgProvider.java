/*
 * Builds the group-invite notice from JSON holding an operator id and a member array. The sentence
 * is the operator id, an invite verb, the member ids joined by 、, then 加入了群聊. Every id written is
 * collected so showNotice can later swap ids for user names. A parse failure keeps the recommend
 * description.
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
 * 邀请入群消息
 */
public final class InviteMsgProvider extends NotifyMsgProvider {
    @Override
    public int getItemViewType() {
        return 33;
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
                resultBuffer.append(operator);
                // getJSONArray throws when member is missing or not an array, so the catch below
                // leaves the default description in place.
                JSONArray membersArray = contentJson.getJSONArray("member");
                int selfIndex = -1;
                int membersCount = membersArray.length();
                boolean containsSelf = false;
                // The loop has no break, so it records the last index whose value equals the
                // viewer's id; with duplicates, only that last entry is removed.
                for (int index = 0; index < membersCount; index++) {
                    if (myUid.equals(membersArray.get(index).toString())) {
                        selfIndex = index;
                        containsSelf = true;
                    }
                }

                String text;
                // When the viewer is among those invited, their id is dropped and 邀请你 is written
                // instead, with 和 joining any remaining members. Example: operator 1 and members
                // [2, viewer, 3] give 1邀请你和2、3加入了群聊.
                if (containsSelf) {
                    membersArray.remove(selfIndex);
                    resultBuffer.append("邀请你");
                    if (membersArray.length() > 0) {
                        text = "和";
                        resultBuffer.append(text);
                    }
                } else {
                    // If the viewer is not invited, the verb is 成功邀请 when the viewer is the
                    // operator and 邀请 otherwise.
                    text = String.valueOf(operator).equals(myUid) ? "成功邀请" : "邀请";
                    resultBuffer.append(text);
                }

                int remainingCount = membersArray.length();
                for (int index = 0; index < remainingCount; index++) {
                    String member = membersArray.get(index).toString();
                    // Every id except the last gets a trailing 、. The length is re-read after the
                    // removal above, so the separators match the shortened array.
                    if (index < membersArray.length() - 1) {
                        resultBuffer.append(member + "、");
                    } else {
                        resultBuffer.append(member);
                    }

                    idList.add(member);
                }

                idList.add(String.valueOf(operator));
                String result = resultBuffer.append("加入了群聊").toString();
                contentDescription = kotlin.text.StringsKt.replace(result, myUid, "你", false);
            } catch (JSONException e) {
                // 解析失败时保留默认描述
            }
        }

        super.showNotice(helper, item, contentDescription, idList);
    }
}
