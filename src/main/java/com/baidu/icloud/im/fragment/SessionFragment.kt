/*
 * Shows the user's chat sessions from the BIMManager SDK in a pull-to-refresh RecyclerView and
 * handles taps and long presses on them. onViewCreated wires the views and registers a
 * session-change listener whose every callback calls loadSessions. It then triggers a first
 * loadSessions through setStatEnabled(false) and fetches session groups over HTTP, caches them in
 * PrefStore and reloads once more. Each load passes chatTypes to BIMManager.getChatSession and
 * hands the result to SessionResultListener, and SessionAdapter diffs rows with
 * DiffSessionProxyCallback. The listener registered in onViewCreated is removed in onDestroyView,
 * so those two must stay paired.
 */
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
import com.baidu.icloud.http.bean.BaseBean
import com.baidu.icloud.im.http.bean.SessionGroup
import com.baidu.icloud.im.http.bean.SessionGroupType
import com.baidu.icloud.im.http.service.SessionService
import app.download.HttpManager
import app.im.chat.getLoginInfo
import app.storage.PrefStore
import com.blankj.utilcode.util.GsonUtils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import com.blankj.utilcode.util.ScreenUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupPosition
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import androidx.core.os.HandlerCompat
import com.blankj.utilcode.util.ThreadUtils

/**
 * sessionGroupType picks the chat UI config on tap, where CONSULTATION gets the minimal one. An
 * emptyTipId of 0 falls back to the default hint, and showAvatar is copied into the adapter when
 * the view is created.
 */
