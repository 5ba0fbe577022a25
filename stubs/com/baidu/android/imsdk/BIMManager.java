/*
 * Stand-in for the Baidu IM SDK (com.baidu.android.imsdk), which can't be had: the SDK's entry
 * point on the device. It keeps the IM login (granted for a live passport session of the same
 * uid), the connect, session-change and receive listeners, and the drafts; it reads and changes
 * the logged-in user's inbox on the stand-in's server (ImServer). Listeners and callbacks run on
 * the main thread; fetchMessageSyncWithState answers at once.
 */
package com.baidu.android.imsdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Pair;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.baidu.android.imsdk.account.IConnectListener;
import com.baidu.android.imsdk.account.ILoginListener;
import com.baidu.android.imsdk.chatmessage.ChatSession;
import com.baidu.android.imsdk.chatmessage.IChatSessionChangeListener;
import com.baidu.android.imsdk.chatmessage.IGetSessionListener;
import com.baidu.android.imsdk.chatmessage.IMessageReceiveListener;
import com.baidu.android.imsdk.chatmessage.messages.ChatMsg;
import com.baidu.lcp.sdk.client.BLCPClient;
import com.baidu.sapi2.PassportServer;
import com.baidu.sapi2.SapiAccount;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class BIMManager {
    public static final int ERROR_NOT_INITIALIZED = 1000;
    public static final int ERROR_NOT_LOGGED_IN = 1001;
    public static final int ERROR_AUTH = 1002;
    public static final int ERROR_SEND = 1003;

    public enum CATEGORY { SINGLEPERSON, GROUP, PA }

    private static final String TAG = "BIMManager";
    private static List<IConnectListener> mConnectListeners = new CopyOnWriteArrayList<>();
    private static final List<IChatSessionChangeListener> SESSION_LISTENERS = new CopyOnWriteArrayList<>();
    private static final List<IMessageReceiveListener> RECEIVE_LISTENERS = new CopyOnWriteArrayList<>();
    private static final Map<String, ChatMsg> DRAFTS = new ConcurrentHashMap<>();
    private static volatile String loginUid;
    private static volatile long appId;
    private static volatile int env;
    private static volatile String cuid;
    private static volatile boolean debug;
    private static volatile String[] pushBinding;
    private static LocalBroadcastManager lcpBroadcasts;

    /** Tells the connect listeners each state the long connection broadcasts. */
    private static final BroadcastReceiver LCP_RECEIVER = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int state = intent.getIntExtra(BLCPClient.EXTRA_CONNECT_STATE, -1);
            log("connect state " + state);
            for (IConnectListener listener : mConnectListeners) {
                listener.onResult(state);
            }
        }
    };

    private BIMManager() {
    }

    public static synchronized void init(Context context, long appId, int env, String cuid) {
        BIMManager.appId = appId;
        BIMManager.env = env;
        BIMManager.cuid = cuid;
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(context);
        if (broadcasts != lcpBroadcasts) {
            broadcasts.registerReceiver(LCP_RECEIVER, new IntentFilter(BLCPClient.ACTION_CONNECT_STATE));
            lcpBroadcasts = broadcasts;
        }
        log("init app " + appId + " env " + env + " device " + cuid);
    }

    public static void enableDebugMode(boolean enable) {
        debug = enable;
    }

    /** Logs uid in when token is a live passport session of that uid (code 0). */
    public static void login(String uid, String token, int type, String s1, String s2, ILoginListener listener) {
        SapiAccount account = PassportServer.accountOf(token);
        int code;
        if (appId == 0) {
            code = ERROR_NOT_INITIALIZED;
        } else if (account == null || uid == null || !uid.equals(account.uid)) {
            code = ERROR_AUTH;
        } else {
            code = 0;
            ImServer.setName(uid, account.displayname);
            loginUid = uid;
        }
        log("login " + uid + ": " + code);
        post(() -> {
            listener.onLoginResult(code, code == 0 ? "login success" : code == ERROR_AUTH
                    ? "invalid passport session" : "IM SDK not initialized");
            if (code == 0) {
                for (IChatSessionChangeListener l : SESSION_LISTENERS) {
                    l.onChatSessionUpdate(null, true); // the user's sessions are now those of the list
                }
            }
        });
    }

    public static void logout(ILoginListener listener) {
        boolean was = loginUid != null;
        loginUid = null;
        log("logout");
        post(() -> listener.onLogoutResult(was ? 0 : ERROR_NOT_LOGGED_IN, was ? "logout success" : "not logged in", 0));
    }

    /** The uid logged in to IM on this device, or null. */
    public static String getLoginUid() {
        return loginUid;
    }

    public static void registerConnectListener(IConnectListener listener) {
        if (!mConnectListeners.contains(listener)) {
            mConnectListeners.add(listener);
        }
    }

    /** Drops every connect listener. */
    public static void unregisterConnectListener() {
        mConnectListeners.clear();
    }

    /** Remembers the push channel the IM server notifies this device through. */
    public static void registerNotify(String channelId, String userId, String appId) {
        pushBinding = new String[]{channelId, userId, appId};
        log("push channel " + channelId);
    }

    public static BIMConversation getConversation(String id, CATEGORY category) {
        return new BIMConversation(id, category);
    }

    /** Deletes the conversation and its messages from the logged-in user's sessions. */
    public static void deleteConversation(BIMConversation conversation) {
        String uid = loginUid;
        if (uid != null && ImServer.clear(uid, conversation.category(), conversation.contacter(), true)) {
            recordDeleted(conversation.category(), conversation.contacter());
        }
    }

    /** Answers with the logged-in user's sessions, newest first; chat class 0 = every chat. */
    public static void getChatSession(Context context, List<Integer> chatTypes, IGetSessionListener listener) {
        post(() -> {
            String uid = loginUid;
            listener.onGetSessionResult(uid != null && chatTypes.contains(0)
                    ? ImServer.sessions(uid) : new ArrayList<ChatSession>());
        });
    }

    public static void registerChatSessionChangeListener(Context context, IChatSessionChangeListener listener) {
        if (!SESSION_LISTENERS.contains(listener)) {
            SESSION_LISTENERS.add(listener);
        }
    }

    public static void unregisterChatSessionChangeListener(Context context, IChatSessionChangeListener listener) {
        SESSION_LISTENERS.remove(listener);
    }

    public static void registerMessageReceiveListener(Context context, IMessageReceiveListener listener) {
        if (listener != null && !RECEIVE_LISTENERS.contains(listener)) {
            RECEIVE_LISTENERS.add(listener);
        }
    }

    public static void unregisterMessageReceiveListener(Context context, IMessageReceiveListener listener) {
        RECEIVE_LISTENERS.remove(listener);
    }

    /** Clears a chat's whole history; the session stays. */
    public static void deleteMsgs(Context context, int category, long contacter, boolean flag) {
        String uid = loginUid;
        if (uid != null && ImServer.clear(uid, category, contacter, false)) {
            recordDeleted(category, contacter);
        }
    }

    public static void deleteMsg(Context context, ChatMsg msg) {
        String uid = loginUid;
        ChatSession session = uid == null ? null : ImServer.deleteMsg(uid, msg);
        if (session != null) {
            sessionChanged(uid, session);
        }
    }

    public static ChatMsg getDraftMsg(Context context, int category, long contacter) {
        return DRAFTS.get(draftKey(category, contacter));
    }

    public static void saveAsDraftMsg(Context context, ChatMsg msg) {
        DRAFTS.put(draftKey(msg.getCategory(), msg.getContacter()), msg);
    }

    public static void deleteDraftMsg(Context context, int category, long contacter) {
        DRAFTS.remove(draftKey(category, contacter));
    }

    /**
     * A page of a chat at once, oldest first (see ImServer.page): first is 0, or
     * ERROR_NOT_LOGGED_IN with an empty page.
     */
    public static Pair<Integer, ArrayList<ChatMsg>> fetchMessageSyncWithState(Context context, int category,
                                                                         long contacter, int count, ChatMsg anchor) {
        String uid = loginUid;
        if (uid == null) {
            return new Pair<>(ERROR_NOT_LOGGED_IN, new ArrayList<>());
        }
        return new Pair<>(0, ImServer.page(uid, category, contacter, count, anchor));
    }

    /** Marks every message of the chat read. */
    public static void setAllMsgRead(Context context, int category, long contacter, boolean flag) {
        String uid = loginUid;
        ChatSession session = uid == null ? null : ImServer.markRead(uid, category, contacter);
        if (session != null) {
            sessionChanged(uid, session);
        }
    }

    // ---- for the stand-in's server and conversations ----

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    static void log(String text) {
        if (debug) {
            Log.d(TAG, text);
        }
    }

    /** A message reached uid's inbox: the app hears of it when uid is logged in here. */
    static void received(String uid, ChatMsg msg, ChatSession session) {
        if (uid.equals(loginUid)) {
            ArrayList<ChatMsg> msgs = new ArrayList<>(Collections.singletonList(msg));
            post(() -> {
                for (IMessageReceiveListener listener : RECEIVE_LISTENERS) {
                    listener.onReceiveMessage(0, msgs.size(), msgs);
                }
            });
            sessionChanged(uid, session);
        }
    }

    static void sessionChanged(String uid, ChatSession session) {
        if (uid.equals(loginUid)) {
            post(() -> {
                for (IChatSessionChangeListener listener : SESSION_LISTENERS) {
                    listener.onChatSessionUpdate(session, true);
                }
            });
        }
    }

    private static void recordDeleted(int category, long contacter) {
        post(() -> {
            for (IChatSessionChangeListener listener : SESSION_LISTENERS) {
                listener.onChatRecordDelete(category, contacter);
            }
        });
    }

    private static String draftKey(int category, long contacter) {
        return loginUid + ":" + category + ":" + contacter;
    }

    /** Logs out and forgets listeners and drafts (ImServer.reset). */
    static void reset() {
        loginUid = null;
        mConnectListeners.clear();
        SESSION_LISTENERS.clear();
        RECEIVE_LISTENERS.clear();
        DRAFTS.clear();
    }
}
