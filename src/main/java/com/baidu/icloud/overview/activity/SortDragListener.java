package com.baidu.icloud.overview.activity;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.os.Build;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.overview.listener.DragEndUpdateListener;
import app.overview.listener.DragStartUpdateListener;

/**
 * Animates the dragged row's background when a drag starts and when it ends. Moving a row changes
 * no color.
 */
public final class SortDragListener implements OnItemDragListener {
    @Override
    public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int i) {
        BaseViewHolder baseViewHolder = (BaseViewHolder) viewHolder;
        // This light gray is the idle background. The -1 used below is opaque white as an ARGB
        // int.
        int rgb = Color.rgb(245, 245, 245);
        // ValueAnimator.ofArgb exists only from API 21. On older devices the row's background is
        // not animated.
        if (Build.VERSION.SDK_INT >= 21) {
            // Fade the row background from light gray to white
            ValueAnimator ofArgb = ValueAnimator.ofArgb(rgb, -1);
            ofArgb.addUpdateListener(new DragStartUpdateListener(baseViewHolder));
            ofArgb.setDuration(300L);
            ofArgb.start();
        }
    }

    @Override
    public void onItemDragMoving(RecyclerView.ViewHolder source, int i, RecyclerView.ViewHolder target, int i2) {
    }

    @Override
    public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int i) {
        BaseViewHolder baseViewHolder = (BaseViewHolder) viewHolder;
        int rgb = Color.rgb(245, 245, 245);
        if (Build.VERSION.SDK_INT >= 21) {
            // Fade the row background from white to light gray
            ValueAnimator ofArgb = ValueAnimator.ofArgb(-1, rgb);
            ofArgb.addUpdateListener(new DragEndUpdateListener(baseViewHolder));
            ofArgb.setDuration(300L);
            ofArgb.start();
        }
    }
}
