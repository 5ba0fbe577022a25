package app.consultation.list;

import android.view.View;
import android.view.ViewTreeObserver;

import com.baidu.icloud.consultation.activity.ConsultationListActivity;

public final class GuideLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final View view;
    public final ConsultationListActivity activity;

    @Override
    public final void onGlobalLayout() {
        View view = this.view;
        ConsultationListActivity activity = this.activity;
        view.postDelayed(new GuideTipShower(activity, view), 300L);
    }

    public GuideLayoutListener(View view, ConsultationListActivity activity) {
        this.view = view;
        this.activity = activity;
    }
}
