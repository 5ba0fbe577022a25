package app.download;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Shared static state for downloads; the map keeps insertion order.
 */
public final class DownloadRegistry {

  public static final DownloadRegistry INSTANCE = null;

  // Running downloads, keyed by URL.
  public static final Map<String, e.k.a.c> tasks = new LinkedHashMap<>();

  public interface DownloadCallback {

    /**
     * path is null when the finished task has no file.
     */
    void onComplete(String url, String path);

    void onError();
  }
}
