package app.cloud.core.im.chat.menu.media;

import android.app.Activity;
import android.view.View;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;

import app.im.chat.ImChatUtilsKt;
import image.engine.CoilImageEngine;

import kotlin.jvm.internal.Intrinsics;

/**
 * Opens the image gallery from the topmost activity. selectionMode(2) is the library's
 * multiple-selection mode.
 */
public final class GalleryClickListener implements View.OnClickListener {
    @Override
    public void onClick(View it) {
        Activity activity = ImChatUtilsKt.findTopActivity();
        GalleryResultCallback listener = new GalleryResultCallback();
        Intrinsics.checkNotNullParameter(listener, "listener");
        // The camera tile is off and GIFs are allowed. An original-image toggle is shown, and
        // picked files are compressed.
        PictureSelector.create(activity).openGallery(PictureMimeType.ofImage()).selectionMode(2).imageEngine(new CoilImageEngine()).isCompress(true).isCamera(false).isGif(true).isOriginalImageControl(true).isZoomAnim(true).isMaxSelectEnabledMask(true).forResult(listener);
    }
}
