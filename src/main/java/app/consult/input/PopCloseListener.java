package app.consult.input;

import android.view.View;

import com.baidu.icloud.consultation.pop.ConsulationInputPop;
import com.lxj.xpopup.core.BasePopupView;

import q.u.b.e_2;

public final class PopCloseListener implements View.OnClickListener {
    public final ConsulationInputPop popup;

    @Override
    public final void onClick(View view) {
        BasePopupView popup = this.popup;
        int defaultValue = ConsulationInputPop.DEFAULT_VALUE;
        e_2.e(popup, "this$0");
        popup.b();
    }

    public PopCloseListener(ConsulationInputPop popup) {
        this.popup = popup;
    }
}