class SessionFragment(
        @JvmField val sessionGroupType: String = "",
        @StringRes
        private var emptyTipId: Int = R.string.no_session_hint,
        @JvmField val onlyShowDisabled: Boolean = false,
        private val showAvatar: Boolean = true
) : BaseFragment() {

    companion object {
        // 拉取会话时使用的会话类别
        @JvmField val chatTypes = listOf(0)
    }

    /**
     * These are set in onViewCreated, so reaching them earlier, for example through
     * setStatEnabled(true), throws UninitializedPropertyAccessException.
     */
    lateinit var smartRefreshLayout: SmartRefreshLayout
    lateinit var sessionRecyclerView: RecyclerView
    lateinit var sessionAdapter: SessionAdapter
    var sessions: MutableList<ChatSession>? = null
    private var onSessionClickListener: OnSessionClickListener? = null
    @JvmField var unreadTotal: Int = 0

    /**
     * 会话有变化时重新加载会话列表
     */
    private val chatSessionChangeListener = object : IChatSessionChangeListener {
        // Both callbacks ignore their arguments and refetch the whole list, and the diff callback
        // then decides which rows rebind.
        override fun onChatSessionUpdate(session: ChatSession?, changed: Boolean) {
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
            smartRefreshLayout.autoRefresh()
            HandlerCompat.postDelayed(ThreadUtils.getMainHandler(), {
                smartRefreshLayout.finishRefresh()
            }, this, 2000)
        } else {
            loadSessions()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This undoes the registration made in onViewCreated, so session changes stop calling
        // loadSessions once the view is destroyed.
        BIMManager.unregisterChatSessionChangeListener(context, chatSessionChangeListener)
        // This drops this fragment's pending tasks on that handler, including the 2-second one posted in
        // setStatEnabled, so none runs after the view is gone.
        ThreadUtils.getMainHandler().removeCallbacksAndMessages(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        smartRefreshLayout = view.findViewById(R.id.srl_view)
        smartRefreshLayout.setOnRefreshListener(SessionRefreshListener(this))

        sessionRecyclerView = view.findViewById(R.id.rcv_session)
        sessionRecyclerView.layoutManager = LinearLayoutManager(context)
        // The divider is inset 16dp on the left and 0 on the right.
        HorizontalDividerItemDecoration.Builder(context)
                .apply {
                    color(resources.getColor(R.color.divider))
                    margin(resources.getDimensionPixelSize(R.dimen.spacing_16dp), 0)
                }.let {
                    sessionRecyclerView.addItemDecoration(it.build())
                }
        sessionAdapter = SessionAdapter().apply {
            this.showAvatar = this@SessionFragment.showAvatar
        }
        val emptyView: View = View.inflate(context, R.layout.layout_empty, null)
        val tvEmpty = emptyView.findViewById<TextView>(R.id.tv_view_empty)
        // A 0 id falls back to the default hint, so getString is never given 0.
        tvEmpty.text = getString(if (emptyTipId == 0) R.string.no_session_hint else emptyTipId)
        emptyView.setOnClickListener(SessionClickListener(this))
        sessionAdapter.setEmptyView(emptyView)

        // A custom listener wins only when it is set, the item is a ChatListItem and
        // isSessionClickable returns true. Otherwise a ChatSessionItem opens a chat and a
        // SessionGroupItem opens SessionGroupActivity, and any other item does nothing.
        sessionAdapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter.data[position]
            if (onSessionClickListener != null && item is ChatListItem
                && onSessionClickListener!!.isSessionClickable(item)) {
                onSessionClickListener!!.onSessionClick(item)
            } else if (item is ChatSessionItem) {
                // Inside a CONSULTATION list the chat opens with minimalUIConfig; every other
                // type, including the default empty string, uses defaultUIConfig.
                if (sessionGroupType == SessionGroupType.CONSULTATION) {
                    ChatManager.chatActions.startChat(
                        context, item.contacterId.toString(), item.chatType, item.name,
                        ChatManager.minimalUIConfig
                    )
                } else {
                    ChatManager.chatActions.startChat(
                        context,
                        item.contacterId.toString(),
                        item.chatType,
                        item.name,
                        ChatManager.defaultUIConfig)
                }
            } else if (item is SessionGroupItem) {
                SessionGroupActivity.start(
                    context, item.sessionGroupType, item.name
                )
            }
        }

        // Only non-group ChatListItems get a popup, and it holds a single delete entry. Group rows
        // show nothing, yet returning true still consumes the long press.
        sessionAdapter.setOnItemLongClickListener { adapter, view, position ->
            val item = adapter.data[position]
            if (item is ChatListItem) {
                val menus = mutableListOf<String>()
                if (item !is SessionGroupItem) {
                    menus.add("删除")
                }
                if (menus.isNotEmpty()) {
                    XPopup.Builder(context).run {
                        atView(view)
                        hasShadowBg(false)
                        isDestroyOnDismiss(true)
                        // The popup width is capped at half the screen, for example 540 px on a
                        // 1080 px wide screen.
                        maxWidth(ScreenUtils.getScreenWidth() / 2)
                        popupPosition(PopupPosition.Top)
                        asAttachList(
                                menus.toTypedArray(), null
                        ) { _, text: String? ->
                            if ("删除".equals(text)) {
                                if (item !is SessionGroupItem) {
                                    // This looks up the SDK conversation by contact id string and
                                    // chat type and deletes it; the adapter's list is not touched
                                    // here.
                                    BIMManager.deleteConversation(
                                            ChatManager.chatActions.getConversation(
                                                    item.contacterId.toString(),
                                                    item.chatType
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

        // The callback is declared over Any and cast here. Generics are erased, so this cast
        // succeeds at runtime, and the casts inside the callback rely on every adapter item being
        // a ChatListItem.
        sessionAdapter.setDiffCallback(DiffSessionProxyCallback() as DiffUtil.ItemCallback<ChatListItem>)
        sessionRecyclerView.adapter = sessionAdapter

        BIMManager.registerChatSessionChangeListener(context, chatSessionChangeListener)
        // This first load runs before the session groups arrive, and loadSessionGroups triggers a
        // second load once they are cached.
        this.setStatEnabled(false)
        loadSessionGroups()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_session
    }

    override fun getPageName(): String = ""

    /**
     * Items match by contacterId, so a session keeps its row across reloads.
     */
    class DiffSessionProxyCallback : DiffUtil.ItemCallback<Any>() {
        override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
            val oldChat: ChatListItem = oldItem as ChatListItem
            val newChat: ChatListItem = newItem as ChatListItem
            return oldChat.contacterId.equals(newChat.contacterId)
        }

        // 一小时内有新消息、当前聊天对象或会话分组，均视为内容有变化
        override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
            val oldChat: ChatListItem = oldItem as ChatListItem
            val newChat: ChatListItem = newItem as ChatListItem
            // For example, a message 10 minutes old gives 600,000 ms, which is below 3,600,000, so
            // the row always rebinds. Once the message is over an hour old, the field comparisons
            // below decide.
            if (System.currentTimeMillis() - newChat.lastMsgTime < 60 * 60 * 1000) {
                return false
            }
            return oldChat.name.equals(newChat.name) &&
                    oldChat.count.equals(newChat.count) &&
                    ChatManager.currentContacterId != oldChat.contacterId.toString() &&
                    ChatManager.currentContacterId != newChat.contacterId.toString() &&
                    newChat !is SessionGroupItem &&
                    newChat.isEnabled.equals(oldChat.isEnabled)
        }
    }

    fun loadSessions() {
        BIMManager.getChatSession(context, chatTypes, SessionResultListener(this))
    }

    /**
     * 拉取会话分组（置顶、咨询等），存入 SESSION_GROUP_LIST 后按分组重新加载会话列表
     */
    fun loadSessionGroups() {
        HttpManager.getService(SessionService::class.java).getSessionGroups()
            .enqueue(object : Callback<BaseBean<List<SessionGroup>>> {
                override fun onResponse(call: Call<BaseBean<List<SessionGroup>>>, response: Response<BaseBean<List<SessionGroup>>>) {
                    // When the body or its data is null, processing stops here: nothing is cached
                    // and no reload happens.
                    val groups = response.body()?.data ?: return
                    // The key is per user: the literal prefix followed by disguiseUser, which
                    // Kotlin renders as "null" when the login info or that field is null.
                    PrefStore.companion.putString("SESSION_GROUP_LIST" + PrefStore.companion.getLoginInfo()?.disguiseUser, GsonUtils.toJson(groups))
                    // The response can arrive after onDestroyView, so the reload is skipped once
                    // the view is gone.
                    if (view != null) loadSessions()
                }

                // Failures are ignored, and the list keeps whatever the earlier load produced.
                override fun onFailure(call: Call<BaseBean<List<SessionGroup>>>, t: Throwable) {
                }
            })
    }

    override fun onResume() {
        super.onResume()
    }

    fun setOnSessionClickListener(onSessionClickListener: OnSessionClickListener) {
        this.onSessionClickListener = onSessionClickListener
    }

    /**
     * onSessionClick is called only for items for which isSessionClickable returned true; other
     * items fall back to the fragment's default handling.
     */
    interface OnSessionClickListener {
        /**
         * @return 控制会话列表的某个会话是否可点击
         * */
        fun isSessionClickable(item: ChatListItem): Boolean

        fun onSessionClick(item: ChatListItem)
    }
}
