package app.cloud.core.im.chat.menu.media;

import android.app.Activity;
import android.view.View;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;

import app.im.chat.ImChatUtilsKt;
import image.engine.CoilImageEngine;

import q.u.b.e_2;

/**
 * Opens the camera from the topmost activity with compression on. Results go to
 * CameraResultCallback.
 */
public final class CameraClickListener implements View.OnClickListener {
    @Override
    public void onClick(View it) {
        Activity activity = ImChatUtilsKt.findTopActivity();
        // A fresh callback is made for every click.
        CameraResultCallback listener = new CameraResultCallback();
        e_2.e(listener, "listener");
        PictureSelector.create(activity).openCamera(PictureMimeType.ofImage()).imageEngine(new CoilImageEngine()).isCompress(true).forResult(listener);
    }
}
