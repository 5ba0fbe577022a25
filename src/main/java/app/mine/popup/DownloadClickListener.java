package app.mine.popup;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.icloud.R;
import com.baidu.icloud.mine.pop.UpdatePopup;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.OkDownload;
import com.liulishuo.okdownload.SpeedCalculator;
import com.liulishuo.okdownload.kotlin.DownloadTaskExtensionKt;

/**
 * Toggles the popup's download: when the task's tag is set it cancels the task and shows Resume; otherwise
 * it enqueues the task with callbacks and a progress job and shows Pause.
 */
public final class DownloadClickListener implements View.OnClickListener {
    public final UpdatePopup popup;

    public DownloadClickListener(UpdatePopup updatePopup) {
        this.popup = updatePopup;
    }

    @Override
    public final void onClick(View view) {
        UpdatePopup updatePopup = this.popup;
        Intrinsics.checkNotNullParameter(updatePopup, "this$0");
        ProgressBar progressBar = updatePopup.progressBar;
        if (progressBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("progressBar");
            throw null;
        }
        progressBar.setVisibility(View.VISIBLE);
        // look for a live call of the same task in the dispatcher's queues
        DownloadTask foundTask = OkDownload.with().downloadDispatcher().findSameTask(updatePopup.getTask());
        // Adopting the queued instance makes the tag check and cancel() below act on the task the
        // dispatcher holds, not on a separate equal copy.
        if (foundTask != null) {
            updatePopup.setTask(foundTask);
        }
        // The tag is set below after enqueueing and cleared to null in DownloadErrorCallback when the
        // task ends, so clicks alternate between these branches while a download runs.
        if (updatePopup.getTask().getTag() != null) {
            updatePopup.getTask().cancel();
            TextView actionView = updatePopup.actionTextView;
            if (actionView != null) {
                actionView.setText(R.string.resume);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("actionTexView");
                throw null;
            }
        } else {
            TextView statusView = updatePopup.statusTextView;
            if (statusView != null) {
                statusView.setVisibility(View.VISIBLE);
                // totalLength and sizeText are shared objects: ConnectInfoCallback writes them and
                // DownloadProgressTask reads the same instances.
                Ref.LongRef totalLength = new Ref.LongRef();
                Ref.ObjectRef<String> sizeText = new Ref.ObjectRef<>();
                DownloadTask downloadTask = updatePopup.task;
                ConnectEndCallback connectEndCallback = new ConnectEndCallback(updatePopup);
                ConnectInfoCallback connectInfoCallback = new ConnectInfoCallback(totalLength, sizeText, updatePopup);
                DownloadErrorCallback downloadErrorCallback = new DownloadErrorCallback(updatePopup);
                DownloadTaskExtensionKt.enqueue4WithSpeed(downloadTask, null, connectEndCallback, null, connectInfoCallback, null, null, null, downloadErrorCallback);
                SpeedCalculator speedCalculator = new SpeedCalculator();
                BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DownloadProgressTask(updatePopup, speedCalculator, sizeText, totalLength, null));
                TextView actionView = updatePopup.actionTextView;
                if (actionView != null) {
                    actionView.setText(R.string.pause);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("actionTexView");
                    throw null;
                }
                // Set last, after the task is enqueued and labelled Pause, so a non-null tag always
                // follows an enqueue.
                updatePopup.getTask().setTag(updatePopup.getTask().getFilename());
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("statusTextView");
                throw null;
            }
        }
    }
}
