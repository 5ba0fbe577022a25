package com.baidu.icloud.im.fragment

import android.os.Bundle
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.baidu.android.imsdk.BIMManager
import com.baidu.android.imsdk.chatmessage.messages.ChatMsg
import com.baidu.android.imsdk.chatmessage.messages.TextMsg
import com.baidu.icloud.R
import com.baidu.icloud.base.fragment.BaseFragment
import com.baidu.icloud.im.adapter.MessageAdapter
import app.cloud.core.im.chat.menu.media.CameraMenuItem
import app.cloud.core.im.chat.menu.media.GalleryMenuItem
import app.cloud.core.im.chat.menu.media.MediaMenuItem
import com.baidu.icloud.im.manager.ChatManager
import com.baidu.icloud.im.view.ChatKeyBoardView
import com.baidu.icloud.im.view.MoreActionView
import com.baidu.icloud.im.view.RhythmView
import com.blankj.utilcode.util.ThreadUtils
import app.chat.message.ui.*
import com.sj.emoji.EmojiBean as EmoticonItem
import sj.keyboard.adpater.PageSetAdapter
import sj.keyboard.data.EmoticonPageEntity
import sj.keyboard.data.EmoticonPageSetEntity
import java.util.Collections

/**
 * Shared chat screen. Subclasses supply category and contacter, which select the conversation for
 * every fetch, draft and read-state call.
 */
abstract class BaseMessageFragment : BaseFragment() {

    abstract val category: Int
    abstract val contacter: Long

    lateinit var messageRecyclerView: RecyclerView
    lateinit var messageAdapter: MessageAdapter
    lateinit var layoutManager: LinearLayoutManager

    lateinit var newMsgView: View
    lateinit var rhythmView: RhythmView
    lateinit var chatKeyBoardView: ChatKeyBoardView

    var newMsgCount = DEFAULT_NEW_COUNT
    var chatUiConfig: ChatManager.ChatUIConfig? = null

    val messageReceiveListener = object : ChatManager.ReceiveListener {
        override fun onMessagesReceived(responseCode: Int, type: Int, msgs: ArrayList<ChatMsg>) {
            // Incoming messages are handed to a task rather than applied inside the callback.
            ThreadUtils.runOnUiThread(AddMessagesTask(msgs, this@BaseMessageFragment))
        }
    }

    val messageRemovedListener = object : ChatManager.ChatMsgListener {
        override fun onChatMsg(msg: ChatMsg) {
            // Removal relies on ChatMsg equality. A message not shown gives -1 and is ignored.
            val indexOf = messageAdapter.data.indexOf(msg)
            if (indexOf != -1) {
                messageAdapter.remove(indexOf)
            }
        }
    }

    val messageSendListener = object : ChatManager.OutgoingMessageListener {
        override fun onMessageAdded(responseCode: Int, msg: ChatMsg) {
            ThreadUtils.runOnUiThread(AddMessageTask(msg, this@BaseMessageFragment))
        }
    }

    val contactListener = object : ChatManager.DeleteListener {
        override fun onMsgsDeleted(id: Long) {
            ThreadUtils.runOnUiThread(ClearContacterTask(id, this@BaseMessageFragment))
        }
    }

    override fun getLayoutId() = R.layout.fragment_message

    /** The chat screen reports no page of its own to statistics. */
    override fun getPageName() = ""

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        newMsgView = view.findViewById(R.id.iv_new_msg)
        newMsgView.setOnClickListener(BottomButtonClickListener(this))

        messageRecyclerView = view.findViewById(R.id.rcv_message)
        messageAdapter = MessageAdapter(mutableListOf())
        // A start position of 0 triggers loading older messages when the first item is reached.
        messageAdapter.upFetchModule.isUpFetchEnable = true
        messageAdapter.upFetchModule.startUpFetchPosition = 0
        messageAdapter.upFetchModule.setOnUpFetchListener(MessageFragmentHolder(this@BaseMessageFragment))

