package app.download;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.listener.DownloadListener2;

import java.io.File;
import java.util.Map;

/** Registers started downloads and reports how each one ended. */
public final class TaskListener extends DownloadListener2 {

  /**
   * May be null; every use checks it first. The registry entry is removed even when there is no
   * callback.
   */
  public final DownloadRegistry.DownloadCallback callback;

  /**
   * Any cause other than COMPLETED counts as failure, and onError gets no detail.
   */
  @Override
  public void taskEnd(DownloadTask task, EndCause cause, Exception realCause) {
    if (cause == EndCause.COMPLETED) {
      if (callback != null) {
        String url = task.getUrl();
        File file = task.getFile();
        callback.onComplete(url, file == null ? null : file.getAbsolutePath());
      }
    } else if (callback != null) {
      callback.onError();
    }

    // Runs after the callback on every outcome, so the entry is gone once taskEnd returns.
    DownloadRegistry.tasks.remove(task.getUrl());
  }

  @Override
  public void taskStart(DownloadTask task) {
    // Uses the same key, task.getUrl(), that taskEnd removes. A second task with an equal key replaces the
    // first.
    Map<String, DownloadTask> map = DownloadRegistry.tasks;
    String url = task.getUrl();
    map.put(url, task);
  }

  public TaskListener(DownloadRegistry.DownloadCallback callback) {
    this.callback = callback;
  }
}
