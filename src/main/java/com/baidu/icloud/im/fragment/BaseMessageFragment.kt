/*
 * Shows one chat conversation, picked by category and contacter, and keeps it in step with
 * ChatManager and the IM SDK while the view exists. onViewCreated loads the newest page through
 * fetchMessages, wires the up-fetch, scroll, layout and touch listeners, registers four
 * ChatManager listeners, builds the emoji keyboard and more-action panel, and restores any saved
 * draft. Incoming, outgoing and cleared-history events are handed to task objects on the UI
 * thread, while show() loads older pages and prepends them. The shown-id set in ChatManager is
 * shared state: fetchMessages fills it so no message is added twice, and onDestroyView empties it.
 * onDestroyView also drops every listener and saves or deletes the draft, so onViewCreated must
 * run before any other member that touches the lateinit views.
 */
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
import com.sj.emoji.DefEmoticons
import com.sj.emoji.EmojiBean
import com.sj.emoji.EmojiParse
import sj.keyboard.adpater.PageSetAdapter
import sj.keyboard.data.EmoticonPageEntity
import sj.keyboard.data.EmoticonPageSetEntity
import java.util.Collections

abstract class BaseMessageFragment : BaseFragment() {

    /**
     * Together with contacter, this keys every SDK call here: fetching pages, reading and saving
     * drafts, and marking messages read.
     */
    abstract val category: Int
    abstract val contacter: Long

    lateinit var messageRecyclerView: RecyclerView
    lateinit var messageAdapter: MessageAdapter
    lateinit var layoutManager: LinearLayoutManager

    lateinit var newMsgView: View
    lateinit var rhythmView: RhythmView
    lateinit var chatKeyBoardView: ChatKeyBoardView

    /**
     * updateNewMsgView shows newMsgView only if this differs from DEFAULT_NEW_COUNT when it runs,
     * and then resets it to DEFAULT_NEW_COUNT.
     */
    var newMsgCount = DEFAULT_NEW_COUNT
    /**
     * When null, the face and voice buttons keep their layout visibility; see the end of
     * onViewCreated.
     */
    var chatUiConfig: ChatManager.ChatUIConfig? = null

    /**
     * The receive callback may arrive off the main thread, so the adapter change is passed to
     * ThreadUtils.runOnUiThread as an AddMessagesTask.
     */
    val messageReceiveListener = object : ChatManager.ReceiveListener {
        override fun onMessagesReceived(type: Int, count: Int, msgs: ArrayList<ChatMsg>) {
            ThreadUtils.runOnUiThread(AddMessagesTask(msgs, this@BaseMessageFragment))
        }
    }

    /**
     * Finds the message with indexOf, so the match follows ChatMsg equality; a message that is not
     * in the list returns -1 and nothing changes. Unlike the other listeners, this one changes the
     * adapter on the thread that calls it.
     */
    val messageRemovedListener = object : ChatManager.ChatMsgListener {
        override fun onChatMsg(msg: ChatMsg) {
            val index = messageAdapter.data.indexOf(msg)
            if (index != -1) {
                messageAdapter.remove(index)
            }
        }
    }

    val messageSendListener = object : ChatManager.OutgoingMessageListener {
        override fun onMessageAdded(chatType: Int, msg: ChatMsg) {
            ThreadUtils.runOnUiThread(AddMessageTask(msg, this@BaseMessageFragment))
        }
    }

    /**
     * Only the cleared contacter id goes to ClearContacterTask, so that task decides whether this
     * conversation is affected.
     */
    val historyClearedListener = object : ChatManager.DeleteListener {
        override fun onMsgsDeleted(clearedContacter: Long) {
            ThreadUtils.runOnUiThread(ClearContacterTask(clearedContacter, this@BaseMessageFragment))
        }
    }

    override fun getLayoutId() = R.layout.fragment_message

    /** The chat screen reports no page of its own to statistics. */
    override fun getPageName() = ""

