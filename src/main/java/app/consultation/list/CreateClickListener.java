package app.consultation.list;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.baidu.icloud.base.service.StatService;
import com.baidu.icloud.consultation.activity.ConsultationCreateActivity;
import com.baidu.icloud.consultation.activity.ConsultationListActivity;

import app.download.HttpManager;
import app.storage.EmptyCallback;

import kotlin.jvm.internal.Intrinsics;

public final class CreateClickListener implements View.OnClickListener {
    public final ConsultationListActivity activity;

    @Override
    public final void onClick(View view) {
        Context context = this.activity;
        context.startActivity(new Intent(context, ConsultationCreateActivity.class));
        Intrinsics.checkNotNullParameter("CLICK_YXD_AVATAR", "path");
        HttpManager httpManager = HttpManager.INSTANCE;
        httpManager.getService(StatService.class).create("CLICK_YXD_AVATAR").enqueue(new EmptyCallback());
    }

    public CreateClickListener(ConsultationListActivity activity) {
        this.activity = activity;
    }
}
