package app.chat.message.menu;

import android.view.View;

import com.baidu.android.imsdk.chatmessage.messages.ChatMsg;
import com.baidu.icloud.R;

import app.display.b;

import q.u.b.e_2;

/**
 * Menu entry for deleting a chat message. The listener does the deletion when clicked.
 */
public final class DeleteMenuItem implements MessageMenuItem {
    public final ChatMsg msg;

    /**
     * msg is kept so that DeleteClickListener can delete it when clicked.
     */
    public DeleteMenuItem(ChatMsg msg) {
        e_2.e(msg, "msg");
        this.msg = msg;
    }

    @Override
    public String getTitle() {
        String title = b.n(R.string.delete);
        e_2.d(title, "getString(R.string.delete)");
        return title;
    }

    @Override
    public View.OnClickListener getClickListener() {
        // Each call builds a new listener bound to this item.
        return new DeleteClickListener(this);
    }
}
