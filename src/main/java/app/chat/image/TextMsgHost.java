/*
 * Host contract for text messages, whose TextBinder fills a TextView from a message and wires up
 * its link and long-press handling.
 */
package app.chat.image;

import android.widget.TextView;

import androidx.annotation.IdRes;

import com.baidu.android.imsdk.chatmessage.messages.TextMsg;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.im.chat.ImChatUtilsKt;

public interface TextMsgHost extends MessageActionConfig {
    final class TextBinder {
        public static void bindText(TextMsgHost textMsgHost, BaseViewHolder baseViewHolder, @IdRes int viewId, TextMsg textMsg) {
            TextView textView = baseViewHolder.getView(viewId);
            textView.setText(textMsg.getText());
            ImChatUtilsKt.enableLinkClicks(textView);
            // A new listener is made on each bind, so a recycled view holder always points at the
            // current message.
            textView.setOnLongClickListener(new TextLongClickListener(textMsgHost, baseViewHolder, textMsg));
        }
    }
}
