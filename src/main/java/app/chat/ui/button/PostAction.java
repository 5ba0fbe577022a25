/*
 * POST button action. Unless the message's buttons are already marked clicked, it posts the
 * button's params as string fields to the button's url, and PostCallback records the click and
 * refreshes the row. The url is split into a base of protocol plus authority, used to get a
 * CustomService from HttpManager, and a path passed with each call.
 */
package app.chat.ui.button;

import com.baidu.android.imsdk.chatmessage.messages.ChatMsg;
import com.baidu.icloud.im.http.service.CustomService;
import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.im.chat.ImChatUtilsKt;
import app.download.HttpManager;

public final class PostAction implements ButtonAction {
    @Override // app.chat.ui.button.ButtonAction
    public String getType() {
        return "POST";
    }

    @Override // app.chat.ui.button.ButtonAction
    public void execute(BaseViewHolder helper, ChatMsg item, BaseProviderMultiAdapter<ChatMsg> adapter, JSONObject btnJson) throws MalformedURLException, JSONException {
        if (!ImChatUtilsKt.isButtonClicked(item)) {
            String urlText = btnJson.optString("url", "");
            JSONObject params = btnJson.optJSONObject("params");
            // Without a params object no request is sent, even when a url is present.
            if (params != null) {
                // A malformed or empty url throws MalformedURLException to the caller before any
                // request is made.
                URL url = new URL(urlText);
                Iterator<String> keys = params.keys();
                // LinkedHashMap keeps the JSON key order in the posted fields.
                Map<String, String> fields = new LinkedHashMap<>();
                while (keys.hasNext()) {
                    String key = keys.next();
                    fields.put(key, params.getString(key));
                }
                CustomService customService = HttpManager.INSTANCE.getService(url.getProtocol() + "://" + url.getAuthority(), CustomService.class);
                String path = url.getPath();
                // Only the path goes to post, so any query string in the url is dropped.
                customService.post(path, fields).enqueue(new PostCallback(item, adapter, helper));
            }
        }
    }
}
