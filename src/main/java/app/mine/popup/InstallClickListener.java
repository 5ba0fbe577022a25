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

/**
 * Starts the package installer for the downloaded file; if the file check fails or no URI results,
 * the click does nothing.
 */
public final class InstallClickListener implements View.OnClickListener {
    public final UpdatePopup popup;

    public InstallClickListener(UpdatePopup updatePopup) {
        this.popup = updatePopup;
    }

    @Override
    public final void onClick(View view) {
        UpdatePopup updatePopup = this.popup;
        Intrinsics.checkNotNullParameter(updatePopup, "this$0");
        File fileTask = updatePopup.getTask().getFile();
        Intent intent = null;
        boolean exists = FileUtils.isFileExists(fileTask);
        if (exists) {
            Uri uri = null;
            if (Build.VERSION.SDK_INT < 24) {
                uri = Uri.fromFile(fileTask);
            } else {
                // The authority must match a FileProvider declared in the manifest, or
                // getUriForFile throws.
                StringBuilder sb = new StringBuilder();
                sb.append(Utils.getApp().getPackageName());
                sb.append(".utilcode.provider");
                uri = FileProvider.getUriForFile(Utils.getApp(), sb.toString(), fileTask);
            }
            if (uri != null) {
                Intent intent2 = new Intent("android.intent.action.VIEW");
                intent2.setDataAndType(uri, "application/vnd.android.package-archive");
                // Flag 1 is FLAG_GRANT_READ_URI_PERMISSION so the installer can read the content
                // URI; setFlags replaces all flags, so it must come before addFlags.
                if (Build.VERSION.SDK_INT >= 24) {
                    intent2.setFlags(1);
                }
                // 268435456 is FLAG_ACTIVITY_NEW_TASK, required when startActivity is called on a
                // context that is not an Activity.
                intent2.addFlags(268435456);
                intent = intent2;
            }
        }
        if (intent != null) {
            Utils.getApp().startActivity(intent);
        }
    }
}