    /**
     * Order matters: the adapter must exist before the first fetch, because fetchMessages reads
     * its data to find the oldest message, and before any ChatManager listener is registered,
     * because those callbacks use messageAdapter.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        newMsgView = view.findViewById(R.id.iv_new_msg)
        newMsgView.setOnClickListener(BottomButtonClickListener(this))

        messageRecyclerView = view.findViewById(R.id.rcv_message)
        messageAdapter = MessageAdapter(mutableListOf())
        // Start position 0 makes the up-fetch listener fire as the list nears its first row.
        // show() turns this flag off once a page comes back short.
        messageAdapter.upFetchModule.isUpFetchEnable = true
        messageAdapter.upFetchModule.startUpFetchPosition = 0
        messageAdapter.upFetchModule.setOnUpFetchListener(MessageFragmentHolder(this@BaseMessageFragment))

        // The adapter is still empty, so fetchMessages passes a null oldest message and gets the
        // newest page.
        val contents = fetchMessages()
        messageAdapter.setList(contents)

        layoutManager = LinearLayoutManager(context)
        messageRecyclerView.layoutManager = layoutManager
        messageRecyclerView.adapter = messageAdapter
        // With offset DEFAULT_OFFSET (0), the last message's top is placed at the list's top edge;
        // the list then fills from there.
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
                // Runs on every scroll event. It hides or shows the jump-to-new button from the
                // current count, then resets that count.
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
        // The detector only watches touches: onDown resets the keyboard view, and
        // onInterceptTouchEvent returns false so the list still scrolls and its items still get
        // clicks.
        messageRecyclerView.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
            private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
                override fun onDown(e: MotionEvent): Boolean {
                    chatKeyBoardView.reset()
                    return super.onDown(e)
                }
            })

            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                gestureDetector.onTouchEvent(e)
                return false
            }

            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
            }

            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
            }
        })

        // Each of these four registrations has a matching removal in onDestroyView. The receive
        // listener is the only one that also takes a context.
        ChatManager.addOutgoingMessageListener(messageSendListener)
        ChatManager.addChatMsgListener(messageRemovedListener)
        ChatManager.addDeleteListener(historyClearedListener)
        ChatManager.registerMessageReceiveListener(context, messageReceiveListener)

        rhythmView = view.findViewById(R.id.rhythm_view)
        chatKeyBoardView = view.findViewById(R.id.view_keyboard)
        // DefEmoticons.sEmojiArray is static, so the table is built by the first fragment that
        // finds it null or empty, and later instances reuse it. Code points above U+FFFF go
        // through EmojiParse.fromCodePoint, while the U+2xxx ones fit in one Kotlin Char and use
        // Char.toString().
        val emojiList = ArrayList<Any?>()
        val emojiArray = DefEmoticons.sEmojiArray
        if (emojiArray == null || emojiArray.isEmpty()) {
            DefEmoticons.sEmojiArray =
                    arrayOf(
                            EmojiBean(R.mipmap.emoji_0x1f604, EmojiParse.fromCodePoint(0x1f604)),
                            EmojiBean(R.mipmap.emoji_0x1f603, EmojiParse.fromCodePoint(0x1f603)),
                            EmojiBean(R.mipmap.emoji_0x1f60a, EmojiParse.fromCodePoint(0x1f60a)),
                            EmojiBean(R.mipmap.emoji_0x1f609, EmojiParse.fromCodePoint(0x1f609)),
                            EmojiBean(R.mipmap.emoji_0x1f60d, EmojiParse.fromCodePoint(0x1f60d)),
                            EmojiBean(R.mipmap.emoji_0x1f618, EmojiParse.fromCodePoint(0x1f618)),
                            EmojiBean(R.mipmap.emoji_0x1f61a, EmojiParse.fromCodePoint(0x1f61a)),
                            EmojiBean(R.mipmap.emoji_0x1f61c, EmojiParse.fromCodePoint(0x1f61c)),
                            EmojiBean(R.mipmap.emoji_0x1f61d, EmojiParse.fromCodePoint(0x1f61d)),
                            EmojiBean(R.mipmap.emoji_0x1f633, EmojiParse.fromCodePoint(0x1f633)),
                            EmojiBean(R.mipmap.emoji_0x1f601, EmojiParse.fromCodePoint(0x1f601)),
                            EmojiBean(R.mipmap.emoji_0x1f614, EmojiParse.fromCodePoint(0x1f614)),
                            EmojiBean(R.mipmap.emoji_0x1f60c, EmojiParse.fromCodePoint(0x1f60c)),
                            EmojiBean(R.mipmap.emoji_0x1f612, EmojiParse.fromCodePoint(0x1f612)),
                            EmojiBean(R.mipmap.emoji_0x1f61e, EmojiParse.fromCodePoint(0x1f61e)),
                            EmojiBean(R.mipmap.emoji_0x1f623, EmojiParse.fromCodePoint(0x1f623)),
                            EmojiBean(R.mipmap.emoji_0x1f622, EmojiParse.fromCodePoint(0x1f622)),
                            EmojiBean(R.mipmap.emoji_0x1f602, EmojiParse.fromCodePoint(0x1f602)),
                            EmojiBean(R.mipmap.emoji_0x1f62d, EmojiParse.fromCodePoint(0x1f62d)),
                            EmojiBean(R.mipmap.emoji_0x1f62a, EmojiParse.fromCodePoint(0x1f62a)),
                            EmojiBean(R.mipmap.emoji_0x1f625, EmojiParse.fromCodePoint(0x1f625)),
                            EmojiBean(R.mipmap.emoji_0x1f630, EmojiParse.fromCodePoint(0x1f630)),
                            EmojiBean(R.mipmap.emoji_0x1f613, EmojiParse.fromCodePoint(0x1f613)),
                            EmojiBean(R.mipmap.emoji_0x1f628, EmojiParse.fromCodePoint(0x1f628)),
                            EmojiBean(R.mipmap.emoji_0x1f631, EmojiParse.fromCodePoint(0x1f631)),
                            EmojiBean(R.mipmap.emoji_0x1f620, EmojiParse.fromCodePoint(0x1f620)),
                            EmojiBean(R.mipmap.emoji_0x1f621, EmojiParse.fromCodePoint(0x1f621)),
                            EmojiBean(R.mipmap.emoji_0x1f616, EmojiParse.fromCodePoint(0x1f616)),
                            EmojiBean(R.mipmap.emoji_0x1f637, EmojiParse.fromCodePoint(0x1f637)),
                            EmojiBean(R.mipmap.emoji_0x1f632, EmojiParse.fromCodePoint(0x1f632)),
                            EmojiBean(R.mipmap.emoji_0x1f47f, EmojiParse.fromCodePoint(0x1f47f)),
                            EmojiBean(R.mipmap.emoji_0x1f60f, EmojiParse.fromCodePoint(0x1f60f)),
                            EmojiBean(R.mipmap.emoji_0x1f466, EmojiParse.fromCodePoint(0x1f466)),
                            EmojiBean(R.mipmap.emoji_0x1f467, EmojiParse.fromCodePoint(0x1f467)),
                            EmojiBean(R.mipmap.emoji_0x1f468, EmojiParse.fromCodePoint(0x1f468)),
                            EmojiBean(R.mipmap.emoji_0x1f469, EmojiParse.fromCodePoint(0x1f469)),
                            EmojiBean(R.mipmap.emoji_0x1f31f, EmojiParse.fromCodePoint(0x1F31F)),
                            EmojiBean(R.mipmap.emoji_0x1f444, EmojiParse.fromCodePoint(0x1f444)),
                            EmojiBean(R.mipmap.emoji_0x1f44d, EmojiParse.fromCodePoint(0x1f44d)),
                            EmojiBean(R.mipmap.emoji_0x1f44e, EmojiParse.fromCodePoint(0x1f44e)),
                            EmojiBean(R.mipmap.emoji_0x1f44c, EmojiParse.fromCodePoint(0x1f44c)),
                            EmojiBean(R.mipmap.emoji_0x1f44a, EmojiParse.fromCodePoint(0x1f44a)),
                            EmojiBean(R.mipmap.emoji_0x270a, '\u270a'.toString()),
                            EmojiBean(R.mipmap.emoji_0x270c, '\u270c'.toString()),
                            EmojiBean(R.mipmap.emoji_0x1f446, EmojiParse.fromCodePoint(0x1F446)),
                            EmojiBean(R.mipmap.emoji_0x1f447, EmojiParse.fromCodePoint(0x1F447)),
                            EmojiBean(R.mipmap.emoji_0x1f449, EmojiParse.fromCodePoint(0x1F449)),
                            EmojiBean(R.mipmap.emoji_0x1f448, EmojiParse.fromCodePoint(0x1F448)),
                            EmojiBean(R.mipmap.emoji_0x1f64f, EmojiParse.fromCodePoint(0x1f64f)),
                            EmojiBean(R.mipmap.emoji_0x1f44f, EmojiParse.fromCodePoint(0x1f44f)),
                            EmojiBean(R.mipmap.emoji_0x1f4aa, EmojiParse.fromCodePoint(0x1f4aa)),
                            EmojiBean(R.mipmap.emoji_0x1f457, EmojiParse.fromCodePoint(0x1f457)),
                            EmojiBean(R.mipmap.emoji_0x1f380, EmojiParse.fromCodePoint(0x1f380)),
                            EmojiBean(R.mipmap.emoji_0x2764, '\u2764'.toString()),
                            EmojiBean(R.mipmap.emoji_0x1f494, EmojiParse.fromCodePoint(0x1f494)),
                            EmojiBean(R.mipmap.emoji_0x1f48e, EmojiParse.fromCodePoint(0x1f48e)),
                            EmojiBean(R.mipmap.emoji_0x1f436, EmojiParse.fromCodePoint(0x1f436)),
                            EmojiBean(R.mipmap.emoji_0x1f431, EmojiParse.fromCodePoint(0x1f431)),
                            EmojiBean(R.mipmap.emoji_0x1f339, EmojiParse.fromCodePoint(0x1f339)),
                            EmojiBean(R.mipmap.emoji_0x1f33b, EmojiParse.fromCodePoint(0x1f33b)),
                            EmojiBean(R.mipmap.emoji_0x1f341, EmojiParse.fromCodePoint(0x1F341)),
                            EmojiBean(R.mipmap.emoji_0x1f343, EmojiParse.fromCodePoint(0x1F343)),
                            EmojiBean(R.mipmap.emoji_0x1f319, EmojiParse.fromCodePoint(0x1F319)),
                            EmojiBean(R.mipmap.emoji_0x2600, '\u2600'.toString()),
                            EmojiBean(R.mipmap.emoji_0x2601, '\u2601'.toString()),
                            EmojiBean(R.mipmap.emoji_0x26a1, '\u26a1'.toString()),
                            EmojiBean(R.mipmap.emoji_0x2614, '\u2614'.toString()),
                            EmojiBean(R.mipmap.emoji_0x1f47b, EmojiParse.fromCodePoint(0x1f47b)),
                            EmojiBean(R.mipmap.emoji_0x1f385, EmojiParse.fromCodePoint(0x1F385)),
                            EmojiBean(R.mipmap.emoji_0x1f381, EmojiParse.fromCodePoint(0x1F381)),
                            EmojiBean(R.mipmap.emoji_0x1f4f1, EmojiParse.fromCodePoint(0x1f4f1)),
                            EmojiBean(R.mipmap.emoji_0x1f50d, EmojiParse.fromCodePoint(0x1f50d)),
                            EmojiBean(R.mipmap.emoji_0x1f4a3, EmojiParse.fromCodePoint(0x1f4a3)),
                            EmojiBean(R.mipmap.emoji_0x26bd, '\u26bd'.toString()),
                            EmojiBean(R.mipmap.emoji_0x2615, '\u2615'.toString()),
                            EmojiBean(R.mipmap.emoji_0x1f37a, EmojiParse.fromCodePoint(0x1f37a)),
                            EmojiBean(R.mipmap.emoji_0x1f382, EmojiParse.fromCodePoint(0x1f382)),
                            EmojiBean(R.mipmap.emoji_0x1f3e0, EmojiParse.fromCodePoint(0x1f3e0)),
                            EmojiBean(R.mipmap.emoji_0x1f697, EmojiParse.fromCodePoint(0x1f697)),
                            EmojiBean(R.mipmap.emoji_0x1f559, EmojiParse.fromCodePoint(0x1f559))
                    )
        }
        // The block above has just set the array, so it is non-null here. Its entries are copied
        // into the list the page set builder takes.
        Collections.addAll(emojiList, *DefEmoticons.sEmojiArray!!)

        // Click path for a grid cell: the page view factory calls EmoticonListenerWrapper, which
        // forwards to EmoticonKeyHandler bound to this fragment.
        val handler = EmoticonKeyHandler(this@BaseMessageFragment)
        val onEmoticonClickListener = EmoticonListenerWrapper(handler)

        val factory = EmoticonPageViewFactory(onEmoticonClickListener)
        val pageSetEntity = EmoticonPageSetEntity.Builder<Any?>()
                .setLine(4)
                .setRow(7)
                // 表情集合
                .setEmoticonList(emojiList)
                // 分页页面创建接口
                .setIPageViewInstantiateItem(factory)
                .setIconUri(R.mipmap.emoji_0x1f604.toString())
                // 设置删除按钮状态，EmoticonPageEntity.DelBtnStatus.LAST 表示为最后
                .setShowDelBtn(EmoticonPageEntity.DelBtnStatus.LAST)
                .build()

        // The keyboard gets one page set, so this emoji grid is the only emoticon set offered.
        val adapter = PageSetAdapter()
        adapter.add(pageSetEntity)
        chatKeyBoardView.setAdapter(adapter);

        val emojiTextWatcher = EmojiTextWatcher()
        val etChat = chatKeyBoardView.getEtChat()
        // Each edit to the chat field passes through EmojiTextWatcher as an emoticon filter.
        etChat.addEmoticonFilter(emojiTextWatcher)

        // The panel is built only while a context is attached. Gallery comes before camera in the
        // list passed in, and the layout params are set after the panel is added.
        context?.let {
            val actions = arrayOf<MediaMenuItem>(GalleryMenuItem(), CameraMenuItem())
            val layout = MoreActionView(it, listOf(*actions))
            // 添加更多操作面板
            chatKeyBoardView.addFuncView(layout)
            layout.setLayoutParams(LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
        }

        chatKeyBoardView.getBtnSend().setOnClickListener(SendTextClickListener(this))
        chatKeyBoardView.getBtnVoice().setText(R.string.im_audio_normal)
        chatKeyBoardView.getBtnVoice().setOnTouchListener(VoiceRecordTouchListener(this))

        // 恢复上次保存的草稿
        val msg = BIMManager.getDraftMsg(context, category, contacter)
        if (null != msg) {
            // Drafts are saved only as TextMsg in onDestroyView. A stored draft of any other
            // ChatMsg type would throw ClassCastException at this cast.
            val text = (msg as TextMsg).text
            chatKeyBoardView.getEtChat().setText(text)
        }

        chatUiConfig?.let {
            // A false enableNotify hides btn_face, and a false enableVoice hides
            // btn_voice_or_text. Any flag left true keeps its button as the layout set it.
            if (!it.enableNotify) {
                chatKeyBoardView.findViewById<View>(R.id.btn_face).visibility = View.GONE
            }

            if (!it.enableVoice) {
                chatKeyBoardView.findViewById<View>(R.id.btn_voice_or_text).visibility = View.GONE
            }
        }

        // Runs last, after the first page is loaded and all listeners are in place.
        markAllRead()
    }

    /**
     * Teardown mirrors onViewCreated: the listeners go first, so no callback reaches views that
     * are going away, and then the draft is saved from the chat field.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        ChatManager.removeOutgoingMessageListener(messageSendListener)
        ChatManager.removeChatMsgListener(messageRemovedListener)
        ChatManager.removeDeleteListener(historyClearedListener)

        // The SDK-side listener is looked up while messageReceiveListener is still registered with
        // ChatManager, and is unregistered from BIMManager before ChatManager drops it.
        val receiveListener = ChatManager.getReceiveListener(messageReceiveListener)
        BIMManager.unregisterMessageReceiveListener(context, receiveListener)
        ChatManager.removeMessageReceiveListener(messageReceiveListener)
        ChatManager.sendingMsgIds.clear()
        // Emptying the shared id sets lets the next conversation view fetch these messages again
        // from the start.
        ChatManager.shownMsgIds.clear()

        // 当消息离开聊天页面时，保存草稿
        val content = chatKeyBoardView.getEtChat().text.toString()
        // Text that is only whitespace trims to empty, so the draft is deleted rather than saved.
        val text = content.trim()
        if (text.isNotEmpty()) {
            val msg = TextMsg()
            msg.text = text
            msg.contacter = contacter
            msg.category = category
            // msgTime is in whole seconds; integer division drops the milliseconds, so 5_999 ms
            // becomes 5.
            msg.msgTime = System.currentTimeMillis() / 1000L
            BIMManager.saveAsDraftMsg(context, msg)
        } else {
            BIMManager.deleteDraftMsg(context, category, contacter)
        }
    }

    /**
     * isUpFetching is set before the fetch so the adapter does not start a second load while this
     * one is running. The fetch runs at once against the current first item, and the prepend is
     * posted 300 ms later on the list.
     */
    override fun show() {
        messageAdapter.upFetchModule.isUpFetching = true
        val msgs = fetchMessages()
        messageRecyclerView.postDelayed(
                PrependMessagesTask(msgs, this@BaseMessageFragment),
                300L
        )
        // Up-fetch stays on only for a full page of abs(FETCH_COUNT) = 20. For example, 13
        // messages turn it off. Messages removed by filterMessages or as duplicates also lower the
        // count, so a full server page can still turn it off.
        messageAdapter.upFetchModule.isUpFetchEnable = msgs.size == Math.abs(FETCH_COUNT)
    }

