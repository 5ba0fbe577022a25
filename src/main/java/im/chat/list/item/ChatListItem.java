/*
 * Base for session-list rows, keeping the row's display data in public fields that subclasses fill
 * in their constructors. Each set*Text method and loadHeadImage takes one view of the row and
 * writes its own field into it, including the time and count formatting, so a caller only hands
 * over views. getKind tells the two subclasses apart.
 */
package im.chat.list.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.icloud.R;
import com.blankj.utilcode.util.TimeUtils;

import coil.Coil;
import coil.request.ImageRequest;
import coil.transform.CircleCropTransformation;

/**
 * One row of a session list: a chat or a group of chats. It fills the row's views itself.
 */
public abstract class ChatListItem {
    /** The uid, group id or public account id of a chat; 0 for a group of chats. */
    public long contacterId;
    /**
     * For a ChatSessionItem this is the session's chat type. SessionGroupItem never sets it, so it
     * keeps the default 0.
     */
    public int chatType;
    public String name = "";
    /** Unread messages. */
    public int count;
    /** The last message's time in milliseconds. */
    public long lastMsgTime;
    public String lastMsg = "";
    public String icon = "";
    /** Pinned rows and session groups are enabled: they get the pinned background. */
    public boolean enabled;

    public boolean isEnabled() {
        return enabled;
    }

    public long getUnreadCount() {
        return count;
    }

    /** 0 for a chat, 1 for a group of chats. */
    public abstract int getKind();

    public void loadHeadImage(ImageView imageView) {
        imageView.setVisibility(View.VISIBLE);
        // A null or empty icon loads the default drawable directly. For a URL, the same drawable
        // shows while loading and if loading fails, and the image is circle-cropped either way.
        ImageRequest request = new ImageRequest.Builder(imageView.getContext())
                .data(icon == null || icon.isEmpty() ? R.drawable.icon_user_default : icon)
                .target(imageView)
                .transformations(new CircleCropTransformation())
                .placeholder(R.drawable.icon_user_default)
                .error(R.drawable.icon_user_default)
                .build();
        Coil.imageLoader(imageView.getContext()).enqueue(request);
    }

    public void setNameText(TextView textView) {
        textView.setText(name);
    }

    /** Today's messages show their time, older ones their date. */
    public void setTimeText(TextView textView) {
        // A time of 0 or less shows an empty label. A SessionGroupItem built from an empty list
        // keeps exactly that.
        if (lastMsgTime <= 0) {
            textView.setText("");
        } else {
            textView.setText(TimeUtils.millis2String(lastMsgTime, TimeUtils.isToday(lastMsgTime) ? "HH:mm" : "MM-dd"));
        }
    }

    public void setMessageText(TextView textView) {
        textView.setText(lastMsg);
    }

    /** Hidden without unread messages; more than 99 show as "99+". */
    public void setCountText(TextView textView) {
        textView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        // The text is set even when count is 0, so the hidden view holds "0". For example, 7 shows
        // as "7".
        textView.setText(count > 99 ? "99+" : String.valueOf(count));
    }
}
