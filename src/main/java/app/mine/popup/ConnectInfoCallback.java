/*
 * Handles the download's info-ready event: the breakpoint info supplies the total length, which is
 * written into two Ref holders, and the popup's progress is set at once. The holders are created
 * fresh by each click that enqueues, so every download fills its own pair.
 */
package app.mine.popup;

import com.baidu.icloud.mine.pop.UpdatePopup;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

public final class ConnectInfoCallback extends Lambda implements Function4 {
    public final Ref.LongRef totalLength;
    public final Ref.ObjectRef<String> sizeText;
    public final UpdatePopup popup;

    public ConnectInfoCallback(Ref.LongRef totalLength, Ref.ObjectRef<String> sizeText, UpdatePopup popup) {
        super(4);
        this.totalLength = totalLength;
        this.sizeText = sizeText;
        this.popup = popup;
    }

    @Override
    public Object invoke(Object taskArg, Object infoArg, Object fromBreakpointArg, Object modelArg) {
        com.liulishuo.okdownload.DownloadTask task = (com.liulishuo.okdownload.DownloadTask) taskArg;
        com.liulishuo.okdownload.core.breakpoint.BreakpointInfo info = (com.liulishuo.okdownload.core.breakpoint.BreakpointInfo) infoArg;
        boolean fromBreakpoint = ((Boolean) fromBreakpointArg).booleanValue();
        com.liulishuo.okdownload.core.listener.assist.Listener4SpeedAssistExtend.Listener4SpeedModel model = (com.liulishuo.okdownload.core.listener.assist.Listener4SpeedAssistExtend.Listener4SpeedModel) modelArg;
        Intrinsics.checkNotNullParameter(task, "$noName_0");
        Intrinsics.checkNotNullParameter(info, "info");
        Intrinsics.checkNotNullParameter(model, "$noName_3");
        // The same holders are passed to DownloadProgressTask by that click, so the values written
        // here are visible to it without another lookup.
        this.totalLength.element = info.getTotalLength();
        this.sizeText.element = com.liulishuo.okdownload.core.Util.humanReadableBytes(this.totalLength.element, true);
        // Total offset counts the bytes already on disk, so a resumed task starts from its saved
        // point: with 4 MB of 10 MB kept, progress begins at 4 MB of 10 MB.
        this.popup.updateProgress(info.getTotalOffset(), this.totalLength.element);
        return Unit.INSTANCE;
    }
}
