package app.consultation.list;

import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleKt;

import com.baidu.icloud.base.service.StatService;
import com.baidu.icloud.consultation.activity.ConsultationCreateActivity;
import com.baidu.icloud.consultation.pop.ConsulationInputPop;
import com.baidu.icloud.http.bean.consultation.TypeInfo;

import app.download.HttpManager;
import app.storage.EmptyCallback;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlin.jvm.internal.Intrinsics;

public final class CreateConfirmListener implements ConsulationInputPop.OnConfirmInputListener {
    public final ConsultationCreateActivity activity;
    public final TypeInfo typeInfo;
    public final TypeInfo subTypeInfo;

    @Override
    public void onConfirm(String input) {
        ConsultationCreateActivity activity = this.activity;
        int typeId = this.typeInfo.getTypeId();
        // Without input, the title falls back to the type name plus a fixed suffix
        String summary = input == null ? Intrinsics.stringPlus(this.typeInfo.getTypeValue(), "问题咨询") : input;
        int subTypeId = this.subTypeInfo.getTypeId();
        String title = input == null ? Intrinsics.stringPlus(this.typeInfo.getTypeValue(), "问题咨询") : input;
        String content = input == null ? Intrinsics.stringPlus(this.typeInfo.getTypeValue(), "问题咨询") : input;
        activity.showLoading();
        Intrinsics.checkNotNullParameter("CONFIRM_CREATE_BUTTON", "path");
        HttpManager httpManager = HttpManager.INSTANCE;
        httpManager.getService(StatService.class).create("CONFIRM_CREATE_BUTTON").enqueue(new EmptyCallback());
        LifecycleCoroutineScope coroutineScope = LifecycleKt.getCoroutineScope(activity.getLifecycle());
        Dispatchers dispatchers = Dispatchers.INSTANCE;
        BuildersKt.launch(coroutineScope, Dispatchers.getIO(), CoroutineStart.DEFAULT, new CreateConsultationCoroutine(title, content, typeId, summary, subTypeId, activity, null));
    }

    public CreateConfirmListener(ConsultationCreateActivity activity, TypeInfo typeInfo, TypeInfo subTypeInfo) {
        this.activity = activity;
        this.typeInfo = typeInfo;
        this.subTypeInfo = subTypeInfo;
    }
}
