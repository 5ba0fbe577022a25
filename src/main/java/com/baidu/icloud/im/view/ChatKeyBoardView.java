package com.baidu.icloud.im.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.icloud.R;

import q.u.b.Intrinsics;

import u.a.a;
import u.a.a$a;
import u.a.a$b;

/**
 * 聊天键盘区域
 */
public final class ChatKeyBoardView extends a {

    public static final int DEFAULT_VALUE = 0;

    @Override
    public void d() {
        n.setOnTouchListener(new a$a(this));
        n.addTextChangedListener(new a$b(this));
        // Added after a$b, so it runs after that watcher on every change.
        n.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Intrinsics.e(s, "s");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Intrinsics.e(s, "s");
            }

            @Override
            public void afterTextChanged(Editable s) {
                Intrinsics.e(s, "s");
                // Non-empty text shows r and hides q_3. Empty text does the reverse, so exactly
                // one of them is visible.
                if (!TextUtils.isEmpty(s)) {
                    r.setVisibility(View.VISIBLE);
                    q_3.setVisibility(View.GONE);
                    r.setBackgroundResource(R.drawable.bg_blue_corner_5dp);
                    // The background is new each time, so any color filter is cleared explicitly.
                    r.getBackground().setColorFilter(null);
                    Intrinsics.d(r, "mBtnSend");
                    // setBackgroundResource can apply the drawable's own padding, so padding is
                    // reset to 0 afterwards.
                    r.setPadding(DEFAULT_VALUE, DEFAULT_VALUE, DEFAULT_VALUE, DEFAULT_VALUE);
                } else {
                    q_3.setVisibility(View.VISIBLE);
                    r.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void h() {
        p.setVisibility(View.GONE);
        m.setVisibility(View.VISIBLE);
        g();
        // Clears any color filter and resets padding to 0 after g(), matching the send button in
        // d().
        m.getBackground().setColorFilter(null);
        Intrinsics.d(m, "mBtnVoice");
        m.setPadding(DEFAULT_VALUE, DEFAULT_VALUE, DEFAULT_VALUE, DEFAULT_VALUE);
    }

    public ChatKeyBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.e(context, "context");
        Intrinsics.e(attrs, "attrs");
    }
}
