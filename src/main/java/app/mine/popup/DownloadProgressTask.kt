/*
 * Streams okdownload progress updates for the popup's task and turns each one into a status line
 * and a progress bar position. The size text and total length come in through Ref holders and are
 * read on every update, so each update uses their current values. The class wraps the extension
 * function so it can be launched as a coroutine body.
 */
package app.mine.popup

import com.baidu.icloud.mine.pop.UpdatePopup
import com.liulishuo.okdownload.SpeedCalculator
import com.liulishuo.okdownload.core.Util
import com.liulishuo.okdownload.kotlin.spChannel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.consumeEach
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref

//监听下载进度，并更新弹窗中的下载状态和进度条
suspend fun UpdatePopup.downloadProgressTask(
    speedCalculator: SpeedCalculator,
    sizeText: Ref.ObjectRef<String>,
    totalLength: Ref.LongRef
) {
    // Offset from the previous update. Zero means no update has been seen yet, so the first update
    // adds no bytes to the speed calculator. For example, offsets 100 then 250 feed 0 and then
    // 150.
    var lastOffset = 0L
    this.task.spChannel().consumeEach {
        val progress = it
        //计算距上次回调新增的字节数
        var increaseBytes = 0L
        if (lastOffset != 0L) {
            increaseBytes = progress.currentOffset - lastOffset
        }
        lastOffset = progress.currentOffset
        //更新下载进度
        speedCalculator.downloading(increaseBytes)
        //获取已下载大小和下载速度
        val readableOffset = Util.humanReadableBytes(progress.currentOffset, true)
        // sizeText is read on every callback, so a value set later still shows.
        val result = "$readableOffset/${sizeText.element}(${speedCalculator.speed()})"
        statusTextView.text = result
        // The bar is scaled against totalLength's current value, which is read on each update.
        updateProgress(progress.currentOffset, totalLength.element)
    }
}

/** The progress job DownloadClickListener launches on the main thread for one download. */
class DownloadProgressTask(
    private val popup: UpdatePopup,
    private val speedCalculator: SpeedCalculator,
    private val sizeText: Ref.ObjectRef<String>,
    private val totalLength: Ref.LongRef,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope is ignored. The call runs in the caller's coroutine and returns once consumeEach
     * has drained the progress channel.
     */
    override suspend fun invoke(scope: CoroutineScope) =
        popup.downloadProgressTask(speedCalculator, sizeText, totalLength)
}
