package app.consult.input;

import android.view.View;

import com.baidu.icloud.consultation.pop.ConsulationInputPop;
import com.lxj.xpopup.core.BasePopupView;

public final class PopCloseListener implements View.OnClickListener {
    public final ConsulationInputPop popup;

    @Override
    public final void onClick(View view) {
        BasePopupView popup = this.popup;
        popup.dismiss();
    }

    public PopCloseListener(ConsulationInputPop popup) {
        this.popup = popup;
    }
}
