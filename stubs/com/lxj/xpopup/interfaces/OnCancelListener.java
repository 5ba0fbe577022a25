/*
 * Stand-in for XPopup 2.x (com.lxj.xpopup, not served by the registry): called when the cancel
 * button of a confirm popup is clicked.
 */
package com.lxj.xpopup.interfaces;

public interface OnCancelListener {
    void onCancel();
}
