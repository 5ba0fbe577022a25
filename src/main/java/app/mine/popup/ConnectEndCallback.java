/*
 * Reports the end of the download's connection phase. The enqueue4WithSpeed call in
 * DownloadClickListener receives this three-argument function and calls it with the task, the HTTP
 * response code and the response headers. The popup's status line then shows text such as "Connect
 * End 200", and only the code is used.
 */
package app.mine.popup;

import android.widget.TextView;

import com.baidu.icloud.mine.pop.UpdatePopup;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ConnectEndCallback extends Lambda implements Function3 {
    public final UpdatePopup popup;

    @Override
    public Object invoke(Object taskArg, Object codeArg, Object headersArg) {
        com.liulishuo.okdownload.DownloadTask task = (com.liulishuo.okdownload.DownloadTask) taskArg;
        int responseCode = ((Number) codeArg).intValue();
        Map headers = (Map) headersArg;
        Intrinsics.checkNotNullParameter(task, "$noName_0");
        Intrinsics.checkNotNullParameter(headers, "$noName_2");
        String text = Intrinsics.stringPlus("Connect End ", Integer.valueOf(responseCode));
        TextView textView = this.popup.statusTextView;
        if (textView != null) {
            textView.setText(text);
            return Unit.INSTANCE;
        }
        // Reached only when the popup's status view was never set; the Kotlin helper throws, so
        // the trailing throw null never runs.
        Intrinsics.throwUninitializedPropertyAccessException("statusTextView");
        throw null;
    }

    public ConnectEndCallback(UpdatePopup popup) {
        super(3);
        this.popup = popup;
    }
}
