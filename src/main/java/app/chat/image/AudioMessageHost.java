/*
 * Host contract for voice messages that adds a refresh hook. PlaybackState holds static playback
 * fields shared by every listener.
 */
package app.chat.image;

import androidx.lifecycle.LifecycleEventObserver;

import com.baidu.android.imsdk.chatmessage.messages.AudioMsg;

public interface AudioMessageHost extends MessageActionConfig {
    void refresh();

    final class PlaybackState {
        public static AudioMsg currentAudio;
        public static LifecycleEventObserver playbackObserver;
    }
}
