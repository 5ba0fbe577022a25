/*
 * Message view for a public account, keyed by its PaInfo id with category 0. Unlike
 * Pa23MessageFragment it does not override filterMessages, so the inherited filtering applies.
 */
package com.baidu.icloud.im.fragment;

import com.baidu.android.imsdk.pubaccount.PaInfo;

import kotlin.jvm.internal.Intrinsics;

public final class Pa25MessageFragment extends BaseMessageFragment {
    public final PaInfo paInfo;

    public Pa25MessageFragment(PaInfo paInfo) {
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
}
