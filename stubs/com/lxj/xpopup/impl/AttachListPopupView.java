/*
 * Stand-in for XPopup 2.x (com.lxj.xpopup, not served by the registry): an attach popup listing
 * strings (with optional icons); a click on an item calls the OnSelectListener with its position
 * and text.
 */
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.AttachPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

/**
 * onCreate adds one text row per data string to a white, rounded vertical list, with an icon only
 * where iconIds has an entry at that index; a click reports the row's position and text, then
 * dismisses when PopupInfo.autoDismiss is true.
 */
public class AttachListPopupView extends AttachPopupView {
    private final LinearLayout list;
    private String[] data = new String[0];
    private int[] iconIds;
    private OnSelectListener selectListener;

    /** The layout ids are custom layouts in the library; this stand-in builds its own (0, 0). */
    public AttachListPopupView(Context context, int bindLayoutId, int bindItemLayoutId) {
        super(context);
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(6 * getResources().getDisplayMetrics().density);
        list.setBackground(background);
        addView(list, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public AttachListPopupView setStringData(String[] data, int[] iconIds) {
        this.data = data;
        this.iconIds = iconIds;
        return this;
    }

    public AttachListPopupView setOnSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
        return this;
    }

    @Override
    protected void onCreate() {
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < data.length; i++) {
            final int position = i;
            TextView item = new TextView(getContext());
            item.setText(data[i]);
            item.setTextSize(15);
            item.setTextColor(0xFF222222);
            item.setPadding(padding * 2, padding, padding * 2, padding);
            if (iconIds != null && i < iconIds.length) {
                item.setCompoundDrawablesWithIntrinsicBounds(iconIds[i], 0, 0, 0);
                item.setCompoundDrawablePadding(padding);
            }
            item.setOnClickListener(v -> {
                if (selectListener != null) {
                    selectListener.onSelect(position, data[position]);
                }
                if (Boolean.TRUE.equals(popupInfo.autoDismiss)) {
                    dismiss();
                }
            });
            list.addView(item);
        }
    }
}
