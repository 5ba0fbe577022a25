package app.consultation.list;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.baidu.icloud.R;
import com.baidu.icloud.consultation.activity.ConsultationListActivity;

import java.util.Objects;

import q.u.b.e_2;

public final class GuideTipShower implements Runnable {
    public final ConsultationListActivity activity;
    public final View anchorView;

    @Override
    public final void run() {
        ConsultationListActivity activity = this.activity;
        View anchorView = this.anchorView;
        ConsultationListActivity.Companion companion = ConsultationListActivity.companion;
        e_2.e(activity, "this$0");
        e_2.e(activity, "activity");
        e.n.a.a builder = new e.n.a.a(activity);
        String floatTag = activity.floatTag;
        e.n.a.e.a config = builder.a;
        config.c = floatTag;
        GuideViewCallback callback = new GuideViewCallback(activity);
        config.a_5 = R.layout.view_icon_consultation;
        builder.a.u = callback;
        int left = anchorView.getLeft();
        int top = anchorView.getTop();
        int right = anchorView.getRight();
        int bottom = anchorView.getBottom();
        config.q_3 = left;
        config.r = top;
        config.s = right;
        config.t = bottom;
        int offsetY = -(int) activity.getResources().getDimension(R.dimen.height_bottombar);
        config.n = 85;
        q.g offset = new q.g<>(0, offsetY);
        e_2.e(offset, "<set-?>");
        config.o = offset;
        e.n.a.f.b pattern = e.n.a.f.b.RESULT_SIDE;
        e_2.e(pattern, "sidePattern");
        Objects.requireNonNull(config);
        e_2.e(pattern, "<set-?>");
        config.j = pattern;
        if (config.a_5 == null) {
            builder.b("No layout exception. You need to set up the layout file.");
        } else if (config.k == e.n.a.f.a.CURRENT_ACTIVITY || e.n.a.h.b.a(builder.b)) {
            builder.c();
        } else {
            Context context = builder.b;
            if (context instanceof Activity) {
                Activity hostActivity = (Activity) context;
                e_2.e(hostActivity, "activity");
                e_2.e(builder, "onPermissionResult");
                e_2.e(hostActivity, "activity");
                e_2.e(builder, "onPermissionResult");
                e.n.a.h.a.a_5 = builder;
                hostActivity.getFragmentManager().beginTransaction().add(new e.n.a.h.a(), hostActivity.getLocalClassName())
                        .commitAllowingStateLoss();
            } else {
                builder.b("Context exception. Request Permission need to pass in a activity context.");
            }
        }
    }

    public GuideTipShower(ConsultationListActivity activity, View anchorView) {
        this.activity = activity;
        this.anchorView = anchorView;
    }
}
