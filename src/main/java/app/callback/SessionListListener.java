package app.callback;

import com.baidu.android.imsdk.chatmessage.ChatSession;
import com.baidu.android.imsdk.chatmessage.IGetSessionListener;

import app.web.ResponseCallback;

import com.blankj.utilcode.util.ThreadUtils;

import java.util.Iterator;
import java.util.List;

public final class SessionListListener implements IGetSessionListener {
    public final ResponseCallback callback;

    public SessionListListener(ResponseCallback callback) {
        this.callback = callback;
    }

    @Override  // com.baidu.android.imsdk.chatmessage.IGetSessionListener
    public final void onGetSessionResult(List list) {
        // Joins the contacter ids of all sessions with commas
        StringBuilder builder = new StringBuilder();
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            // Sessions with contacter ids 3 and 7 give "3,7".
            builder.append(((ChatSession) iterator.next()).getContacterId());
            builder.append(",");
        }
        // Drops the trailing comma. An empty list leaves the builder empty, so the callback gets
        // an empty string.
        if (builder.length() > 0) {
            builder.deleteCharAt(builder.length() - 1);
        }
        // The result goes through a Runnable handed to ThreadUtils.runOnUiThread instead of calling the callback here.
        ThreadUtils.runOnUiThread(new CallbackRunnable(callback, builder));
    }
}
