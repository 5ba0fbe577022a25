package com.baidu.icloud.mine.pop;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.icloud.R;
import com.lxj.xpopup.core.CenterPopupView;

import e.j.a.a;
import e.k.a.c;
import e.k.a.g;
import e.k.a.h.e.h;
import e.k.a.h.h.b;

/**
 * Centered dialog that shows update text and download progress for task, and switches to an
 * install action once the task completes.
 */
public final class UpdatePopup extends CenterPopupView {

    public static final int INITIAL_STATE = 0;

    public c task;

    public CharSequence title = "";

    public CharSequence content = "";

    public boolean force = false;

    public TextView titleView;

    public TextView detailView;

    public TextView statusTextView;

    public TextView actionTextView;

    public ProgressBar progressBar;

    /**
     * Works out the task's state, then updates the action label and progress; a queued match wins
     * over a running one, and COMPLETED skips the dispatcher scan entirely.
     */
    public final void refreshStatus() {
        g status = a.c(task);
        if (status != g.COMPLETED) {
            b dispatcher = e.k.a.e_2.a().a_5;
            // a queued call for this task that was not canceled means it is pending
            boolean pending = false;
            // The dispatcher's lock is held while iterating so its call lists are not changed
            // mid-scan.
            synchronized (dispatcher) {
                for (e.k.a.h.i.e_2 call : dispatcher.b) {
                    if (!call.f_3 && call.b.equals(task)) {
                        pending = true;
                        break;
                    }
                }
            }
            if (pending) {
                status = g.PENDING;
            } else {
                // a running call for this task that was not canceled means it is running
                boolean running = false;
                synchronized (dispatcher) {
                    for (e.k.a.h.i.e_2 call : dispatcher.d_3) {
                        if (!call.f_3 && call.b.equals(task)) {
                            running = true;
                            break;
                        }
                    }
                    if (!running) {
                        for (e.k.a.h.i.e_2 call : dispatcher.c) {
                            if (!call.f_3 && call.b.equals(task)) {
                                running = true;
                                break;
                            }
                        }
                    }
                }
                if (running) {
                    status = g.RUNNING;
                }
            }
        }
        // PENDING and RUNNING leave the label and listeners exactly as j() set them.
        if (status == g.COMPLETED) {
            showInstallState();
        } else if (status == g.IDLE) {
            progressBar.setVisibility(VISIBLE);
            actionTextView.setText(R.string.resume);
        }
        h store = e.k.a.e_2.a().c;
        e.k.a.h.e.c info = store.get(store.d(task));
        // Stays null when the store has no entry for the task, leaving the bar unchanged.
        final e.k.a.h.e.c currentInfo = info == null ? null : info.a();
        if (currentInfo != null) {
            updateProgress(currentInfo.f(), currentInfo.e());
        }
    }

    public UpdatePopup(Context context, c task) {
        super(context);
        this.task = task;
    }

    @Override
    public void b() {
        super.b();
        task.g();
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_update;
    }

    public final c getTask() {
        return task;
    }

    public final void setTask(c task) {
        this.task = task;
    }

    @Override
    public void j() {
        titleView = findViewById(R.id.tv_dialog_update_title);
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(GONE);
        } else {
            titleView.setText(title);
        }
        detailView = findViewById(R.id.tv_dialog_update_content);
        detailView.setText(content);
        statusTextView = findViewById(R.id.tv_dialog_update_status);
        progressBar = findViewById(R.id.pb_dialog_update_progress);
        ImageView closeView = findViewById(R.id.v_dialog_update_close);
        // A forced update hides the close button, so the popup offers no dismiss control.
        closeView.setVisibility(force ? View.GONE : View.VISIBLE);
        closeView.setOnClickListener(new PopupDismissListener(this));
        actionTextView = findViewById(R.id.tv_dialog_update_download);
        actionTextView.setOnClickListener(new DownloadClickListener(this));
        // Must run after the lookups above, since it writes to progressBar, actionTextView and
        // statusTextView.
        refreshStatus();
    }

    public final void updateProgress(final long currentOffset, final long totalLength) {
        // The float cast keeps the fraction; e.g. 512 of 2048 gives 0.25, which becomes 25 on a
        // bar with max 100.
        final float percent = currentOffset / (float) totalLength;
        progressBar.setProgress((int) (percent * progressBar.getMax()));
    }

    public final void showInstallState() {
        progressBar.setProgress(progressBar.getMax());
        actionTextView.setText(R.string.install);
        // Replaces the download listener, so later taps go to install instead.
        actionTextView.setOnClickListener(new InstallClickListener(this));
        statusTextView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
    }

    public final void setTitle(CharSequence title) {
        this.title = title;
        // Before j() runs the view is null; the stored title is applied there.
        if (null != titleView) {
            titleView.setText(title);
        }
    }

    public final void setContent(CharSequence content) {
        this.content = content;
        if (null != detailView) {
            detailView.setText(content);
        }
    }

}
