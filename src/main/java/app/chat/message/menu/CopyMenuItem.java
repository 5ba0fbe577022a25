package app.chat.message.menu;

import android.view.View;

import com.baidu.android.imsdk.chatmessage.messages.ChatMsg;
import com.baidu.icloud.R;

import app.display.b;

import q.u.b.e_2;

/**
 * Menu entry for copying a chat message. The listener checks the message type only when clicked.
 */
public final class CopyMenuItem implements MessageMenuItem {
    public final ChatMsg msg;

    /**
     * msg is kept so that CopyClickListener can read it when clicked.
     */
    public CopyMenuItem(ChatMsg msg) {
        e_2.e(msg, "msg");
        this.msg = msg;
    }

    @Override
    public String getTitle() {
        String title = b.n(R.string.copy);
        e_2.d(title, "getString(R.string.copy)");
        return title;
    }

    @Override
    public View.OnClickListener getClickListener() {
        // Each call builds a new listener bound to this item.
        return new CopyClickListener(this);
    }
}
