/*
 * Keeps process-wide chat state in static fields and routes calls to the IM SDK.
 * ChatActions.startChat caches the SDK conversation for a contacter, records it as current and
 * opens ChatActivity; sendImages later sends through that cached current conversation. Every send
 * shares sendStatusCallback, which on the main thread finds a per-message SendCallback in
 * sendListeners by send id and stops tracking it once the message status is no longer 1. The
 * listener lists, maps and sets are plain unsynchronized collections.
 */
package com.baidu.icloud.im.manager;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.android.imsdk.BIMConversation;
import com.baidu.android.imsdk.BIMManager;
import com.baidu.android.imsdk.chatmessage.IMessageReceiveListener;
import com.baidu.android.imsdk.chatmessage.ISendMessageStatusListener;
import com.baidu.android.imsdk.chatmessage.messages.ChatMsg;
import com.baidu.android.imsdk.chatmessage.messages.ImageMsg;
import com.baidu.icloud.im.activity.ChatActivity;

import app.chat.audio.ChatListenerRunnable;
import app.chat.audio.SentMessageIdUpdater;
import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.ThreadUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 与SDK交互
 */
public final class ChatManager {
    /**
     * Set by startChat and read by sendImages to pick the cached conversation; null until the
     * first startChat.
     */
    public static String currentContacterId;
    /**
     * Starts at 0, the one-to-one type in startChat and getConversation, and is replaced on every
     * startChat.
     */
    public static Integer currentChatType = 0;
    public static int unreadCount;

    /**
     * The shared entry point for chat operations; ChatActions keeps no fields, all state lives in
     * ChatManager's statics.
     */
    public static final ChatActions chatActions = new ChatActions();

    public static final class ChatActions {
        public ChatActions() {
        }

        /**
         * Caches the conversation before launching, so sendImages finds it under this id; an
         * existing entry for the id is replaced. Types 0, 3, 23 and 25 open ChatActivity with the
         * id, type and UI config, and only 23 and 25 also pass the name. Any other type, or a null
         * context, still updates the cache and the current id and type but opens nothing; for
         * example chatType 3 with a group id opens ChatActivity without KEY_CHAT_NAME.
         */
        public final void startChat(Context context, String contacterId, int chatType, String name, ChatUIConfig chatUIConfig) {
            conversations.put(contacterId, getConversation(contacterId, chatType));
            ChatManager.currentContacterId = contacterId;
            currentChatType = chatType;
            if (chatType != 0) {
                if (chatType != 3) {
                    if (chatType != 23) {
                        if (chatType == 25) {
                            if (context != null) {
                                Intent intent = new Intent(context, ChatActivity.class);
                                intent.putExtra("KEY_CHAT_CONTACTER_ID", contacterId);
                                intent.putExtra("KEY_CHAT_TYPE", 25);
                                intent.putExtra("KEY_CHAT_NAME", name);
                                intent.putExtra("KEY_CHAT_UI_CONFIG", chatUIConfig);
                                context.startActivity(intent);
                            }
                        }
                    } else {
                        if (context != null) {
                            Intent intent = new Intent(context, ChatActivity.class);
                            intent.putExtra("KEY_CHAT_CONTACTER_ID", contacterId);
                            intent.putExtra("KEY_CHAT_TYPE", 23);
                            intent.putExtra("KEY_CHAT_NAME", name);
                            intent.putExtra("KEY_CHAT_UI_CONFIG", chatUIConfig);
                            context.startActivity(intent);
                        }
                    }
                } else {
                    if (context != null) {
                        Intent intent = new Intent(context, ChatActivity.class);
                        intent.putExtra("KEY_CHAT_CONTACTER_ID", contacterId);
                        intent.putExtra("KEY_CHAT_TYPE", 3);
                        intent.putExtra("KEY_CHAT_UI_CONFIG", chatUIConfig);
                        context.startActivity(intent);
                    }
                }
            } else {
                if (context != null) {
                    Intent intent = new Intent(context, ChatActivity.class);
                    intent.putExtra("KEY_CHAT_CONTACTER_ID", contacterId);
                    intent.putExtra("KEY_CHAT_TYPE", 0);
                    intent.putExtra("KEY_CHAT_UI_CONFIG", chatUIConfig);
                    context.startActivity(intent);
                }
            }
        }

