/*
 * Stand-in for the Baidu IM SDK (com.baidu.android.imsdk), which can't be had: a message with a
 * file (image, voice). The sender's copy keeps its local file; sending uploads it (progress in
 * percent) and gives it a remote URL, which the other side's copies use (their localUrl is "").
 */
package com.baidu.android.imsdk.chatmessage.messages;

public abstract class RichMediaMsg extends ChatMsg {
    private String localUrl;
    private String remoteUrl;
    private int progress;

    RichMediaMsg(int msgType, String localUrl) {
        super(msgType);
        this.localUrl = localUrl == null ? "" : localUrl;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl == null ? "" : localUrl;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    /** Where the uploaded file can be fetched; a test may point it at a server of its own. */
    public void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
