/*
 * Copy entry of a message menu: it keeps the message, reads its title from a string resource and
 * hands out a CopyClickListener that reads the message back from this item.
 */
package app.chat.message.menu;

import android.view.View;

import com.baidu.android.imsdk.chatmessage.messages.ChatMsg;
import com.baidu.icloud.R;

import com.blankj.utilcode.util.StringUtils;

import kotlin.jvm.internal.Intrinsics;

public final class CopyMenuItem implements MessageMenuItem {
    public final ChatMsg msg;

    public CopyMenuItem(ChatMsg msg) {
        // Null is rejected at construction, so the listener can read msg without a check.
        Intrinsics.checkNotNullParameter(msg, "msg");
        this.msg = msg;
    }

    @Override
    public String getTitle() {
        String title = StringUtils.getString(R.string.copy);
        Intrinsics.checkNotNullExpressionValue(title, "getString(R.string.copy)");
        return title;
    }

    @Override
    public View.OnClickListener getClickListener() {
        return new CopyClickListener(this);
    }
}
