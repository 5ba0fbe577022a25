/*
 * Custom view whose only state is perHeight. The setter clamps the value and invalidates, and
 * onDraw turns it into a filled rectangle in the middle third of the width.
 */
package com.baidu.icloud.im.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Level meter shown while a voice message is recorded: a bar whose height follows the last level
 * given to setPerHeight (0..1 of the view's height).
 */
public final class RhythmView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float perHeight;

    public RhythmView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF2468F2);
    }

    public float getPerHeight() {
        return perHeight;
    }

    /** Sets the level, clamped to 0..1, and redraws. */
    public void setPerHeight(float perHeight) {
        this.perHeight = Math.max(0f, Math.min(1f, perHeight));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float barWidth = getWidth() / 3f;
        // Example: a 90×200 view at level 0.25 draws x from 30 to 60 and y from 150 (200 × 0.75)
        // to 200. Level 0 gives a zero-height bar and level 1 fills the height.
        float top = getHeight() * (1f - perHeight);
        canvas.drawRect(barWidth, top, barWidth * 2, getHeight(), paint);
    }
}
