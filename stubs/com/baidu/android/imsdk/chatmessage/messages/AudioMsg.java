/*
 * Stand-in for the Baidu IM SDK (com.baidu.android.imsdk), which can't be had: a voice message
 * (msgType 2): duration in seconds, the recording's format, and the key the uploaded file is kept
 * under (the app caches downloads by it).
 */
package com.baidu.android.imsdk.chatmessage.messages;

public class AudioMsg extends RichMediaMsg {
    private final int duration;
    private final int format;
    private String msgKey;

    public AudioMsg(String path, int duration, int format) {
        super(2, path);
        this.duration = duration;
        this.format = format;
    }

    public int getDuration() {
        return duration;
    }

    public String getMsgKey() {
        return msgKey;
    }

    public void setMsgKey(String msgKey) {
        this.msgKey = msgKey;
    }

    @Override
    public String getRecommendDescription() {
        return "[语音]";
    }
}
