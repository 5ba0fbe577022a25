/*
 * Stand-in for EasyFloat 2.0.x (com.lzf.easyfloat, not served by the registry): floats shown in
 * the current activity only. A float is the builder's layout in a frame added to the activity's
 * decor view at the given gravity and offset; it can be dragged within its border and is known by
 * its tag: a second float with a tag that is showing is not created, and dismiss(tag) removes it.
 */
package com.lzf.easyfloat;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lzf.easyfloat.enums.SidePattern;
import com.lzf.easyfloat.interfaces.OnInvokeView;

import java.util.HashMap;
import java.util.Map;

/**
 * Floats here are child views of the host activity's decor view, so they live and die with that
 * activity; the library adds its floats as windows through WindowManager.
 */
public class EasyFloat {
    private static final String DEFAULT_TAG = "default";
    private static final Map<String, FloatLayout> FLOATS = new HashMap<>();

    private EasyFloat() {
    }

    /** Removes the float with this tag (null: the default tag); force skips an exit animation. */
    public static void dismiss(String tag, boolean force) {
        // The force flag is ignored here: no exit animation ever runs, so the float is always
        // removed at once.
        FloatLayout floatLayout = FLOATS.remove(tag == null ? DEFAULT_TAG : tag);
        if (floatLayout != null && floatLayout.getParent() instanceof ViewGroup) {
            ((ViewGroup) floatLayout.getParent()).removeView(floatLayout);
        }
    }

    public static class Builder {
        private final Context activity;
        private Integer layoutId;
        private OnInvokeView invokeView;
        private String floatTag;
        private SidePattern sidePattern = SidePattern.DEFAULT;
        private int gravity = Gravity.TOP | Gravity.START;
        private int offsetX;
        private int offsetY;
        private int[] border;

        public Builder(Context activity) {
            this.activity = activity;
        }

        public Builder setTag(String floatTag) {
            this.floatTag = floatTag;
            return this;
        }

        public Builder setLayout(int layoutId, OnInvokeView invokeView) {
            this.layoutId = layoutId;
            this.invokeView = invokeView;
            return this;
        }

        public Builder setSidePattern(SidePattern sidePattern) {
            this.sidePattern = sidePattern;
            return this;
        }

        public Builder setGravity(int gravity, int offsetX, int offsetY) {
            this.gravity = gravity;
            this.offsetX = offsetX;
            this.offsetY = offsetY;
            return this;
        }

        /** The area, in the decor view's coordinates, that a drag keeps the float in. */
        public Builder setBorder(int left, int top, int right, int bottom) {
            this.border = new int[] {left, top, right, bottom};
            return this;
        }

        /** Creates the float; nothing without a layout, an activity, or with a tag already shown. */
        public void show() {
            // A missing layout, a non-activity context or a tag already showing only returns here;
            // the library reports a float that was not created through createdResult of its
            // callbacks.
            if (layoutId == null || !(activity instanceof Activity)) {
                return;
            }
            Activity host = (Activity) activity;
            String tag = floatTag == null ? DEFAULT_TAG : floatTag;
            FloatLayout shown = FLOATS.get(tag);
            if (shown != null && shown.getParent() != null && !shown.host.isDestroyed()
                    && shown.host.getApplication() == host.getApplication()) {
                return;
            }
            FloatLayout floatLayout = new FloatLayout(host, sidePattern, border);
            LayoutInflater.from(host).inflate(layoutId, floatLayout, true);
            ((ViewGroup) host.getWindow().getDecorView()).addView(floatLayout, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
            floatLayout.setTranslationX(offsetX);
            floatLayout.setTranslationY(offsetY);
            FLOATS.put(tag, floatLayout);
            if (invokeView != null) {
                invokeView.invoke(floatLayout);
            }
        }
    }

    /** The float's frame: passes taps on to its views and moves itself on a drag. */
    @SuppressLint("ViewConstructor")
    private static final class FloatLayout extends FrameLayout {
        final Activity host;
        private final SidePattern sidePattern;
        private final int[] border;
        private final int touchSlop;
        private float downX;
        private float downY;
        private float startX;
        private float startY;
        private boolean dragging;

        FloatLayout(Activity host, SidePattern sidePattern, int[] border) {
            super(host);
            this.host = host;
            this.sidePattern = sidePattern;
            this.border = border;
            touchSlop = ViewConfiguration.get(host).getScaledTouchSlop();
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent event) {
            track(event);
            return dragging;
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            boolean wasDragging = dragging;
            track(event);
            if (dragging || wasDragging) {
                // A drag is no tap: the click handling of this view is cancelled.
                MotionEvent cancel = MotionEvent.obtain(event);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.onTouchEvent(cancel);
                cancel.recycle();
            } else {
                super.onTouchEvent(event);
            }
            return true;
        }

        private void track(MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getRawX();
                    downY = event.getRawY();
                    startX = getTranslationX();
                    startY = getTranslationY();
                    dragging = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dx = event.getRawX() - downX;
                    float dy = event.getRawY() - downY;
                    if (!dragging && Math.abs(dx) <= touchSlop && Math.abs(dy) <= touchSlop) {
                        break;
                    }
                    dragging = true;
                    int[] bounds = bounds();
                    setTranslationX(clamp(startX + dx, bounds[0] - getLeft(), bounds[2] - getRight()));
                    setTranslationY(clamp(startY + dy, bounds[1] - getTop(), bounds[3] - getBottom()));
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (dragging && sidePattern == SidePattern.RESULT_SIDE) {
                        moveToNearestSide();
                    }
                    dragging = false;
                    break;
                default:
                    break;
            }
        }

        private void moveToNearestSide() {
            int[] bounds = bounds();
            float left = getLeft() + getTranslationX();
            float top = getTop() + getTranslationY();
            float[] distances = {left - bounds[0], top - bounds[1],
                    bounds[2] - (left + getWidth()), bounds[3] - (top + getHeight())};
            int nearest = 0;
            for (int i = 1; i < distances.length; i++) {
                if (distances[i] < distances[nearest]) {
                    nearest = i;
                }
            }
            if (nearest == 0) {
                setTranslationX(bounds[0] - getLeft());
            } else if (nearest == 1) {
                setTranslationY(bounds[1] - getTop());
            } else if (nearest == 2) {
                setTranslationX(bounds[2] - getRight());
            } else {
                setTranslationY(bounds[3] - getBottom());
            }
        }

        private int[] bounds() {
            if (border != null) {
                return border;
            }
            ViewGroup parent = (ViewGroup) getParent();
            return new int[] {0, 0, parent.getWidth(), parent.getHeight()};
        }

        private static float clamp(float value, float min, float max) {
            return Math.max(min, Math.min(value, max));
        }
    }
}
