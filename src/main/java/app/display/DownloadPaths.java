/*
 * Chooses the one folder that downloads are saved to.
 */
package app.display;

import com.blankj.utilcode.util.PathUtils;

/** Where the app saves downloaded files. */
public final class DownloadPaths {
    private DownloadPaths() {
    }

    /** The app's external download folder, or Download under its files folder without storage. */
    public static String downloadDir() {
        String dir = PathUtils.getExternalAppDownloadPath();
        // An empty external path takes the fallback, e.g. a files path of /x/files gives
        // /x/files/Download.
        return dir.isEmpty() ? PathUtils.getInternalAppFilesPath() + "/Download" : dir;
    }
}
