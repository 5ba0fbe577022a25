package search.user.listeners;

import android.app.Activity;
import android.view.View;

import com.baidu.icloud.organization.activity.SearchUserActivity;

import com.blankj.utilcode.util.ThreadUtils;

public final class CloseClickListener implements View.OnClickListener {
    public final SearchUserActivity activity;

    public CloseClickListener(SearchUserActivity searchUserActivity) {
        this.activity = searchUserActivity;
    }

    @Override
    public final void onClick(View view) {
        Activity searchUserActivity = this.activity;
        // This screen's pending search on the main handler is removed, so it doesn't run after the
        // activity finishes.
        ThreadUtils.getMainHandler().removeCallbacksAndMessages(searchUserActivity);
        searchUserActivity.finish();
    }
}
