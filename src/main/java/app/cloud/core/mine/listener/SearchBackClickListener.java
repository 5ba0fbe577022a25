/*
 * Back button handler of the account search screen: it clears what this screen posted to the main
 * handler, then closes the activity.
 */
package app.cloud.core.mine.listener;

import android.view.View;

import com.baidu.icloud.mine.activity.SearchAccountActivity;

import com.blankj.utilcode.util.ThreadUtils;

import kotlin.jvm.internal.Intrinsics;

public final class SearchBackClickListener implements View.OnClickListener {

    public final SearchAccountActivity activity;

    public SearchBackClickListener(SearchAccountActivity searchAccountActivity) {
        this.activity = searchAccountActivity;
    }

    @Override
    public final void onClick(View view) {
        SearchAccountActivity searchAccountActivity = this.activity;
        Intrinsics.checkNotNullParameter(searchAccountActivity, "this$0");
        // Drops this screen's pending search on the shared main handler, so it doesn't run after
        // finish.
        ThreadUtils.getMainHandler().removeCallbacksAndMessages(searchAccountActivity);
        // Removal comes first; removeCallbacksAndMessages matches only posts made with this
        // activity as the token, so other screens' posts stay queued.
        searchAccountActivity.finish();
    }
}
