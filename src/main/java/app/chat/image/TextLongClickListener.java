/*
 * Long-press listener that TextBinder attaches to a text message's TextView. It passes the view
 * holder and message to the TextMsgHost's handleLongClick and returns the consumed flag.
 */
package app.chat.image;

import android.view.View;

import com.baidu.android.imsdk.chatmessage.messages.TextMsg;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public final class TextLongClickListener implements View.OnLongClickListener {
    public final TextMsgHost host;
    public final BaseViewHolder helper;
    public final TextMsg msg;

    public TextLongClickListener(TextMsgHost textMsgHost, BaseViewHolder baseViewHolder, TextMsg textMsg) {
        this.host = textMsgHost;
        this.helper = baseViewHolder;
        this.msg = textMsg;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        return host.handleLongClick(helper, msg);
    }
}
