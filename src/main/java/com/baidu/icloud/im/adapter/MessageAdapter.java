/*
 * Backs the chat message list. addMessage appends a ChatMsg, prepareMessage connects messages
 * still being sent to ChatManager's shared send state, and getItemType maps each message to a row
 * type that a registered provider draws. ChatManager.sendingMsgIds and ChatManager.sendListeners
 * are static state shared with the sending code. A status 1 message whose send id is in
 * sendingMsgIds gets a listener stored under that id; one whose id is absent is set to status 2.
 * The listener refreshes the message's row on every progress or status callback.
 */
package com.baidu.icloud.im.adapter;

import com.baidu.android.imsdk.chatmessage.messages.ChatMsg;
import com.baidu.android.imsdk.chatmessage.messages.NotifyCustomerMsg;
import com.baidu.android.imsdk.utils.MsgUtility;
import com.baidu.icloud.im.manager.ChatManager;
import com.chad.library.adapter.base.BaseProviderMultiAdapter;

import app.chat.adapter.UnknownMessageProvider;
import app.chat.item.send.SendAudioProvider;
import app.chat.item.send.SendImageProvider;
import app.chat.item.send.SendTextProvider;
import app.chat.item.receive.ReceiveAudioProvider;
import app.chat.item.receive.ReceiveImageProvider;
import app.chat.item.receive.ReceiveTextProvider;
import app.chat.item.groupquit.AlertMsgProvider;
import app.chat.item.groupquit.GroupNameMsgProvider;
import app.chat.item.groupquit.GroupQuitProvider;
import app.chat.item.groupquit.InviteMsgProvider;
import app.chat.item.groupquit.NotifyCustomerMsgProvider;
import app.chat.item.groupquit.QrJoinMsgProvider;
import app.chat.item.groupquit.RecommendMsgProvider;
import app.chat.item.groupquit.RemoveMemberMsgProvider;
import app.chat.item.groupquit.TextMsgProvider;
import app.chat.link.HtmlMsgProvider;
import app.chat.link.ImageMsgProvider;
import app.chat.link.KeyValueMsgProvider;

import com.chad.library.adapter.base.module.UpFetchModule;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

/**
 * Chat message list. getItemType picks each row's type, and the constructor registers the
 * providers that draw those types.
 */
public final class MessageAdapter extends BaseProviderMultiAdapter<ChatMsg> implements UpFetchModule {
    /**
     * prepareMessage runs before the add, so a pending message gets its listener first. The
     * notified position is the new size, plus one with a header. For example, growing from 4 to 5
     * items notifies 5, or 6 with a header.
     */
    public void addMessage(ChatMsg data) {
        Intrinsics.checkNotNullParameter(data, "data");
        prepareMessage(data);
        getData().add(data);
        int size = getData().size();
        notifyItemInserted((hasHeaderLayout() ? 1 : 0) + size);
        // Passing 1 lets the base adapter refresh the whole list when this add took it from empty
        // to one item.
        compatibilityDataSizeChanged(1);
    }

    public final void prepareMessage(final ChatMsg chatMsg) {
        // Messages in any status other than 1 are left unchanged. A status 1 message that
        // ChatManager no longer tracks is set to status 2 instead of receiving a listener.
        if (chatMsg.getStatus() == 1) {
            Intrinsics.checkNotNullParameter(chatMsg, "chatMsg");
            // Only messages still queued for sending get a status listener
            if (ChatManager.sendingMsgIds.contains(chatMsg.getSendMsgId())) {
                ChatManager.SendCallback sendStatusListener = new ChatManager.SendCallback() {
                    @Override
                    public void onSendProgress(int progress, ChatMsg msg) {
                        Intrinsics.checkNotNullParameter(msg, "msg");
                        MessageAdapter messageAdapter = MessageAdapter.this;
                        // The row index is looked up on each callback rather than captured,
                        // because inserts or removals since registration may have shifted it.
                        // indexOf gives -1 if the message is no longer in the list.
                        messageAdapter.notifyItemChanged(messageAdapter.getData().indexOf(chatMsg));
                    }

                    @Override
                    public void onSendStatus(int status, ChatMsg msg) {
                        Intrinsics.checkNotNullParameter(msg, "msg");
                        MessageAdapter messageAdapter = MessageAdapter.this;
                        messageAdapter.notifyItemChanged(messageAdapter.getData().indexOf(chatMsg));
                    }
                };
                Intrinsics.checkNotNullParameter(chatMsg, "chatMsg");
                Intrinsics.checkNotNullParameter(sendStatusListener, "messageSendStatusListener");
                Map<String, ChatManager.SendCallback> sendListeners = ChatManager.sendListeners;
                String sendMsgId = chatMsg.getSendMsgId();
                Intrinsics.checkNotNullExpressionValue(sendMsgId, "chatMsg.sendMsgId");
                // The map is keyed by send id, so preparing the same message again replaces its
                // earlier listener.
                sendListeners.put(sendMsgId, sendStatusListener);
            } else {
                chatMsg.setStatus(2);
            }
        }
    }

