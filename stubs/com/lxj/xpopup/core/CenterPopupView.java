/*
 * Stand-in for XPopup 2.x (com.lxj.xpopup, not served by the registry): a popup whose content
 * (getImplLayoutId()) sits in the middle of the window, at most 80% of the screen wide unless
 * PopupInfo.maxWidth says otherwise.
 */
package com.lxj.xpopup.core;

import android.content.Context;

public class CenterPopupView extends BasePopupView {
    public CenterPopupView(Context context) {
        super(context);
    }

    @Override
    protected int getMaxWidth() {
        int maxWidth = super.getMaxWidth();
        return maxWidth > 0 ? maxWidth : (int) (getResources().getDisplayMetrics().widthPixels * 0.8f);
    }
}
