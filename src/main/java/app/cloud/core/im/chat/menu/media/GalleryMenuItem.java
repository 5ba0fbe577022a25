/*
 * Gallery entry of the chat media menu: it lists storage read and write permissions, shows a fixed
 * label and photo icon, and returns a new GalleryClickListener on each call.
 */
package app.cloud.core.im.chat.menu.media;

import android.view.View;

import com.baidu.icloud.R;

import java.util.List;

import java.util.Arrays;

public final class GalleryMenuItem implements MediaMenuItem {
    @Override
    public List<String> getPermissions() {
        return Arrays.asList(new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"});
    }

    @Override
    public String getLabel() {
        return "照片";
    }

    @Override
    public View.OnClickListener getClickListener() {
        return new GalleryClickListener();
    }

    @Override
    public int getIcon() {
        return R.drawable.icon_photo;
    }
}
