package app.chat.image;

import android.view.View;

import com.baidu.android.imsdk.chatmessage.messages.AudioMsg;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.im.chat.ImChatUtilsKt;
import kotlin.jvm.internal.Intrinsics;

public final class AudioClickListener implements View.OnClickListener {
    public final AudioMessageHost host;
    public final BaseViewHolder helper;
    public final AudioMsg msg;

    public AudioClickListener(AudioMessageHost audioMessageHost, BaseViewHolder baseViewHolder, AudioMsg audioMsg) {
        this.host = audioMessageHost;
        this.helper = baseViewHolder;
        this.msg = audioMsg;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        AudioMessageHost audioMessageHost = this.host;
        BaseViewHolder baseViewHolder = this.helper;
        AudioMsg audioMsg = this.msg;
        Intrinsics.checkNotNullParameter(audioMessageHost, "this$0");
        Intrinsics.checkNotNullParameter(baseViewHolder, "$helper");
        Intrinsics.checkNotNullParameter(audioMsg, "$msg");
        AudioMsg audioMsg2 = AudioMessageHost.PlaybackState.currentAudio;
        if (audioMsg2 != null) {
            // Stop the current playback; clicking the playing message only stops it
            boolean areEqual = Intrinsics.areEqual(audioMsg2, audioMsg);
            ImChatUtilsKt.stopAudio(audioMessageHost);
            if (areEqual) {
                return;
            }
        }
        ImChatUtilsKt.playAudio(audioMessageHost, baseViewHolder, audioMsg);
    }
}
