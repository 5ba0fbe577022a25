/*
 * Stand-in for XPopup 2.x (com.lxj.xpopup, not served by the registry): the base of every popup.
 * A popup is a FrameLayout that fills the window of a Dialog; its first child is the content
 * (the layout of getImplLayoutId(), or views built in code). show() may be called from any thread.
 */
package com.lxj.xpopup.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.lxj.xpopup.enums.PopupStatus;
import com.lxj.xpopup.interfaces.XPopupCallback;

public abstract class BasePopupView extends FrameLayout {
    private static final int SHADOW_COLOR = 0x7F000000;

    public PopupInfo popupInfo;
    public PopupStatus popupStatus = PopupStatus.Dismiss;
    protected Dialog dialog;
    private boolean created;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable attachTask = this::attach;

    public BasePopupView(Context context) {
        super(context);
    }

    /** The layout inflated as the content; 0 when the content is built in code. */
    protected int getImplLayoutId() {
        return 0;
    }

    /** Called once, the first time the popup shows, after its content is in place. */
    protected void onCreate() {
    }

    /** Called each time the popup has been dismissed. */
    protected void onDismiss() {
    }

    /** Largest width of the content in pixels; 0 for no limit but the window's. */
    protected int getMaxWidth() {
        return popupInfo == null ? 0 : popupInfo.maxWidth;
    }

    public View getPopupContentView() {
        return getChildAt(0);
    }

    public BasePopupView show() {
        if (popupInfo == null) {
            popupInfo = new PopupInfo();
        }
        if (popupStatus != PopupStatus.Dismiss) {
            return this;
        }
        popupStatus = PopupStatus.Showing;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            attach();
        } else {
            handler.post(attachTask);
        }
        return this;
    }

    private void attach() {
        Activity activity = activityOf(getContext());
        if (popupStatus != PopupStatus.Showing || activity == null || activity.isFinishing()) {
            popupStatus = PopupStatus.Dismiss;
            return;
        }
        XPopupCallback callback = popupInfo.xPopupCallback;
        if (!created) {
            created = true;
            if (getChildCount() == 0 && getImplLayoutId() != 0) {
                addView(LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false));
            }
            onCreate();
            if (callback != null) {
                callback.onCreated(this);
            }
        }
        if (callback != null) {
            callback.beforeShow(this);
        }
        setBackgroundColor(Boolean.TRUE.equals(popupInfo.hasShadowBg) ? SHADOW_COLOR : Color.TRANSPARENT);
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar) {
            @Override
            public void onBackPressed() {
                if (Boolean.TRUE.equals(popupInfo.isDismissOnBackPressed)) {
                    BasePopupView.this.dismiss();
                }
            }
        };
        dialog.setContentView(this, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (Boolean.TRUE.equals(popupInfo.autoOpenSoftInput)) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            EditText input = firstEditText(this);
            if (input != null) {
                input.requestFocus();
            }
        }
        // The popup appears at once with no animation, unlike XPopup, which animates its popups
        // in.
        dialog.show();
        popupStatus = PopupStatus.Show;
        if (callback != null) {
            callback.onShow(this);
        }
    }

    public void dismiss() {
        handler.removeCallbacks(attachTask);
        if (popupStatus == PopupStatus.Dismiss) {
            return;
        }
        boolean shown = popupStatus == PopupStatus.Show;
        popupStatus = PopupStatus.Dismiss;
        if (dialog != null) {
            // The popup goes at once and onDismiss runs straight after, unlike XPopup, which calls
            // it when its dismiss animation ends.
            dialog.dismiss();
            dialog = null;
        }
        if (!shown) {
            return;
        }
        onDismiss();
        if (popupInfo.xPopupCallback != null) {
            popupInfo.xPopupCallback.onDismiss(this);
        }
        if (popupInfo.isDestroyOnDismiss) {
            popupInfo.atView = null;
            popupInfo.xPopupCallback = null;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that no view of the content took end here; outside the content they dismiss.
        View content = getPopupContentView();
        boolean outside = content == null || event.getX() < content.getLeft() || event.getX() > content.getRight()
                || event.getY() < content.getTop() || event.getY() > content.getBottom();
        if (event.getAction() == MotionEvent.ACTION_UP && outside && popupInfo != null
                && Boolean.TRUE.equals(popupInfo.isDismissOnTouchOutside)) {
            dismiss();
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        View content = getPopupContentView();
        if (content != null) {
            measureContent(content, width, height);
        }
    }

    void measureContent(View content, int width, int height) {
        int maxWidth = getMaxWidth();
        if (maxWidth <= 0 || maxWidth > width) {
            maxWidth = width;
        }
        ViewGroup.LayoutParams params = content.getLayoutParams();
        content.measure(childSpec(params.width, maxWidth), childSpec(params.height, height));
    }

    private static int childSpec(int size, int max) {
        if (size >= 0) {
            return MeasureSpec.makeMeasureSpec(Math.min(size, max), MeasureSpec.EXACTLY);
        }
        return MeasureSpec.makeMeasureSpec(max,
                size == ViewGroup.LayoutParams.MATCH_PARENT ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        View content = getPopupContentView();
        if (content != null) {
            layoutContent(content, right - left, bottom - top);
        }
    }

    /** Places the measured content; centred here. */
    void layoutContent(View content, int width, int height) {
        int x = (width - content.getMeasuredWidth()) / 2;
        int y = (height - content.getMeasuredHeight()) / 2;
        content.layout(x, y, x + content.getMeasuredWidth(), y + content.getMeasuredHeight());
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private static EditText firstEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = firstEditText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
