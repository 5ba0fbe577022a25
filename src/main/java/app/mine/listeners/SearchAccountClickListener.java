/*
 * Opens the account search screen from the switch account fragment, passing the fragment's source
 * key as an intent extra under the key type.
 */
package app.mine.listeners;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.baidu.icloud.mine.activity.SearchAccountActivity;
import com.baidu.icloud.mine.fragment.SwitchResourceAccountFragment;

import kotlin.jvm.internal.Intrinsics;

/** “搜索账号”入口点击逻辑。 */
public final class SearchAccountClickListener implements View.OnClickListener {

    public final View view;

    public final SwitchResourceAccountFragment fragment;

    public SearchAccountClickListener(View view, SwitchResourceAccountFragment switchResourceAccountFragment) {
        this.view = view;
        this.fragment = switchResourceAccountFragment;
    }

    @Override
    public final void onClick(View v) {
        View view = this.view;
        SwitchResourceAccountFragment switchResourceAccountFragment = this.fragment;
        Intrinsics.checkNotNullParameter(switchResourceAccountFragment, "this$0");
        Context context = view.getContext();
        // When the view gives no context, the tap does nothing.
        if (context != null) {
            String sourceKey = switchResourceAccountFragment.sourceKey;
            Intrinsics.checkNotNullParameter(context, "context");
            // A null source key on the fragment fails this check with an exception before the
            // intent is built.
            Intrinsics.checkNotNullParameter(sourceKey, "type");
            Intent intent = new Intent(context, (Class<?>)SearchAccountActivity.class);
            intent.putExtra("type", sourceKey);
            context.startActivity(intent);
        }
    }
}
