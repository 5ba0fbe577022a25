package app.permission;

import android.content.pm.ApplicationInfo;
import android.os.Build;

import androidx.fragment.app.Fragment;

import e.p.a.d.g;
import e.p.a.d.h;
import e.p.a.d.i;

import java.util.HashSet;
import java.util.List;

public final class PermissionRequester {
    public static final void requestPermissions(e.p.a.a request, List<String> permissions, e.p.a.b.c callback) {
        HashSet<String> options = new HashSet<>(permissions);
        boolean adjusted = false;
        HashSet<String> deniedPermissions = new HashSet<>();
        if (options.contains("android.permission.ACCESS_BACKGROUND_LOCATION")) {
            int sdkInt = Build.VERSION.SDK_INT;
            Fragment fragment = request.b;
            int targetSdkVersion;
            ApplicationInfo applicationInfo;
            if (fragment != null && fragment.getContext() != null) {
                applicationInfo = request.b.getContext().getApplicationInfo();
            } else {
                applicationInfo = request.a.getApplicationInfo();
            }

            targetSdkVersion = applicationInfo.targetSdkVersion;
            if (sdkInt >= 30 && targetSdkVersion >= 30) {
                options.remove("android.permission.ACCESS_BACKGROUND_LOCATION");
                adjusted = true;
            } else if (sdkInt < 29) {
                options.remove("android.permission.ACCESS_BACKGROUND_LOCATION");
                deniedPermissions.add("android.permission.ACCESS_BACKGROUND_LOCATION");
            }
        }

        g builder = new g(request.a, request.b, options, adjusted, deniedPermissions);
        builder.n = PermissionReasonHandler.instance;
        builder.o = PermissionSettingHandler.instance;
        builder.m = callback;
        i chain = new i(builder);
        chain.a_5 = new h(builder);
        chain.b();
    }
}
