/*
 * Click handler for a button inside a link message. It reads the button's action name from its
 * JSON and looks up a ButtonAction registered under that name in AudioActionRegistry. That action
 * then runs with the row's view holder, the message, the provider's adapter and the button JSON.
 */
package app.chat.link;

import android.view.View;

import com.baidu.android.imsdk.chatmessage.messages.ChatMsg;
import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.chat.audio.AudioActionRegistry;
import app.chat.ui.button.ButtonAction;

import org.json.JSONObject;

public final class ButtonClickListener implements View.OnClickListener {
    public final ChatMsg item;
    public final BaseViewHolder helper;
    public final JSONObject btnJson;
    public final LinkMessageHolder provider;

    public ButtonClickListener(BaseViewHolder helper, ChatMsg item, LinkMessageHolder provider, JSONObject btnJson) {
        this.helper = helper;
        this.item = item;
        this.provider = provider;
        this.btnJson = btnJson;
    }

    @Override
    public final void onClick(View view) {
        try {
            BaseProviderMultiAdapter adapter = this.provider.getAdapter();
            // 根据按钮的 action 查找对应的处理器
            String action = this.btnJson.optString("action");
            ButtonAction buttonAction = AudioActionRegistry.actions.get(action);
            // An action with no registered handler does nothing. Any exception from the lookup or
            // the handler is printed rather than thrown out of the click.
            if (buttonAction != null) {
                buttonAction.execute(this.helper, this.item, adapter, this.btnJson);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
