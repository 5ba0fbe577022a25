package app.consult.input;

import android.view.View;

import com.baidu.icloud.consultation.pop.ConsulationInputPop;
import com.lxj.xpopup.core.BasePopupView;

import kotlin.jvm.internal.Intrinsics;

public final class PopCloseListener implements View.OnClickListener {
    public final ConsulationInputPop popup;

    @Override
    public final void onClick(View view) {
        BasePopupView popup = this.popup;
        int defaultValue = ConsulationInputPop.DEFAULT_VALUE;
        Intrinsics.checkNotNullParameter(popup, "this$0");
        popup.dismiss();
    }

    public PopCloseListener(ConsulationInputPop popup) {
        this.popup = popup;
    }
}
