/*
 * Holds the process-wide playback state shared by the download callback, the completion listener
 * and the proximity listener: one MediaPlayer, the audio it plays, and the sensor and wake-lock
 * handles.
 */
package app.chat.audio;

import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.PowerManager;

import androidx.annotation.RequiresApi;
import androidx.lifecycle.LifecycleEventObserver;

@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
public final class PlaybackState {
    public interface PlaybackCallback {
        void onFinished();
    }

    /**
     * Set back to null wherever the player is released, so a non-null value marks the active
     * player.
     */
    public static MediaPlayer player;
    /**
     * Compared with the requested url before a download's playback starts; once playback starts it
     * holds the local file path and is cleared along with the player.
     */
    public static String currentUrl;

    /**
     * Called after the completion listener has released the player and cleared both slots.
     */
    public static PlaybackCallback completionCallback;

    public static SensorManager sensorManager;
    public static Sensor proximitySensor;
    public static SensorEventListener sensorListener;
    public static PowerManager powerManager;
    public static PowerManager.WakeLock wakeLock;
    public static LifecycleEventObserver proximityObserver;
    /**
     * true selects STREAM_MUSIC (the speaker) and false selects STREAM_VOICE_CALL (the earpiece)
     * when a player is created.
     */
    public static boolean speakerMode = true;
}
