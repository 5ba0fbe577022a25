/*
 * Stand-in for XPopup 2.x (com.lxj.xpopup, not served by the registry): where an attach popup
 * opens against its target view.
 */
package com.lxj.xpopup.enums;

public enum PopupPosition {
    /**
     * Only Top and Bottom here; XPopup's enum also has Left and Right.
     */
    Top, Bottom
}
