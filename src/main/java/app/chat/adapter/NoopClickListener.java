/*
 * Shared stateless click listener with an empty onClick, set on public-account avatars by
 * PaInfoCallback.
 */
package app.chat.adapter;

import android.view.View;

public final class NoopClickListener implements View.OnClickListener {

    public final static NoopClickListener INSTANCE = new NoopClickListener();

    @Override
    public final void onClick(View view) {
    }
}
