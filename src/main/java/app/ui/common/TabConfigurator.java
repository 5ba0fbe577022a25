/*
 * Supplies tab labels to a TabLayoutMediator for TopTabActivity. Each tab takes the title resource
 * found at the same index in the activity's tabTitles list.
 */
package app.ui.common;

import com.baidu.icloud.base.activity.TopTabActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.List;

public final class TabConfigurator implements TabLayoutMediator.TabConfigurationStrategy {
    public final TopTabActivity activity;

    public TabConfigurator(TopTabActivity topTabActivity) {
        this.activity = topTabActivity;
    }

    @Override // com.google.android.material.tabs.TabLayoutMediator.TabConfigurationStrategy
    public final void onConfigureTab(TabLayout.Tab tab, int position) {
        // Tab titles are string resource ids
        tab.setText(((Number) ((List) activity.tabTitles.getValue()).get(position)).intValue());
    }
}
