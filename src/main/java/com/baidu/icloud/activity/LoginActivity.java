/*
 * Sets up the login screen: a login button, a privacy checkbox with a tappable row, and a sentence
 * whose two agreement titles become clickable links. The checkbox is found lazily through
 * privacyCheckBoxLazy. linkText marks each title with a LoginClickSpan that passes taps to that
 * title's own listener. onCreate must call setContentView before any view lookup, and that
 * includes the first read of the checkbox.
 */
package com.baidu.icloud.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.baidu.icloud.R;
import com.baidu.icloud.base.activity.BaseActivity;

import app.ui.account.LoginClickListener;
import app.ui.account.PrivacyAgreementClickListener;
import app.ui.account.PrivacyCheckToggleListener;
import app.ui.account.PrivacyToggleClickListener;
import app.ui.account.UserAgreementClickListener;

import kotlin.LazyKt;
import kotlin.Lazy;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.internal.Intrinsics;

public final class LoginActivity extends BaseActivity {
    /**
     * Holds the checkbox lookup. The first getValue runs the initializer below, and later reads
     * return that same result.
     */
    public final Lazy privacyCheckBoxLazy;

    public LoginActivity() {
        // Looks up the privacy agreement checkbox on first access
        final class PrivacyCheckBoxInitializer extends Lambda implements kotlin.jvm.functions.Function0 {
            public PrivacyCheckBoxInitializer() {
                super(0);
            }

            @Override
            public Object invoke() {
                return (CheckBox) LoginActivity.this.findViewById(R.id.ck_protocol);
            }
        }
        privacyCheckBoxLazy = LazyKt.lazy(new PrivacyCheckBoxInitializer());
    }

    /**
     * Must not be read before setContentView. The lazy keeps whatever its first lookup returned,
     * so an early null would stay cached and make this check throw on every later read.
     */
    public final CheckBox getPrivacyCheckBox() {
        Object value = this.privacyCheckBoxLazy.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "<get-privacyCheckBox>(...)");
        return (CheckBox) value;
    }

    public final void linkText(SpannableString spannableString, String phrase, View.OnClickListener onClickListener) {
        // Links only the first case-sensitive occurrence of phrase, and the phrase must be
        // present: indexOf would give -1 and setSpan rejects a negative start. For example,
        // 云上百度用户协议 starts at index 7 and is 8 characters long, so its span runs from 7 to 15.
        int start = kotlin.text.StringsKt.indexOf(spannableString, phrase, 0, false);
        // The span covers phrase.length() characters from start. For example, 隐私协议 found at index 18
        // of the sentence gives the range 18 to 22.
        spannableString.setSpan(new LoginClickSpan(onClickListener, this), start, phrase.length() + start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    @Override
    // com.baidu.icloud.base.activity.BaseActivity
    public String getPageName() {
        return "登录页";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        findViewById(R.id.view_protocol).setOnClickListener(new PrivacyToggleClickListener(this));
        ((TextView) findViewById(R.id.tv_login)).setOnClickListener(new LoginClickListener(this));
        CheckBox checkBox = getPrivacyCheckBox();
        View protocolTextView = findViewById(R.id.tv_protocol);
        Intrinsics.checkNotNullExpressionValue(protocolTextView, "findViewById(R.id.tv_protocol)");
        TextView textView = (TextView) protocolTextView;
        View protocolView = findViewById(R.id.view_protocol);
        Intrinsics.checkNotNullExpressionValue(protocolView, "findViewById(R.id.view_protocol)");
        protocolView.setOnClickListener(new PrivacyCheckToggleListener(checkBox));
        SpannableString spannableString = new SpannableString("请阅读并同意 云上百度用户协议 和 隐私协议");
        linkText(spannableString, "云上百度用户协议", new UserAgreementClickListener(this));
        linkText(spannableString, "隐私协议", new PrivacyAgreementClickListener(this));
        textView.setText(spannableString);
        // A transparent highlight, so tapping a link leaves nothing behind.
        textView.setHighlightColor(Color.TRANSPARENT);
        // Without LinkMovementMethod the TextView does not pass taps on to its ClickableSpans, so
        // the links would do nothing.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
