/*
 * Hold-to-talk handler for the voice button of a message fragment. A press checks the microphone
 * permission and starts a VoiceRecorder writing to a fresh file in the app cache. A release stops
 * it: with at least one whole second recorded, the file is sent as an AudioMsg through the
 * contact's conversation; otherwise it is deleted. Cancelling, or sliding out of the button area,
 * stops the recording without sending. The field recorder is the only link between a press and
 * later events, so every end path clears it and restores the button text and the rhythm view.
 */
package app.chat.message.ui;

import android.content.pm.PackageManager;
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

    /**
     * File of the latest permitted press; it outlives the recorder and is read on release to send
     * or delete it.
     */
    public File audioFile;

    public final BaseMessageFragment fragment;

    /**
     * Non-null only while a recording started by this listener is active; when it is null, release
     * and cancel only reset the UI.
     */
    public VoiceRecorder recorder;

    public VoiceRecordTouchListener(BaseMessageFragment baseMessageFragment) {
        this.fragment = baseMessageFragment;
    }

    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Returning true for every press, even without permission, keeps this view receiving the
        // move and up events.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            fragment.getChatKeyBoardView().getBtnVoice().setText(R.string.im_audio_recording);
            // Without the microphone permission nothing is recorded: the request is made and the
            // press ends with recorder still null, so the following release only restores the
            // button.
            if (ContextCompat.checkSelfPermission(fragment.getContext(), "android.permission.RECORD_AUDIO") == PackageManager.PERMISSION_GRANTED) {
                VoiceRecorder voiceRecorder = new VoiceRecorder();
                voiceRecorder.callback = new MessageFragmentRef(fragment);
                // The file name is the current time in milliseconds under the cache's audio
                // folder, and the file is created before recording starts.
                com.blankj.utilcode.util.FileUtils.createOrExistsFile(this.audioFile = new File(com.blankj.utilcode.util.PathUtils.getInternalAppCachePath() + "/audio/" + System.currentTimeMillis()));
                File outputFile = this.audioFile;
                voiceRecorder.elapsedMillis = 0;
                voiceRecorder.outputFile = outputFile;
                if (voiceRecorder.recorder == null) {
                    voiceRecorder.recorder = new MediaRecorder();
                }
                // MediaRecorder needs this order: source, then output format, then encoder
                // settings and output file, and only then prepare and start.
                voiceRecorder.recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                voiceRecorder.recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
                voiceRecorder.recorder.setAudioSamplingRate(44100);
                voiceRecorder.recorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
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
                // startTime is taken right before start; elapsedMillis was reset to 0 above and is
                // read again after stopRecording.
                voiceRecorder.startTime = System.currentTimeMillis();
                MediaRecorder mediaRecorder = voiceRecorder.recorder;
                if (mediaRecorder != null) {
                    mediaRecorder.start();
                    voiceRecorder.recording = true;
                    // CaptureTimerTask runs on the recorder's timer at once and then every 500 ms.
                    voiceRecorder.timer.schedule(new CaptureTimerTask(voiceRecorder), 0L, 500L);
                }
                // Only a recorder that got past prepare is stored, which marks the press as an
                // active recording.
                this.recorder = voiceRecorder;
                fragment.getRhythmView().setVisibility(View.VISIBLE);
            } else {
                List permissions = java.util.Collections.singletonList("android.permission.RECORD_AUDIO");
                EmptyMessageCallback permissionCallback = EmptyMessageCallback.INSTANCE;
                com.permissionx.guolindev.PermissionMediator permissionRequest = com.permissionx.guolindev.PermissionX.init(fragment);
                PermissionRequester.requestPermissions(permissionRequest, permissions, permissionCallback);
            }
            return true;
        }
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            VoiceRecorder activeRecorder = this.recorder;
            if (activeRecorder != null) {
                activeRecorder.stopRecording();
                // Integer division into whole seconds decides the send. For example, 900 ms gives
                // 0, so a toast is shown and the file is removed; 1500 ms gives 1 and is sent as 1
                // second.
                if (activeRecorder.elapsedMillis / 1000 < 1) {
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
                    ChatMsg msg = new AudioMsg(this.audioFile == null ? null : this.audioFile.getPath(), activeRecorder.elapsedMillis / 1000, 2);
                    // The conversation is looked up by the fragment's contacter id; if the shared
                    // map has none, no message is sent.
                    BIMConversation conversation = ChatManager.conversations.get(String.valueOf(fragment.getContacter()));
                    if (conversation != null) {
                        String msgId = String.valueOf(msg.getMsgId());
                        conversation.sendMessage(msg, ChatManager.sendStatusCallback, new SentMessageIdUpdater(msgId));
                        ChatManager.chatActions.markSending(msg);
                    }
                }
            }
            // The recorder is cleared on every release, so a later move or cancel does nothing to
            // it.
            this.recorder = null;
            fragment.getRhythmView().setVisibility(View.GONE);
            fragment.getChatKeyBoardView().getBtnVoice().setText(R.string.im_audio_normal);
            return true;
        }
        // Cancel stops the recording like an outside move but shows no toast, and it returns false
        // through the final return.
        if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
            VoiceRecorder activeRecorder = this.recorder;
            if (activeRecorder != null) {
                activeRecorder.stopRecording();
            }
            this.recorder = null;
            fragment.getRhythmView().setVisibility(View.GONE);
            fragment.getChatKeyBoardView().getBtnVoice().setText(R.string.im_audio_normal);
        } else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
            float rawX = motionEvent.getRawX();
            float rawY = motionEvent.getRawY();
            int[] location = new int[2];
            fragment.getChatKeyBoardView().getBtnVoice().getLocationInWindow(location);
            int width = fragment.getChatKeyBoardView().getBtnVoice().getWidth();
            int height = fragment.getChatKeyBoardView().getBtnVoice().getHeight();
            int margin = com.blankj.utilcode.util.SizeUtils.dp2px(30.0F);
            // The recording is cancelled once the finger leaves the button area (with a vertical margin)
            boolean outside = false;
            // Inside means strictly between the button's left and right edges and within 30 dp
            // above or below it. E.g. a button at (100, 500) sized 200 by 80 with a 90 px margin
            // keeps 100 < x < 300 and 410 < y < 670, so touching x = 100 already counts as
            // outside.
            if (rawX <= location[0] || rawX >= location[0] + width || rawY <= location[1] - margin || rawY >= location[1] + height + margin) {
                outside = true;
            }
            if (outside) {
                // The cancel toast appears only on the first outside move of an active recording,
                // since recorder is cleared right after.
                if (this.recorder != null) {
                    ToastUtils.showShort(R.string.im_audio_record_cancel);
                }
                VoiceRecorder activeRecorder = this.recorder;
                if (activeRecorder != null) {
                    activeRecorder.stopRecording();
                }
                this.recorder = null;
                fragment.getRhythmView().setVisibility(View.GONE);
                fragment.getChatKeyBoardView().getBtnVoice().setText(R.string.im_audio_normal);
            }
            return true;
        }
        // Other actions are not consumed.
        return false;
    }
}
