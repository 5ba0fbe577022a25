/*
 * Stand-in for XPopup 2.x (com.lxj.xpopup, not served by the registry): its view helpers.
 */
package com.lxj.xpopup.util;

import android.content.Context;

public final class XPopupUtils {
    private XPopupUtils() {
    }

    /** Converts dp to pixels on the context's display, rounded. */
    public static int dp2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
