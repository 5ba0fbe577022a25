/*
 * Runs the five-tab home screen and turns each launch intent into a tab switch, a chat, or a web
 * page. provideFragments fixes the tab order, and the icon and title lists are read from
 * getFragments in that same order. onCreate starts the IM, audio, push and chat-count setup before
 * it routes the launching intent. onNewIntent sends later intents through the same handleIntent,
 * and onDestroy undoes the count listener and the floating view.
 */
package com.baidu.icloud.activity;

import android.annotation.SuppressLint;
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
import com.baidu.icloud.im.http.bean.SessionGroupType;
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
    /**
     * Time of the last back press that showed the exit hint, in milliseconds. It starts at 0, so
     * the first press always shows the hint.
     */
    public long lastBackPressTime;
    public final int sessionTabIndex;
    /**
     * Tag passed to EasyFloat.dismiss in onDestroy.
     */
    public final String floatTag;
    /**
     * Ignores the count. It is added in onCreate and removed in onDestroy, and as an anonymous
     * inner class it holds this activity.
     */
    public final ChatManager.CountListener chatListener;

    public MainActivity() {
        // Index 1 of provideFragments, which is SessionTabFragment; the chat actions switch to it.
        sessionTabIndex = 1;
        floatTag = "FLOAT_TAG";
        chatListener = new ChatManager.CountListener() {
            @Override
            public void onCountChanged(int count) {
            }
        };
    }

    /**
     * Chooses a route from the ACTION string extra. Every chat route turns the CHAT_ID long extra
     * into a string, so a missing extra becomes "-1". The user and group routes first switch to
     * the session tab, while the ACTION_CHAT_PA routes and the URL route leave the tab as it is.
     * Any other action, or none, goes to the first tab.
     */
    public final void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getStringExtra("ACTION");
        if ("ACTION_CHAT_USER".equals(action)) {
            BottomTabActivity.setCurrentTabWithDefaults(this, this.sessionTabIndex, false, 2, null);
            // The user is fetched asynchronously, and the callback runs when the lookup finishes.
            // A null user opens no chat.
            long uk = intent.getLongExtra("CHAT_ID", -1L);
            UserCache.ChatUserCallback chatUserCallback = new UserCache.ChatUserCallback() {
                @Override
                public void onChatUser(ChatUser chatUser) {
                    if (chatUser != null) {
                        ChatManager.ChatActions.startChatWithDefaults(ChatManager.chatActions, MainActivity.this, String.valueOf(chatUser.getBuid()), null, 4);
                    }
                }
            };
            ChatUserManager.getUser(Utils.getApp(), uk, new ChatUserResultListener(chatUserCallback));
        } else if ("ACTION_CHAT_GROUP".equals(action)) {
            BottomTabActivity.setCurrentTabWithDefaults(this, this.sessionTabIndex, false, 2, null);
            // For example, a CHAT_ID of 1024 gives the key "1024", which is matched against the
            // stored groups below.
            String groupId = String.valueOf(intent.getLongExtra("CHAT_ID", -1L));
            ChatManager.ChatUIConfig uiConfig = ChatManager.defaultUIConfig;
            Iterable sessionGroups = ImChatUtilsKt.getSessionGroups(PrefStore.companion);
            // A stored group of type "1" that lists this chat selects the minimal config. Null
            // groups keep the default.
            if (sessionGroups != null) {
                for (SessionGroup sessionGroup : (Iterable<SessionGroup>) sessionGroups) {
                    // A group matches when the id is a key of its chatting list or an entry of its
                    // disabled ids. The loop does not stop at a match, but this changes nothing,
                    // because every match sets the same config.
                    if (SessionGroupType.CONSULTATION.equals(sessionGroup.getType()) && ((sessionGroup.getChattingList() != null && sessionGroup.getChattingList().containsKey(groupId))
                            || (sessionGroup.getDisableIds() != null && sessionGroup.getDisableIds().contains(groupId)))) {
                        uiConfig = ChatManager.minimalUIConfig;
                    }
                }
            }
            ChatManager.chatActions.startGroupChat(this, groupId, uiConfig);
        } else if ("ACTION_CHAT_PA_23".equals(action)) {
            // Same as the next branch except for the number passed to startChat: 23 here, 25
            // there.
            ChatManager.ChatActions chatActions = ChatManager.chatActions;
            String paId = String.valueOf(intent.getLongExtra("CHAT_ID", -1L));
            ChatManager.ChatUIConfig chatUIConfig = ChatManager.defaultUIConfig;
            Intrinsics.checkNotNullParameter(paId, "paId");
            Intrinsics.checkNotNullParameter(chatUIConfig, "chatUIConfig");
            chatActions.startChat(this, paId, 23, "", chatUIConfig);
        } else if ("ACTION_CHAT_PA_25".equals(action)) {
            ChatManager.ChatActions chatActions = ChatManager.chatActions;
            String paId = String.valueOf(intent.getLongExtra("CHAT_ID", -1L));
            ChatManager.ChatUIConfig chatUIConfig = ChatManager.defaultUIConfig;
            Intrinsics.checkNotNullParameter(paId, "paId");
            Intrinsics.checkNotNullParameter(chatUIConfig, "chatUIConfig");
            chatActions.startChat(this, paId, 25, "", chatUIConfig);
        } else if ("ACTION_JUMP_URL".equals(action)) {
            String jumpUrl = intent.getStringExtra("JUMP_URL");
            if (jumpUrl != null) {
                // A missing JUMP_URL extra opens nothing.
                WebBridgeRegistry.companion.open(this, jumpUrl, false);
            }
        } else {
            BottomTabActivity.setCurrentTabWithDefaults(this, 0, false, 2, null);
            // The cast needs the first tab fragment, OverviewTabFragment, to be a BaseFragment.
            // show is called only when its statEnabled flag is set.
            BaseFragment baseFragment = (BaseFragment) getFragments().get(0);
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
        // Each of the three id lists is built in getFragments order, so entry i belongs to tab i.
        List<Integer> ids = new ArrayList<>();
        Iterator<TabFragment> it = getFragments().iterator();
        while (it.hasNext()) {
            ids.add(Integer.valueOf(it.next().getSelectedIconResId()));
        }
        return ids;
    }

    @Override
    // com.baidu.icloud.base.activity.BottomTabActivity
    public List<Integer> provideUnselectedIconIds() {
        List<Integer> ids = new ArrayList<>();
        Iterator<TabFragment> it = getFragments().iterator();
        while (it.hasNext()) {
            ids.add(Integer.valueOf(it.next().getIconResId()));
        }
        return ids;
    }

    @Override
    // com.baidu.icloud.base.activity.BottomTabActivity
    public List<Integer> provideTitleIds() {
        List<Integer> ids = new ArrayList<>();
        Iterator<TabFragment> it = getFragments().iterator();
        while (it.hasNext()) {
            ids.add(Integer.valueOf(it.next().getTitleResId()));
        }
        return ids;
    }

    @Override
    public void onBackPressed() {
        // A second press within two seconds sends the app to the background
        long currentTimeMillis = System.currentTimeMillis();
        // For example, with lastBackPressTime at 10000, a press at 11500 is 1500 ms later and
        // sends the task back. A press at 12500 would instead show the hint again and restart the
        // window. A gap of exactly 2000 ms counts as a second press.
        if (currentTimeMillis - this.lastBackPressTime > 2000L) {
            Toast.makeText(this, R.string.quit_next_press_tip, Toast.LENGTH_SHORT).show();
            this.lastBackPressTime = currentTimeMillis;
            return;
        }
        // The activity is not finished; its task only moves behind others, so the tabs keep their
        // state.
        moveTaskToBack(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IMManager.companion.init(getApplicationContext());
        AudioActionRegistry.register(new UpdateButtonHandler());
        // Runs on the IO dispatcher in GlobalScope, so the push start stays off the main thread
        // and is not cancelled when this activity is destroyed.
        BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getIO(), CoroutineStart.DEFAULT, new PushStartCoroutine(null));
        ChatManager.chatActions.addCountListener(this.chatListener);
        getTabLayout().addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
        });
        // Posted to the ViewPager, so the task runs on the main thread after onCreate returns
        // rather than inside it.
        getViewPager().post(MainActivityWarmupTask.INSTANCE);
        // Routes only the intent that created the activity; onNewIntent handles the ones that
        // arrive later.
        handleIntent(getIntent());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EasyFloat.dismiss(this.floatTag, false);
        ChatManager.countListeners.remove(this.chatListener);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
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
        // super is not called, so neither the activity nor its fragments put anything into
        // outState for the system to restore on recreation.
        Intrinsics.checkNotNullParameter(bundle, "outState");
    }

    @Override
    // com.baidu.icloud.base.activity.BottomTabActivity
    public void onBottomTabReselected(int tabIndex) {
    }
}
