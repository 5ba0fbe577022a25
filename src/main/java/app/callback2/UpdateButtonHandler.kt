/*
 * Button action for type "UPDATE": tapping the chat-message button starts an update check through
 * SessionHelper, with true for both flags, but only when the item view sits in a BaseActivity.
 */
package app.callback2

import com.baidu.android.imsdk.chatmessage.messages.ChatMsg
import com.baidu.icloud.base.activity.BaseActivity
import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import app.chat.ui.button.ButtonAction
import app.update.check.SessionHelper
import org.json.JSONObject

/**
 * 用户点击更新按钮
 */
class UpdateButtonHandler : ButtonAction {
    override fun getType(): String = "UPDATE"

    override fun execute(
        helper: BaseViewHolder,
        item: ChatMsg,
        adapter: BaseProviderMultiAdapter<ChatMsg>?,
        btnJson: JSONObject
    ) {
        // In any other context the tap does nothing.
        if (helper.itemView.context is BaseActivity) {
            SessionHelper.startUpdateCheck((helper.itemView.context as BaseActivity), true, true)
        }
    }
}