    fun fetchMessages(): MutableList<ChatMsg> {
        // The current first row is the oldest loaded message and anchors the next page. With
        // nothing loaded the anchor is null.
        val oldest = if (messageAdapter.data.size == 0) null as ChatMsg? else messageAdapter.getItem(0)
        val result = BIMManager.fetchMessageSyncWithState(context, category, contacter, FETCH_COUNT, oldest)
        // A null result, or a null second element, gives an empty list. Otherwise the page goes
        // through the filterMessages hook first.
        val list = if (result?.second == null) mutableListOf<ChatMsg>() else filterMessages(result.second)
        // 过滤已经展示过的消息
        val filterList = mutableListOf<ChatMsg>()
        // Ids are marked as shown here, before the adapter receives the messages. For example, if
        // ids 5, 6 and 7 come back and 6 is already recorded, the method returns 5 and 7 and
        // records them both.
        for (msg in list) {
            if (!ChatManager.shownMsgIds.contains(msg.msgId.toString())) {
                filterList.add(msg)
                ChatManager.shownMsgIds.add(msg.msgId.toString())
            }
        }
        return filterList;
    }

    fun markAllRead() {
        // The application context is used, and the final false argument is passed to the SDK
        // unchanged.
        BIMManager.setAllMsgRead(context?.applicationContext, category, contacter, false)
    }

    fun scrollToBottom() {
        messageRecyclerView.run {
            // The target is data.size, one past the last index. This runs whenever the list's
            // bottom edge moves up.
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
            // Any value other than DEFAULT_NEW_COUNT shows the button. Because the count is reset
            // on every call, each value produces only one show or hide.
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
         * The negative value goes to the SDK as is, while show() compares page sizes against its
         * absolute value, 20.
         */
        private const val FETCH_COUNT = -20
    }

}
