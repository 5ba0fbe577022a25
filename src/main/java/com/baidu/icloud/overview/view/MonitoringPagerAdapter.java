/*
 * Supplies one AlermFragment page per entry in the view's monitorProjects list. Because the count
 * is that list's size, setData followed by notifyDataSetChanged changes the number of pages.
 */
package com.baidu.icloud.overview.view;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.baidu.icloud.http.bean.alerm.AlermMonitorProject;
import com.baidu.icloud.overview.fragment.AlermFragment;

public final class MonitoringPagerAdapter extends FragmentStateAdapter {
    public final AlermMonitoringView monitoringView;

    @Override
    public Fragment createFragment(int position) {
        // The position is below the list size, because getItemCount reports that size.
        AlermMonitorProject alermMonitorProject = monitoringView.monitorProjects.get(position);
        AlermFragment alermFragment = new AlermFragment();
        alermFragment.alermMonitorProject = alermMonitorProject;
        // Records the page under its position so setData can pass later projects to it, replacing
        // any earlier fragment stored for that position.
        monitoringView.fragments.put(position, alermFragment);
        return alermFragment;
    }

    @Override
    public int getItemCount() {
        return monitoringView.monitorProjects.size();
    }

    public MonitoringPagerAdapter(AlermMonitoringView monitoringView, Fragment fragment) {
        super(fragment);
        this.monitoringView = monitoringView;
    }
}
