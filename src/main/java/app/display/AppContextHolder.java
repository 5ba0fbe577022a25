package app.display;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ClipboardUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.Utils;
import com.chad.library.adapter.base.util.AdapterUtilsKt;

import java.lang.reflect.Field;
import java.util.List;

/**
 * The application and its screen, clipboard and layout helpers, for code that has no context at
 * hand.
 */
public final class AppContextHolder {
    /** DisplayMetrics fields of Resources, found once by DensityFixer. */
    public static List<Field> densityFields;

    private AppContextHolder() {
    }

    public static Application getApp() {
        return Utils.getApp();
    }

    public static Context getAppContext() {
        return Utils.getApp();
    }

    public static Context getContext() {
        return Utils.getApp();
    }

    /** dp to whole pixels. */
    public static int dp(float dp) {
        return SizeUtils.dp2px(dp);
    }

    public static int getScreenWidth() {
        return ScreenUtils.getScreenWidth();
    }

    public static void copyText(String text) {
        ClipboardUtils.copyText(text);
    }

    /** Inflates layoutResId for parent without attaching it. */
    public static View inflate(ViewGroup parent, @LayoutRes int layoutResId) {
        return AdapterUtilsKt.getItemView(parent, layoutResId);
    }

    /** The installed app's versionCode. */
    public static int currentVersionCode() {
        return AppUtils.getAppVersionCode();
    }
}
