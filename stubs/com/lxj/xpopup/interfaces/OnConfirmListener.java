/*
 * Stand-in for XPopup 2.x (com.lxj.xpopup, not served by the registry): called when the confirm
 * button of a confirm popup is clicked.
 */
package com.lxj.xpopup.interfaces;

public interface OnConfirmListener {
    void onConfirm();
}
