/*
 * Sets up the IM SDK once and keeps its long connection alive. It also logs in to IM whenever the
 * connection reports it is connected. The first init call registers the chat actions, the web
 * handler and a local broadcast receiver. It then initializes the SDK, connects, and registers a
 * foreground listener. Later init calls, which that listener triggers, only reconnect and log in
 * if needed. The static env and initialized fields are shared by every call, so env must be set
 * before the first init.
 */
package com.baidu.icloud.im.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.baidu.android.common.util.DeviceId;
import com.baidu.android.imsdk.BIMManager;
import com.baidu.android.imsdk.account.LoginManager;
import com.baidu.lcp.sdk.client.BLCPClient;
import com.baidu.lcp.sdk.utils.LCPConstants;
import com.baidu.lcp.sdk.utils.SpUtils;
import com.baidu.sapi2.SapiAccountManager;

import app.chat.audio.AudioActionRegistry;
import app.chat.ui.button.JumpUrlAction;
import app.chat.ui.button.PostAction;
import app.callback.SessionListHandler;
import app.web.WebBridgeRegistry;

import com.blankj.utilcode.util.AppUtils;

import kotlin.jvm.internal.Intrinsics;

/**
 * im管理器
 */
public final class IMManager {

    /**
     * Read by BIMManager.init only once, but by connect on every call. A change after the first
     * init therefore reaches the connection but not the SDK.
     */
    public static int env;
    public static final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(intent, "intent");
            // The state extra defaults to -1, so a broadcast without a state is never taken as a
            // connected state of 0.
            if ("com.baidu.lcp.sdk.broadcast".equals(intent.getAction()) && intent.getIntExtra("com.baidu.lcp.sdk.connect.state", -1) == 0) {
                //连接状态为0时登录IM
                IMManager.companion.loginIM();
            }
        }
    };
    /**
     * Set true only after every registration in init has run. Because init is synchronized,
     * concurrent callers cannot register receivers or listeners twice.
     */
    public static boolean initialized = false;

    public static final Companion companion = new Companion();

    /**
     * Connects again after a network change; the connected broadcast then logs in to IM.
     */
    public static void relogin(Context context) {
        companion.connect(context);
    }

    public static final class Companion {
        public Companion() {

        }

        /**
         * 初始化所有配置
         */
        public final synchronized void init(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            // Already set up: the listener registered below calls init on every foreground, so
            // every later call lands here.
            if (initialized) {
                //初始化过直接连IM
                connect(context);
                if (!LoginManager.getInstance(context).isIMLogined()) {
                    loginIM();
                }
                return;
            }

            AudioActionRegistry.register(new PostAction());
            AudioActionRegistry.register(new JumpUrlAction());
            WebBridgeRegistry.jsHandlers.put("sessionList", new SessionListHandler());

            IntentFilter filter = new IntentFilter("com.baidu.lcp.sdk.broadcast");
            // Registered before the first connect call, so the connection broadcast from that
            // connect can reach the receiver and trigger loginIM.
            LocalBroadcastManager.getInstance(context).registerReceiver(IMManager.receiver, filter);
            SpUtils.setSmallFlowEnable(context, true);

            //初始化IM
            String cuid = DeviceId.getCUID(context);
            Intrinsics.checkNotNullExpressionValue(cuid, "getCUID(context)");
            // Uses the same app number that connect passes to BLCPClient as a string.
            BIMManager.init(context, 22132994L, env, cuid);

            BIMManager.enableDebugMode(false);
            //连接IM
            connect(context);

            IMActivityCallback cb = new IMActivityCallback(context);
            AppUtils.registerAppStatusChangedListener(cb);

            initialized = true;
        }

        /**
         * 登录IM
         */
        public final void loginIM() {
            String uid = SapiAccountManager.getInstance().getSession("uid");
            // A missing uid becomes an empty string; without a bduss token (signed out) there is
            // nothing to log in with.
            if (uid == null) {
                uid = "";
            }
            String token = SapiAccountManager.getInstance().getSession("bduss");
            if (token == null) return;
            BIMManager.login(uid, token, 1, "", "", new IMLoginListener());
        }

        /**
         * 连接IM
         */
        public final void connect(Context context) {
            String cuid = DeviceId.getCUID(context);
            Intrinsics.checkNotNullExpressionValue(cuid, "getCUID(context)");
            //切换LCP服务器环境
            LCPConstants.setLcpEnv(context, env);
            BLCPClient.connect(context, String.valueOf(22132994L), cuid, 1);
        }
    }
}
