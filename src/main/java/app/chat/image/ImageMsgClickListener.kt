/*
 * Opens a full-screen gallery preview when an image message is tapped. The gallery holds every
 * image message in the chat list and starts at the tapped one.
 */
package app.chat.image

import android.app.Activity
import android.view.View
import image.engine.CoilImageEngine
import com.baidu.android.imsdk.chatmessage.messages.ChatMsg
import com.baidu.android.imsdk.chatmessage.messages.ImageMsg
import com.baidu.icloud.R
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import java.io.File

class ImageMsgClickListener(
    private val host: ImageMsgHost,
    private val helper: BaseViewHolder,
    private val data: List<ChatMsg>,
    private val msg: ImageMsg
) : View.OnClickListener {

    override fun onClick(v: View) {
        // 点击图片展示全部图片
        val medias = arrayListOf<LocalMedia>()
        var positionMedia = 0
        data.filterIsInstance<ImageMsg>().forEach { imageMsg ->
            medias.add(LocalMedia().apply {
                // The local file is used when it exists on disk; otherwise the remote URL is used.
                path = if (File(imageMsg.localUrl).exists()) imageMsg.localUrl else imageMsg.remoteUrl
            })
            if (imageMsg.msgId == msg.msgId) {
                // This is the tapped message's index within the image-only list, and it stays 0 if
                // its msgId is not found. For example, with images at chat positions 1, 4 and 7
                // and the tap on 4, the index is 1.
                positionMedia = medias.lastIndex
            }
        }
        PictureSelector.create(helper.itemView.context as Activity).themeStyle(R.style.picture_default_style)
            .isNotPreviewDownload(true).imageEngine(CoilImageEngine()).isPreviewEggs(true).openExternalPreview(positionMedia, medias)
    }

}
