package com.baidu.icloud.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.baidu.android.imsdk.chatuser.ChatUser;
import com.baidu.android.imsdk.chatuser.ChatUserManager;
import com.baidu.icloud.R;
import com.baidu.icloud.base.activity.BottomTabActivity;
import com.baidu.icloud.base.fragment.BaseFragment;
import com.baidu.icloud.base.fragment.TabFragment;
import com.baidu.icloud.fragment.SessionTabFragment;
import com.baidu.icloud.fragment.WorkenchTabFragment;
import com.baidu.icloud.im.http.bean.SessionGroup;
import com.baidu.icloud.im.manager.ChatManager;
import com.baidu.icloud.im.manager.IMManager;
import com.baidu.icloud.im.manager.ChatUserResultListener;
import com.baidu.icloud.mine.fragment.MineTabFragment;
import com.baidu.icloud.organization.fragment.OrganizationTabFragment;
import com.baidu.icloud.overview.fragment.OverviewTabFragment;
import com.baidu.mobstat.IIgnoreAutoTrace;
import com.google.android.material.tabs.TabLayout;

import app.ui.account.MainActivityWarmupTask;
import app.storage.PrefStore;
import app.callback2.UpdateButtonHandler;
import app.im.chat.ImChatUtilsKt;
import app.chat.audio.AudioActionRegistry;
import app.chat.audio.UserCache;
import app.web.WebBridgeRegistry;
import com.blankj.utilcode.util.Utils;
import com.lzf.easyfloat.EasyFloat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

import kotlin.jvm.internal.Intrinsics;

/**
 * Home screen with five tabs. It also routes the chat and URL actions carried by its launch
 * intents.
 */
public final class MainActivity extends BottomTabActivity implements IIgnoreAutoTrace {
    public static final int $stable;
    public long lastBackPressTime;
    public final int initialTab;
    public final String floatTag;
    public final ChatManager.CountListener chatListener;

    static {
        $stable = 0;
    }

    public MainActivity() {
        // Index 1 of provideFragments, which is SessionTabFragment; the chat actions switch to it.
        initialTab = 1;
        floatTag = "FLOAT_TAG";
        chatListener = new ChatManager.CountListener() {
            @Override
            public void onCountChanged(int count) {
                MainActivity activity = MainActivity.this;
                int tab = activity.initialTab;
                Objects.requireNonNull(activity);
            }
        };
    }

