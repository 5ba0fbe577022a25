/*
 * Binds a received voice message into the left-side bubble. convert binds the time, then delegates
 * to bindAudioItem with the left-facing playing animation and idle icon. Long-click and background
 * choices come from AudioMessageHost defaults. refresh gives the audio binder a way to redraw the
 * whole list.
 */
package app.chat.item.receive;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.android.imsdk.chatmessage.messages.AudioMsg;
import com.baidu.android.imsdk.chatmessage.messages.ChatMsg;
import com.baidu.icloud.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.im.chat.ImChatUtilsKt;
import app.chat.image.AudioMessageHost;

import java.util.List;

public final class ReceiveAudioProvider extends ReceiveBaseProvider implements AudioMessageHost {

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        ChatMsg msg = (ChatMsg) item;
        // The time is bound before the audio so the shared header is set even if audio binding
        // fails.
        super.bindTime(helper, msg);

        // 绑定音频
        ImChatUtilsKt.bindAudioItem(this, helper,
                (AudioMsg) msg,
                R.id.view_item_msg_audio,
                R.id.tv_item_msg_audio_length,
                R.id.iv_item_msg_audio,
                R.drawable.anim_playing_left,
                R.drawable.icon_speak_left_3);
    }

    @Override
    public int getItemViewType() {
        // View type 22 must stay distinct from the other providers' types (10, 11, 12, 20, 21, 35)
        // so the adapter picks this provider for received audio.
        return 22;
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_msg_receive_audio;
    }

    @Override
    public List<Integer> getIds() {
        // A single id, 0, is exposed here, while the text providers return two.
        return java.util.Collections.singletonList(0);
    }

    @Override
    public int getViewId() {
        // The audio container is the view that the host's long-click and background handling act
        // on.
        return R.id.view_item_msg_audio;
    }

    @Override
    public boolean handleLongClick(BaseViewHolder helper, ChatMsg msg) {
        return AudioMessageHost.DefaultImpls.handleLongClick(this, helper, msg);
    }

    @Override
    public void refresh() {
        RecyclerView.Adapter adapter = getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getBackgroundRes() {
        return AudioMessageHost.DefaultImpls.getBackgroundRes(this);
    }

    @Override
    public int getPressedBackgroundRes() {
        return AudioMessageHost.DefaultImpls.getPressedBackgroundRes(this);
    }
}
