/*
 * Shared long-click listener used by PaInfoCallback; returning true marks each long press as
 * handled while doing nothing.
 */
package app.chat.adapter;

import android.view.View;

public final class NoopLongClickListener implements View.OnLongClickListener {

    public final static NoopLongClickListener INSTANCE = new NoopLongClickListener();

    @Override
    public final boolean onLongClick(View view) {
        return true;
    }
}
