/*
 * Shows a popup menu attached to a message view, with one white text item for each entry of
 * actionList. The list is kept from the constructor. onCreate builds the rows from it, and each
 * row's click goes to a PopupMenuClickListener given the item and this popup. isShowUpToTarget
 * picks whether the popup sits above or below the anchor. It also hides the arrow that the chosen
 * side does not use.
 */
package com.baidu.icloud.im.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.icloud.R;
import com.lxj.xpopup.core.AttachPopupView;

import im.chat.menu.PopupMenuClickListener;
import app.chat.message.menu.MessageMenuItem;

import com.blankj.utilcode.util.SizeUtils;
import com.lxj.xpopup.util.XPopupUtils;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

/**
 * 消息的操作弹框
 */
public final class MsgAttachPopView extends AttachPopupView {

    public static final int DEFAULT_INDEX = 0;
    public final List<MessageMenuItem> actionList;

    @Override
    public boolean isShowUpToTarget() {
        // Screen coordinates, so the comparison below is against the anchor's absolute top edge.
        int[] location = new int[2];
        popupInfo.atView.getLocationOnScreen(location);
        boolean isAbove;
        Rect anchorRect = new Rect(
                location[0],
                location[1],
                location[0] + popupInfo.atView.getMeasuredWidth(),
                location[1] + popupInfo.atView.getMeasuredHeight());

        // Placed above only when the anchor top minus popup content height still exceeds
        // XPopupUtils.dp2px(getContext(), 70f). For example, top 900 and height 300 leave 600 to compare.

        if (anchorRect.top - getPopupContentView().getMeasuredHeight() > XPopupUtils.dp2px(getContext(), 70f)) {
            // Continuing the example at density 3, the threshold is 210 px, and 600 > 210 places
            // the popup above. If the popup's height were 800 instead, 100 would fall short and
            // the popup would go below.
            isAbove = true;
            findViewById(R.id.iv_arrow_up).setVisibility(GONE);
        } else {
            isAbove = false;
            findViewById(R.id.iv_arrow_down).setVisibility(GONE);
        }

        return isAbove;
    }

    public MsgAttachPopView(Context context, List<? extends MessageMenuItem> actionList) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(actionList, "actionList");
        // Unchecked cast. The caller's list is stored, not copied, so later changes to it show up
        // in onCreate().
        this.actionList = (List<MessageMenuItem>) actionList;
    }

    private final TextView createItemView() {
        TextView tv = new TextView(getContext());
        tv.setTextColor(Color.WHITE);
        // 8 dp is converted to pixels for the device density and used on all four sides.
        int padding = SizeUtils.dp2px(8f);
        tv.setPadding(padding, padding, padding, padding);
        return tv;
    }

    public final List<MessageMenuItem> getActionList() {
        return actionList;
    }

    @Override
    public int getImplLayoutId() {
        // This layout must contain ll_content, iv_arrow_up and iv_arrow_down, because onCreate and
        // isShowUpToTarget look them up by id.
        return R.layout.layout_msg_popup_attach;
    }

    @Override
    public void onCreate() {
        ViewGroup content = (ViewGroup) findViewById(R.id.ll_content);
        // Rows are appended in list order. An empty list leaves the content area with no rows.
        for (MessageMenuItem menuItem : actionList) {
            TextView tv = createItemView();
            tv.setText(menuItem.getTitle());
            tv.setOnClickListener(new PopupMenuClickListener(menuItem, this));
            content.addView(tv);
        }
    }
}
