/*
 * Centered popup with a text field, a live character counter and cancel and confirm buttons.
 * onCreate binds the views from layout_pop_input, wires cancel to PopCloseListener and confirm to
 * ConfirmInputClickListener, both given this popup. The caller's OnConfirmInputListener is stored
 * and exposed through getOnConfirmInput.
 */
package com.baidu.icloud.consultation.pop;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.icloud.R;
import com.lxj.xpopup.core.CenterPopupView;

import app.consult.input.ConfirmInputClickListener;
import app.consult.input.PopCloseListener;

public final class ConsulationInputPop extends CenterPopupView {
  public final ConsulationInputPop.OnConfirmInputListener onConfirmInput;
  public TextView countView;
  public EditText inputView;

  public ConsulationInputPop(Context context,
          ConsulationInputPop.OnConfirmInputListener onConfirmInput) {

    super(context);
    // Fixed for the popup's life; read through getOnConfirmInput.
    this.onConfirmInput = onConfirmInput;
  }

  public final ConsulationInputPop.OnConfirmInputListener getOnConfirmInput() {
    return this.onConfirmInput;
  }

  public final TextView getCountTextView() {
    return this.countView;
  }

  public final void setCountTextView(TextView countView) {
    this.countView = countView;
  }

  public final EditText getInputEditText() {
    return this.inputView;
  }

  public final void setInputEditText(EditText inputView) {
    this.inputView = inputView;
  }

  @Override public int getImplLayoutId() {
    return R.layout.layout_pop_input;
  }

  /**
   * Views are looked up here, so getCountTextView and getInputEditText return null before this
   * runs.
   */
  @Override public void onCreate() {
    View view = this.findViewById(R.id.tv_input_count);
    this.setCountTextView((TextView) view);
    view = this.findViewById(R.id.et_input);
    this.setInputEditText((EditText) view);
    this.getInputEditText().addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count,
              int after) {
      }

      @Override public void onTextChanged(CharSequence s, int start, int before,
              int count) {
      }

      // Shows the current length against 60, e.g. 12 characters give 12/60.
      @Override public void afterTextChanged(Editable editable) {
        ConsulationInputPop.this.getCountTextView()
            .setText(editable.length() + "/60");
      }
    });
    view = this.findViewById(R.id.tv_input_cancel);
    view.setOnClickListener(new PopCloseListener(this));
    view = this.findViewById(R.id.tv_input_confirm);
    view.setOnClickListener(new ConfirmInputClickListener(this));
  }

  /**
   * Single-method callback taking the entered content as a String.
   */
  public interface OnConfirmInputListener {
    void onConfirm(String content);
  }
}
