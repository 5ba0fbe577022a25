/*
 * Stand-in for EasyFloat 2.0.x (com.lzf.easyfloat, not served by the registry): called with the
 * float's view once it has been created, to bind it.
 */
package com.lzf.easyfloat.interfaces;

import android.view.View;

public interface OnInvokeView {
    void invoke(View view);
}
