/*
 * Screen that lists the chats of one session group. start puts the group's type and display name
 * into the intent. onCreate shows the name as the title and hosts a SessionFragment built from the
 * type in view_controller.
 */
package com.baidu.icloud.im.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.baidu.icloud.R
import com.baidu.icloud.base.activity.BaseActivity
import com.baidu.icloud.im.fragment.SessionFragment

/**
 * The chats of one session group, in a session list of that group's type, under its name.
 */
class SessionGroupActivity : BaseActivity() {

    companion object {
        /**
         * With a null context nothing is started.
         */
        fun start(context: Context?, type: String, name: String) {
            context?.startActivity(Intent(context, SessionGroupActivity::class.java)
                    .putExtra("type", type).putExtra("title", name))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_session_group)
        title = intent.getStringExtra("title")
        // The fragment is added only on first creation. After recreation the fragment manager
        // restores the fragment it already holds, so adding again would stack a second list.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .add(R.id.view_controller, SessionFragment(intent.getStringExtra("type") ?: ""))
                    .commit()
        }
    }

    override fun getPageName(): String {
        return "会话分组页"
    }
}
