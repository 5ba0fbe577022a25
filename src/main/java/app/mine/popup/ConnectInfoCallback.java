package app.mine.popup;

import com.baidu.icloud.mine.pop.UpdatePopup;

import q.o_2;
import q.u.a.r_2;
import q.u.b.h;
import q.u.b.i;
import q.u.b.e_2;

/**
 * Four-argument callback, matching super(4), run with connection info; the breakpoint flag and
 * model are read but do not change the result.
 */
public final class ConnectInfoCallback extends q.u.b.f implements r_2 {
    public final h $name;
    public final i<String> $size;
    public final UpdatePopup $popup;

    public ConnectInfoCallback(h hVar, i<String> iVar, UpdatePopup updatePopup) {
        super(4);
        this.$name = hVar;
        this.$size = iVar;
        this.$popup = updatePopup;
    }

    @Override
    public Object invoke(Object taskArg, Object infoArg, Object fromBreakpointArg, Object modelArg) {
        e.k.a.c task = (e.k.a.c) taskArg;
        e.k.a.h.e.c info = (e.k.a.h.e.c) infoArg;
        boolean booleanValue = ((Boolean) fromBreakpointArg).booleanValue();
        e.k.a.h.m.f.c.b model = (e.k.a.h.m.f.c.b) modelArg;
        e_2.e(task, "$noName_0");
        e_2.e(info, "info");
        e_2.e(model, "$noName_3");
        h hVar = this.$name;
        // These holders are the ones DownloadProgressTask reads, so writing them here gives the
        // progress job its total and size text.
        hVar.a = info.e();
        this.$size.a = e.k.a.h.d.d(hVar.a, true);
        this.$popup.updateProgress(info.f(), this.$name.a);
        return o_2.a;
    }
}
