/*
 * Lifecycle observer that stops a message host's audio when its lifecycle is destroyed. It keeps
 * the Lifecycle it is registered on so it can unregister itself. It also clears the static
 * AudioMessageHost.PlaybackState.playbackObserver, shared by every host, before calling stopAudio.
 */
package com.baidu.icloud.im.provider.ability;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import app.im.chat.ImChatUtilsKt;
import app.chat.image.AudioMessageHost;

import kotlin.jvm.internal.Intrinsics;

public final class AudioConvertObserver implements LifecycleEventObserver {

    public final Lifecycle lifecycle;
    public final AudioMessageHost host;

    public AudioConvertObserver(Lifecycle lifecycle, AudioMessageHost host) {
        this.lifecycle = lifecycle;
        this.host = host;
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // A null source or event throws here, before any state changes.
        Intrinsics.checkNotNullParameter(source, "source");
        Intrinsics.checkNotNullParameter(event, "event");
        // Only destroy matters. The observer removes itself first so it gets no further events
        // from this lifecycle.
        if (event == Lifecycle.Event.ON_DESTROY) {
            lifecycle.removeObserver(this);
            // Static field shared by all hosts. Clearing it drops the reference it holds before
            // stopping this host's audio.
            AudioMessageHost.PlaybackState.playbackObserver = null;

            ImChatUtilsKt.stopAudio(host);
        }
    }
}
