/*
 * Binds an outgoing text message into the right bubble. SendBaseProvider.bindTime shows a spinner
 * or a failure icon from the message status, and TextMsgHost.TextBinder then fills the text.
 * Unlike the receiving side, the pressed background differs from the normal one.
 */
package app.chat.item.send;

import android.view.View;
import android.widget.ProgressBar;

import com.baidu.android.imsdk.chatmessage.messages.ChatMsg;
import com.baidu.android.imsdk.chatmessage.messages.TextMsg;
import com.baidu.icloud.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.chat.image.TextMsgHost;

import java.util.List;

import java.util.Arrays;

public final class SendTextProvider extends SendBaseProvider implements TextMsgHost {

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        ChatMsg msg = (ChatMsg) item;
        // Text messages are not RichMediaMsg, so bindTime only toggles the spinner and failure
        // icon and never writes a percentage.
        super.bindTime(helper, msg);

        // 绑定文本
        TextMsgHost.TextBinder.bindText(this, helper, R.id.tv_item_msg_text, (TextMsg) msg);
    }

    @Override
    public View getProgressView(BaseViewHolder helper) {
        return (ProgressBar) helper.getView(R.id.pb_item_msg_progress);
    }

    @Override
    public View getFailureView(BaseViewHolder helper) {
        // Tapping this icon on a failed message triggers ResendClickListener.
        return helper.getView(R.id.iv_item_msg_failure);
    }

    @Override
    public int getItemViewType() {
        // Type 10 routes outgoing text here, separate from 20 for received text.
        return 10;
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_msg_send_text;
    }

    @Override
    public List<Integer> getIds() {
        // The same two ids are exposed as ReceiveTextProvider.
        return Arrays.asList(new Integer[]{0, 1});
    }

    @Override
    public boolean handleLongClick(BaseViewHolder helper, ChatMsg msg) {
        return TextMsgHost.DefaultImpls.handleLongClick(this, helper, msg);
    }

    @Override
    public int getBackgroundRes() {
        return R.drawable.bg_im_right_normal;
    }

    @Override
    public int getViewId() {
        // The outer text container is the target for background swaps and long-click.
        return R.id.v_item_msg_text;
    }

    @Override
    public int getPressedBackgroundRes() {
        // This right-side pressed drawable gives sent text visible press feedback, unlike received
        // text.
        return R.drawable.bg_im_right_press;
    }
}