        /**
         * Opens a one-to-one chat; bit 4 of the mask selects the default UI config.
         */
        public static void startChatWithDefaults(ChatActions actions, Context context, String uid, ChatUIConfig chatUIConfig, int defaultsMask) {
            ChatUIConfig uiConfig;
            // Example: a mask of 4 or 5 ignores the passed config and uses defaultUIConfig, while
            // 0 or 2 passes chatUIConfig through as given, null included.
            if ((defaultsMask & 4) != 0) {
                uiConfig = ChatManager.defaultUIConfig;
            } else {
                uiConfig = chatUIConfig;
            }
            // Always type 0 with an empty name, and type 0 does not put the name in the intent
            // anyway.
            actions.startChat(context, uid, 0, "", uiConfig);
        }

        /**
         * Type 3 maps to the GROUP category in getConversation and launches without a name.
         */
        public final void startGroupChat(Context context, String groupId, ChatUIConfig chatUIConfig) {
            startChat(context, groupId, 3, "", chatUIConfig);
        }

        /**
         * Gets the SDK conversation for the id and chat type.
         */
        public final BIMConversation getConversation(String contacterId, int chatType) {
            BIMManager.CATEGORY category;
            // Type 0 maps to SINGLEPERSON, 3 to GROUP and every other value, including 23 and 25,
            // to PA.
            if (chatType != 0) {
                if (chatType != 3) {
                    category = BIMManager.CATEGORY.PA;
                } else {
                    category = BIMManager.CATEGORY.GROUP;
                }
            } else {
                category = BIMManager.CATEGORY.SINGLEPERSON;
            }
            return BIMManager.getConversation(contacterId, category);
        }

        /**
         * 发送图片
         */
        public final void sendImages(List<ImageMsg> imageMsgList) {
            // The conversation is looked up again for each image, so every image goes to whichever
            // contacter is current at that moment.
            Iterator<ImageMsg> iterator = imageMsgList.iterator();
            while (true) {
                if (iterator.hasNext()) {
                    ChatMsg imageMsg = iterator.next();
                    BIMConversation conversation = ChatManager.conversations.get(ChatManager.currentContacterId);
                    if (conversation != null) {
                        // SentMessageIdUpdater gets the local msgId as a string, while markSending
                        // and the send callbacks key on getSendMsgId.
                        String sendId = String.valueOf(imageMsg.getMsgId());
                        conversation.sendMessage(imageMsg, ChatManager.sendStatusCallback, new SentMessageIdUpdater(sendId));
                        // Listeners hear of the message only after sendMessage has been called on
                        // it.
                        markSending(imageMsg);
                    } else {
                        // With no cached conversation, for example before any startChat, the image
                        // is skipped without being sent or marked sending.
                        continue;
                    }
                } else {
                    return;
                }
            }
        }

        /**
         * Records the send id so the status callback can clear it, then tells each outgoing
         * listener with chat type 0 whatever the conversation's type.
         */
        public final void markSending(ChatMsg chatMsg) {
            ChatManager.sendingMsgIds.add(chatMsg.getSendMsgId());
            Iterator<OutgoingMessageListener> iterator = ChatManager.outgoingListeners.iterator();
            while (iterator.hasNext()) {
                iterator.next().onMessageAdded(0, chatMsg);
            }
        }

        /**
         * A listener already in the list, by equals, is ignored; a new one is added and a
         * ChatListenerRunnable for it is posted to the main thread.
         */
        public final void addCountListener(CountListener listener) {
            List<CountListener> list = ChatManager.countListeners;
            if (!list.contains(listener)) {
                list.add(listener);
                ThreadUtils.runOnUiThread(new ChatListenerRunnable(listener));
            }
        }

