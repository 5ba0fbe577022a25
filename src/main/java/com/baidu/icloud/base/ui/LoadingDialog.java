/*
 * Dialog that shows the dialog_loading layout.
 */
package com.baidu.icloud.base.ui;

import android.content.Context;

import androidx.appcompat.app.AppCompatDialog;

import com.baidu.icloud.R;

public class LoadingDialog extends AppCompatDialog {

  public LoadingDialog(Context context) {
    // true makes it cancelable; no cancel listener is given.
    super(context, true, null);
    setContentView(R.layout.dialog_loading);
  }
}
