/*
 * Stand-in for Baidu Mobile Statistics (com.baidu.mobstat), an analytics service that can't be
 * had: it keeps the settings the app makes and records, in order, the page starts and ends and the
 * resumes and pauses it reports, instead of sending them to the statistics server.
 */
package com.baidu.mobstat;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class StatService {
    private static final List<String> RECORDS = Collections.synchronizedList(new ArrayList<>());
    private static boolean debugOn;
    private static boolean authorized;
    private static int on;
    private static boolean autoTrace;

    private StatService() {
    }

    public static void setDebugOn(boolean debugOn) {
        StatService.debugOn = debugOn;
    }

    public static void setAuthorizedState(Context context, boolean authorized) {
        StatService.authorized = authorized;
    }

    /** Turns on the given exception/crash reporting types (a bit mask). */
    public static void setOn(Context context, int types) {
        on |= types;
    }

    /**
     * autoTraceWebView is ignored and autoTrace is only stored in this stub, so no page is traced
     * on its own, unlike the statistics SDK, which then reports activity pages by itself.
     */
    public static void autoTrace(Context context, boolean autoTrace, boolean autoTraceWebView) {
        StatService.autoTrace = autoTrace;
    }

    public static void onPageStart(Context context, String pageName) {
        record("pageStart", pageName);
    }

    public static void onPageEnd(Context context, String pageName) {
        record("pageEnd", pageName);
    }

    public static void onResume(Context context) {
        record("resume", context.getClass().getName());
    }

    public static void onPause(Context context) {
        record("pause", context.getClass().getName());
    }

    /** Lets a page's H5 statistics script report through the app; here nothing is added. */
    public static void bindJSInterface(Context context, WebView webView, WebViewClient client) {
        record("bindJSInterface", String.valueOf(webView));
    }

    /** Takes one message ("bmtj:" URL) that a bound page's H5 statistics script sends. */
    public static void onH5Event(Context context, String url) {
        record("h5", url);
    }

    private static void record(String event, String name) {
        if (authorized) {
            RECORDS.add(event + ":" + name);
        }
    }

    /** What has been recorded so far, each as "event:name" (the statistics server's view). */
    public static List<String> getRecords() {
        synchronized (RECORDS) {
            return new ArrayList<>(RECORDS);
        }
    }

    public static boolean isAutoTrace() {
        return autoTrace;
    }

    public static int getOn() {
        return on;
    }

    public static boolean isDebugOn() {
        return debugOn;
    }
}
