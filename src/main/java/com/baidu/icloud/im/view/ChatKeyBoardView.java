package com.baidu.icloud.im.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.icloud.R;

import kotlin.jvm.internal.Intrinsics;

import sj.keyboard.XhsEmoticonsKeyBoard;

/**
 * 聊天键盘区域
 */
public final class ChatKeyBoardView extends XhsEmoticonsKeyBoard {

    public static final int DEFAULT_VALUE = 0;

    @Override
    public void initEditView() {
        super.initEditView();
        // Added after the keyboard's own watcher, so it runs after that one on every change.

        mEtChat.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Intrinsics.checkNotNullParameter(s, "s");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Intrinsics.checkNotNullParameter(s, "s");
            }

            @Override
            public void afterTextChanged(Editable s) {
                Intrinsics.checkNotNullParameter(s, "s");
                // Non-empty text shows mBtnSend and hides mBtnMultimedia. Empty text does the
                // reverse, so exactly one of them is visible.
                if (!TextUtils.isEmpty(s)) {
                    mBtnSend.setVisibility(View.VISIBLE);
                    mBtnMultimedia.setVisibility(View.GONE);
                    mBtnSend.setBackgroundResource(R.drawable.bg_blue_corner_5dp);
                    // The background is new each time, so any color filter is cleared explicitly.
                    mBtnSend.getBackground().setColorFilter(null);
                    Intrinsics.checkNotNullExpressionValue(mBtnSend, "mBtnSend");
                    // setBackgroundResource can apply the drawable's own padding, so padding is
                    // reset to 0 afterwards.
                    mBtnSend.setPadding(DEFAULT_VALUE, DEFAULT_VALUE, DEFAULT_VALUE, DEFAULT_VALUE);
                } else {
                    mBtnMultimedia.setVisibility(View.VISIBLE);
                    mBtnSend.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void showVoice() {
        mRlInput.setVisibility(View.GONE);
        mBtnVoice.setVisibility(View.VISIBLE);
        reset();
        // Clears any color filter and resets padding to 0 after reset(), matching the send button
        // in initEditView().
        mBtnVoice.getBackground().setColorFilter(null);
        Intrinsics.checkNotNullExpressionValue(mBtnVoice, "mBtnVoice");
        mBtnVoice.setPadding(DEFAULT_VALUE, DEFAULT_VALUE, DEFAULT_VALUE, DEFAULT_VALUE);
    }

    public ChatKeyBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(attrs, "attrs");
    }
}
