package com.baidu.icloud.im.fragment;

import com.baidu.android.imsdk.chatmessage.messages.ChatMsg;
import com.baidu.android.imsdk.pubaccount.PaInfo;

import java.util.ArrayList;
import java.util.List;

import q.q.f;
import q.u.b.e_2;

/**
 * Public account chat keyed by getPaId with category 0. Unlike Pa25MessageFragment, it filters
 * messages.
 */
public final class Pa23MessageFragment extends BaseMessageFragment {
    public final PaInfo paInfo;

    public Pa23MessageFragment(PaInfo paInfo) {
        e_2.e(paInfo, "paInfo");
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
        e_2.e(msgs, "msgs");
        // Same filter as in UserMessageFragment.
        return f.v(msgs);
    }
}
