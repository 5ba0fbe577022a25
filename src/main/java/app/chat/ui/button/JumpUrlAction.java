package app.chat.ui.button;

import android.content.Context;

import com.baidu.android.imsdk.chatmessage.messages.ChatMsg;
import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.web.WebBridgeRegistry;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class JumpUrlAction implements ButtonAction {
    @Override // app.chat.ui.button.ButtonAction
    public void execute(BaseViewHolder baseViewHolder, ChatMsg chatMsg, BaseProviderMultiAdapter<ChatMsg> baseProviderMultiAdapter, JSONObject jSONObject) {
        Intrinsics.checkNotNullParameter(baseViewHolder, "helper");
        Intrinsics.checkNotNullParameter(chatMsg, "item");
        Intrinsics.checkNotNullParameter(jSONObject, "btnJson");
        String optString = jSONObject.optString("url", "");
        if (!(optString == null || optString.length() == 0)) {
            WebBridgeRegistry.BridgeFacade bridgeFacade = WebBridgeRegistry.companion;
            Context context = baseViewHolder.itemView.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "helper.itemView.context");
            Intrinsics.checkNotNullExpressionValue(optString, "url");
            bridgeFacade.open(context, optString, false);
        }
    }

    @Override // app.chat.ui.button.ButtonAction
    public String getType() {
        return "JUMPURL";
    }
}
