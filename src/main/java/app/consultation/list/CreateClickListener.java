package app.consultation.list;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.baidu.icloud.base.service.StatService;
import com.baidu.icloud.consultation.activity.ConsultationCreateActivity;
import com.baidu.icloud.consultation.activity.ConsultationListActivity;

import app.download.HttpManager;
import app.storage.EmptyCallback;

import q.u.b.e_2;

public final class CreateClickListener implements View.OnClickListener {
    public final ConsultationListActivity activity;

    @Override
    public final void onClick(View view) {
        Context context = this.activity;
        ConsultationListActivity.Companion companion = ConsultationListActivity.companion;
        e_2.e(context, "this$0");
        context.startActivity(new Intent(context, ConsultationCreateActivity.class));
        e_2.e("CLICK_YXD_AVATAR", "path");
        HttpManager httpManager = HttpManager.instance;
        HttpManager.getService(StatService.class).create("CLICK_YXD_AVATAR").J(new EmptyCallback());
    }

    public CreateClickListener(ConsultationListActivity activity) {
        this.activity = activity;
    }
}
