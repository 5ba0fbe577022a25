package app.download;

import java.io.File;
import java.util.Map;

/** Registers started downloads and reports how each one ended. */
public final class TaskListener extends e.k.a.h.m.b {

  /**
   * May be null; every use checks it first. The registry entry is removed even when there is no
   * callback.
   */
  public final DownloadRegistry.DownloadCallback callback;

  /**
   * Any cause other than COMPLETED counts as failure, and onError gets no detail.
   */
  @Override
  public void a(e.k.a.c task, e.k.a.h.f.a cause, Exception realCause) {
    if (cause == e.k.a.h.f.a.COMPLETED) {
      if (callback != null) {
        String url = task.c;
        File file = task.i();
        callback.onComplete(url, file == null ? null : file.getAbsolutePath());
      }
    } else if (callback != null) {
      callback.onError();
    }

    // Runs after the callback on every outcome, so the entry is gone once a() returns.
    DownloadRegistry.tasks.remove(task.c);
  }

  @Override
  public void b(e.k.a.c task) {
    // Uses the same key, task.c, that a() removes. A second task with an equal key replaces the
    // first.
    Map<String, e.k.a.c> map = DownloadRegistry.tasks;
    String url = task.c;
    map.put(url, task);
  }

  public TaskListener(DownloadRegistry.DownloadCallback callback) {
    this.callback = callback;
  }
}
