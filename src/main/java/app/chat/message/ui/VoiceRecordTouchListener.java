package app.chat.message.ui;

import android.media.MediaRecorder;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.baidu.android.imsdk.BIMConversation;
import com.baidu.android.imsdk.chatmessage.messages.AudioMsg;
import com.baidu.android.imsdk.chatmessage.messages.ChatMsg;
import com.baidu.icloud.R;
import com.baidu.icloud.im.fragment.BaseMessageFragment;
import com.baidu.icloud.im.manager.ChatManager;
import com.blankj.utilcode.util.ToastUtils;

import app.chat.audio.CaptureTimerTask;
import app.chat.audio.SentMessageIdUpdater;
import app.chat.audio.VoiceRecorder;
import app.permission.PermissionRequester;

import java.io.File;
import java.io.IOException;
import java.util.List;

public final class VoiceRecordTouchListener implements View.OnTouchListener {

    public File audioFile;

    public final BaseMessageFragment fragment;

    public VoiceRecorder recorder;

    public VoiceRecordTouchListener(BaseMessageFragment baseMessageFragment) {
        this.fragment = baseMessageFragment;
    }

    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View view, MotionEvent motionEvent) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "v");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(motionEvent, "event");
        BaseMessageFragment baseMessageFragment = this.fragment;
        if (motionEvent.getAction() == 0) {
            sj.keyboard.XhsEmoticonsKeyBoard chatKeyboardHost = baseMessageFragment.chatKeyBoardView;
            if (chatKeyboardHost == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("chatKeyBoardView");
                throw null;
            }
            chatKeyboardHost.getBtnVoice().setText(R.string.im_audio_recording);
            if (ContextCompat.checkSelfPermission(baseMessageFragment.getContext(), "android.permission.RECORD_AUDIO") == 0) {
                VoiceRecorder voiceRecorder = new VoiceRecorder();
                voiceRecorder.callback = new MessageFragmentRef(baseMessageFragment);
                com.blankj.utilcode.util.FileUtils.createOrExistsFile(this.audioFile = new File(com.blankj.utilcode.util.PathUtils.getInternalAppCachePath() + "/audio/" + System.currentTimeMillis()));
                File outputFile = this.audioFile;
                voiceRecorder.elapsedMillis = 0;
                voiceRecorder.outputFile = outputFile;
                if (voiceRecorder.recorder == null) {
                    voiceRecorder.recorder = new MediaRecorder();
                }
                voiceRecorder.recorder.setAudioSource(1);
                voiceRecorder.recorder.setOutputFormat(3);
                voiceRecorder.recorder.setAudioSamplingRate(44100);
                voiceRecorder.recorder.setAudioEncoder(0);
                voiceRecorder.recorder.setAudioEncodingBitRate(96000);
                voiceRecorder.recorder.setOutputFile(outputFile.getAbsolutePath());
                try {
                    voiceRecorder.recorder.prepare();
                } catch (IOException e) {
                    // An unprepared recorder can't start: it is released and nothing records.
                    e.printStackTrace();
                    voiceRecorder.recorder.release();
                    return true;
                }
                voiceRecorder.startTime = System.currentTimeMillis();
                MediaRecorder mediaRecorder = voiceRecorder.recorder;
                if (mediaRecorder != null) {
                    mediaRecorder.start();
                    voiceRecorder.recording = true;
                    voiceRecorder.timer.schedule(new CaptureTimerTask(voiceRecorder), 0L, 500L);
                }
                this.recorder = voiceRecorder;
                View rhythmView = baseMessageFragment.rhythmView;
                if (rhythmView == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("rhythmView");
                    throw null;
                }
                rhythmView.setVisibility(0);
            } else {
                List listOf = java.util.Collections.singletonList("android.permission.RECORD_AUDIO");
                EmptyMessageCallback permissionCallback = EmptyMessageCallback.INSTANCE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(baseMessageFragment, "fragment");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(listOf, "permissions");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(permissionCallback, "requestCallback");
                com.permissionx.guolindev.PermissionMediator permissionRequest = com.permissionx.guolindev.PermissionX.init(baseMessageFragment);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(permissionRequest, "init(fragment)");
                PermissionRequester.requestPermissions(permissionRequest, listOf, permissionCallback);
            }
            return true;
        }
        if (motionEvent.getAction() == 1) {
            VoiceRecorder recorder2 = this.recorder;
            if (recorder2 != null) {
                recorder2.stopRecording();
                if (recorder2.elapsedMillis / 1000 < 1) {
                    ToastUtils.showShort(R.string.im_audio_time_short);
                    File file = this.audioFile;
                    if (file != null) {
                        if (file.isDirectory()) {
                            com.blankj.utilcode.util.FileUtils.delete(file);
                        } else if (file.exists() && file.isFile()) {
                            file.delete();
                        }
                    }
                } else {
                    File file7;
                    ChatMsg msg = new AudioMsg((file7 = this.audioFile) == null ? null : file7.getPath(), recorder2.elapsedMillis / 1000, 2);
                    ChatManager.ChatActions chatActions = ChatManager.chatActions;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(msg, "audioMsg");
                    BIMConversation conversation = ChatManager.conversations.get(String.valueOf(baseMessageFragment.getContacter()));
                    if (conversation != null) {
                        String valueOf = String.valueOf(msg.getMsgId());
                        conversation.sendMessage(msg, ChatManager.sendStatusCallback, new SentMessageIdUpdater(valueOf));
                        chatActions.markSending(msg);
                    }
                }
            }
            this.recorder = null;
            View rhythmView = baseMessageFragment.rhythmView;
            if (rhythmView == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("rhythmView");
                throw null;
            }
            rhythmView.setVisibility(8);
            sj.keyboard.XhsEmoticonsKeyBoard chatKeyboardHost = baseMessageFragment.chatKeyBoardView;
            if (chatKeyboardHost == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("chatKeyBoardView");
                throw null;
            }
            chatKeyboardHost.getBtnVoice().setText(R.string.im_audio_normal);
            return true;
        }
        if (motionEvent.getAction() == 3) {
            VoiceRecorder recorder3 = this.recorder;
            if (recorder3 != null) {
                recorder3.stopRecording();
            }
            this.recorder = null;
            View rhythmView = baseMessageFragment.rhythmView;
            if (rhythmView == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("rhythmView");
                throw null;
            }
            rhythmView.setVisibility(8);
            sj.keyboard.XhsEmoticonsKeyBoard chatKeyboardHost = baseMessageFragment.chatKeyBoardView;
            if (chatKeyboardHost == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("chatKeyBoardView");
                throw null;
            }
            chatKeyboardHost.getBtnVoice().setText(R.string.im_audio_normal);
        } else if (motionEvent.getAction() == 2) {
            float rawX = motionEvent.getRawX();
            float rawY = motionEvent.getRawY();
            int[] iArr = new int[2];
            sj.keyboard.XhsEmoticonsKeyBoard chatKeyboardHost2 = baseMessageFragment.chatKeyBoardView;
            if (chatKeyboardHost2 == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("chatKeyBoardView");
                throw null;
            }
            chatKeyboardHost2.getBtnVoice().getLocationInWindow(iArr);
            sj.keyboard.XhsEmoticonsKeyBoard chatKeyboardHost3 = baseMessageFragment.chatKeyBoardView;
            if (chatKeyboardHost3 == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("chatKeyBoardView");
                throw null;
            }
            int width = chatKeyboardHost3.getBtnVoice().getWidth();
            sj.keyboard.XhsEmoticonsKeyBoard chatKeyboardHost4 = baseMessageFragment.chatKeyBoardView;
            if (chatKeyboardHost4 == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("chatKeyBoardView");
                throw null;
            }
            int height = chatKeyboardHost4.getBtnVoice().getHeight();
            int dpToPx = com.blankj.utilcode.util.SizeUtils.dp2px(30.0F);
            // The recording is cancelled once the finger leaves the button area (with a vertical margin)
            boolean z = false;
            if (rawX <= iArr[0] || rawX >= iArr[0] + width || rawY <= iArr[1] - dpToPx || rawY >= iArr[1] + height + dpToPx) {
                z = true;
            }
            if (z) {
                if (this.recorder != null) {
                    ToastUtils.showShort(R.string.im_audio_record_cancel);
                }
                VoiceRecorder recorder4 = this.recorder;
                if (recorder4 != null) {
                    recorder4.stopRecording();
                }
                this.recorder = null;
                View rhythmView = baseMessageFragment.rhythmView;
                if (rhythmView == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("rhythmView");
                    throw null;
                }
                rhythmView.setVisibility(8);
                sj.keyboard.XhsEmoticonsKeyBoard chatKeyboardHost5 = baseMessageFragment.chatKeyBoardView;
                if (chatKeyboardHost5 == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("chatKeyBoardView");
                    throw null;
                }
                chatKeyboardHost5.getBtnVoice().setText(R.string.im_audio_normal);
            }
            return true;
        }
        return false;
    }
}
