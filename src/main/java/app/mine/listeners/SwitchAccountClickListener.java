/*
 * Opens the switch account screen from the mine tab fragment, using the fragment's own context for
 * the intent and its startActivity to launch it.
 */
package app.mine.listeners;

import android.content.Intent;
import android.view.View;

import com.baidu.icloud.mine.activity.SwitchAccountActivity;
import com.baidu.icloud.mine.fragment.MineTabFragment;

import kotlin.jvm.internal.Intrinsics;

/** “切换账号”入口点击逻辑。 */
public final class SwitchAccountClickListener implements View.OnClickListener {

    public final MineTabFragment fragment;

    public SwitchAccountClickListener(MineTabFragment mineTabFragment) {
        this.fragment = mineTabFragment;
    }

    @Override
    public final void onClick(View v) {
        MineTabFragment mineTabFragment = this.fragment;
        // The null check guards only the captured fragment; the clicked view is not consulted.
        Intrinsics.checkNotNullParameter(mineTabFragment, "this$0");
        mineTabFragment.startActivity(new Intent(mineTabFragment.getContext(), (Class<?>)SwitchAccountActivity.class));
    }
}
