package app.consultation.list;

import android.view.View;

import com.baidu.icloud.consultation.activity.ConsultationListActivity;

import q.u.b.e_2;

public final class GuideViewCallback implements e.n.a.g.f {
    public final ConsultationListActivity activity;

    @Override
    public final void a(View view) {
        ConsultationListActivity activity = this.activity;
        ConsultationListActivity.Companion companion = ConsultationListActivity.companion;
        e_2.e(activity, "this$0");
        view.setOnClickListener(new CreateClickListener(activity));
    }

    public GuideViewCallback(ConsultationListActivity activity) {
        this.activity = activity;
    }
}
