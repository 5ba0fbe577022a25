/*
 * Runs when the download ends for any cause, as the last callback given to enqueue4WithSpeed in
 * DownloadClickListener. It writes the end cause and the average speed to the status line and
 * clears the task's tag. It then sends a completed download to the install state and every other
 * cause to a status refresh. Any exception is logged after the UI is updated.
 */
package app.mine.popup;

import android.util.Log;
import android.widget.TextView;

import com.baidu.icloud.mine.pop.UpdatePopup;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Four-argument end callback: shows cause and average speed, clears the task tag so the next click enqueues
 * again, then moves the popup to its install or status view.
 */
public final class DownloadErrorCallback extends Lambda implements Function4 {
    public final UpdatePopup popup;

    public DownloadErrorCallback(UpdatePopup popup) {
        super(4);
        this.popup = popup;
    }

    @Override
    public Object invoke(Object taskArg, Object causeArg, Object exceptionArg, Object speedArg) {
        com.liulishuo.okdownload.DownloadTask task = (com.liulishuo.okdownload.DownloadTask) taskArg;
        com.liulishuo.okdownload.core.cause.EndCause cause = (com.liulishuo.okdownload.core.cause.EndCause) causeArg;
        Exception exception = (Exception) exceptionArg;
        com.liulishuo.okdownload.SpeedCalculator taskSpeed = (com.liulishuo.okdownload.SpeedCalculator) speedArg;
        // The exception argument is not checked because it may be null; only the task, cause and
        // speed are required.
        Intrinsics.checkNotNullParameter(task, "task");
        Intrinsics.checkNotNullParameter(cause, "cause");
        Intrinsics.checkNotNullParameter(taskSpeed, "taskSpeed");
        // The line reads as the cause's name, a space and the speed, for example "COMPLETED 1.5
        // MB/s" or "CANCELED 320 kB/s".
        StringBuilder sb = new StringBuilder();
        sb.append(cause);
        sb.append(' ');
        long speed;
        // average bytes per second over the whole download
        speed = taskSpeed.getBytesPerSecondFromBegin();
        sb.append(com.liulishuo.okdownload.core.Util.humanReadableBytes(speed, true));
        sb.append("/s");
        String text = sb.toString();
        TextView textView = this.popup.statusTextView;
        if (textView != null) {
            textView.setText(text);
            task.setTag(null);
            // A cancel from the pause button also ends here with a non-completed cause, so the
            // popup refreshes its status instead of offering install.
            if (cause == com.liulishuo.okdownload.core.cause.EndCause.COMPLETED) {
                this.popup.showInstallState();
            } else {
                this.popup.refreshStatus();
            }
            if (exception != null) {
                Log.e("ddd", "download error", exception);
            }
            return Unit.INSTANCE;
        }
        Intrinsics.throwUninitializedPropertyAccessException("statusTextView");
        throw null;
    }
}
