/*
 * Main-thread step that applies one sampled level to the rhythm view of the message fragment
 * behind the recorder's callback.
 */
package app.chat.audio;

import app.chat.message.ui.MessageFragmentRef;
import com.baidu.icloud.im.fragment.BaseMessageFragment;
import com.baidu.icloud.im.view.RhythmView;

public final class PerHeightUpdater implements Runnable {
    public final CaptureTimerTask task;
    public final float height;

    public PerHeightUpdater(CaptureTimerTask task, float height) {
        this.task = task;
        this.height = height;
    }

    @Override
    public final void run() {
        // A level posted just before stopRecording cleared the callback arrives too late.
        if (this.task.owner.callback == null) {
            return;
        }
        // The callback must be a MessageFragmentRef; any other implementation fails with a
        // ClassCastException here.
        BaseMessageFragment fragment = ((MessageFragmentRef) this.task.owner.callback).fragment;
        RhythmView rhythmView = fragment.rhythmView;
        rhythmView.setPerHeight(this.height);
    }
}
