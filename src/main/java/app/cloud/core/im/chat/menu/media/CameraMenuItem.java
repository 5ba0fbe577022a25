/*
 * Camera entry of the chat media menu: it lists the camera permission it needs, shows a fixed
 * label and camera icon, and returns a new CameraClickListener on each call.
 */
package app.cloud.core.im.chat.menu.media;

import android.view.View;

import com.baidu.icloud.R;

import java.util.List;

import java.util.Arrays;

public final class CameraMenuItem implements MediaMenuItem {
    @Override
    public List<String> getPermissions() {
        return Arrays.asList(new String[]{"android.permission.CAMERA"});
    }

    @Override
    public String getLabel() {
        return "拍照";
    }

    @Override
    public View.OnClickListener getClickListener() {
        return new CameraClickListener();
    }

    @Override
    public int getIcon() {
        return R.drawable.icon_camera;
    }
}
