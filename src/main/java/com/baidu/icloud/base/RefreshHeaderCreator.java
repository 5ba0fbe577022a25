/*
 * Supplies the default pull-to-refresh header for SmartRefreshLayout. It tints the layout, and any
 * header and footer the layout already has, with blue then white as primary colours, then returns
 * a new classic header.
 */
package com.baidu.icloud.base;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.baidu.icloud.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshComponent;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;

public final class RefreshHeaderCreator implements DefaultRefreshHeaderCreator {
    @Override
    public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
        int[] colorResources = {R.color.blue, R.color.white};

        // The cast assumes the layout is a SmartRefreshLayout; any other RefreshLayout
        // implementation would throw ClassCastException here.
        SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) layout;
        int[] colors = new int[colorResources.length];
        for (int i = 0; i < colorResources.length; i++) {
            // Resource ids are resolved to colour ints through the layout's context, so {blue,
            // white} becomes two colour values in the same order.
            colors[i] = ContextCompat.getColor(smartRefreshLayout.getContext(), colorResources[i]);
        }
        RefreshComponent header = smartRefreshLayout.getRefreshHeader();
        if (header != null) {
            header.setPrimaryColors(colors);
        }
        RefreshComponent footer = smartRefreshLayout.getRefreshFooter();
        if (footer != null) {
            footer.setPrimaryColors(colors);
        }
        smartRefreshLayout.setPrimaryColors(colors);

        return new ClassicsHeader(context);
    }
}
