/*
 * Click handler that opens SwitchAccountActivity from the overview tab. The Intent takes its
 * context from the stored view rather than the clicked one, and the fragment starts it.
 */
package app.overview.callback;

import android.content.Intent;
import android.view.View;

import com.baidu.icloud.mine.activity.SwitchAccountActivity;
import com.baidu.icloud.overview.fragment.OverviewTabFragment;

public final class SwitchAccountClickListener implements View.OnClickListener {

    public final OverviewTabFragment fragment;
    public final View view;

    public SwitchAccountClickListener(final OverviewTabFragment fragment, final View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        fragment.startActivity(new Intent(view.getContext(), SwitchAccountActivity.class));

    }
}
