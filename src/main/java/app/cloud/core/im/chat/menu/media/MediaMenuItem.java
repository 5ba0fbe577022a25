/*
 * Chat media menu entry: click listener, icon resource id, label and needed permissions.
 */
package app.cloud.core.im.chat.menu.media;

import android.view.View;

import java.util.List;

public interface MediaMenuItem {
    public abstract View.OnClickListener getClickListener();

    public abstract int getIcon();

    public abstract String getLabel();

    public abstract List<String> getPermissions();
}
