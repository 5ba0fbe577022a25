/*
 * Receives the gallery picks from PictureSelector, builds one ImageMsg per picked image with its
 * path and pixel size, and sends the whole batch through ChatManager.chatActions in one call;
 * cancelling sends nothing.
 */
package app.cloud.core.im.chat.menu.media;

import com.baidu.android.imsdk.chatmessage.messages.ImageMsg;
import com.baidu.icloud.im.manager.ChatManager;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import com.blankj.utilcode.util.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public final class GalleryResultCallback implements OnResultCallbackListener<LocalMedia> {
    @Override
    public void onCancel() {
    }

    @Override
    public void onResult(List<LocalMedia> result) {
        List<ImageMsg> imageMsgs = new ArrayList<>();
        if (result != null) {
            for (LocalMedia item : result) {
                String path = item.getCompressPath();
                // Uses the compressed copy when there is one, otherwise the original file's real
                // path.
                if (path == null) {
                    path = item.getRealPath();
                }
                // Size comes from the chosen file, so the message's width and height describe the
                // file it points at.
                int[] imageSize = ImageUtils.getSize(path);
                imageMsgs.add(new ImageMsg(path, imageSize[0], imageSize[1]));
            }
        }
        // Also called when result is null, with an empty list.
        ChatManager.chatActions.sendImages(imageMsgs);
    }
}
