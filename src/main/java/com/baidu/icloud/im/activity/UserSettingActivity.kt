/*
 * One-to-one chat settings screen. It only inflates the layout, sets the title and hands itself to
 * UserClearHistoryClickListener, which handles the clear-history row.
 */
package com.baidu.icloud.im.activity

import android.os.Bundle
import android.widget.TextView
import app.chat.group.listeners.UserClearHistoryClickListener
import com.baidu.icloud.R
import com.baidu.icloud.base.activity.BaseActivity

/**
 * 单聊设置页: started with KEY_CONTACTER (the other user's uid) and KEY_CATAGORY; clears the chat's
 * history.
 */
class UserSettingActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting_user)
        setTitle(R.string.im_message_chat_setting)
        // The activity itself is passed, so the listener can reach its intent and context when the
        // row is clicked.
        findViewById<TextView>(R.id.tv_setting_clear_msg).setOnClickListener(UserClearHistoryClickListener(this))
    }

    override fun getPageName(): String {
        return "单聊设置页"
    }
}
