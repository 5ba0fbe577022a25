package app.mine.popup;

import android.os.SystemClock;
import android.util.Log;
import android.widget.TextView;

import com.baidu.icloud.mine.pop.UpdatePopup;

import q.o_2;
import q.u.a.r_2;
import q.u.b.e_2;

/**
 * Four-argument end callback: shows cause and average speed, clears r so the next click enqueues
 * again, then moves the popup to its install or status view.
 */
public final class DownloadErrorCallback extends q.u.b.f implements r_2 {
    public final UpdatePopup $popup;

    public DownloadErrorCallback(UpdatePopup updatePopup) {
        super(4);
        this.$popup = updatePopup;
    }

    @Override
    public Object invoke(Object taskArg, Object causeArg, Object exceptionArg, Object speedArg) {
        e.k.a.c task = (e.k.a.c) taskArg;
        e.k.a.h.f.a cause = (e.k.a.h.f.a) causeArg;
        Exception exc = (Exception) exceptionArg;
        e.k.a.f taskSpeed = (e.k.a.f) speedArg;
        e_2.e(task, "task");
        e_2.e(cause, "cause");
        e_2.e(taskSpeed, "taskSpeed");
        StringBuilder sb = new StringBuilder();
        sb.append(cause);
        sb.append(' ');
        long speed;
        // average bytes per second over the whole download
        synchronized (taskSpeed) {
            long endTimestamp = taskSpeed.e_4;
            // When e_4 is 0 the current uptime stands in as the end; max(1, ...) prevents division
            // by zero. Example: f = 5,000,000 over 2,000 ms gives 2,500,000 per second.
            long end = endTimestamp == 0L ? SystemClock.uptimeMillis() : endTimestamp;
            speed = (long) ((float) taskSpeed.f / Math.max(1L, end - taskSpeed.d_3) * 1000.0F);
        }
        sb.append(e.k.a.h.d.d(speed, true));
        sb.append("/s");
        String text = sb.toString();
        TextView textView = this.$popup.statusTextView;
        if (textView != null) {
            textView.setText(text);
            task.r = null;
            // Only COMPLETED leads to the install state; every other cause refreshes the status
            // instead.
            if (cause == e.k.a.h.f.a.COMPLETED) {
                this.$popup.showInstallState();
            } else {
                this.$popup.refreshStatus();
            }
            if (exc != null) {
                Log.e("ddd", "download error", exc);
            }
            return o_2.a;
        }
        e_2.m("statusTextView");
        throw null;
    }
}
