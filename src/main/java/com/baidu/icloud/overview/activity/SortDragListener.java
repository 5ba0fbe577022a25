/*
 * Animates the background of a row while it is dragged in a reorderable list. On drag start it
 * fades from light gray to white over 300 ms, and on drag end it fades back over the same time.
 * Each animation frame goes to a DragBackgroundUpdateListener bound to that row's holder, and
 * moving between positions adds no effect.
 */
package com.baidu.icloud.overview.activity;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.os.Build;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.overview.listener.DragBackgroundUpdateListener;

public final class SortDragListener implements OnItemDragListener {
    @Override
    public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int position) {
        BaseViewHolder baseViewHolder = (BaseViewHolder) viewHolder;
        // This light gray is the idle background.
        int lightGray = Color.rgb(245, 245, 245);
        // ValueAnimator.ofArgb exists only from API 21, so older devices skip the fade and the row
        // keeps its background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Fade the row background from light gray to white
            ValueAnimator animator = ValueAnimator.ofArgb(lightGray, Color.WHITE);
            animator.addUpdateListener(new DragBackgroundUpdateListener(baseViewHolder));
            animator.setDuration(300L);
            animator.start();
        }
    }

    /**
     * Left empty, so moving a row over other positions changes no colors.
     */
    @Override
    public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {
    }

    @Override
    public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int position) {
        BaseViewHolder baseViewHolder = (BaseViewHolder) viewHolder;
        // Same gray as at drag start, so the end fade lands back on the idle color.
        int lightGray = Color.rgb(245, 245, 245);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Fade the row background from white to light gray
            ValueAnimator animator = ValueAnimator.ofArgb(Color.WHITE, lightGray);
            animator.addUpdateListener(new DragBackgroundUpdateListener(baseViewHolder));
            animator.setDuration(300L);
            animator.start();
        }
    }
}
