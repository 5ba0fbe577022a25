package app.consultation.list;

import android.view.View;

import com.baidu.icloud.R;
import com.baidu.icloud.consultation.activity.ConsultationListActivity;

import kotlin.jvm.internal.Intrinsics;

public final class GuideTipShower implements Runnable {
    public final ConsultationListActivity activity;
    public final View anchorView;

    @Override
    public final void run() {
        ConsultationListActivity activity = this.activity;
        View anchorView = this.anchorView;
        Intrinsics.checkNotNullParameter(activity, "activity");
        com.lzf.easyfloat.EasyFloat.Builder builder = new com.lzf.easyfloat.EasyFloat.Builder(activity);
        String floatTag = activity.floatTag;
        builder.setTag(floatTag);
        GuideViewCallback callback = new GuideViewCallback(activity);
        builder.setLayout(R.layout.view_icon_consultation, callback);
        int left = anchorView.getLeft();
        int top = anchorView.getTop();
        int right = anchorView.getRight();
        int bottom = anchorView.getBottom();
        builder.setBorder(left, top, right, bottom);
        int offsetY = -(int) activity.getResources().getDimension(R.dimen.height_bottombar);
        builder.setGravity(85, 0, offsetY);
        com.lzf.easyfloat.enums.SidePattern pattern = com.lzf.easyfloat.enums.SidePattern.RESULT_SIDE;
        builder.setSidePattern(pattern);
        builder.show();
    }

    public GuideTipShower(ConsultationListActivity activity, View anchorView) {
        this.activity = activity;
        this.anchorView = anchorView;
    }
}
