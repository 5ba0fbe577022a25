/*
 * Holds the shared map of running downloads and the callback shape that reports a finished
 * download's URL and path, or a failure.
 */
package app.download;

import com.liulishuo.okdownload.DownloadTask;

import java.util.LinkedHashMap;
import java.util.Map;

public final class DownloadRegistry {

  public static final DownloadRegistry INSTANCE = null;

  // Running downloads, keyed by URL.
  public static final Map<String, DownloadTask> tasks = new LinkedHashMap<>();

  public interface DownloadCallback {

    void onComplete(String url, String path);

    void onError();
  }
}
