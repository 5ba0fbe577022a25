/*
 * Binds a received text message into the left bubble via TextMsgHost.TextBinder after the time is
 * bound. It supplies fixed drawables for the background and pressed states and delegates
 * long-click to the host's default.
 */
package app.chat.item.receive;

import com.baidu.android.imsdk.chatmessage.messages.ChatMsg;
import com.baidu.android.imsdk.chatmessage.messages.TextMsg;
import com.baidu.icloud.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.chat.image.TextMsgHost;

import java.util.List;

import java.util.Arrays;

public final class ReceiveTextProvider extends ReceiveBaseProvider implements TextMsgHost {

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        ChatMsg msg = (ChatMsg) item;
        super.bindTime(helper, msg);

        // 绑定文本
        TextMsgHost.TextBinder.bindText(this, helper, R.id.tv_item_msg_text, (TextMsg) msg);
    }

    @Override
    public int getItemViewType() {
        return 20;
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_msg_receive_text;
    }

    @Override
    public List<Integer> getIds() {
        // Two ids are exposed here, unlike the image and audio providers, which expose one.
        return Arrays.asList(new Integer[]{0, 1});
    }

    @Override
    public int getViewId() {
        // The outer text container, not the inner TextView, is the view whose background and
        // long-click are managed.
        return R.id.v_item_msg_text;
    }

    @Override
    public boolean handleLongClick(BaseViewHolder helper, ChatMsg msg) {
        return TextMsgHost.DefaultImpls.handleLongClick(this, helper, msg);
    }

    @Override
    public int getBackgroundRes() {
        return R.drawable.bg_im_left_normal;
    }

    @Override
    public int getPressedBackgroundRes() {
        // The pressed background is the same drawable as the normal one, so a received text bubble
        // shows no visual change when pressed.
        return R.drawable.bg_im_left_normal;
    }
}
