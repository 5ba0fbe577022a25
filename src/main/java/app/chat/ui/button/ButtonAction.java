/*
 * Strategy for a chat message button. getType names the button kind it handles, and execute runs
 * it with the view holder, message, adapter and the button's JSON.
 */
package app.chat.ui.button;

import com.baidu.android.imsdk.chatmessage.messages.ChatMsg;
import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.net.MalformedURLException;

import org.json.JSONException;
import org.json.JSONObject;

public interface ButtonAction {
    void execute(BaseViewHolder helper, ChatMsg item, BaseProviderMultiAdapter<ChatMsg> adapter, JSONObject btnJson) throws MalformedURLException, JSONException;

    String getType();
}
