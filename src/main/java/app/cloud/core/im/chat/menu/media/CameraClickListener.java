/*
 * Click handler that opens PictureSelector's camera for a still image from the topmost activity,
 * not the clicked view's context; the shot is compressed and delivered to a new
 * CameraResultCallback.
 */
package app.cloud.core.im.chat.menu.media;

import android.app.Activity;
import android.view.View;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;

import app.im.chat.ImChatUtilsKt;
import image.engine.CoilImageEngine;

public final class CameraClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        Activity activity = ImChatUtilsKt.findTopActivity();
        CameraResultCallback listener = new CameraResultCallback();
        PictureSelector.create(activity).openCamera(PictureMimeType.ofImage()).imageEngine(new CoilImageEngine()).isCompress(true).forResult(listener);
    }
}
