package app.mine.popup;

import android.widget.TextView;

import com.baidu.icloud.mine.pop.UpdatePopup;

import java.util.Map;

import q.o_2;
import q.u.a.q_2;
import q.u.b.e_2;

/**
 * Three-argument callback, matching super(3), that puts the connect code in the status line; a
 * code of 200 shows as "Connect End 200".
 */
public final class ConnectEndCallback extends q.u.b.f implements q_2 {
    public final UpdatePopup $popup;

    @Override
    public Object i(Object taskArg, Object codeArg, Object headersArg) {
        e.k.a.c task = (e.k.a.c) taskArg;
        int intValue = ((Number) codeArg).intValue();
        Map map = (Map) headersArg;
        e_2.e(task, "$noName_0");
        e_2.e(map, "$noName_2");
        String text = e_2.k("Connect End ", Integer.valueOf(intValue));
        TextView textView = this.$popup.statusTextView;
        if (textView != null) {
            textView.setText(text);
            return o_2.a;
        }
        e_2.m("statusTextView");
        throw null;
    }

    public ConnectEndCallback(UpdatePopup updatePopup) {
        super(3);
        this.$popup = updatePopup;
    }
}
