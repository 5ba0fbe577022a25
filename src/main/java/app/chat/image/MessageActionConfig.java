package app.chat.image;

import com.baidu.android.imsdk.chatmessage.messages.ChatMsg;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public interface MessageActionConfig {
    int getBackgroundRes();

    List<Integer> getIds();

    int getPressedBackgroundRes();

    int getViewId();

    boolean handleLongClick(BaseViewHolder baseViewHolder, ChatMsg chatMsg);
}