    /**
     * Dispatches on the ACTION extra. A missing CHAT_ID becomes -1, and an unknown or absent
     * action selects tab 0.
     */
    public final void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        String stringExtra = intent.getStringExtra("ACTION");
        if ("ACTION_CHAT_USER".equals(stringExtra)) {
            BottomTabActivity.setCurrentTab$default(this, this.initialTab, false, 2, null);
            long longExtra = intent.getLongExtra("CHAT_ID", -1L);
            UserCache.ChatUserCallback chatUserCallback = new UserCache.ChatUserCallback() {
                @Override
                public void onChatUser(ChatUser chatUser) {
                    // A null user means the lookup found no one, so no chat opens.
                    if (chatUser != null) {
                        ChatManager.ChatActions.startChatWithDefaults(ChatManager.chatActions, MainActivity.this, String.valueOf(chatUser.getBuid()), null, 4);
                    }
                }
            };
            Intrinsics.checkNotNullParameter(chatUserCallback, "getChatUserListener");
            ChatUserManager.getUser(Utils.getApp(), longExtra, new ChatUserResultListener(chatUserCallback));
        } else if ("ACTION_CHAT_GROUP".equals(stringExtra)) {
            BottomTabActivity.setCurrentTab$default(this, this.initialTab, false, 2, null);
            String valueOf = String.valueOf(intent.getLongExtra("CHAT_ID", -1L));
            ChatManager.ChatUIConfig defaultUIConfig = ChatManager.defaultUIConfig;
            Iterable sessionGroups = ImChatUtilsKt.getSessionGroups(PrefStore.companion);
            // A stored group of type "1" that lists this chat selects the minimal config. Null
            // groups keep the default.
            if (sessionGroups != null) {
                for (SessionGroup sessionGroup : (Iterable<SessionGroup>) sessionGroups) {
                    if ("1".equals(sessionGroup.getType()) && ((sessionGroup.getChattingList() != null && sessionGroup.getChattingList().containsKey(valueOf))
                            || (sessionGroup.getDisableIds() != null && sessionGroup.getDisableIds().contains(valueOf)))) {
                        defaultUIConfig = ChatManager.minimalUIConfig;
                    }
                }
            }
            ChatManager.chatActions.startGroupChat(this, valueOf, defaultUIConfig);
        } else if ("ACTION_CHAT_PA_23".equals(stringExtra)) {
            ChatManager.ChatActions chatActions = ChatManager.chatActions;
            String valueOf = String.valueOf(intent.getLongExtra("CHAT_ID", -1L));
            ChatManager.ChatUIConfig chatUIConfig = ChatManager.defaultUIConfig;
            Intrinsics.checkNotNullParameter(valueOf, "paId");
            Intrinsics.checkNotNullParameter("", "name");
            Intrinsics.checkNotNullParameter(chatUIConfig, "chatUIConfig");
            // The 23 and 25 branches differ only in the type number passed here.
            chatActions.startChat(this, valueOf, 23, "", chatUIConfig);
        } else if ("ACTION_CHAT_PA_25".equals(stringExtra)) {
            ChatManager.ChatActions chatActions = ChatManager.chatActions;
            String valueOf2 = String.valueOf(intent.getLongExtra("CHAT_ID", -1L));
            ChatManager.ChatUIConfig chatUIConfig = ChatManager.defaultUIConfig;
            Intrinsics.checkNotNullParameter(valueOf2, "paId");
            Intrinsics.checkNotNullParameter(chatUIConfig, "chatUIConfig");
            chatActions.startChat(this, valueOf2, 25, "", chatUIConfig);
        } else if ("ACTION_JUMP_URL".equals(stringExtra)) {
            String stringExtra2 = intent.getStringExtra("JUMP_URL");
            // A missing JUMP_URL opens nothing.
            if (stringExtra2 != null) {
                WebBridgeRegistry.companion.open(this, stringExtra2, false);
            }
        } else {
            BottomTabActivity.setCurrentTab$default(this, 0, false, 2, null);
            BaseFragment baseFragment = (BaseFragment) getFragments().get(0);
            // The first fragment is shown only when its statEnabled flag is set.
            if (baseFragment.statEnabled) {
                baseFragment.show();
            }
        }
    }

    @Override
    // com.baidu.icloud.base.activity.BaseActivity
    public String getPageName() {
        return "";
    }

    @Override
    // com.baidu.icloud.base.activity.BottomTabActivity
    public List<TabFragment> provideFragments() {
        return kotlin.collections.CollectionsKt.listOf(new TabFragment[]{new OverviewTabFragment(), new SessionTabFragment(),
                new OrganizationTabFragment(), new WorkenchTabFragment(), new MineTabFragment()});
    }

    @Override
    // com.baidu.icloud.base.activity.BottomTabActivity
    public List<Integer> provideSelectedIconIds() {
        // Built in getFragments order, so icon, title and tab indices line up.
        List<Integer> arrayList = new ArrayList<>();
        Iterator<TabFragment> it = getFragments().iterator();
        while (it.hasNext()) {
            arrayList.add(Integer.valueOf(it.next().getSelectedIconResId()));
        }
        return arrayList;
    }

    @Override
    // com.baidu.icloud.base.activity.BottomTabActivity
    public List<Integer> provideUnselectedIconIds() {
        List<Integer> arrayList = new ArrayList<>();
        Iterator<TabFragment> it = getFragments().iterator();
        while (it.hasNext()) {
            arrayList.add(Integer.valueOf(it.next().getIconResId()));
        }
        return arrayList;
    }

    @Override
    // com.baidu.icloud.base.activity.BottomTabActivity
    public List<Integer> provideTitleIds() {
        List<Integer> arrayList = new ArrayList<>();
        Iterator<TabFragment> it = getFragments().iterator();
        while (it.hasNext()) {
            arrayList.add(Integer.valueOf(it.next().getTitleResId()));
        }
        return arrayList;
    }

    @Override
    public void onBackPressed() {
        // A second press within two seconds sends the app to the background
        long currentTimeMillis = System.currentTimeMillis();
        // lastBackPressTime starts at 0, so the first press always shows the tip.
        if (currentTimeMillis - this.lastBackPressTime > 2000L) {
            Toast.makeText(this, R.string.quit_next_press_tip, 0).show();
            this.lastBackPressTime = currentTimeMillis;
            return;
        }
        moveTaskToBack(true);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // IM is set up before handleIntent runs below, because that call can open a chat straight
        // away.
        IMManager.Companion companion = IMManager.companion;
        Context applicationContext = getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "this.applicationContext");
        companion.init(applicationContext);
        AudioActionRegistry.register(new UpdateButtonHandler());
        GlobalScope scope = GlobalScope.INSTANCE;
        BuildersKt.launch(scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, new PushStartCoroutine(null));
        // Removed again in onDestroy. The anonymous listener holds this activity.
        ChatManager.chatActions.addCountListener(this.chatListener);
        getTabLayout().addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab != null) {
                    MainActivity activity = MainActivity.this;
                    tab.getPosition();
                    int stable = MainActivity.$stable;
                    Objects.requireNonNull(activity);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
        });
        // Posted so the task runs after the view pager's current work in its message queue.
        getViewPager().post(MainActivityWarmupTask.INSTANCE);
        handleIntent(getIntent());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EasyFloat.dismiss(this.floatTag, false);
        ChatManager.CountListener listener = this.chatListener;
        Intrinsics.checkNotNullParameter(listener, "listener");
        // Pairs with addCountListener in onCreate.
        ChatManager.countListeners.remove(listener);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A null intent is ignored.
        if (intent != null) {
            handleIntent(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    @SuppressLint({"MissingSuperCall"})
    public void onSaveInstanceState(Bundle bundle) {
        // Writes nothing into outState and skips the superclass call, which the lint suppression
        // permits.
        Intrinsics.checkNotNullParameter(bundle, "outState");
    }

    @Override
    // com.baidu.icloud.base.activity.BottomTabActivity
    public void onTabReselected2(int i2) {
    }
}
