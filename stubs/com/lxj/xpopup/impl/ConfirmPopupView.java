/*
 * Stand-in for XPopup 2.x (com.lxj.xpopup, not served by the registry): a centred popup with a
 * title, a message and cancel / confirm buttons, built in code. An empty title or message is
 * hidden. The views carry framework ids so that they can be found in the dialog:
 * android.R.id.title, android.R.id.message, android.R.id.button2 (cancel) and
 * android.R.id.button1 (confirm).
 */
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

public class ConfirmPopupView extends CenterPopupView implements View.OnClickListener {
    OnCancelListener cancelListener;
    OnConfirmListener confirmListener;
    CharSequence title;
    CharSequence content;
    CharSequence hint;
    CharSequence cancelText;
    CharSequence confirmText;
    /** Hides the cancel button. */
    public boolean isHideCancel = false;
    final LinearLayout body;
    final TextView tv_title;
    final TextView tv_content;
    final TextView tv_cancel;
    final TextView tv_confirm;

    /** bindLayoutId is a custom layout in the library; this stand-in always builds its own (0). */
    public ConfirmPopupView(Context context, int bindLayoutId) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        body = new LinearLayout(context);
        body.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(10 * density);
        body.setBackground(background);
        int padding = (int) (20 * density);
        body.setPadding(padding, padding, padding, padding / 2);
        // The views take framework ids, unlike XPopup, whose confirm layout gives them its own
        // tv_title, tv_content, tv_cancel and tv_confirm ids.
        tv_title = textView(android.R.id.title, 18, 0xFF222222);
        tv_title.setTypeface(Typeface.DEFAULT_BOLD);
        tv_title.setGravity(Gravity.CENTER);
        tv_content = textView(android.R.id.message, 15, 0xFF555555);
        tv_content.setPadding(0, padding / 2, 0, padding / 2);
        body.addView(tv_title);
        body.addView(tv_content);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        tv_cancel = textView(android.R.id.button2, 16, 0xFF666666);
        tv_confirm = textView(android.R.id.button1, 16, 0xFF2468F2);
        tv_cancel.setText("取消");
        tv_confirm.setText("确定");
        for (TextView button : new TextView[] {tv_cancel, tv_confirm}) {
            button.setPadding(padding, padding / 2, 0, padding / 2);
            button.setOnClickListener(this);
            buttons.addView(button);
        }
        body.addView(buttons);
        addView(body, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private TextView textView(int id, float sizeSp, int color) {
        TextView view = new TextView(getContext());
        view.setId(id);
        view.setTextSize(sizeSp);
        view.setTextColor(color);
        return view;
    }

    public ConfirmPopupView setListener(OnConfirmListener confirmListener, OnCancelListener cancelListener) {
        this.cancelListener = cancelListener;
        this.confirmListener = confirmListener;
        return this;
    }

    public ConfirmPopupView setTitleContent(CharSequence title, CharSequence content, CharSequence hint) {
        this.title = title;
        this.content = content;
        this.hint = hint;
        return this;
    }

    /** Text of the cancel button; empty or null keeps "取消". */
    public ConfirmPopupView setCancelText(CharSequence cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    /** Text of the confirm button; empty or null keeps "确定". */
    public ConfirmPopupView setConfirmText(CharSequence confirmText) {
        this.confirmText = confirmText;
        return this;
    }

    public TextView getCancelTextView() {
        return tv_cancel;
    }

    @Override
    protected void onCreate() {
        showText(tv_title, title);
        showText(tv_content, content);
        if (!TextUtils.isEmpty(cancelText)) {
            tv_cancel.setText(cancelText);
        }
        if (!TextUtils.isEmpty(confirmText)) {
            tv_confirm.setText(confirmText);
        }
        if (isHideCancel) {
            tv_cancel.setVisibility(GONE);
        }
    }

    private static void showText(TextView view, CharSequence text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (v == tv_cancel) {
            if (cancelListener != null) {
                cancelListener.onCancel();
            }
            dismiss();
        } else if (v == tv_confirm) {
            if (confirmListener != null) {
                confirmListener.onConfirm();
            }
            if (Boolean.TRUE.equals(popupInfo.autoDismiss)) {
                dismiss();
            }
        }
    }
}
