/*
 * Stand-in for XPopup 2.x (com.lxj.xpopup, not served by the registry): called with the position
 * and text of the item picked in a list popup.
 */
package com.lxj.xpopup.interfaces;

public interface OnSelectListener {
    void onSelect(int position, String text);
}