        public final void deleteMessages(long contacter, int category) {
            // The SDK deletion is requested first, then listeners are told the same contacter.
            BIMManager.deleteMsgs(Utils.getApp(), category, contacter, false);
            Iterator<DeleteListener> iterator = ChatManager.deleteListeners.iterator();
            while (iterator.hasNext()) {
                iterator.next().onMsgsDeleted(contacter);
            }
        }
    }

    /**
     * All four features enabled, as set by ChatUIConfig's field initializers.
     */
    public static final ChatUIConfig defaultUIConfig = new ChatUIConfig();

    /**
     * Same as the default except voice and notify are off; image and emoji stay on.
     */
    public static final ChatUIConfig minimalUIConfig;

    static {
        ChatUIConfig config = new ChatUIConfig();
        config.enableVoice = false;
        config.enableNotify = false;
        minimalUIConfig = config;
    }

    /**
     * Called from markSending, always with chatType 0, once per message handed to the SDK.
     */
    public interface OutgoingMessageListener {
        void onMessageAdded(int chatType, ChatMsg chatMsg);
    }

    /**
     * Notified by deleteMessages after the SDK delete has been requested, with the same contacter
     * value.
     */
    public interface DeleteListener {
        void onMsgsDeleted(long contacter);
    }

    /**
     * Entries are read from sendListeners by send id; ChatManager itself only reads and removes
     * them.
     */
    public interface SendCallback {
        void onSendProgress(int progress, ChatMsg chatMsg);

        void onSendStatus(int status, ChatMsg chatMsg);
    }

    /**
     * Wrapped by MessageReceiveListenerAdapter, which hands an empty list instead of null.
     */
    public interface ReceiveListener {
        void onMessagesReceived(int type, int count, ArrayList<ChatMsg> messages);
    }

    public interface CountListener {
        void onCountChanged(int count);
    }

    public interface ChatMsgListener {
        void onChatMsg(ChatMsg msg);
    }

    /**
     * No duplicate check: a listener added twice is notified twice per message.
     */
    public static final List<OutgoingMessageListener> outgoingListeners = new ArrayList<>();

    public static final List<ChatMsgListener> msgRemovedListeners = new ArrayList<>();

    public static final List<DeleteListener> deleteListeners = new ArrayList<>();

    public static final List<CountListener> countListeners = new ArrayList<>();

    /**
     * Maps each app listener to the SDK adapter made for it, so getReceiveListener can return the
     * exact adapter registered; registering the same listener again overwrites the entry.
     */
    public static final Map<ReceiveListener, IMessageReceiveListener> receiveListeners = new LinkedHashMap<>();

    public static final Map<String, BIMConversation> conversations = new LinkedHashMap<>();

    /**
     * Ids added by markSending and removed by sendStatusCallback only when a SendCallback is
     * registered for the id and the message status is not 1; ids with no SendCallback stay in the
     * set.
     */
    public static final Set<String> sendingMsgIds = new LinkedHashSet<>();

    public static final Map<String, SendCallback> sendListeners = new LinkedHashMap<>();

    /**
     * One instance serves every sendMessage call; it receives only the message, so routing to a
     * listener goes by getSendMsgId.
     */
    public static final ISendMessageStatusListener sendStatusCallback = new ISendMessageStatusListener() {
        @Override
        public void onSendStatus(int status, final ChatMsg chatMsg) {
            // The callback work is handed to the main thread rather than run inside the SDK callback.
            ThreadUtils.runOnUiThread(() -> {
                String msgId = chatMsg.getSendMsgId();
                SendCallback listener = ChatManager.sendListeners.get(msgId);

                if (listener != null) {
                    listener.onSendStatus(status, chatMsg);

                    // The test uses the message's own status, not the status argument; status 1
                    // keeps the entry so later updates still reach the listener, and any other
                    // value ends tracking.
                    if (chatMsg.getStatus() != 1) {
                        ChatManager.sendListeners.remove(chatMsg.getSendMsgId());
                        ChatManager.sendingMsgIds.remove(chatMsg.getSendMsgId());
                    }
                }
            });
        }

        @Override
        public void onSendProgress(final int progress, final ChatMsg chatMsg) {
            // Progress updates never remove entries; only onSendStatus ends tracking.
            ThreadUtils.runOnUiThread(() -> {
                String msgId = chatMsg.getSendMsgId();
                SendCallback listener = ChatManager.sendListeners.get(msgId);

                if (listener != null) {
                    listener.onSendProgress(progress, chatMsg);
                }
            });
        }
    };

