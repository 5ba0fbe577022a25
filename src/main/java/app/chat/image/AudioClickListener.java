/*
 * Toggles voice-message playback on click. The shared currentAudio slot in
 * AudioMessageHost.PlaybackState tells whether anything is playing. Any playing audio is stopped
 * first, and this message then starts unless it was the one already playing.
 */
package app.chat.image;

import android.view.View;

import com.baidu.android.imsdk.chatmessage.messages.AudioMsg;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.im.chat.ImChatUtilsKt;

public final class AudioClickListener implements View.OnClickListener {
    public final AudioMessageHost host;
    public final BaseViewHolder helper;
    public final AudioMsg msg;

    public AudioClickListener(AudioMessageHost audioMessageHost, BaseViewHolder baseViewHolder, AudioMsg audioMsg) {
        this.host = audioMessageHost;
        this.helper = baseViewHolder;
        this.msg = audioMsg;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // wasPlaying is computed before stopAudio runs, so the comparison uses the message that
        // was playing at click time.
        AudioMsg playingMsg = AudioMessageHost.PlaybackState.currentAudio;
        if (playingMsg != null) {
            // Stop the current playback; clicking the playing message only stops it
            boolean wasPlaying = playingMsg.equals(msg);
            ImChatUtilsKt.stopAudio(host);
            if (wasPlaying) {
                return;
            }
        }
        // Reached when nothing was playing or when a different message was just stopped.
        ImChatUtilsKt.playAudio(host, helper, msg);
    }
}
