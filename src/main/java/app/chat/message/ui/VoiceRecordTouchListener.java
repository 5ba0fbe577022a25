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
import app.chat.audio.SentMessageIdSwapper;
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
        q.u.b.e_2.e(view, "v");
        q.u.b.e_2.e(motionEvent, "event");
        BaseMessageFragment baseMessageFragment = this.fragment;
        if (motionEvent.getAction() == 0) {
            u.a.a chatKeyboardHost = baseMessageFragment.chatKeyBoardView;
            if (chatKeyboardHost == null) {
                q.u.b.e_2.m("chatKeyBoardView");
                throw null;
            }
            chatKeyboardHost.getBtnVoice().setText(R.string.im_audio_recording);
            if (ContextCompat.checkSelfPermission(baseMessageFragment.getHostContext(), "android.permission.RECORD_AUDIO") == 0) {
                VoiceRecorder voiceRecorder = new VoiceRecorder();
                voiceRecorder.callback = new MessageFragmentRef(baseMessageFragment);
                e.d.a.a.i.a(this.audioFile = new File(e.d.a.a.l_2.a() + "/audio/" + System.currentTimeMillis()));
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
                    e.printStackTrace();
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
                    q.u.b.e_2.m("rhythmView");
                    throw null;
                }
                rhythmView.setVisibility(0);
            } else {
                List listOf = q.a.K("android.permission.RECORD_AUDIO");
                AudioPermissionCallback permissionCallback = AudioPermissionCallback.INSTANCE;
                q.u.b.e_2.e(baseMessageFragment, "fragment");
                q.u.b.e_2.e(listOf, "permissions");
                q.u.b.e_2.e(permissionCallback, "requestCallback");
                e.p.a.a permissionRequest = new e.p.a.a(baseMessageFragment);
                q.u.b.e_2.d(permissionRequest, "init(fragment)");
                PermissionRequester.requestPermissions(permissionRequest, listOf, permissionCallback);
            }
            return true;
        }
        if (motionEvent.getAction() == 1) {
            VoiceRecorder recorder2 = this.recorder;
            if (recorder2 != null) {
                recorder2.stopRecording();
                if (recorder2.elapsedMillis / 1000 < 1) {
                    ToastUtils.b(R.string.im_audio_time_short);
                    File file = this.audioFile;
                    int fileUtilsState = e.d.a.a.i.a;
                    if (file != null) {
                        if (file.isDirectory()) {
                            e.d.a.a.i.b(file);
                        } else if (file.exists() && file.isFile()) {
                            file.delete();
                        }
                    }
                } else {
                    File file7;
                    ChatMsg msg = new AudioMsg((file7 = this.audioFile) == null ? null : file7.getPath(), recorder2.elapsedMillis / 1000, 2);
                    ChatManager.ChatActions chatActions = ChatManager.chatActions;
                    q.u.b.e_2.e(msg, "audioMsg");
                    BIMConversation conversation = ChatManager.conversations.get(ChatManager.currentContacterId);
                    if (conversation != null) {
                        String valueOf = String.valueOf(msg.getMsgId());
                        conversation.sendMessage(msg, ChatManager.sendStatusCallback, new SentMessageIdSwapper(valueOf));
                        chatActions.markSending(msg);
                    }
                }
            }
            this.recorder = null;
            View rhythmView = baseMessageFragment.rhythmView;
            if (rhythmView == null) {
                q.u.b.e_2.m("rhythmView");
                throw null;
            }
            rhythmView.setVisibility(8);
            u.a.a chatKeyboardHost = baseMessageFragment.chatKeyBoardView;
            if (chatKeyboardHost == null) {
                q.u.b.e_2.m("chatKeyBoardView");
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
                q.u.b.e_2.m("rhythmView");
                throw null;
            }
            rhythmView.setVisibility(8);
            u.a.a chatKeyboardHost = baseMessageFragment.chatKeyBoardView;
            if (chatKeyboardHost == null) {
                q.u.b.e_2.m("chatKeyBoardView");
                throw null;
            }
            chatKeyboardHost.getBtnVoice().setText(R.string.im_audio_normal);
        } else if (motionEvent.getAction() == 2) {
            float rawX = motionEvent.getRawX();
            float rawY = motionEvent.getRawY();
            int[] iArr = new int[2];
            u.a.a chatKeyboardHost2 = baseMessageFragment.chatKeyBoardView;
            if (chatKeyboardHost2 == null) {
                q.u.b.e_2.m("chatKeyBoardView");
                throw null;
            }
            chatKeyboardHost2.getBtnVoice().getLocationInWindow(iArr);
            u.a.a chatKeyboardHost3 = baseMessageFragment.chatKeyBoardView;
            if (chatKeyboardHost3 == null) {
                q.u.b.e_2.m("chatKeyBoardView");
                throw null;
            }
            int width = chatKeyboardHost3.getBtnVoice().getWidth();
            u.a.a chatKeyboardHost4 = baseMessageFragment.chatKeyBoardView;
            if (chatKeyboardHost4 == null) {
                q.u.b.e_2.m("chatKeyBoardView");
                throw null;
            }
            int height = chatKeyboardHost4.getBtnVoice().getHeight();
            int dpToPx = e.d.a.a.b.e(30.0F);
            // The recording is cancelled once the finger leaves the button area (with a vertical margin)
            boolean z = false;
            if (rawX <= iArr[0] || rawX >= iArr[0] + width || rawY <= iArr[1] - dpToPx || rawY >= iArr[1] + height + dpToPx) {
                z = true;
            }
            if (z) {
                if (this.recorder != null) {
                    ToastUtils.b(R.string.im_audio_record_cancel);
                }
                VoiceRecorder recorder4 = this.recorder;
                if (recorder4 != null) {
                    recorder4.stopRecording();
                }
                this.recorder = null;
                View rhythmView = baseMessageFragment.rhythmView;
                if (rhythmView == null) {
                    q.u.b.e_2.m("rhythmView");
                    throw null;
                }
                rhythmView.setVisibility(8);
                u.a.a chatKeyboardHost5 = baseMessageFragment.chatKeyBoardView;
                if (chatKeyboardHost5 == null) {
                    q.u.b.e_2.m("chatKeyBoardView");
                    throw null;
                }
                chatKeyboardHost5.getBtnVoice().setText(R.string.im_audio_normal);
            }
            return true;
        }
        return false;
    }
}
