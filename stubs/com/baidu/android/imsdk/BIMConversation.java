/*
 * Stand-in for the Baidu IM SDK (com.baidu.android.imsdk), which can't be had: the logged-in
 * user's chat with one user, group or public account. sendMessage stamps the message at once
 * (contacter, category, sender, time, sendMsgId, status 1 = sending) and keeps it in the chat; then,
 * on the main thread, it uploads a file with progress, and reports the final status (0 sent,
 * 2 failed) and the result with the server's msgId, while the server delivers it to the other side.
 */
package com.baidu.android.imsdk;

import com.baidu.android.imsdk.chatmessage.ISendMessageListener;
import com.baidu.android.imsdk.chatmessage.ISendMessageStatusListener;
import com.baidu.android.imsdk.chatmessage.messages.ChatMsg;
import com.baidu.android.imsdk.chatmessage.messages.RichMediaMsg;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

public class BIMConversation {
    /** A file is uploaded in this many parts, one progress report each. */
    private static final int UPLOAD_PARTS = 4;

    private final String id;
    private final BIMManager.CATEGORY kind;

    BIMConversation(String id, BIMManager.CATEGORY kind) {
        this.id = id;
        this.kind = kind;
    }

    int category() {
        return kind == BIMManager.CATEGORY.GROUP ? 1 : 0;
    }

    long contacter() {
        try {
            return Long.parseLong(id);
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    public void sendMessage(ChatMsg msg, ISendMessageStatusListener statusListener, ISendMessageListener sendListener) {
        String uid = BIMManager.getLoginUid();
        msg.setContacter(contacter());
        msg.setCategory(category());
        msg.setSenderUid(uid == null ? "" : uid);
        msg.setMsgTime(System.currentTimeMillis() / 1000L);
        if (msg.getSendMsgId() == null) {
            msg.setSendMsgId(UUID.randomUUID().toString());
        }
        msg.setStatus(1);
        if (uid != null) {
            ImServer.storeOwn(uid, category(), contacter(), kind, msg);
        }
        BIMManager.log("send " + msg.getSendMsgId() + " to " + id);
        if (uid != null && msg instanceof RichMediaMsg) {
            BIMManager.post(() -> upload(uid, (RichMediaMsg) msg, statusListener, sendListener));
        } else {
            BIMManager.post(() -> finish(uid, msg, statusListener, sendListener, uid != null));
        }
    }

    /** Reads the file part by part, reporting progress after each, then finishes the send. */
    private void upload(String uid, RichMediaMsg msg, ISendMessageStatusListener statusListener,
                        ISendMessageListener sendListener) {
        File file = new File(msg.getLocalUrl());
        InputStream in;
        try {
            in = new FileInputStream(file);
        } catch (IOException e) {
            finish(uid, msg, statusListener, sendListener, false);
            return;
        }
        long length = file.length();
        // The upload is only imitated: the local file is read in UPLOAD_PARTS chunks, one posted
        // step each, and nothing leaves the process. For example, a 10-byte file gets a 3-byte
        // buffer, reads of 3, 3, 3 and 1, and progress 30, 60, 90 and 100.
        byte[] buffer = new byte[(int) Math.max(1, (length + UPLOAD_PARTS - 1) / UPLOAD_PARTS)];
        long[] sent = {0};
        Runnable step = new Runnable() {
            @Override
            public void run() {
                int n;
                try {
                    n = in.read(buffer);
                } catch (IOException e) {
                    n = -2;
                }
                if (n > 0) {
                    sent[0] += n;
                    msg.setProgress((int) (sent[0] * 100 / length));
                    if (statusListener != null) {
                        statusListener.onSendProgress(msg.getProgress(), msg);
                    }
                    BIMManager.post(this);
                    return;
                }
                try {
                    in.close();
                } catch (IOException ignored) {
                    // the whole file was read or the read failed; either way the result is known
                }
                finish(uid, msg, statusListener, sendListener, n == -1 && sent[0] == length);
            }
        };
        step.run();
    }

    private void finish(String uid, ChatMsg msg, ISendMessageStatusListener statusListener,
                        ISendMessageListener sendListener, boolean ok) {
        // Delivery goes to the in-process ImServer, and its return code becomes the result. A
        // failed read or a missing login reports an error code without calling it.
        int code = !ok ? (uid == null ? BIMManager.ERROR_NOT_LOGGED_IN : BIMManager.ERROR_SEND)
                : ImServer.deliverOwn(uid, kind, msg);
        msg.setStatus(code == 0 ? 0 : 2);
        BIMManager.log("sent " + msg.getSendMsgId() + ": " + code);
        if (statusListener != null) {
            statusListener.onSendStatus(msg.getStatus(), msg);
        }
        if (sendListener != null) {
            sendListener.onSendMessageResult(code, msg);
        }
    }
}