        // The adapter must exist first because fetchMessages reads its data. With the list still
        // empty this loads the newest page.
        val contents = fetchMessages()
        messageAdapter.setList(contents)

        layoutManager = LinearLayoutManager(context)
        messageRecyclerView.layoutManager = layoutManager
        messageRecyclerView.adapter = messageAdapter
        // Opens on the last loaded message.
        layoutManager.scrollToPositionWithOffset(messageAdapter.data.size - 1, DEFAULT_OFFSET)
        messageRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Items after the last visible row. Example: 30 items with 27 last visible gives 2.
                // The count is only ever lowered here, never raised.
                val newCount = messageAdapter.data.size - 1 - layoutManager.findLastVisibleItemPosition()
                if (newCount < newMsgCount) {
                    newMsgCount = newCount
                }
                updateNewMsgView(this@BaseMessageFragment)
            }
        })
        messageRecyclerView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                // 布局变矮（如弹出键盘）时滚动到底部
                if (bottom < oldBottom) {
                    scrollToBottom()
                }
            }
        })
        messageRecyclerView.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
            private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
                // Any press on the message list reaches the keyboard view here.
                override fun onDown(e: MotionEvent): Boolean {
                    chatKeyBoardView.reset()
                    return super.onDown(e)
                }
            })

            // Every touch passes through the detector, but returning false never takes the gesture
            // from the list, so scrolling and item clicks still work.
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                gestureDetector.onTouchEvent(e)
                return false
            }

            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
            }

            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
            }
        })

        ChatManager.addOutgoingMessageListener(messageSendListener)
        ChatManager.addChatMsgListener(messageRemovedListener)
        ChatManager.addDeleteListener(contactListener)
        ChatManager.registerMessageReceiveListener(context, messageReceiveListener)

        rhythmView = view.findViewById(R.id.rhythm_view)
        chatKeyBoardView = view.findViewById(R.id.view_keyboard)
        val emojiList = ArrayList<Any?>()
        val emojiArray = EmojiUtils.emojiItems
        // The emoji list is shared and filled only when null or empty, so later views reuse the
        // first one built.
        if (emojiArray == null || emojiArray.isEmpty()) {
            EmojiUtils.emojiItems =
                    arrayOf(
                            EmoticonItem(R.mipmap.emoji_0x1f604, EmojiUtils.toEmojiString(0x1f604)),
                            EmoticonItem(R.mipmap.emoji_0x1f603, EmojiUtils.toEmojiString(0x1f603)),
                            EmoticonItem(R.mipmap.emoji_0x1f60a, EmojiUtils.toEmojiString(0x1f60a)),
                            EmoticonItem(R.mipmap.emoji_0x1f609, EmojiUtils.toEmojiString(0x1f609)),
                            EmoticonItem(R.mipmap.emoji_0x1f60d, EmojiUtils.toEmojiString(0x1f60d)),
                            EmoticonItem(R.mipmap.emoji_0x1f618, EmojiUtils.toEmojiString(0x1f618)),
                            EmoticonItem(R.mipmap.emoji_0x1f61a, EmojiUtils.toEmojiString(0x1f61a)),
                            EmoticonItem(R.mipmap.emoji_0x1f61c, EmojiUtils.toEmojiString(0x1f61c)),
                            EmoticonItem(R.mipmap.emoji_0x1f61d, EmojiUtils.toEmojiString(0x1f61d)),
                            EmoticonItem(R.mipmap.emoji_0x1f633, EmojiUtils.toEmojiString(0x1f633)),
                            EmoticonItem(R.mipmap.emoji_0x1f601, EmojiUtils.toEmojiString(0x1f601)),
                            EmoticonItem(R.mipmap.emoji_0x1f614, EmojiUtils.toEmojiString(0x1f614)),
                            EmoticonItem(R.mipmap.emoji_0x1f60c, EmojiUtils.toEmojiString(0x1f60c)),
                            EmoticonItem(R.mipmap.emoji_0x1f612, EmojiUtils.toEmojiString(0x1f612)),
                            EmoticonItem(R.mipmap.emoji_0x1f61e, EmojiUtils.toEmojiString(0x1f61e)),
                            EmoticonItem(R.mipmap.emoji_0x1f623, EmojiUtils.toEmojiString(0x1f623)),
                            EmoticonItem(R.mipmap.emoji_0x1f622, EmojiUtils.toEmojiString(0x1f622)),
                            EmoticonItem(R.mipmap.emoji_0x1f602, EmojiUtils.toEmojiString(0x1f602)),
                            EmoticonItem(R.mipmap.emoji_0x1f62d, EmojiUtils.toEmojiString(0x1f62d)),
                            EmoticonItem(R.mipmap.emoji_0x1f62a, EmojiUtils.toEmojiString(0x1f62a)),
                            EmoticonItem(R.mipmap.emoji_0x1f625, EmojiUtils.toEmojiString(0x1f625)),
                            EmoticonItem(R.mipmap.emoji_0x1f630, EmojiUtils.toEmojiString(0x1f630)),
                            EmoticonItem(R.mipmap.emoji_0x1f613, EmojiUtils.toEmojiString(0x1f613)),
                            EmoticonItem(R.mipmap.emoji_0x1f628, EmojiUtils.toEmojiString(0x1f628)),
                            EmoticonItem(R.mipmap.emoji_0x1f631, EmojiUtils.toEmojiString(0x1f631)),
                            EmoticonItem(R.mipmap.emoji_0x1f620, EmojiUtils.toEmojiString(0x1f620)),
                            EmoticonItem(R.mipmap.emoji_0x1f621, EmojiUtils.toEmojiString(0x1f621)),
                            EmoticonItem(R.mipmap.emoji_0x1f616, EmojiUtils.toEmojiString(0x1f616)),
                            EmoticonItem(R.mipmap.emoji_0x1f637, EmojiUtils.toEmojiString(0x1f637)),
                            EmoticonItem(R.mipmap.emoji_0x1f632, EmojiUtils.toEmojiString(0x1f632)),
                            EmoticonItem(R.mipmap.emoji_0x1f47f, EmojiUtils.toEmojiString(0x1f47f)),
                            EmoticonItem(R.mipmap.emoji_0x1f60f, EmojiUtils.toEmojiString(0x1f60f)),
                            EmoticonItem(R.mipmap.emoji_0x1f466, EmojiUtils.toEmojiString(0x1f466)),
                            EmoticonItem(R.mipmap.emoji_0x1f467, EmojiUtils.toEmojiString(0x1f467)),
                            EmoticonItem(R.mipmap.emoji_0x1f468, EmojiUtils.toEmojiString(0x1f468)),
                            EmoticonItem(R.mipmap.emoji_0x1f469, EmojiUtils.toEmojiString(0x1f469)),
                            EmoticonItem(R.mipmap.emoji_0x1f31f, EmojiUtils.toEmojiString(0x1F31F)),
                            EmoticonItem(R.mipmap.emoji_0x1f444, EmojiUtils.toEmojiString(0x1f444)),
                            EmoticonItem(R.mipmap.emoji_0x1f44d, EmojiUtils.toEmojiString(0x1f44d)),
                            EmoticonItem(R.mipmap.emoji_0x1f44e, EmojiUtils.toEmojiString(0x1f44e)),
                            EmoticonItem(R.mipmap.emoji_0x1f44c, EmojiUtils.toEmojiString(0x1f44c)),
                            EmoticonItem(R.mipmap.emoji_0x1f44a, EmojiUtils.toEmojiString(0x1f44a)),
                            EmoticonItem(R.mipmap.emoji_0x270a, '\u270a'.toString()),
                            EmoticonItem(R.mipmap.emoji_0x270c, '\u270c'.toString()),
                            EmoticonItem(R.mipmap.emoji_0x1f446, EmojiUtils.toEmojiString(0x1F446)),
                            EmoticonItem(R.mipmap.emoji_0x1f447, EmojiUtils.toEmojiString(0x1F447)),
                            EmoticonItem(R.mipmap.emoji_0x1f449, EmojiUtils.toEmojiString(0x1F449)),
                            EmoticonItem(R.mipmap.emoji_0x1f448, EmojiUtils.toEmojiString(0x1F448)),
                            EmoticonItem(R.mipmap.emoji_0x1f64f, EmojiUtils.toEmojiString(0x1f64f)),
                            EmoticonItem(R.mipmap.emoji_0x1f44f, EmojiUtils.toEmojiString(0x1f44f)),
                            EmoticonItem(R.mipmap.emoji_0x1f4aa, EmojiUtils.toEmojiString(0x1f4aa)),
                            EmoticonItem(R.mipmap.emoji_0x1f457, EmojiUtils.toEmojiString(0x1f457)),
                            EmoticonItem(R.mipmap.emoji_0x1f380, EmojiUtils.toEmojiString(0x1f380)),
                            EmoticonItem(R.mipmap.emoji_0x2764, '\u2764'.toString()),
                            EmoticonItem(R.mipmap.emoji_0x1f494, EmojiUtils.toEmojiString(0x1f494)),
                            EmoticonItem(R.mipmap.emoji_0x1f48e, EmojiUtils.toEmojiString(0x1f48e)),
                            EmoticonItem(R.mipmap.emoji_0x1f436, EmojiUtils.toEmojiString(0x1f436)),
                            EmoticonItem(R.mipmap.emoji_0x1f431, EmojiUtils.toEmojiString(0x1f431)),
                            EmoticonItem(R.mipmap.emoji_0x1f339, EmojiUtils.toEmojiString(0x1f339)),
                            EmoticonItem(R.mipmap.emoji_0x1f33b, EmojiUtils.toEmojiString(0x1f33b)),
                            EmoticonItem(R.mipmap.emoji_0x1f341, EmojiUtils.toEmojiString(0x1F341)),
                            EmoticonItem(R.mipmap.emoji_0x1f343, EmojiUtils.toEmojiString(0x1F343)),
                            EmoticonItem(R.mipmap.emoji_0x1f319, EmojiUtils.toEmojiString(0x1F319)),
                            EmoticonItem(R.mipmap.emoji_0x2600, '\u2600'.toString()),
                            EmoticonItem(R.mipmap.emoji_0x2601, '\u2601'.toString()),
                            EmoticonItem(R.mipmap.emoji_0x26a1, '\u26a1'.toString()),
                            EmoticonItem(R.mipmap.emoji_0x2614, '\u2614'.toString()),
                            EmoticonItem(R.mipmap.emoji_0x1f47b, EmojiUtils.toEmojiString(0x1f47b)),
                            EmoticonItem(R.mipmap.emoji_0x1f385, EmojiUtils.toEmojiString(0x1F385)),
                            EmoticonItem(R.mipmap.emoji_0x1f381, EmojiUtils.toEmojiString(0x1F381)),
                            EmoticonItem(R.mipmap.emoji_0x1f4f1, EmojiUtils.toEmojiString(0x1f4f1)),
                            EmoticonItem(R.mipmap.emoji_0x1f50d, EmojiUtils.toEmojiString(0x1f50d)),
                            EmoticonItem(R.mipmap.emoji_0x1f4a3, EmojiUtils.toEmojiString(0x1f4a3)),
                            EmoticonItem(R.mipmap.emoji_0x26bd, '\u26bd'.toString()),
                            EmoticonItem(R.mipmap.emoji_0x2615, '\u2615'.toString()),
                            EmoticonItem(R.mipmap.emoji_0x1f37a, EmojiUtils.toEmojiString(0x1f37a)),
                            EmoticonItem(R.mipmap.emoji_0x1f382, EmojiUtils.toEmojiString(0x1f382)),
                            EmoticonItem(R.mipmap.emoji_0x1f3e0, EmojiUtils.toEmojiString(0x1f3e0)),
                            EmoticonItem(R.mipmap.emoji_0x1f697, EmojiUtils.toEmojiString(0x1f697)),
                            EmoticonItem(R.mipmap.emoji_0x1f559, EmojiUtils.toEmojiString(0x1f559))
                    )
        }
        // Not null here: it was just assigned or found non-empty.
        Collections.addAll(emojiList, *EmojiUtils.emojiItems!!)

        val handler = EmoticonKeyHandler(this@BaseMessageFragment)
        val onEmoticonClickListener = EmoticonListenerWrapper(handler)

        val factory = EmoticonPageViewFactory(onEmoticonClickListener)
        // Each emoticon page is a grid of 4 lines by 7 rows.
        val pageSetEntity = EmoticonPageSetEntity.Builder<Any?>()
                .setLine(4)
                .setRow(7)
                // 表情集合
                .setEmoticonList(emojiList)
                // 分页页面创建接口
                .setIPageViewInstantiateItem(factory)
                .setIconUri("2131558441")
                // 设置删除按钮状态，EmoticonPageEntity.DelBtnStatus.LAST 表示为最后
                .setShowDelBtn(EmoticonPageEntity.DelBtnStatus.LAST)
                .build()

        val adapter = PageSetAdapter()
        adapter.add(pageSetEntity)
        chatKeyBoardView.setAdapter(adapter);

        val emojiTextWatcher = EmojiTextWatcher()
        val etChat = chatKeyBoardView.getEtChat()
        // The watcher list may not exist yet, so it is created before adding.
        etChat.addEmoticonFilter(emojiTextWatcher)

        context?.let {
            val actions = arrayOf<MediaMenuItem>(GalleryMenuItem(), CameraMenuItem())
            val layout = MoreActionView(it, listOf(*actions))
            // 添加更多操作面板
            chatKeyBoardView.addFuncView(layout)
            layout.setLayoutParams(LinearLayout.LayoutParams(-1, -2))
        }

        chatKeyBoardView.getBtnSend().setOnClickListener(SendTextClickListener(this))
        chatKeyBoardView.getBtnVoice().setText(R.string.im_audio_normal)
        chatKeyBoardView.getBtnVoice().setOnTouchListener(VoiceRecordTouchListener(this))

        // 恢复上次保存的草稿
        val msg = BIMManager.getDraftMsg(context, category, contacter)
        // The cast assumes a text draft, which is the only kind this class saves.
        if (null != msg) {
            val text = (msg as TextMsg).text
            chatKeyBoardView.getEtChat().setText(text)
        }

        // Without a config, both controls stay visible.
        chatUiConfig?.let {
            if (!it.enableNotify) {
                chatKeyBoardView.findViewById<View>(R.id.btn_face).visibility = View.GONE
            }

            if (!it.enableVoice) {
                chatKeyBoardView.findViewById<View>(R.id.btn_voice_or_text).visibility = View.GONE
            }
        }

        markAllRead()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        ChatManager.removeOutgoingMessageListener(messageSendListener)
        ChatManager.removeChatMsgListener(messageRemovedListener)
        ChatManager.removeDeleteListener(contactListener)

        // The listener registered with BIMManager is the one ChatManager maps from
        // messageReceiveListener. It is looked up before ChatManager drops it.
        val receiveListener = ChatManager.getReceiveListener(messageReceiveListener)
        BIMManager.unregisterMessageReceiveListener(context, receiveListener)
        ChatManager.removeMessageReceiveListener(messageReceiveListener)
        // Both shared lists are cleared so a recreated view can load and show the same messages
        // again.
        ChatManager.sendingMsgIds.clear()
        ChatManager.shownMsgIds.clear()

        // 当消息离开聊天页面时，保存草稿
        val content = chatKeyBoardView.getEtChat().text.toString()
        // Trimmed text decides the outcome: blank or whitespace-only input deletes any saved draft
        // instead of saving one.
        val text = content.trim()
        if (text.isNotEmpty()) {
            val msg = TextMsg()
            msg.text = text
            msg.contacter = contacter
            msg.category = category
            // Draft time is in whole seconds. Example: 12,345 ms becomes 12.
            msg.msgTime = System.currentTimeMillis() / 1000L
            BIMManager.saveAsDraftMsg(context, msg)
        } else {
            BIMManager.deleteDraftMsg(context, category, contacter)
        }
    }

    override fun show() {
        // Marked as loading now, but the fetched page is prepended only after 300 ms.
        messageAdapter.upFetchModule.isUpFetching = true
        val msgs = fetchMessages()
        messageRecyclerView.postDelayed(
                PrependMessagesTask(msgs, this@BaseMessageFragment),
                300L
        )
        // A full page keeps loading older history enabled; a short one ends it. Example: 20
        // returned stays enabled, 7 returned disables it.
        messageAdapter.upFetchModule.isUpFetchEnable = msgs.size == Math.abs(FETCH_COUNT)
    }

    fun fetchMessages(): MutableList<ChatMsg> {
        // The oldest message on screen, item 0, anchors the next older page. An empty list passes
        // null, which gives the first page.
        val last = if (messageAdapter.data.size == 0) null as ChatMsg? else messageAdapter.getItem(0)
        val result = BIMManager.fetchMessageSyncWithState(context, category, contacter, FETCH_COUNT, last)
        val list = if (result?.second == null) mutableListOf<ChatMsg>() else filterMessages(result.second)
        // 过滤已经展示过的消息
        val filterList = mutableListOf<ChatMsg>()
        // Each id is recorded the first time it is returned, so a repeat within this batch or any
        // later fetch is dropped. The set lives in ChatManager and is shared across views.
        for (msg in list) {
            if (!ChatManager.shownMsgIds.contains(msg.msgId.toString())) {
                filterList.add(msg)
                ChatManager.shownMsgIds.add(msg.msgId.toString())
            }
        }
        return filterList;
    }

    fun markAllRead() {
        // A null context passes null through.
        BIMManager.setAllMsgRead(context?.applicationContext, category, contacter, false)
    }

    fun scrollToBottom() {
        messageRecyclerView.run {
            smoothScrollToPosition(messageAdapter.data.size)
        }
    }

    /**
     * Hook for subclasses; the default keeps every message. Messages dropped here never reach
     * shownMsgIds, so a later fetch can return them again.
     */
    open fun filterMessages(msgs: ArrayList<ChatMsg>): MutableList<ChatMsg> {
        return msgs
    }

    companion object {
        @JvmStatic
        fun updateNewMsgView(fragment: BaseMessageFragment) {
            // The indicator shows only for a nonzero count, and the count is reset right after.
            // The next call hides it unless the count is raised again in between.
            if (fragment.newMsgCount == DEFAULT_NEW_COUNT) {
                fragment.newMsgView.visibility = View.GONE
            } else {
                fragment.newMsgView.visibility = View.VISIBLE
            }
            fragment.newMsgCount = DEFAULT_NEW_COUNT
        }

        private val DEFAULT_OFFSET = 0

        private const val DEFAULT_NEW_COUNT = 0

        /**
         * Negative on purpose: the value goes to the fetch as is, while show() compares page sizes
         * against its absolute value, 20.
         */
        private const val FETCH_COUNT = -20
    }

}

/** The emoji set under the names this file uses: the library's shared array and code-point text. */
private object EmojiUtils {
    var emojiItems: Array<EmoticonItem>?
        get() = com.sj.emoji.DefEmoticons.sEmojiArray
        set(value) {
            com.sj.emoji.DefEmoticons.sEmojiArray = value
        }

    fun toEmojiString(codePoint: Int): String = com.sj.emoji.EmojiParse.fromCodePoint(codePoint)
}
