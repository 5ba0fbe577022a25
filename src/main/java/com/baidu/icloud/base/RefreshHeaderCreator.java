package com.baidu.icloud.base;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.baidu.icloud.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import e.r.a.a.b.b.a;
import e.r.a.a.b.b.d;
import e.r.a.a.b.b.f;
import e.r.a.a.b.e.c;

public final class RefreshHeaderCreator implements c {
    @Override
    public d a(Context context, f layout) {
        int[] colorResources = {R.color.blue, R.color.white};

        SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) layout;
        int[] colors = new int[colorResources.length];
        for (int i = 0; i < colorResources.length; i++) {
            colors[i] = ContextCompat.getColor(smartRefreshLayout.getContext(), colorResources[i]);
        }
        a header = smartRefreshLayout.v0;
        if (header != null) {
            header.setPrimaryColors(colors);
        }
        a footer = smartRefreshLayout.w0;
        if (footer != null) {
            footer.setPrimaryColors(colors);
        }
        smartRefreshLayout.A = colors;

        return new e.r.a.a.a.a(context);
    }
}
