package app.mine.popup;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.icloud.R;
import com.baidu.icloud.mine.pop.UpdatePopup;

import java.util.Iterator;

import l.a.a.m;
import l.a.g0;

import q.u.b.e_2;
import q.u.b.h;
import q.u.b.i;
import q.a;

/**
 * Toggles the popup's download: when the task's r is set it calls g() and shows Resume; otherwise
 * it enqueues the task with callbacks and a progress job and shows Pause.
 */
public final class DownloadClickListener implements View.OnClickListener {
    public final UpdatePopup popup;

    public DownloadClickListener(UpdatePopup updatePopup) {
        this.popup = updatePopup;
    }

    @Override
    public final void onClick(View view) {
        e.k.a.c foundTask;
        UpdatePopup updatePopup = this.popup;
        int i2 = UpdatePopup.DEFAULT_FLAG;
        e_2.e(updatePopup, "this$0");
        ProgressBar progressBar = updatePopup.progressBar;
        if (progressBar == null) {
            e_2.m("progressBar");
            throw null;
        }
        progressBar.setVisibility(View.VISIBLE);
        e.k.a.h.h.b dispatcher = e.k.a.e_2.a().a_5;
        e.k.a.c task = updatePopup.getTask();
        // look for a live call of the same task in the dispatcher's queues
        synchronized (dispatcher) {
            int i3 = task.b;
            // Queues are searched b, then c, then d_3. The first entry not flagged f_3 whose task
            // equals ours wins; with no match foundTask stays null. Holding the lock keeps the
            // queues from changing mid-iteration.
            Iterator<e.k.a.h.i.e_2> it = dispatcher.b.iterator();
            while (true) {
                if (it.hasNext()) {
                    e.k.a.h.i.e_2 next = it.next();
                    if (next.f_3) {
                        continue;
                    } else {
                        if (next.b.equals(task)) {
                            foundTask = next.b;
                            break;
                        }
                    }
                } else {
                    Iterator<e.k.a.h.i.e_2> it2 = dispatcher.c.iterator();
                    while (true) {
                        if (it2.hasNext()) {
                            e.k.a.h.i.e_2 next2 = it2.next();
                            if (!next2.f_3 && next2.b.equals(task)) {
                                foundTask = next2.b;
                                break;
                            }
                        } else {
                            Iterator<e.k.a.h.i.e_2> it3 = dispatcher.d_3.iterator();
                            while (true) {
                                if (it3.hasNext()) {
                                    e.k.a.h.i.e_2 next3 = it3.next();
                                    if (!next3.f_3 && next3.b.equals(task)) {
                                        foundTask = next3.b;
                                        break;
                                    }
                                } else {
                                    foundTask = null;
                                    break;
                                }
                            }
                            break;
                        }
                    }
                    break;
                }
            }
        }
        // Adopting the queued instance makes the r check and g() below act on the task the
        // dispatcher holds, not on a separate equal copy.
        if (foundTask != null) {
            updatePopup.setTask(foundTask);
        }
        // r is set below after enqueueing and cleared to null in DownloadErrorCallback when the
        // task ends, so clicks alternate between these branches while a download runs.
        if (updatePopup.getTask().r != null) {
            updatePopup.getTask().g();
            TextView textView = updatePopup.actionTextView;
            if (textView != null) {
                textView.setText(R.string.resume);
            } else {
                e_2.m("actionTexView");
                throw null;
            }
        } else {
            TextView textView2 = updatePopup.statusTextView;
            if (textView2 != null) {
                textView2.setVisibility(0);
                // totalLength and sizeText are shared objects: ConnectInfoCallback writes them and
                // DownloadProgressTask reads the same instances.
                h totalLength = new h();
                i<String> sizeText = new i<>();
                e.k.a.c downloadTask = updatePopup.task;
                ConnectEndCallback connectEndCallback = new ConnectEndCallback(updatePopup);
                ConnectInfoCallback connectInfoCallback = new ConnectInfoCallback(totalLength, sizeText, updatePopup);
                DownloadErrorCallback downloadErrorCallback = new DownloadErrorCallback(updatePopup);
                e_2.f(downloadTask, "$this$enqueue4WithSpeed");
                e_2.f(downloadErrorCallback, "onTaskEndWithSpeed");
                downloadTask.h(e.j.a.a.b(null, connectEndCallback, null, connectInfoCallback, null, null, null, downloadErrorCallback));
                e.k.a.f speedCalculator = new e.k.a.f();
                g0 mainDispatcher = g0.c;
                a.H(a.a(m.b), null, null, new DownloadProgressTask(updatePopup, speedCalculator, sizeText, totalLength, null), 3, null);
                TextView textView3 = updatePopup.actionTextView;
                if (textView3 != null) {
                    textView3.setText(R.string.pause);
                } else {
                    e_2.m("actionTexView");
                    throw null;
                }
                // Set last, after the task is enqueued and labelled Pause, so a non-null r always
                // follows an enqueue.
                updatePopup.getTask().r = updatePopup.getTask().v.a;
            } else {
                e_2.m("statusTextView");
                throw null;
            }
        }
    }
}
