/*
 * Forwards each ViewPager2 page event to the indicator of the AlermMonitoringView, so the
 * indicator follows swipes and selections.
 */
package com.baidu.icloud.overview.view;

import androidx.viewpager2.widget.ViewPager2;

public final class MonitoringPageChangeCallback extends ViewPager2.OnPageChangeCallback {
    /**
     * Its indicator is read on every event, so it must already be assigned, which setFragment does
     * before registering this callback.
     */
    public final AlermMonitoringView monitoringView;

    @Override
    public void onPageScrollStateChanged(int state) {
        super.onPageScrollStateChanged(state);
        // Each event is forwarded with its arguments unchanged.
        monitoringView.indicator.onPageScrollStateChanged(state);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
        monitoringView.indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        monitoringView.indicator.onPageSelected(position);
    }

    public MonitoringPageChangeCallback(AlermMonitoringView monitoringView) {
        this.monitoringView = monitoringView;
    }
}
