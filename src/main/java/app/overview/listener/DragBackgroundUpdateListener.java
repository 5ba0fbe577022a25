/*
 * Repaints the held row's background on every animator frame.
 */
package app.overview.listener;

import android.animation.ValueAnimator;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/** Paints the dragged row's background with the animated colour, at drag start and end. */
public final class DragBackgroundUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final BaseViewHolder holder;

    public DragBackgroundUpdateListener(BaseViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Integer colour values, such as from ValueAnimator.ofArgb, or
        // this cast throws.
        holder.itemView.setBackgroundColor((Integer) animation.getAnimatedValue());
    }
}
