/*
 * Makes a span of text act as a link: a tap goes straight to the wrapped click listener. The span
 * is drawn in the app's blue color without an underline, and the activity is kept only to read
 * that color from its resources.
 */
package com.baidu.icloud.activity;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.baidu.icloud.R;

import kotlin.jvm.internal.Intrinsics;

public final class LoginClickSpan extends ClickableSpan {
    public final View.OnClickListener listener;
    public final LoginActivity activity;

    public LoginClickSpan(View.OnClickListener onClickListener, LoginActivity loginActivity) {
        this.listener = onClickListener;
        this.activity = loginActivity;
    }

    @Override
    public void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "widget");
        this.listener.onClick(view);
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        Intrinsics.checkNotNullParameter(textPaint, "textPaint");
        // super applies the default link styling first, so the two lines below override its
        // underline and its color.
        super.updateDrawState(textPaint);
        textPaint.setUnderlineText(false);
        textPaint.setColor(this.activity.getResources().getColor(R.color.blue));
    }
}
