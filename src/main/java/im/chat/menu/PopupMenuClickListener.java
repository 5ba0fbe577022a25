/*
 * Wraps a MessageMenuItem's own click listener for use inside MsgAttachPopView, so every entry
 * closes the popup after its action.
 */
package im.chat.menu;

import android.view.View;

import com.baidu.icloud.im.view.MsgAttachPopView;

import app.chat.message.menu.MessageMenuItem;

/**
 * Click on one entry of a message's menu popup: runs the entry's action, then closes the popup.
 */
public final class PopupMenuClickListener implements View.OnClickListener {
    public final MessageMenuItem menuItem;
    public final MsgAttachPopView popView;

    public PopupMenuClickListener(MessageMenuItem menuItem, MsgAttachPopView popView) {
        this.menuItem = menuItem;
        this.popView = popView;
    }

    @Override
    public void onClick(View view) {
        // The action runs first, while the popup is still showing. If the action throws, dismiss
        // is never reached and the popup stays open.
        menuItem.getClickListener().onClick(view);
        popView.dismiss();
    }
}
