/*
 * Starts playback of a downloaded audio file when its download completes, as long as no player is
 * active and the requested url still equals PlaybackState.currentUrl. It shares the static slots
 * in PlaybackState with the completion and proximity listeners, so a single player and file are
 * tracked at a time.
 */
package app.chat.audio;

import android.media.AudioManager;
import android.media.MediaPlayer;

import app.download.DownloadRegistry;

import java.io.IOException;

public final class AudioUrlPlayCallback implements DownloadRegistry.DownloadCallback {
    @Override
    public void onError() {

    }

    @Override
    public void onComplete(String url, String filePath) {
        MediaPlayer newPlayer = null;
        try {
            // A download whose url no longer equals currentUrl, or that completed without a file
            // path, is ignored.
            if(PlaybackState.player == null && expectedUrl.equals(PlaybackState.currentUrl) && filePath != null){
                MediaPlayer player = PlaybackState.player;
                if(player != null && player.isPlaying()){
                    player.stop();
                    player.reset();
                    player.release();
                }
                PlaybackState.currentUrl = null;
                PlaybackState.player = null;
                newPlayer = new MediaPlayer();
                newPlayer.setOnCompletionListener(PlayerCompletionListener.INSTANCE);
                newPlayer.setDataSource(filePath);
                // From here on currentUrl holds the local file path, which ProximitySensorListener
                // reopens when the stream type changes.
                PlaybackState.currentUrl = filePath;
                newPlayer.setAudioStreamType(PlaybackState.speakerMode ? AudioManager.STREAM_MUSIC : AudioManager.STREAM_VOICE_CALL);
                newPlayer.prepare();
                newPlayer.seekTo(0);
                newPlayer.start();
                // The player is published only after start returns; if setDataSource or prepare
                // throws, the slot stays null.
                PlaybackState.player = newPlayer;
            }
        } catch (IOException e) {
            // A downloaded file that setDataSource or prepare can't read is not played; the new
            // player is released.
            e.printStackTrace();
            if(newPlayer != null) newPlayer.release();
            PlaybackState.currentUrl = null;
        }
    }

    public final String expectedUrl;

    public AudioUrlPlayCallback(String expectedUrl) {
        this.expectedUrl = expectedUrl;
    }
}
