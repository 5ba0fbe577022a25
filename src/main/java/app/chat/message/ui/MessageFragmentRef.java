/*
 * Holds a message fragment as a voice recorder callback. It overrides nothing, so it adds no
 * behaviour of its own.
 */
package app.chat.message.ui;

import com.baidu.icloud.im.fragment.BaseMessageFragment;

import app.chat.audio.VoiceRecorder.RecorderCallback;

public final class MessageFragmentRef implements RecorderCallback {
    public final BaseMessageFragment fragment;

    public MessageFragmentRef(BaseMessageFragment baseMessageFragment) {
        fragment = baseMessageFragment;
    }
}
