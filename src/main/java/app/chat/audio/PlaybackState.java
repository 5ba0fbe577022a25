package app.chat.audio;

import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.PowerManager;

import androidx.annotation.RequiresApi;
import androidx.lifecycle.LifecycleEventObserver;

@RequiresApi(21)
public final class PlaybackState {
    public interface PlaybackCallback {
        void onFinished();
    }

    public static final class Companion {
    }

    public static MediaPlayer player;
    public static String currentUrl;

    public static PlaybackCallback completionCallback;

    public static SensorManager sensorManager;
    public static Sensor proximitySensor;
    public static SensorEventListener sensorListener;
    public static PowerManager powerManager;
    public static PowerManager.WakeLock wakeLock;
    public static LifecycleEventObserver proximityObserver;
    /**
     * true selects stream type 3 (STREAM_MUSIC) and false selects 0 (STREAM_VOICE_CALL) when a
     * player is created.
     */
    public static boolean earpieceMode = true;

    public static final Companion companion = new Companion();
}
