/*
 * Starts the settings activity from the mine tab fragment when tapped, building the intent from
 * the context of the view given at construction.
 */
package app.mine.listeners;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.baidu.icloud.mine.activity.SettingActivity;
import com.baidu.icloud.mine.fragment.MineTabFragment;

import kotlin.jvm.internal.Intrinsics;

/** “设置”入口点击逻辑。 */
public final class SettingClickListener implements View.OnClickListener {

    public final MineTabFragment fragment;

    public final View view;

    public SettingClickListener(MineTabFragment mineTabFragment, View v) {
        this.fragment = mineTabFragment;
        this.view = v;
    }

    @Override
    public final void onClick(View v) {
        Fragment fragment = this.fragment;
        View view = this.view;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // The context comes from the stored view, not from the clicked view v.
        fragment.startActivity(new Intent(view.getContext(), (Class<?>)SettingActivity.class));
    }
}
