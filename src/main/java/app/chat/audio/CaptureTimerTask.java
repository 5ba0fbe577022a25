/*
 * Timer task that samples the recorder's peak amplitude while recording and posts it as a level
 * through the owner's handler to the UI thread.
 */
package app.chat.audio;

import java.util.TimerTask;

public class CaptureTimerTask extends TimerTask {
    @Override
    public void run() {
        float perHeight;
        if (!this.owner.recording) {
            return;
        }
        try {
            int maxAmp = this.owner.recorder.getMaxAmplitude();
            // Dividing by 32767 scales the amplitude into 0..1; 16384, for example, gives about
            // 0.5.
            perHeight = ((float) maxAmp) / 32767.0f;
        } catch (IllegalStateException e) {
            e.printStackTrace();
            // When the recorder is in the wrong state, a random level is shown instead.
            perHeight = (float) Math.random();
        }
        if (this.owner.callback != null) {
            this.owner.handler.post(new PerHeightUpdater(this, perHeight));
        }
    }

    public final VoiceRecorder owner;

    public CaptureTimerTask(VoiceRecorder owner) {
        super();
        this.owner = owner;
    }
}
