package app.mine.popup;

import com.baidu.icloud.mine.pop.UpdatePopup;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

/**
 * Four-argument callback, matching super(4), run with connection info; the breakpoint flag and
 * model are read but do not change the result.
 */
public final class ConnectInfoCallback extends Lambda implements Function4 {
    public final Ref.LongRef $name;
    public final Ref.ObjectRef<String> $size;
    public final UpdatePopup $popup;

    public ConnectInfoCallback(Ref.LongRef hVar, Ref.ObjectRef<String> iVar, UpdatePopup updatePopup) {
        super(4);
        this.$name = hVar;
        this.$size = iVar;
        this.$popup = updatePopup;
    }

    @Override
    public Object invoke(Object taskArg, Object infoArg, Object fromBreakpointArg, Object modelArg) {
        com.liulishuo.okdownload.DownloadTask task = (com.liulishuo.okdownload.DownloadTask) taskArg;
        com.liulishuo.okdownload.core.breakpoint.BreakpointInfo info = (com.liulishuo.okdownload.core.breakpoint.BreakpointInfo) infoArg;
        boolean booleanValue = ((Boolean) fromBreakpointArg).booleanValue();
        com.liulishuo.okdownload.core.listener.assist.Listener4SpeedAssistExtend.Listener4SpeedModel model = (com.liulishuo.okdownload.core.listener.assist.Listener4SpeedAssistExtend.Listener4SpeedModel) modelArg;
        Intrinsics.checkNotNullParameter(task, "$noName_0");
        Intrinsics.checkNotNullParameter(info, "info");
        Intrinsics.checkNotNullParameter(model, "$noName_3");
        Ref.LongRef hVar = this.$name;
        // These holders are the ones DownloadProgressTask reads, so writing them here gives the
        // progress job its total and size text.
        hVar.element = info.getTotalLength();
        this.$size.element = com.liulishuo.okdownload.core.Util.humanReadableBytes(hVar.element, true);
        this.$popup.updateProgress(info.getTotalOffset(), this.$name.element);
        return Unit.INSTANCE;
    }
}
