/*
 * Click listener that forwards its stored data and selected flag to the emoticon handler with
 * action type 0. The display listener uses it for emoji cells, with selected false.
 */
package app.chat.message.ui;

import android.view.View;

public final class EmoticonItemClickListener implements View.OnClickListener {

    public final EmoticonKeyHandler handler;

    public final Object data;

    public final boolean selected;

    public EmoticonItemClickListener(EmoticonKeyHandler emoticonKeyHandler, Object data, boolean selected) {
        handler = emoticonKeyHandler;
        this.data = data;
        this.selected = selected;
    }

    @Override
    public final void onClick(View view) {
        handler.handleEmoticonClick(data, 0, selected);
    }
}
