/*
 * Fetches version info over HTTP and compares it with the installed version code. When a newer
 * version has a download URL, it builds an okdownload task that saves an apk into the download
 * directory and shows an update popup on the main thread. SessionHelper.updatePopup holds the
 * popup most recently shown, so a check does not open another while that one is still up. An
 * up-to-date result or any exception ends in a toast only when isShowNoUpdateToast is set. The
 * loading indicator is hidden on the main thread when isHide is set. UpdateCheckCoroutine wraps
 * the check as a coroutine body.
 */
package app.update.check

import android.net.Uri
import com.blankj.utilcode.util.AppUtils
import app.display.DownloadPaths
import app.download.HttpManager
import com.baidu.icloud.R
import com.baidu.icloud.base.activity.BaseActivity
import com.baidu.icloud.http.service.OverviewService
import com.baidu.icloud.mine.pop.UpdatePopup
import com.blankj.utilcode.util.ToastUtils
import com.liulishuo.okdownload.DownloadTask
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import kotlin.coroutines.Continuation

/**
 * 检查新版本，有新版本时弹出更新弹窗
 */
suspend fun BaseActivity.checkUpdate(isShowNoUpdateToast: Boolean, isHide: Boolean) {
    try {
        // Retrofit's execute() runs the request synchronously on the current thread. The popup and
        // loading steps switch to Dispatchers.Main explicitly.
        val versionResponse = HttpManager.getService(OverviewService::class.java).getVersionInfo().execute().body()
        if (versionResponse != null) {
           versionResponse.data?.let {
               // Only a strictly higher server version code goes on to the popup. An equal or
               // lower one goes to the toast branch. A null body, null data or null URL falls
               // through with neither popup nor toast.
               if (AppUtils.getAppVersionCode() < it.versionCode) {
                   val url = it.downloadUrl
                   if (url != null) {

                       val saveDir: String = DownloadPaths.downloadDir()
                       // The file name joins the app name, the version, "_", the session start
                       // time and ".apk". Version 2.1 gives "<app_name>2.1_<startTime>.apk".
                       val updatePopup = UpdatePopup(
                           this@checkUpdate,
                           DownloadTask(
                               url,
                               Uri.fromFile(File(saveDir)),
                               0,
                               DownloadTask.Builder.DEFAULT_READ_BUFFER_SIZE,
                               DownloadTask.Builder.DEFAULT_FLUSH_BUFFER_SIZE,
                               DownloadTask.Builder.DEFAULT_SYNC_BUFFER_SIZE,
                               DownloadTask.Builder.DEFAULT_SYNC_BUFFER_INTERVAL_MILLIS,
                               DownloadTask.Builder.DEFAULT_AUTO_CALLBACK_TO_UI_THREAD,
                               16,
                               null,
                               getString(R.string.app_name) + it.version + "_" +
                                       SessionHelper.startTime + ".apk",
                               false,
                               false,
                               null,
                               null,
                               null
                           )
                       )
                       with(updatePopup) {
                           title = this@checkUpdate.getString(R.string.has_new_update) + it.version
                           // If changes is null or not a CharSequence, this cast throws, and the
                           // catch below handles it.
                           content = it.changes as CharSequence
                           // Any nonzero forceUpdate marks the popup forced. The same field,
                           // tested against zero, decides whether a back press may dismiss it.
                           force = it.forceUpdate != 0
                           withContext(Dispatchers.Main) {
                               val shownPopup = SessionHelper.updatePopup
                               // A new popup is shown only when none is stored or the stored one
                               // has reached Dismiss status.
                               if (shownPopup == null || shownPopup.popupStatus == PopupStatus.Dismiss) {
                                   //构建并显示页面
                                   SessionHelper.updatePopup = XPopup.Builder(this@checkUpdate)
                                       .dismissOnBackPressed(it.forceUpdate == 0)
                                       .dismissOnTouchOutside(false)
                                       .asCustom(updatePopup)
                                       .show()
                               }
                           }
                       }
                   }
               } else {
                   if (isShowNoUpdateToast) {
                       ToastUtils.showShort(R.string.has_no_update)
                   }
                   // This return leaves checkUpdate itself, not just the let block. The finally
                   // still runs.
                   return
               }
           }
        }
    } catch (e: Exception) {
        // Network, parsing and cast failures all end in the same toast as "no update".
        if (isShowNoUpdateToast) {
            ToastUtils.showShort(R.string.has_no_update)
        }
    } finally {
        // The finally block runs on every path, including the early return.
        if (isHide) {
            withContext(Dispatchers.Main) {
                hideLoading()
            }
        }
    }
}

/** The update check SessionHelper.startUpdateCheck launches: toast when asked, loading hidden when shown. */
class UpdateCheckCoroutine(
    private val showNoUpdateToast: Boolean,
    private val showLoading: Boolean,
    private val activity: BaseActivity,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    /**
     * The showLoading flag is passed as isHide, so loading is hidden only when it was shown.
     */
    override suspend fun invoke(scope: CoroutineScope) = activity.checkUpdate(showNoUpdateToast, showLoading)
}
