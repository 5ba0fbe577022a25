/*
 * Message view for a public account. The PaInfo id is the contacter, the category is 0, and loaded
 * messages are returned with null entries removed.
 */
package com.baidu.icloud.im.fragment;

import com.baidu.android.imsdk.chatmessage.messages.ChatMsg;
import com.baidu.android.imsdk.pubaccount.PaInfo;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class Pa23MessageFragment extends BaseMessageFragment {
    public final PaInfo paInfo;

    public Pa23MessageFragment(PaInfo paInfo) {
        Intrinsics.checkNotNullParameter(paInfo, "paInfo");
        this.paInfo = paInfo;
    }

    @Override
    public long getContacter() {
        return this.paInfo.getPaId();
    }

    @Override
    public int getCategory() {
        return 0;
    }

    @Override
    public List<ChatMsg> filterMessages(ArrayList<ChatMsg> msgs) {
        Intrinsics.checkNotNullParameter(msgs, "msgs");
        // filterNotNull returns a new list with the non-null messages in their original order. The
        // incoming ArrayList itself is not modified.
        return CollectionsKt.filterNotNull(msgs);
    }
}
