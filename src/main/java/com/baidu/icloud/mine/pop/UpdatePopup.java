/*
 * Shows an update dialog with a title, body text and the live state of one OkDownload task.
 * onCreate binds the views and hides the close icon when force is set. It wires the close and
 * download listeners, then calls refreshStatus. refreshStatus merges StatusUtil's answer with the
 * dispatcher's pending and running checks, switches to the install state when the file is
 * complete, and draws progress from the stored breakpoint info. Title and content may be set
 * before or after onCreate, and dismissing the dialog also cancels the task.
 */
package com.baidu.icloud.mine.pop;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.icloud.R;
import com.lxj.xpopup.core.CenterPopupView;

import app.mine.popup.DownloadClickListener;
import app.mine.popup.InstallClickListener;
import app.mine.popup.PopupDismissListener;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.OkDownload;
import com.liulishuo.okdownload.StatusUtil;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.breakpoint.BreakpointStore;
import com.liulishuo.okdownload.core.dispatcher.DownloadDispatcher;

public final class UpdatePopup extends CenterPopupView {


    /**
     * refreshStatus, dismiss and the breakpoint lookup all dereference this task, so it must be
     * non-null before onCreate or dismiss run.
     */
    public DownloadTask task;

    public CharSequence title = "";

    public CharSequence content = "";

    /**
     * When true, onCreate hides the close icon, so that path to dismissing the dialog is removed.
     */
    public boolean force = false;

    public TextView titleView;

    public TextView detailView;

    public TextView statusTextView;

    public TextView actionTextView;

    public ProgressBar progressBar;

    /**
     * Any result other than COMPLETED is narrowed by asking the dispatcher whether the task is
     * queued or running. Only COMPLETED and IDLE change the views, and stored progress is applied
     * in every case.
     */
    public final void refreshStatus() {
        StatusUtil.Status status = StatusUtil.isCompletedOrUnknown(task);
        if (status != StatusUtil.Status.COMPLETED) {
            DownloadDispatcher dispatcher = OkDownload.with().downloadDispatcher();
            // a queued call for this task that was not canceled means it is pending
            boolean pending = dispatcher.isPending(task);
            if (pending) {
                status = StatusUtil.Status.PENDING;
            } else {
                // a running call for this task that was not canceled means it is running
                boolean running = dispatcher.isRunning(task);
                if (running) {
                    status = StatusUtil.Status.RUNNING;
                }
            }
        }
        // PENDING and RUNNING leave the label and listeners exactly as onCreate() set them.
        if (status == StatusUtil.Status.COMPLETED) {
            showInstallState();
        } else if (status == StatusUtil.Status.IDLE) {
            // An idle task keeps the DownloadClickListener from onCreate; only its label changes
            // to resume.
            progressBar.setVisibility(VISIBLE);
            actionTextView.setText(R.string.resume);
        }
        BreakpointStore store = OkDownload.with().breakpointStore();
        // findOrCreateId maps the task to a breakpoint id and get looks up that id. A null result
        // means nothing is stored, and the progress bar is then left as it is.
        BreakpointInfo info = store.get(store.findOrCreateId(task));
        final BreakpointInfo currentInfo = info == null ? null : info.copy();
        if (currentInfo != null) {
            updateProgress(currentInfo.getTotalOffset(), currentInfo.getTotalLength());
        }
    }

    public UpdatePopup(Context context, DownloadTask task) {
        super(context);
        this.task = task;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The dialog is closed first, then the task is cancelled.
        task.cancel();
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_update;
    }

    public final DownloadTask getTask() {
        return task;
    }

    public final void setTask(DownloadTask task) {
        this.task = task;
    }

    @Override
    public void onCreate() {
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
        closeView.setVisibility(force ? View.GONE : View.VISIBLE);
        closeView.setOnClickListener(new PopupDismissListener(this));
        actionTextView = findViewById(R.id.tv_dialog_update_download);
        actionTextView.setOnClickListener(new DownloadClickListener(this));
        // This must come last because refreshStatus writes to progressBar and actionTextView,
        // which are only assigned above.
        refreshStatus();
    }

    public final void updateProgress(final long currentOffset, final long totalLength) {
        // Float division gives the fraction done, e.g. 512 of 2048 bytes gives 0.25, which with a
        // max of 100 sets progress 25. A total of 0 yields NaN or infinity instead of a fraction.
        final float percent = currentOffset / (float) totalLength;
        progressBar.setProgress((int) (percent * progressBar.getMax()));
    }

    public final void showInstallState() {
        // The bar is filled before it is hidden, so it reads full if shown again.
        progressBar.setProgress(progressBar.getMax());
        actionTextView.setText(R.string.install);
        // Replacing the listener means later taps on the same view install instead of download.
        actionTextView.setOnClickListener(new InstallClickListener(this));
        statusTextView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
    }

    public final void setTitle(CharSequence title) {
        this.title = title;
        // Before onCreate() runs the view is null; the stored title is applied there.
        if (null != titleView) {
            titleView.setText(title);
        }
    }

    public final void setContent(CharSequence content) {
        // Unlike the title view, the content view is never hidden; empty content is set as it is.
        this.content = content;
        if (null != detailView) {
            detailView.setText(content);
        }
    }

}
