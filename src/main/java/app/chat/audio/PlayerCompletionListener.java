/*
 * Shared completion handler for every player created here: it releases whichever player
 * PlaybackState holds, clears the shared slots, then tells completionCallback that playback
 * finished.
 */
package app.chat.audio;

import android.media.MediaPlayer;

public final class PlayerCompletionListener implements MediaPlayer.OnCompletionListener{
    public static final PlayerCompletionListener INSTANCE = new PlayerCompletionListener();

    @Override
    public final void onCompletion(MediaPlayer mp) {
        MediaPlayer player = PlaybackState.player;
        if(player != null){
            player.stop();
            player.reset();
            player.release();
        }
        PlaybackState.currentUrl = null;
        PlaybackState.player = null;
        PlaybackState.PlaybackCallback playbackCallback = PlaybackState.completionCallback;
        if(playbackCallback != null) playbackCallback.onFinished();
    }
}