    @Override
    protected int getItemType(List<? extends ChatMsg> data, int position) {
        Intrinsics.checkNotNullParameter(data, "data");
        ChatMsg msg = data.get(position);
        int msgType = msg.getMsgType();
        // Message types 0, 1 and 2 split by sender. Own messages get 10, 11 and 12, and other
        // people's get 20, 21 and 22.
        if (msg.getMsgType() == 0) {
            if (msg.isSelf(getContext())) {
                return 10;
            }
            return 20;
        } else if (msg.getMsgType() == 1) {
            if (msg.isSelf(getContext())) {
                return 11;
            }
            return 21;
        } else if (msg.getMsgType() == 2) {
            if (msg.isSelf(getContext())) {
                return 12;
            }
            return 22;
        } else if (!MsgUtility.isNotice(msg)) {
            int itemType = 0;
            if (msgType == 8) {
                // Card messages carry their kind in the ext json
                String extJson = msg.getmExtJson();
                String cardType;
                // A missing or empty ext json, invalid json, or an absent cardType key all leave
                // cardType empty. An empty cardType matches no card, so the result is 0. For
                // example, ext json {"cardType":"imageCard"} yields 41.
                if (extJson != null && extJson.length() != 0) {
                    try {
                        JSONObject extObject = new JSONObject(extJson);
                        // getString throws when the key is absent, so this case is caught
                        // separately from a parse failure and also falls back to an empty
                        // cardType.
                        try {
                            cardType = extObject.getString("cardType");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            cardType = "";
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        cardType = "";
                    }
                } else {
                    cardType = "";
                }
                if ("normalCard".equals(cardType)) {
                    itemType = 40;
                } else if ("imageCard".equals(cardType)) {
                    itemType = 41;
                } else if ("htmlCard".equals(cardType)) {
                    itemType = 42;
                }
            }
            return itemType;
        } else if (msg instanceof NotifyCustomerMsg) {
            return 32;
        } else {
            int noticeType = msg.getMsgType();
            // Notice types 1001 to 1006 map in order to 33 to 38, and 2001 maps to 31. Any other
            // notice type gets 30. For example, 1004 gives 36.
            return noticeType != 1001 ? noticeType != 1002 ? noticeType != 1003 ? noticeType != 1004 ? noticeType != 1005 ? noticeType != 1006 ? noticeType != 2001 ? 30 : 31 : 38 : 37 : 36 : 35 : 34 : 33;
        }
    }

    /**
     * Registers one provider for each row kind that getItemType produces.
     */
    public MessageAdapter(List<ChatMsg> data) {
        // The order of registration does not decide matching. The base adapter pairs each row with
        // the provider whose item type equals getItemType's result.
        super(data);
        Intrinsics.checkNotNullParameter(data, "data");
        addItemProvider(new UnknownMessageProvider());
        addItemProvider(new SendTextProvider());
        addItemProvider(new SendImageProvider());
        addItemProvider(new SendAudioProvider());
        addItemProvider(new ReceiveTextProvider());
        addItemProvider(new ReceiveImageProvider());
        addItemProvider(new ReceiveAudioProvider());
        addItemProvider(new RecommendMsgProvider());
        addItemProvider(new AlertMsgProvider());
        addItemProvider(new NotifyCustomerMsgProvider());
        addItemProvider(new InviteMsgProvider());
        addItemProvider(new QrJoinMsgProvider());
        addItemProvider(new GroupQuitProvider());
        addItemProvider(new RemoveMemberMsgProvider());
        addItemProvider(new GroupNameMsgProvider());
        addItemProvider(new TextMsgProvider());
        addItemProvider(new KeyValueMsgProvider());
        addItemProvider(new ImageMsgProvider());
        addItemProvider(new HtmlMsgProvider());

    }
}

