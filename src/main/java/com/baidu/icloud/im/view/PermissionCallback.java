/*
 * PermissionX request callback. It captures the panel item and the clicked view, so the item's own
 * click listener can be replayed with that view once the request finishes.
 */
package com.baidu.icloud.im.view;

import android.view.View;

import com.permissionx.guolindev.callback.RequestCallback;

import java.util.List;

import app.cloud.core.im.chat.menu.media.MediaMenuItem;

/**
 * Result of the permission request for a "more" panel action: runs the action once everything asked
 * for was granted.
 */
public final class PermissionCallback implements RequestCallback {
    public final MediaMenuItem item;
    public final View view;

    public PermissionCallback(MediaMenuItem item, View view) {
        this.item = item;
        this.view = view;
    }

    @Override
    public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
        // A partial grant or a denial does nothing and shows no message. grantedList and
        // deniedList are not read.
        if (allGranted) {
            item.getClickListener().onClick(view);
        }
    }
}
