/*
 * Holds one recording's MediaRecorder, output file and level timer; stopRecording ends it.
 */
package app.chat.audio;

import android.media.MediaRecorder;
import android.os.Handler;

import java.io.File;
import java.util.Timer;

public class VoiceRecorder {
    public int elapsedMillis;
    public long startTime;
    public RecorderCallback callback;
    public MediaRecorder recorder;
    public Timer timer = new Timer();
    public final Handler handler = new Handler();
    public File outputFile;
    public boolean recording;

    public void stopRecording() {
        try {
            // Adds the time since startTime to the stored total; 3000 stored plus 2000 ms since
            // start gives 5000.
            elapsedMillis = (int) (System.currentTimeMillis() - startTime + (long) elapsedMillis);
            recorder.stop();
            recording = false;
            recorder.release();
            recorder = null;
        } catch (RuntimeException e) {
            recorder.reset();
            recorder.release();
            recorder = null;
            recording = false;
            if(outputFile.exists()){
                outputFile.delete();
            }
        } finally {
            // Runs on both paths; a cancelled Timer cannot be scheduled again, and a null callback
            // makes queued level updates return early.
            timer.cancel();
            handler.removeCallbacksAndMessages(null);
            callback = null;
        }
    }

    public interface RecorderCallback {
    }

}
