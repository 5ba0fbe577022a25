/*
 * JUMPURL button action that opens the button's url through the app's web bridge, using the item
 * view's context.
 */
package app.chat.ui.button;

import com.baidu.android.imsdk.chatmessage.messages.ChatMsg;
import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.web.WebBridgeRegistry;

import org.json.JSONObject;

public final class JumpUrlAction implements ButtonAction {
    @Override // app.chat.ui.button.ButtonAction
    public void execute(BaseViewHolder helper, ChatMsg item, BaseProviderMultiAdapter<ChatMsg> adapter, JSONObject btnJson) {
        String url = btnJson.optString("url", "");
        // A missing or empty url does nothing; optString returns the given default "" when the key
        // is absent.
        if (!(url == null || url.length() == 0)) {
            WebBridgeRegistry.companion.open(helper.itemView.getContext(), url, false);
        }
    }

    @Override // app.chat.ui.button.ButtonAction
    public String getType() {
        return "JUMPURL";
    }
}
