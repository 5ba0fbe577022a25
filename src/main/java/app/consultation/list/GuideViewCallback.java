package app.consultation.list;

import android.view.View;

import com.baidu.icloud.consultation.activity.ConsultationListActivity;

public final class GuideViewCallback implements com.lzf.easyfloat.interfaces.OnInvokeView {
    public final ConsultationListActivity activity;

    @Override
    public final void invoke(View view) {
        ConsultationListActivity activity = this.activity;
        view.setOnClickListener(new CreateClickListener(activity));
    }

    public GuideViewCallback(ConsultationListActivity activity) {
        this.activity = activity;
    }
}
