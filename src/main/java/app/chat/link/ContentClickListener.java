/*
 * Forwards a click on one view to the given content view by calling its performClick, so both
 * views share the content view's click handling.
 */
package app.chat.link;

import android.view.View;

public final class ContentClickListener implements View.OnClickListener {
    public final View contentView;

    public ContentClickListener(View contentView) {
        this.contentView = contentView;
    }

    @Override
    public final void onClick(View view) {
        this.contentView.performClick();
    }
}
