/*
 * Stand-in for XPopup 2.x (com.lxj.xpopup, not served by the registry): a popup whose content
 * (getImplLayoutId()) opens next to PopupInfo.atView, above it when isShowUpToTarget() says so,
 * else below it.
 */
package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import com.lxj.xpopup.enums.PopupPosition;

public abstract class AttachPopupView extends BasePopupView {
    /** Side chosen for the current show; null until the content is first measured. */
    private Boolean showUp;

    public AttachPopupView(Context context) {
        super(context);
    }

    @Override
    public BasePopupView show() {
        showUp = null;
        return super.show();
    }

    /**
     * Whether the content opens above the target: as PopupInfo.popupPosition says, else when
     * there is no room for it below. Asked once per show, after the content is measured.
     */
    protected boolean isShowUpToTarget() {
        if (popupInfo.popupPosition != null) {
            return popupInfo.popupPosition == PopupPosition.Top;
        }
        return targetRect().bottom + getPopupContentView().getMeasuredHeight() > getMeasuredHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        View content = getPopupContentView();
        if (content != null && showUp == null && popupInfo != null && popupInfo.atView != null) {
            showUp = isShowUpToTarget();
            // The choice may change the content (an arrow shown or hidden): measure it again.
            measureContent(content, getMeasuredWidth(), getMeasuredHeight());
        }
    }

    @Override
    void layoutContent(View content, int width, int height) {
        if (popupInfo == null || popupInfo.atView == null) {
            super.layoutContent(content, width, height);
            return;
        }
        Rect target = targetRect();
        int contentWidth = content.getMeasuredWidth();
        int contentHeight = content.getMeasuredHeight();
        int x;
        if (popupInfo.isCenterHorizontal) {
            x = target.centerX() - contentWidth / 2;
        } else {
            // Lined up with the target's edge on the side of the window it is on.
            x = target.centerX() > width / 2 ? target.right - contentWidth : target.left;
        }
        int y = Boolean.TRUE.equals(showUp) ? target.top - contentHeight : target.bottom;
        x = Math.max(0, Math.min(x, width - contentWidth));
        y = Math.max(0, Math.min(y, height - contentHeight));
        content.layout(x, y, x + contentWidth, y + contentHeight);
    }

    /** The target's bounds in this popup's coordinates. */
    private Rect targetRect() {
        View atView = popupInfo.atView;
        int[] at = new int[2];
        atView.getLocationOnScreen(at);
        int[] self = new int[2];
        getLocationOnScreen(self);
        int left = at[0] - self[0];
        int top = at[1] - self[1];
        return new Rect(left, top, left + atView.getMeasuredWidth(), top + atView.getMeasuredHeight());
    }
}
