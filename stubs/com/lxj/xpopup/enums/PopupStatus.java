/*
 * Stand-in for XPopup 2.x (com.lxj.xpopup, not served by the registry): the states of a popup.
 */
package com.lxj.xpopup.enums;

public enum PopupStatus {
    /**
     * No Dismissing state here, unlike XPopup, which has one while a popup's dismiss animation
     * runs.
     */
    Show, Showing, Dismiss
}
