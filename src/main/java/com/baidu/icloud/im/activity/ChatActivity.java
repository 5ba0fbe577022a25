/*
 * Chat screen that works out its contact from the intent before it shows any content. onCreate
 * reads the contact id and chat type, then starts one asynchronous lookup, or two for a group.
 * Each lookup's listener is given this activity, so the message fragment and the settings button
 * are set up from those replies, not here. onResume writes the contact id and type into
 * ChatManager's static fields on every resume, so that shared current-chat state always follows
 * whichever chat screen is in front.
 */
package com.baidu.icloud.im.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.android.imsdk.group.BIMGroupManager;
import com.baidu.icloud.R;
import com.baidu.icloud.base.activity.BaseActivity;
import com.baidu.icloud.im.fragment.BaseMessageFragment;
import com.baidu.icloud.im.manager.ChatManager;
import com.baidu.icloud.im.manager.InfoManager;

import app.chat.audio.ChatUserCallbackAdapter;
import app.chat.group.listeners.ChatSettingsClickListener;
import app.chat.group.listeners.GroupInfoLoadListener;
import app.chat.group.listeners.GroupMembersCallback;
import app.chat.group.listeners.OfficialAccount23LoadListener;
import app.chat.group.listeners.OfficialAccount25LoadListener;
import app.chat.group.listeners.UserInfoLoadListener;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 聊天页: started by ChatManager.startChat with KEY_CHAT_CONTACTER_ID, KEY_CHAT_TYPE (0 user,
 * 3 group, 23 / 25 public account), KEY_CHAT_NAME and KEY_CHAT_UI_CONFIG. It looks the contact up
 * and the listener of its type adds the message fragment into view_controller.
 */
public class ChatActivity extends BaseActivity {
    public BaseMessageFragment fragment;
    public String contacterId;

    /** Shows the title bar's settings button, which opens the chat's settings screen. */
    public static void initSettingsButton(ChatActivity activity) {
        // The view is looked up on the given activity, so this only works once onCreate has set
        // activity_chat as the content view.
        TextView settings = activity.findViewById(R.id.tv_title_right);
        settings.setText(R.string.im_chat_setting_button);
        settings.setVisibility(View.VISIBLE);
        settings.setOnClickListener(new ChatSettingsClickListener(activity));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        // The settings button shows once a user or group chat is set up (initSettingsButton).
        findViewById(R.id.tv_title_right).setVisibility(View.GONE);
        contacterId = getIntent().getStringExtra("KEY_CHAT_CONTACTER_ID");
        // A missing extra defaults to 0, the one-to-one branch, so contacterId must then parse as
        // a long.
        int chatType = getIntent().getIntExtra("KEY_CHAT_TYPE", 0);
        // Any chat type other than these four starts no lookup, so nothing fills view_controller.
        if (chatType == 0) {
            // The single uid is wrapped in a mutable ArrayList because getChatUsers takes
            // ArrayList<Long>. Long.parseLong throws NumberFormatException for a null or
            // non-numeric id, here and in the 23 and 25 branches.
            ArrayList<Long> uids = new ArrayList<>(Collections.singletonList(Long.parseLong(contacterId)));
            InfoManager.getChatUsers(this, uids, new ChatUserCallbackAdapter(new UserInfoLoadListener(this)));
        } else if (chatType == 3) {
            // Group info and the member list are requested one after the other without waiting,
            // and nothing here orders the two replies.
            InfoManager.getGroupInfo(this, contacterId, new GroupInfoLoadListener(this));
            BIMGroupManager.getGroupMember(this, contacterId, null, new GroupMembersCallback(this));
        } else if (chatType == 23) {
            InfoManager.getPaInfo(this, Long.parseLong(contacterId), new OfficialAccount23LoadListener(this));
        } else if (chatType == 25) {
            InfoManager.getPaInfo(this, Long.parseLong(contacterId), new OfficialAccount25LoadListener(this));
        }
    }

    /** The chat on screen is the current chat, also after a chat screen above it closes. */
    @Override
    public void onResume() {
        super.onResume();
        // The type is read from the intent again rather than kept in a field. Both values
        // overwrite whatever chat resumed last.
        ChatManager.currentContacterId = contacterId;
        ChatManager.currentChatType = getIntent().getIntExtra("KEY_CHAT_TYPE", 0);
    }

    @Override
    public String getPageName() {
        return "聊天页";
    }
}