    public static final Set<String> shownMsgIds = new LinkedHashSet<>();

    public static void addOutgoingMessageListener(OutgoingMessageListener listener) {
        outgoingListeners.add(listener);
    }

    public static void removeOutgoingMessageListener(OutgoingMessageListener listener) {
        outgoingListeners.remove(listener);
    }

    public static void addChatMsgListener(ChatMsgListener listener) {
        msgRemovedListeners.add(listener);
    }

    public static void removeChatMsgListener(ChatMsgListener listener) {
        msgRemovedListeners.remove(listener);
    }

    public static void addDeleteListener(DeleteListener listener) {
        deleteListeners.add(listener);
    }

    public static void removeDeleteListener(DeleteListener listener) {
        deleteListeners.remove(listener);
    }

    /**
     * Registers the listener with the SDK through a MessageReceiveListenerAdapter, kept in
     * receiveListeners so that it can be unregistered later.
     */
    public static void registerMessageReceiveListener(Context context, ReceiveListener listener) {
        // A new adapter is made per call, so registering the same listener twice registers two
        // adapters with the SDK while the map keeps only the latest.
        IMessageReceiveListener adapter = new MessageReceiveListenerAdapter(listener);
        receiveListeners.put(listener, adapter);
        BIMManager.registerMessageReceiveListener(context, adapter);
    }

    public static IMessageReceiveListener getReceiveListener(ReceiveListener listener) {
        return receiveListeners.get(listener);
    }

    /**
     * Only drops the map entry and makes no SDK call; fetch the adapter with getReceiveListener
     * first if it is still needed.
     */
    public static void removeMessageReceiveListener(ReceiveListener listener) {
        receiveListeners.remove(listener);
    }

    /**
     * UI界面可选属性
     */
    public static final class ChatUIConfig implements Parcelable {

        /**
         * All four flags default to true, so a fresh instance enables every feature.
         */
        public boolean enableVoice = true;

        public boolean enableImage = true;

        public boolean enableNotify = true;

        public boolean enableEmoji = true;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            // One byte per flag in the order voice, image, notify, emoji; createFromParcel reads
            // them back in the same order, so any new field must be added to both in step.
            parcel.writeByte(enableVoice ? (byte) 1 : (byte) 0);
            parcel.writeByte(enableImage ? (byte) 1 : (byte) 0);
            parcel.writeByte(enableNotify ? (byte) 1 : (byte) 0);
            parcel.writeByte(enableEmoji ? (byte) 1 : (byte) 0);
        }

        /**
         * Android looks up this public static field named CREATOR to rebuild the config, for
         * example when ChatActivity reads the KEY_CHAT_UI_CONFIG extra.
         */
        public static final ChatUIConfig.ParcelCreator CREATOR = new ChatUIConfig.ParcelCreator();

        public static final class ParcelCreator implements android.os.Parcelable.Creator<ChatUIConfig> {

            public ParcelCreator() {
            }

            @Override
            public ChatUIConfig createFromParcel(Parcel source) {
                ChatUIConfig config = new ChatUIConfig();
                // Any nonzero byte reads back as true.
                config.enableVoice = source.readByte() != (byte) 0;
                config.enableImage = source.readByte() != (byte) 0;
                config.enableNotify = source.readByte() != (byte) 0;
                config.enableEmoji = source.readByte() != (byte) 0;
                return config;
            }

            @Override
            public ChatUIConfig[] newArray(int size) {
                return new ChatUIConfig[size];
            }
        }
    }
}
