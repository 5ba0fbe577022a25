/*
 * Configures each bottom tab as TabLayoutMediator creates it. It inflates the shared tab layout,
 * clears the padding on the tab's parent view, and applies that position's unselected icon and
 * title.
 */
package app.ui.common

import android.view.ViewGroup
import com.baidu.icloud.R
import com.baidu.icloud.base.activity.BottomTabActivity
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class BottomTabConfigurator(private val activity: BottomTabActivity) :
    TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        tab.setCustomView(R.layout.item_bottom_tab)
        (tab.customView?.parent as ViewGroup).setPadding(0, 0, 0, 0)
        // Position indexes both activity lists, so each list needs an entry for every tab.
        activity.setUnselectedTab(
            tab,
            activity.unselectedIconIds.value[position],
            activity.titleIds.value[position]
        )
    }
}
