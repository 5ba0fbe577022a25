/*
 * Adapts the audio player's finish callback to the chat host, so playback that reaches its end
 * runs the same stopAudio path as a user stop.
 */
package app.chat.image;

import app.im.chat.ImChatUtilsKt;
import app.chat.audio.PlaybackState;

public final class AudioStopListener implements PlaybackState.PlaybackCallback {
    public final AudioMessageHost host;

    public AudioStopListener(AudioMessageHost audioMessageHost) {
        this.host = audioMessageHost;
    }

    @Override
    public void onFinished() {
        ImChatUtilsKt.stopAudio(this.host);
    }
}
