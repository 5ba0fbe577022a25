/*
 * Builds the notice for someone who joined a group by scanning a QR code, from JSON with single
 * operator and member ids. The wording depends on whether the viewer shared the code, joined, or
 * neither. Ids still present in the text go into the list passed to showNotice for name lookup.
 */
package app.chat.item.groupquit;

import com.baidu.android.imsdk.chatmessage.messages.ChatMsg;
import com.baidu.sapi2.SapiAccountManager;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 扫描二维码加入群聊
 */
public final class QrJoinMsgProvider extends NotifyMsgProvider {
    @Override
    public int getItemViewType() {
        return 34;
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
                StringBuffer resultBuffer = new StringBuffer();
                JSONObject contentJson = new JSONObject(content);
                // optLong yields 0 for a missing or non-numeric field, so such ids are printed as
                // 0.
                String operator = String.valueOf(contentJson.optLong("operator"));
                String member = String.valueOf(contentJson.optLong("member"));
                String result;
                // When the viewer shared the code, only the joiner's id appears and is looked up.
                // Example: the operator equals the viewer and the member is 5, giving
                // 5通过扫描你分享的二维码加入了群聊.
                if (myUid.equals(operator)) {
                    result = resultBuffer.append(member + "通过扫描你分享的二维码加入了群聊").toString();
                    contentDescription = result;
                    idList.add(member);
                } else if (myUid.equals(member)) {
                    result = resultBuffer.append("你通过扫描二维码加入了群聊").toString();
                    contentDescription = result;
                } else {
                    result = resultBuffer.append(member).append("通过扫描").append(operator).append("分享的二维码加入了群聊").toString();
                    contentDescription = result;
                    idList.add(member);
                    idList.add(operator);
                }
            } catch (JSONException e) {
                // 解析失败时保留默认描述
            }
        }

        super.showNotice(helper, item, contentDescription, idList);
    }
}
