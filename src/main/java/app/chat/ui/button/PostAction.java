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
import kotlin.jvm.internal.Intrinsics;

public final class PostAction implements ButtonAction {
    @Override // app.chat.ui.button.ButtonAction
    public String getType() {
        return "POST";
    }

    @Override // app.chat.ui.button.ButtonAction
    public void execute(BaseViewHolder baseViewHolder, ChatMsg chatMsg, BaseProviderMultiAdapter<ChatMsg> baseProviderMultiAdapter, JSONObject jSONObject) throws MalformedURLException, JSONException {
        Intrinsics.checkNotNullParameter(baseViewHolder, "helper");
        Intrinsics.checkNotNullParameter(chatMsg, "item");
        Intrinsics.checkNotNullParameter(jSONObject, "btnJson");
        if (!ImChatUtilsKt.isButtonClicked(chatMsg)) {
            String optString = jSONObject.optString("url", "");
            JSONObject optJSONObject = jSONObject.optJSONObject("params");
            if (optJSONObject != null) {
                URL url = new URL(optString);
                Iterator<String> keys = optJSONObject.keys();
                Map<String, String> linkedHashMap = new LinkedHashMap<>();
                while (keys.hasNext()) {
                    String next = keys.next();
                    Intrinsics.checkNotNullExpressionValue(next, "key");
                    String string = optJSONObject.getString(next);
                    Intrinsics.checkNotNullExpressionValue(string, "it.getString(key)");
                    linkedHashMap.put(next, string);
                }
                HttpManager httpManager = HttpManager.INSTANCE;
                CustomService customService = httpManager.getService(url.getProtocol() + "://" + url.getAuthority(), CustomService.class);
                String path = url.getPath();
                Intrinsics.checkNotNullExpressionValue(path, "mUrl.path");
                customService.post(path, linkedHashMap).enqueue(new PostCallback(chatMsg, baseProviderMultiAdapter, baseViewHolder));
            }
        }
    }
}
