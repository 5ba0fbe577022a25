/*
 * Binds an outgoing voice message into the right-side item. bindTime from SendBaseProvider adds
 * the sending and failure state, using this class's progress bar and failure icon. bindAudioItem
 * then fills the audio view with right-facing drawables. Long-click and backgrounds come from
 * AudioMessageHost defaults, and refresh redraws the whole list through the adapter.
 */
package app.chat.item.send;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.android.imsdk.chatmessage.messages.AudioMsg;
import com.baidu.android.imsdk.chatmessage.messages.ChatMsg;
import com.baidu.icloud.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.im.chat.ImChatUtilsKt;
import app.chat.image.AudioMessageHost;

import java.util.List;

public final class SendAudioProvider extends SendBaseProvider implements AudioMessageHost {

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        ChatMsg msg = (ChatMsg) item;
        // This goes through SendBaseProvider.bindTime, which toggles the progress and failure
        // views from the message status before the audio is bound.
        super.bindTime(helper, msg);

        // 绑定音频
        ImChatUtilsKt.bindAudioItem(this, helper,
                (AudioMsg) msg,
                R.id.view_item_msg_audio,
                R.id.tv_item_msg_audio_length,
                R.id.iv_item_msg_audio,
                R.drawable.anim_playing_right,
                R.drawable.icon_speak_right_3);
    }

    @Override
    public View getProgressView(BaseViewHolder helper) {
        // A ProgressBar is returned here. This provider does not override getProgressText, so no
        // percentage is ever shown for audio.
        return (ProgressBar) helper.getView(R.id.pb_item_msg_progress);
    }

    @Override
    public View getFailureView(BaseViewHolder helper) {
        // The failure icon receives a ResendClickListener when the message status is 2.
        return helper.getView(R.id.iv_item_msg_failure);
    }

    @Override
    public int getItemViewType() {
        // Type 12 routes outgoing audio to this provider and must not collide with 22, its
        // receiving counterpart.
        return 12;
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_msg_send_audio;
    }

    @Override
    public List<Integer> getIds() {
        // Only id 0 is exposed.
        return java.util.Collections.singletonList(0);
    }

    @Override
    public int getViewId() {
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
