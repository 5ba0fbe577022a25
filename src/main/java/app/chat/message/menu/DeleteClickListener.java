/*
 * Handles a click on a message's delete entry: it deletes the message through BIMManager, notifies
 * each registered removal listener, and for a voice message tears down the shared playback player.
 */
package app.chat.message.menu;

import android.media.MediaPlayer;
import android.view.View;

import com.baidu.android.imsdk.BIMManager;
import com.baidu.android.imsdk.chatmessage.messages.AudioMsg;
import com.baidu.android.imsdk.chatmessage.messages.ChatMsg;
import com.baidu.icloud.im.manager.ChatManager;

import app.chat.audio.PlaybackState;

import com.blankj.utilcode.util.Utils;

import java.util.Iterator;

public final class DeleteClickListener implements View.OnClickListener {

    public final DeleteMenuItem menuItem;

    @Override
    public final void onClick(View view) {
        ChatMsg msg = menuItem.msg;
        // Deletion runs before the listeners are told, so they are notified only after deleteMsg
        // has returned.
        BIMManager.deleteMsg(Utils.getApp(), msg);
        // Every listener in msgRemovedListeners receives the deleted message through onChatMsg.
        Iterator<ChatManager.ChatMsgListener> iterator = ChatManager.msgRemovedListeners.iterator();
        while (iterator.hasNext()) {
            iterator.next().onChatMsg(msg);
        }
        if (menuItem.msg instanceof AudioMsg) {
            // stop and release the player of a deleted voice message
            MediaPlayer player = PlaybackState.player;
            // Stops, resets and releases whichever player PlaybackState holds, not one tied to
            // this particular message.
            if (player != null) {
                player.stop();
                player.reset();
                player.release();
            }
            // Both fields are cleared even when player was already null, so PlaybackState never
            // keeps a released player or its URL.
            PlaybackState.currentUrl = null;
            PlaybackState.player = null;
        }
    }

    public DeleteClickListener(DeleteMenuItem menuItem) {
        this.menuItem = menuItem;
    }
}
