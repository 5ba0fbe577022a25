/*
 * Shows the message tab, which embeds a session list as a child fragment and keeps the centred
 * title in step with the IM connection state. On view creation it adds the list, wires a click
 * handler that reacts only to consultation groups, and registers an SDK connect listener and a
 * connectivity broadcast receiver; on view destruction it removes both. The title is set from two
 * sources: SDK connection results, and network broadcasts, which also trigger an IM relogin when a
 * network is connected.
 */
package com.baidu.icloud.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.baidu.android.imsdk.BIMManager
import com.baidu.android.imsdk.account.IConnectListener
import com.baidu.icloud.R
import com.baidu.icloud.base.fragment.TabFragment
import com.baidu.icloud.consultation.activity.ConsultationListActivity
import com.baidu.icloud.im.fragment.SessionFragment
import com.baidu.icloud.im.http.bean.SessionGroupType
import com.baidu.icloud.im.manager.IMManager
import com.blankj.utilcode.util.ReflectUtils
import com.blankj.utilcode.util.ThreadUtils
import im.chat.list.item.ChatListItem
import im.chat.list.item.SessionGroupItem

class SessionTabFragment : TabFragment() {

    /**
     * Assigned in onViewCreated; the listener and the receiver both write to it, so neither may
     * fire before the view is created.
     */
    private lateinit var titleView: TextView

    lateinit var sessionFragment: SessionFragment

    override fun getLayoutId(): Int = R.layout.fragment_tab_session

    override fun getPageName(): String = "消息TAB页"

    override fun getIconResId(): Int = R.drawable.icon_tab_message_unselected

    override fun getSelectedIconResId(): Int = R.drawable.icon_tab_message_selected

    override fun getTitleResId(): Int = R.string.message

    private val connectListener = object : IConnectListener {
        override fun onResult(state: Int) {
            // The result is posted to the main handler so the TextView is only changed on the UI
            // thread, whatever thread delivers it.
            ThreadUtils.getMainHandler().post {
                // State 0 restores the plain title; any other value shows the "no connect" text
                // formatted around the message list title.
                if (state == 0) {
                    titleView.setText(R.string.message_list)
                } else {
                    titleView.text =
                        String.format(getString(R.string.no_connect), getString(R.string.message_list))
                }
            }
        }
    }

    private val networkReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {

            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetInfo = connectivityManager.activeNetworkInfo

            // A connected network starts a relogin and shows the "connecting" text; the connect
            // listener later replaces it with the outcome.
            val titleText = if (activeNetInfo != null && activeNetInfo.isConnected) {
                IMManager.relogin(context)
                String.format(getString(R.string.connecting), getString(R.string.message_list))
            } else {
                String.format(getString(R.string.no_connect), getString(R.string.message_list))
            }

            titleView.text = titleText

        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        BIMManager.unregisterConnectListener()
        // A failed reflective removal is only logged, so view teardown still reaches the receiver
        // unregistration below.
        try {
            // The SDK keeps its listeners in a private list, so the listener is removed through reflection
            ReflectUtils.reflect(BIMManager::class.java)
                .field("mConnectListeners")
                .method("remove", connectListener)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Pairs with the registration in onViewCreated; context!! throws if the fragment is
        // already detached.
        context!!.unregisterReceiver(networkReceiver)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        titleView = view.findViewById<TextView>(R.id.tv_title_center).apply {
            setText(R.string.message_list)
        }
        view.findViewById<ImageView>(R.id.iv_title_right).visibility = View.GONE
        sessionFragment = SessionFragment().also {
            it.setOnSessionClickListener(SessionClickHandler(it))
        }
        childFragmentManager.beginTransaction()
            .add(R.id.view_controller, sessionFragment)
            .commit()

        BIMManager.registerConnectListener(connectListener)
        context!!.registerReceiver(
            networkReceiver,
            IntentFilter().apply { addAction(ConnectivityManager.CONNECTIVITY_ACTION) }
        )
    }


    /**
     * Holds the SessionFragment it serves so that it can use that fragment's context when a click
     * starts an activity.
     */
    class SessionClickHandler(val fragment: SessionFragment) : SessionFragment.OnSessionClickListener {

        override fun onSessionClick(item: ChatListItem) {
            if (item is SessionGroupItem && item.sessionGroupType == SessionGroupType.CONSULTATION) {
                ConsultationListActivity.startInstance(fragment.context!!, item.name)
            }
        }

        /**
         * Matches the condition in onSessionClick, so only consultation groups react to clicks.
         */
        override fun isSessionClickable(item: ChatListItem): Boolean {
            // 仅满足条件的点击有效
            return item is SessionGroupItem && item.sessionGroupType == SessionGroupType.CONSULTATION
        }
    }

}
