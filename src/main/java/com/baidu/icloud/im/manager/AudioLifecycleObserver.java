/*
 * Ties the shared audio state in PlaybackState to an Android lifecycle. ON_RESUME registers the
 * shared proximity sensor listener, ON_STOP unregisters it, and ON_DESTROY detaches this observer,
 * stops and releases the player, releases a held wake lock and clears every PlaybackState field it
 * touches; other events are ignored. Because the state is static, a destroy here clears it for any
 * other screen using PlaybackState too.
 */
package com.baidu.icloud.im.manager;

import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.PowerManager;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import app.chat.audio.PlaybackState;

public final class AudioLifecycleObserver implements LifecycleEventObserver {
    public final Lifecycle lifecycle;

    public AudioLifecycleObserver(Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_RESUME) {
            SensorManager sensorManager = PlaybackState.sensorManager;
            // A null manager, such as after a destroy cleared it, means nothing is registered and
            // the resume is a no-op.
            if (sensorManager != null) {
                // Registering on each resume is balanced by unregistering on stop.
                sensorManager.registerListener(PlaybackState.sensorListener, PlaybackState.proximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        } else if (event == Lifecycle.Event.ON_STOP) {
            SensorManager sensorManager = PlaybackState.sensorManager;
            if (sensorManager != null) {
                sensorManager.unregisterListener(PlaybackState.sensorListener);
            }
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            // removeObserver needs the same Lifecycle this observer was added to, which is why it
            // is kept in a field.
            this.lifecycle.removeObserver(this);
            MediaPlayer mediaPlayer = PlaybackState.player;
            // stop, reset and release run in that order, and the field is nulled afterwards so no
            // later code reaches a released player.
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.reset();
                mediaPlayer.release();
            }
            PlaybackState.currentUrl = null;
            PlaybackState.player = null;
            PlaybackState.proximityObserver = null;
            PlaybackState.completionCallback = null;
            // Reset to true, not null, so the next playback starts on the speaker.
            PlaybackState.speakerMode = true;
            PlaybackState.sensorManager = null;
            PlaybackState.proximitySensor = null;
            PlaybackState.sensorListener = null;
            PowerManager.WakeLock wakeLock = PlaybackState.wakeLock;
            // Releasing a WakeLock that is not held throws, so the isHeld check guards release.
            if (wakeLock != null && wakeLock.isHeld()) {
                wakeLock.release();
            }
            PlaybackState.wakeLock = null;
            PlaybackState.powerManager = null;
        }
    }
}
