/*
 * Ends the pull-to-refresh animation on the mine tab fragment as soon as a refresh starts. No
 * reload work is done in this callback, so the indicator closes at once.
 */
package app.mine.listeners;

import com.baidu.icloud.mine.fragment.MineTabFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import kotlin.jvm.internal.Intrinsics;

/** 我的页下拉刷新监听。 */
public final class MineRefreshListener implements OnRefreshListener {

    public final MineTabFragment fragment;

    public MineRefreshListener(MineTabFragment mineTabFragment) {
        this.fragment = mineTabFragment;
    }

    @Override
    public final void onRefresh(RefreshLayout it) {
        MineTabFragment mineTabFragment = this.fragment;
        Intrinsics.checkNotNullParameter(mineTabFragment, "this$0");
        Intrinsics.checkNotNullParameter(it, "it");
        SmartRefreshLayout smartRefreshLayout = mineTabFragment.smartRefreshLayout;
        // A null layout field is reported as an uninitialized property exception naming
        // smartRefreshLayout, so a refresh that arrives before the fragment assigns the layout
        // fails loudly.
        if (smartRefreshLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("smartRefreshLayout");
            throw null;
        }
        smartRefreshLayout.finishRefresh();
    }
}
