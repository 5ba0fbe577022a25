/*
 * Shows one swipeable page per AlermMonitorProject, with a page indicator below and a separate
 * view for when the list is empty. setFragment must run first: it inflates the layout, finds the
 * three child views and connects a MonitoringPagerAdapter and a MonitoringPageChangeCallback,
 * which forwards page events to the indicator. setData then refills monitorProjects, the list the
 * adapter reads for its page count and contents. It also passes new projects to pages that already
 * exist through the fragments map, which the adapter fills.
 */
package com.baidu.icloud.overview.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.baidu.icloud.R;
import com.baidu.icloud.http.bean.alerm.AlermMonitorProject;
import com.baidu.icloud.overview.fragment.AlermFragment;
import com.youth.banner.indicator.BaseIndicator;

import com.blankj.utilcode.util.SizeUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 告警监控View
 */
public final class AlermMonitoringView extends LinearLayoutCompat {

    /**
     * Host fragment handed to the adapter.
     */
    public Fragment fragment;

    /**
     * Final, so the adapter and setData always share the same list instance.
     */
    public final List<AlermMonitorProject> monitorProjects = new ArrayList<>();
    /**
     * These four stay null until setFragment receives a non-null fragment, and setData
     * dereferences all of them.
     */
    public View emptyView;
    public BaseIndicator indicator;
    public ViewPager2 viewPager;
    public FragmentStateAdapter alermAdapter;

    /**
     * 管理AlermFragment和position关联关系
     */
    public final Map<Integer, AlermFragment> fragments = new LinkedHashMap();

    /**
     * Nothing is inflated here, so the view stays empty until setFragment is called.
     */
    public AlermMonitoringView(Context context) {
        super(context, null, 0);
    }

    /**
     * A null list changes nothing, while an empty list clears the projects and shows the empty
     * view.
     */
    public final void setData(List<AlermMonitorProject> data) {
        if (data != null) {
            // The clear comes before the size check, so an empty list still drops the old
            // projects.
            monitorProjects.clear();

            if (data.size() != 0) {
                monitorProjects.addAll(data);
                // 更新已创建的AlermFragment的监控项目
                for (int index = 0; index < monitorProjects.size(); index++) {
                    AlermMonitorProject project = monitorProjects.get(index);
                    // Only pages the adapter has already built have an entry, and they get the new
                    // project here. Pages not built yet receive theirs in createFragment.
                    AlermFragment fragment = fragments.get(index);
                    if (fragment != null) {
                        fragment.statEnabled = false;
                        fragment.alermMonitorProject = project;
                    }
                }
                int curItem = viewPager.getCurrentItem();
                // If the list shrank under the current page, the pager jumps to page 0 without
                // animation. For example, on page 4 with a new list of 3 items, 4 >= 3, so it
                // resets to 0.
                if (curItem >= monitorProjects.size()) {
                    curItem = 0;
                    viewPager.setCurrentItem(0, false);
                }
                AlermFragment currentFragment = fragments.get(curItem);
                if (currentFragment != null) {
                    currentFragment.show();
                }

                // 更新指示器的配置
                indicator.getIndicatorConfig().setIndicatorSize(monitorProjects.size())
                        .setHeight(SizeUtils.dp2px(10.0F)).setNormalWidth(SizeUtils.dp2px(10.0F))
                        .setSelectedWidth(SizeUtils.dp2px(20.0F)).setIndicatorSpace(SizeUtils.dp2px(10.0F))
                        .setRadius(SizeUtils.dp2px(5.0F))
                        .setNormalColor(getResources().getColor(R.color.background))
                        .setSelectedColor(getResources().getColor(R.color.blue));
                // The indicator's size was just set to the page count, so it is laid out again to
                // redraw that many marks.
                indicator.requestLayout();

                // Makes ViewPager2 read getItemCount again for the new list.
                alermAdapter.notifyDataSetChanged();

                emptyView.setVisibility(GONE);
                viewPager.setVisibility(VISIBLE);
                indicator.setVisibility(VISIBLE);
            } else {
                emptyView.setVisibility(VISIBLE);
                viewPager.setVisibility(GONE);
                indicator.setVisibility(GONE);
            }

        }
    }

    public final void setFragment(Fragment fragment) {
        this.fragment = fragment;
        if (fragment != null) {
            // The layout is attached to this view, and the three views are looked up in it.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.view_alerm_monitoring, this, true);
            this.emptyView = view.findViewById(R.id.tv_no_alerm_monitor);
            this.indicator = view.findViewById(R.id.rli_monitor_alerm);
            this.viewPager = view.findViewById(R.id.vp_monitor_alerm);

            // 监听ViewPager的页面变化，同步到指示器
            viewPager.registerOnPageChangeCallback(new MonitoringPageChangeCallback(this));
            // The adapter is built on the host fragment, so the pages follow that fragment's
            // lifecycle.
            alermAdapter = new MonitoringPagerAdapter(this, fragment);
            // 设置adapter
            this.viewPager.setAdapter(alermAdapter);
        }
    }

    public final Fragment getFragment() {
        return fragment;
    }
}
