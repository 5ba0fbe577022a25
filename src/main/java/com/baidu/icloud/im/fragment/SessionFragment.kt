package com.baidu.icloud.im.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import im.chat.list.item.ChatListItem
import im.chat.list.item.ChatSessionItem
import im.chat.list.item.SessionGroupItem
import app.chat.message.ui.SessionClickListener
import app.chat.message.ui.SessionRefreshListener
import app.chat.message.ui.SessionResultListener
import com.baidu.android.imsdk.BIMManager
import com.baidu.android.imsdk.chatmessage.ChatSession
import com.baidu.android.imsdk.chatmessage.IChatSessionChangeListener
import com.baidu.icloud.R
import com.baidu.icloud.base.fragment.BaseFragment
import com.baidu.icloud.im.activity.SessionGroupActivity
import com.baidu.icloud.im.adapter.SessionAdapter
import com.baidu.icloud.im.manager.ChatManager
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupPosition
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import e.a.a.a.a.o.b
import e.a.a.a.a.o.d

class SessionFragment(
        private val sessionGroupType: String = "",
        @StringRes
        private var emptyTipId: Int = R.string.no_session_hint,
        private val onlyShowDisabled: Boolean = false,
        private val showEmptyView: Boolean = true
) : BaseFragment() {

    companion object {
        // 拉取会话时使用的会话类别
        private val chatTypes = listOf(0)
    }

    private lateinit var smartRefreshLayout: SmartRefreshLayout
    private lateinit var sessionRecyclerView: RecyclerView
    private lateinit var sessionAdapter: SessionAdapter
    var sessions: MutableList<ChatSession>? = null
    private var onSessionClickListener: OnSessionClickListener? = null
    private var pageNumber: Int = 0

    /**
     * 会话有变化时重新加载会话列表
     */
    private val chatSessionChangeListener = object : IChatSessionChangeListener {
        override fun onChatSessionUpdate(session: ChatSession?, changed: Boolean) {
            // Both callbacks reload the whole list and ignore which session or record changed.
            loadSessions()
        }

        override fun onChatRecordDelete(type: Int, id: Long) {
            loadSessions()
        }
    }

    /**
     * enabled 时显示下拉刷新，2 秒后结束；否则直接加载会话
     */
    override fun setStatEnabled(enabled: Boolean) {
        statEnabled = true
        if (enabled) {
            smartRefreshLayout.h()
            // The end-refresh task is posted on a shared handler, and onDestroyView removes it.
            e.d.a.a.s_2.a_5.postDelayed({
                smartRefreshLayout.j()
            }, 2000)
        } else {
            loadSessions()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This pairs with the registration in onViewCreated. Without it, session changes would
        // keep calling loadSessions after the view is destroyed.
        BIMManager.unregisterChatSessionChangeListener(context, chatSessionChangeListener)
        // This drops every pending task on that handler, including the 2-second one posted in
        // setStatEnabled, so none runs after the view is gone.
        e.d.a.a.s_2.a_5.removeCallbacksAndMessages(null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        smartRefreshLayout = view.findViewById(R.id.srl_view)
        smartRefreshLayout.b0 = SessionRefreshListener(this)

        sessionRecyclerView = view.findViewById(R.id.rcv_session)
        sessionRecyclerView.layoutManager = LinearLayoutManager(context)
        HorizontalDividerItemDecoration.a(context)
                .apply {
                    a(resources.getColor(R.color.divider))
                    b(resources.getDimensionPixelSize(R.dimen.spacing_16dp), 0)
                }.let {
                    sessionRecyclerView.addItemDecoration(HorizontalDividerItemDecoration(it))
                }
        sessionAdapter = SessionAdapter().apply {
            this.showAvatar = showEmptyView
        }
        val emptyView: View = View.inflate(context, R.layout.layout_empty, null)
        val tvEmpty = emptyView.findViewById<TextView>(R.id.tv_view_empty)
        // An emptyTipId of 0 falls back to the default hint.
        tvEmpty.text = getString(if (emptyTipId == 0) R.string.no_session_hint else emptyTipId)
        emptyView.setOnClickListener(SessionClickListener(this))
        sessionAdapter.y(emptyView)

        sessionAdapter.h = b { adapter, view, position ->
        val s = adapter.a_5[position]
        // A registered listener only takes over items it reports as clickable. Other chat and
        // group items fall through to the default navigation below.
        if (onSessionClickListener != null && s is ChatListItem
            && onSessionClickListener!!.isSessionClickable(s)) {
            onSessionClickListener!!.onSessionClick(s)
        } else if (s is ChatSessionItem) {
            // Session group type "1" opens chats with the minimal UI config. Every other type,
            // including the empty default, uses the default config.
            if (sessionGroupType == "1") {
                ChatManager.startChat(
                    context, s.contacterId.toString(), s.chatType, s.name,
                    ChatManager.minimalUIConfig
                )
            } else {
                ChatManager.startChat(
                    context,
                    s.contacterId.toString(),
                    s.chatType,
                    s.name,
                    ChatManager.defaultUIConfig)
            }
        } else if (s is SessionGroupItem) {
            SessionGroupActivity.start(
                context, s.sessionGroupType, s.name
            )
        }
    }

        sessionAdapter.i = d { adapter, view, position ->
            val s = adapter.a_5[position]
            if (s is ChatListItem) {
                val menus = mutableListOf<String>()
                // Group rows get no menu entries, so for them the empty list skips the popup
                // entirely.
                if (s !is SessionGroupItem) {
                    menus.add("删除")
                }
                if (menus.isNotEmpty()) {
                    XPopup.Builder(context).run {
                        atView(view)
                        hasShadowBg(false)
                        isDestroyOnDismiss(true)
                        maxWidth(e.d.a.a.b.g() / 2)
                        popupPosition(PopupPosition.Top)
                        asAttachList(
                                menus.toTypedArray(), null
                        ) { _, text: String? ->
                            if ("删除".equals(text)) {
                                if (s !is SessionGroupItem) {
                                    BIMManager.deleteConversation(
                                            ChatManager.getConversation2(
                                                    s.contacterId.toString(),
                                                    s.chatType
                                            )
                                    )
                                }
                            }
                        }.show()
                    }
                }
            }
            true
        }

        sessionAdapter.v(DiffSessionProxyCallback())
        sessionRecyclerView.adapter = sessionAdapter

        BIMManager.registerChatSessionChangeListener(context, chatSessionChangeListener)
        // Passing false loads sessions straight away instead of the 2-second timed refresh.
        this.setStatEnabled(false)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_session
    }

    class DiffSessionProxyCallback : DiffUtil.ItemCallback<Any>() {
        override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
            // Both casts assume every adapter item is a ChatListItem; any other item type throws
            // ClassCastException here and in areContentsTheSame.
            val oldC: ChatListItem = oldItem as ChatListItem
            val newC: ChatListItem = newItem as ChatListItem
            // Row identity rests on contacterId alone, so two items with the same id but a
            // different chatType count as the same row.
            return oldC.contacterId.equals(newC.contacterId)
        }

        // 一小时内有新消息、当前聊天对象或会话分组，均视为内容有变化
        override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
            val oldC: ChatListItem = oldItem as ChatListItem
            val newC: ChatListItem = newItem as ChatListItem
            // Any item whose last message is under an hour old (60 * 60 * 1000 = 3,600,000 ms)
            // always reports changed, so its row is rebound on every list update even when nothing
            // else differs.
            if (System.currentTimeMillis() - newC.lastMsgTime2 < 60 * 60 * 1000) {
                return false
            }
            // The current contact is checked against both old and new contacterId as strings, so
            // either side matching forces a rebind.
            return oldC.name.equals(newC.name) &&
                    oldC.count.equals(newC.count) &&
                    ChatManager.currentContacterId != oldC.contacterId.toString() &&
                    ChatManager.currentContacterId != newC.contacterId.toString() &&
                    newC !is SessionGroupItem &&
                    newC.isEnabled.equals(oldC.isEnabled)
        }
    }

    private fun loadSessions() {
        BIMManager.getChatSession(context, chatTypes, SessionResultListener(this))
    }

    override fun onResume() {
        super.onResume()
    }

    fun setOnSessionClickListener(onSessionClickListener: OnSessionClickListener) {
        this.onSessionClickListener = onSessionClickListener
    }

    interface OnSessionClickListener {
        /**
         * @return 控制会话列表的某个会话是否可点击
         * */
        fun isSessionClickable(item: ChatListItem): Boolean

        fun onSessionClick(item: ChatListItem)
    }
}
