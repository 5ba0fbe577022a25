/*
 * One message-menu entry: its shown title and its click listener.
 */
package app.chat.message.menu;

import android.view.View;

public interface MessageMenuItem {
    public abstract View.OnClickListener getClickListener();

    public abstract String getTitle();
}
