package app.consultation.list;

import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleKt;

import com.baidu.icloud.base.service.StatService;
import com.baidu.icloud.consultation.activity.ConsultationCreateActivity;
import com.baidu.icloud.consultation.pop.ConsulationInputPop;
import com.baidu.icloud.http.bean.consultation.TypeInfo;

import app.download.HttpManager;
import app.storage.EmptyCallback;

import l.a.g0;
import q.u.b.e_2;

public final class CreateConfirmListener implements ConsulationInputPop.OnConfirmInputListener {
    public final ConsultationCreateActivity activity;
    public final TypeInfo typeInfo;
    public final TypeInfo subTypeInfo;

    @Override
    public void onConfirm(String input) {
        ConsultationCreateActivity activity = this.activity;
        int typeId = this.typeInfo.getTypeId();
        // Without input, the title falls back to the type name plus a fixed suffix
        String summary = input == null ? e_2.k(this.typeInfo.getTypeValue(), "问题咨询") : input;
        int subTypeId = this.subTypeInfo.getTypeId();
        String title = input == null ? e_2.k(this.typeInfo.getTypeValue(), "问题咨询") : input;
        String content = input == null ? e_2.k(this.typeInfo.getTypeValue(), "问题咨询") : input;
        int defaultValue = ConsultationCreateActivity.DEFAULT_VALUE;
        activity.showLoading();
        e_2.e("CONFIRM_CREATE_BUTTON", "path");
        HttpManager httpManager = HttpManager.instance;
        HttpManager.getService(StatService.class).create("CONFIRM_CREATE_BUTTON").J(new EmptyCallback());
        LifecycleCoroutineScope coroutineScope = LifecycleKt.getCoroutineScope(activity.getLifecycle());
        g0 dispatchers = g0.c;
        q.a.H(coroutineScope, g0.b_3, null, new CreateConsultationCoroutine(title, content, typeId, summary, subTypeId, activity, null), 2, null);
    }

    public CreateConfirmListener(ConsultationCreateActivity activity, TypeInfo typeInfo, TypeInfo subTypeInfo) {
        this.activity = activity;
        this.typeInfo = typeInfo;
        this.subTypeInfo = subTypeInfo;
    }
}
