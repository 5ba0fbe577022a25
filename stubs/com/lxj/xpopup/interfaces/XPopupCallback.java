/*
 * Stand-in for XPopup 2.x (com.lxj.xpopup, not served by the registry): the lifecycle callbacks of
 * a popup (PopupInfo.xPopupCallback).
 */
package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.BasePopupView;

public interface XPopupCallback {
    /** After onCreate() of the popup, once. */
    void onCreated(BasePopupView popupView);

    /** Before each show. */
    void beforeShow(BasePopupView popupView);

    /** Once the popup is on screen. */
    void onShow(BasePopupView popupView);

    /** Once the popup is gone. */
    void onDismiss(BasePopupView popupView);
}
