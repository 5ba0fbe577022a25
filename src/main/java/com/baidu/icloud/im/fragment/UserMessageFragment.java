/*
 * Message view for a one-to-one chat with another user. The contacter is that user's uk, the
 * category is 0, and filterMessages drops null entries.
 */
package com.baidu.icloud.im.fragment;

import com.baidu.android.imsdk.chatmessage.messages.ChatMsg;
import com.baidu.android.imsdk.chatuser.ChatUser;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Unlike the other message fragments here, this class is not final, so it can be subclassed.
 */
public class UserMessageFragment extends BaseMessageFragment {
    public final ChatUser chatUser;

    public UserMessageFragment(ChatUser otherChatUser) {
        Intrinsics.checkNotNullParameter(otherChatUser, "otherChatUser");
        this.chatUser = otherChatUser;
    }

    @Override
    public long getContacter() {
        return this.chatUser.getUk();
    }

    @Override
    public int getCategory() {
        return 0;
    }

    @Override
    public List<ChatMsg> filterMessages(ArrayList<ChatMsg> msgs) {
        Intrinsics.checkNotNullParameter(msgs, "msgs");
        // filterNotNull builds a new list that keeps the order of the non-null messages and leaves
        // the input list untouched.
        return CollectionsKt.filterNotNull(msgs);
    }
}
