/*
 * Handles a click on a message's copy entry by reading the message from its CopyMenuItem, copying
 * a text message's text to the clipboard and showing a short toast.
 */
package app.chat.message.menu;

import android.view.View;

import com.baidu.android.imsdk.chatmessage.messages.ChatMsg;
import com.baidu.android.imsdk.chatmessage.messages.TextMsg;
import com.baidu.icloud.R;
import com.blankj.utilcode.util.ToastUtils;

import com.blankj.utilcode.util.ClipboardUtils;

public final class CopyClickListener implements View.OnClickListener {

    public final CopyMenuItem menuItem;

    @Override
    public final void onClick(View view) {
        ChatMsg msg = this.menuItem.msg;
        // Any non-text message makes the click a no-op, with no toast.
        if (msg instanceof TextMsg) {
            // copies the message text to the clipboard
            ClipboardUtils.copyText(((TextMsg) msg).getText());
            ToastUtils.showShort(R.string.copyed);
        }
    }

    public CopyClickListener(CopyMenuItem menuItem) {
        this.menuItem = menuItem;
    }
}
