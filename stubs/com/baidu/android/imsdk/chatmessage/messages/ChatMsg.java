/*
 * Stand-in for the Baidu IM SDK (com.baidu.android.imsdk), which can't be had: a chat message,
 * the base of every message kind. It carries what the app reads (ids, type, send status,
 * conversation, time in seconds, sender, notice JSON, card ext JSON) and what the stand-in's server
 * fills in. A card or a notice from the other side is a plain ChatMsg: setMsgType(8) with
 * setmExtJson(json), or setMsgType(1001..1006) with setMsgContent(json), handed to ImServer.
 */
package com.baidu.android.imsdk.chatmessage.messages;

import android.content.Context;

import com.baidu.android.imsdk.BIMManager;

import java.util.concurrent.atomic.AtomicLong;

public class ChatMsg implements Cloneable {
    /** Local ids are negative until the server gives the message its msgId. */
    private static final AtomicLong LOCAL_IDS = new AtomicLong();

    private long msgId = LOCAL_IDS.decrementAndGet();
    private String sendMsgId;
    private int msgType;
    private int status;
    private int category;
    private long contacter;
    private long msgTime;
    private String senderUid;
    private String msgContent;
    private String extJson;
    private String recommendDescription;
    private String contentExtra;
    private boolean reSend;

    public ChatMsg() {
    }

    ChatMsg(int msgType) {
        this.msgType = msgType;
    }

    public long getMsgId() {
        return msgId;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public String getSendMsgId() {
        return sendMsgId;
    }

    public void setSendMsgId(String sendMsgId) {
        this.sendMsgId = sendMsgId;
    }

    /** 0 text, 1 image, 2 voice, 8 card, 1000 and above notices (see MsgUtility.isNotice). */
    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    /** 0 sent, 1 sending, 2 failed. */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /** 0 one-to-one or public account, 1 group. */
    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    /** The other side of the conversation: a uid, a group id or a public account id. */
    public long getContacter() {
        return contacter;
    }

    public void setContacter(long contacter) {
        this.contacter = contacter;
    }

    /** Seconds since the epoch. */
    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public String getSenderUid() {
        return senderUid;
    }

    public void setSenderUid(String senderUid) {
        this.senderUid = senderUid;
    }

    /** True when the IM user logged in on this device sent the message. */
    public boolean isSelf(Context context) {
        String uid = BIMManager.getLoginUid();
        return uid != null && uid.equals(senderUid);
    }

    /** A notice's JSON body (operator, member, new_owner, group_name, text). */
    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public String getmExtJson() {
        return extJson;
    }

    public void setmExtJson(String extJson) {
        this.extJson = extJson;
    }

    /** A one-line text of the message: the session list's last message, a notice's fallback. */
    public String getRecommendDescription() {
        if (recommendDescription != null) {
            return recommendDescription;
        }
        return msgType == 8 ? "[卡片]" : "";
    }

    public void setRecommendDescription(String recommendDescription) {
        this.recommendDescription = recommendDescription;
    }

    public String getContentExtra() {
        return contentExtra;
    }

    public void setContentExtra(String contentExtra) {
        this.contentExtra = contentExtra;
    }

    /** Marks a failed message as sent again: the conversation moves it to its end. */
    public void setReSend() {
        reSend = true;
    }

    public boolean isReSend() {
        return reSend;
    }

    /** The copy that another user's inbox keeps. */
    public ChatMsg copy() {
        try {
            ChatMsg copy = (ChatMsg) super.clone();
            copy.contentExtra = null;
            copy.reSend = false;
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
