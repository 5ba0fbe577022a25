/*
 * Stand-in for XPopup 2.x (com.lxj.xpopup, not served by the registry): the options of one popup,
 * filled by XPopup.Builder and read by the popup when it shows.
 */
package com.lxj.xpopup.core;

import android.view.View;

import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.interfaces.XPopupCallback;

public class PopupInfo {
    /** Back press dismisses the popup. */
    public Boolean isDismissOnBackPressed = true;
    /** A touch outside the popup's content dismisses it. */
    public Boolean isDismissOnTouchOutside = true;
    /** Confirm and list clicks dismiss the popup after calling back. */
    public Boolean autoDismiss = true;
    /** Dims the window behind the content. */
    public Boolean hasShadowBg = true;
    /** The view an attach popup opens against. */
    public View atView = null;
    /** Largest width of the content in pixels; 0 leaves the popup's own limit. */
    public int maxWidth;
    /** Focuses the first input and opens the soft keyboard when shown. */
    public Boolean autoOpenSoftInput = false;
    public XPopupCallback xPopupCallback;
    /** Where an attach popup opens; null picks the side with room. */
    public PopupPosition popupPosition = null;
    /** Centres an attach popup horizontally on its target. */
    public boolean isCenterHorizontal = false;
    /** Lets go of the target view and callback once the popup is dismissed. */
    public boolean isDestroyOnDismiss = false;
}
