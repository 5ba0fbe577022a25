/*
 * Click handler for the chat gallery entry; the picked images go to a new GalleryResultCallback.
 */
package app.cloud.core.im.chat.menu.media;

import android.app.Activity;
import android.view.View;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;

import app.im.chat.ImChatUtilsKt;
import image.engine.CoilImageEngine;

/**
 * Opens the image gallery from the topmost activity, for picking several images.
 */
public final class GalleryClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        Activity activity = ImChatUtilsKt.findTopActivity();
        GalleryResultCallback listener = new GalleryResultCallback();
        // Multi-select with no camera tile in the grid; GIFs are listed, the original-image
        // control is offered, picks are compressed before delivery, and remaining items are masked
        // once the selection limit is reached.
        PictureSelector.create(activity).openGallery(PictureMimeType.ofImage()).selectionMode(PictureConfig.MULTIPLE).imageEngine(new CoilImageEngine()).isCompress(true).isCamera(false).isGif(true).isOriginalImageControl(true).isZoomAnim(true).isMaxSelectEnabledMask(true).forResult(listener);
    }
}
