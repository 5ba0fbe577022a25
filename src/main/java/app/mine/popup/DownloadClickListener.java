package app.mine.popup;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.icloud.R;
import com.baidu.icloud.mine.pop.UpdatePopup;

import java.util.Iterator;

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
import com.liulishuo.okdownload.kotlin.listener.DownloadListener4WithSpeedExtensionKt;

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
        // Adopting the queued instance makes the r check and g() below act on the task the
        // dispatcher holds, not on a separate equal copy.
        if (foundTask != null) {
            updatePopup.setTask(foundTask);
        }
        // r is set below after enqueueing and cleared to null in DownloadErrorCallback when the
        // task ends, so clicks alternate between these branches while a download runs.
        if (updatePopup.getTask().getTag() != null) {
            updatePopup.getTask().cancel();
            TextView textView = updatePopup.actionTextView;
            if (textView != null) {
                textView.setText(R.string.resume);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("actionTexView");
                throw null;
            }
        } else {
            TextView textView2 = updatePopup.statusTextView;
            if (textView2 != null) {
                textView2.setVisibility(0);
                // totalLength and sizeText are shared objects: ConnectInfoCallback writes them and
                // DownloadProgressTask reads the same instances.
                Ref.LongRef totalLength = new Ref.LongRef();
                Ref.ObjectRef<String> sizeText = new Ref.ObjectRef<>();
                DownloadTask downloadTask = updatePopup.task;
                ConnectEndCallback connectEndCallback = new ConnectEndCallback(updatePopup);
                ConnectInfoCallback connectInfoCallback = new ConnectInfoCallback(totalLength, sizeText, updatePopup);
                DownloadErrorCallback downloadErrorCallback = new DownloadErrorCallback(updatePopup);
                Intrinsics.checkNotNullParameter(downloadTask, "$this$enqueue4WithSpeed");
                Intrinsics.checkNotNullParameter(downloadErrorCallback, "onTaskEndWithSpeed");
                downloadTask.enqueue(DownloadListener4WithSpeedExtensionKt.createListener4WithSpeed(null, connectEndCallback, null, connectInfoCallback, null, null, null, downloadErrorCallback));
                SpeedCalculator speedCalculator = new SpeedCalculator();
                BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DownloadProgressTask(updatePopup, speedCalculator, sizeText, totalLength, null));
                TextView textView3 = updatePopup.actionTextView;
                if (textView3 != null) {
                    textView3.setText(R.string.pause);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("actionTexView");
                    throw null;
                }
                // Set last, after the task is enqueued and labelled Pause, so a non-null r always
                // follows an enqueue.
                updatePopup.getTask().setTag(updatePopup.getTask().getFilename());
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("statusTextView");
                throw null;
            }
        }
    }
}
