/*
 * Stand-in for XPopup 2.x (com.lxj.xpopup, not served by the registry): a confirm popup with an
 * input field (android.R.id.edit) under the message, filled with inputContent and showing the
 * hint; confirm hands the trimmed text to the OnInputConfirmListener.
 */
package com.lxj.xpopup.impl;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;

public class InputConfirmPopupView extends ConfirmPopupView {
    /** Text the input starts with. */
    public String inputContent;
    OnInputConfirmListener inputConfirmListener;
    private final EditText et_input;

    public InputConfirmPopupView(Context context, int bindLayoutId) {
        super(context, bindLayoutId);
        // The input is built in code and added to the body here; the library's popup takes its
        // input field from its layout.
        et_input = new EditText(context);
        et_input.setId(android.R.id.edit);
        et_input.setSingleLine();
        body.addView(et_input, 2, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    public void setListener(OnInputConfirmListener inputConfirmListener, OnCancelListener cancelListener) {
        this.cancelListener = cancelListener;
        this.inputConfirmListener = inputConfirmListener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        et_input.setHint(hint);
        if (!TextUtils.isEmpty(inputContent)) {
            et_input.setText(inputContent);
            et_input.setSelection(inputContent.length());
        }
    }

    @Override
    public void onClick(View v) {
        if (v != tv_confirm) {
            super.onClick(v);
            return;
        }
        if (inputConfirmListener != null) {
            inputConfirmListener.onConfirm(et_input.getText().toString().trim());
        }
        if (Boolean.TRUE.equals(popupInfo.autoDismiss)) {
            dismiss();
        }
    }
}
