/*
 * Starts installation of the downloaded package when clicked. The task's file is turned into a URI
 * suited to the running Android version and passed to a view intent with the package-archive MIME
 * type. That intent is started from the application context. A missing file or a null URI leaves
 * the click without effect.
 */
package app.mine.popup;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import androidx.core.content.FileProvider;

import com.baidu.icloud.mine.pop.UpdatePopup;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.Utils;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;

public final class InstallClickListener implements View.OnClickListener {
    public final UpdatePopup popup;

    public InstallClickListener(UpdatePopup updatePopup) {
        this.popup = updatePopup;
    }

    @Override
    public final void onClick(View view) {
        UpdatePopup updatePopup = this.popup;
        Intrinsics.checkNotNullParameter(updatePopup, "this$0");
        File file = updatePopup.getTask().getFile();
        Intent intent = null;
        boolean exists = FileUtils.isFileExists(file);
        if (exists) {
            Uri uri = null;
            // Before Android 7.0 a file: URI can be handed to another app directly; from 7.0 on,
            // exposing one throws, so a content URI from FileProvider is used instead.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                uri = Uri.fromFile(file);
            } else {
                StringBuilder sb = new StringBuilder();
                sb.append(Utils.getApp().getPackageName());
                sb.append(".utilcode.provider");
                // The authority is the package name plus ".utilcode.provider", so "a.b" gives
                // "a.b.utilcode.provider"; getUriForFile throws if no provider with that authority
                // covers the file.
                uri = FileProvider.getUriForFile(Utils.getApp(), sb.toString(), file);
            }
            if (uri != null) {
                Intent intent2 = new Intent(Intent.ACTION_VIEW);
                intent2.setDataAndType(uri, "application/vnd.android.package-archive");
                // The installer needs read access to the content URI; setFlags replaces all flags,
                // so it must come before addFlags.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    intent2.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
                // A new task is required when startActivity is called on a context that is not an
                // Activity.
                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent = intent2;
            }
        }
        if (intent != null) {
            Utils.getApp().startActivity(intent);
        }
    }
}
