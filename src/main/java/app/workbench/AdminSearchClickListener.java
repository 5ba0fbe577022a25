package app.workbench;

import android.content.Context;
import android.view.View;

import com.baidu.icloud.base.fragment.BaseFragment;
import com.baidu.icloud.fragment.WorkenchTabFragment;

import app.web.ApiUrls;
import app.web.WebBridgeRegistry;

import kotlin.jvm.internal.Intrinsics;

public final class AdminSearchClickListener implements View.OnClickListener {
    public final WorkenchTabFragment fragment;

    @Override
    public final void onClick(View view) {
        BaseFragment fragment = this.fragment;
        Context context = fragment.getContext();
        WebBridgeRegistry.companion.open(context, Intrinsics.stringPlus(ApiUrls.host.getMobileUrl(), "/console/adminsearch"), false);
    }

    public AdminSearchClickListener(WorkenchTabFragment fragment) {
        this.fragment = fragment;
    }
}
