/*
 * Forwards a long press on a voice message to its host's handleLongClick, using the host, view
 * holder and message captured at bind time.
 */
package app.chat.image;

import android.view.View;

import com.baidu.android.imsdk.chatmessage.messages.AudioMsg;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public final class AudioLongClickListener implements View.OnLongClickListener {
    public final AudioMessageHost host;
    public final BaseViewHolder helper;
    public final AudioMsg msg;

    public AudioLongClickListener(AudioMessageHost audioMessageHost, BaseViewHolder baseViewHolder, AudioMsg audioMsg) {
        this.host = audioMessageHost;
        this.helper = baseViewHolder;
        this.msg = audioMsg;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        // The host's result tells Android whether the press was consumed, and a true result
        // suppresses the normal click.
        return host.handleLongClick(helper, msg);
    }
}
