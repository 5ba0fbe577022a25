/*
 * Stand-in for the Baidu Passport SDK (com.baidu.sapi2), a sign-in service that can't be had:
 * the SDK's log helper, writing to android.util.Log.
 */
package com.baidu.sapi2.utils;

import java.util.Arrays;

public final class Log {
    private Log() {
    }

    public static void e(String tag, Object... messages) {
        android.util.Log.e(tag, Arrays.toString(messages));
    }

    public static void i(String tag, Object... messages) {
        android.util.Log.i(tag, Arrays.toString(messages));
    }
}
