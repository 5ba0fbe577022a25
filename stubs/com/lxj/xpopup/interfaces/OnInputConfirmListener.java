/*
 * Stand-in for XPopup 2.x (com.lxj.xpopup, not served by the registry): called with the text typed
 * into an input popup when its confirm button is clicked.
 */
package com.lxj.xpopup.interfaces;

public interface OnInputConfirmListener {
    void onConfirm(String text);
}
