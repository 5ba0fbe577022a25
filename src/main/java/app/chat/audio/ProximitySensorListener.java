/*
 * Reacts to the proximity sensor by switching audio between speaker and earpiece and by holding a
 * wake lock while the phone is near during playback. Changing the stream type needs a new
 * MediaPlayer, so the current one is released and the same file is reopened at its old position on
 * the new stream.
 */
package app.chat.audio;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.PowerManager;

import java.io.IOException;

public final class ProximitySensorListener implements SensorEventListener{
    @Override
    public void onSensorChanged(SensorEvent event) {
        MediaPlayer newPlayer = null;
        try {
            if(event == null) return;
            // A reading of exactly 0 counts as near; any other distance counts as far.
            boolean near = event.values[0] == 0.0f;
            // Acts only on a change: near sets speakerMode false (voice-call stream), far
            // sets it true (music stream).
            if(near == PlaybackState.speakerMode){
                PlaybackState.speakerMode = !near;
                MediaPlayer player = PlaybackState.player;
                if(player != null){
                    // The position is read before release; a clip 4500 ms in, for example, resumes
                    // at 4500 ms on the new player.
                    int pos = player.getCurrentPosition();
                    String file = PlaybackState.currentUrl;
                    // Without a file path the old player keeps running on its current stream, and
                    // only speakerMode changes.
                    if(file != null){
                        // Restart playback at the same position on the new stream type
                        MediaPlayer current = PlaybackState.player;
                        if(current != null){
                            current.stop();
                            current.reset();
                            current.release();
                        }
                        PlaybackState.currentUrl = null;
                        PlaybackState.player = null;
                        newPlayer = new MediaPlayer();
                        newPlayer.setOnCompletionListener(PlayerCompletionListener.INSTANCE);
                        newPlayer.setDataSource(file);
                        PlaybackState.currentUrl = file;
                        newPlayer.setAudioStreamType(PlaybackState.speakerMode ? AudioManager.STREAM_MUSIC : AudioManager.STREAM_VOICE_CALL);
                        newPlayer.prepare();
                        newPlayer.seekTo(pos);
                        newPlayer.start();
                        PlaybackState.player = newPlayer;
                    }
                }
            }
            // The wake lock is updated on every event, not only when the mode changes.
            PowerManager.WakeLock wakeLock = PlaybackState.wakeLock;
            if(wakeLock != null){
                if(near){
                    if(!wakeLock.isHeld() && PlaybackState.player != null){
                        // Acquired with a 120-second timeout, so it lapses on its own if no far
                        // reading releases it; it is taken only while a player exists.
                        wakeLock.acquire(120 * 1000L);
                    }
                } else {
                    if(wakeLock.isHeld()) wakeLock.release();
                }
            }
        } catch (IOException e) {
            // A file that setDataSource or prepare can't read ends playback; the new player is
            // released.
            e.printStackTrace();
            if(newPlayer != null) newPlayer.release();
            PlaybackState.currentUrl = null;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {}
}
