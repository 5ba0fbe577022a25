/*
 * Binds chat rows for voice and image messages and plays voice messages for a chat list.
 * bindAudioItem and bindImageItem fill a BaseViewHolder and hand the host, holder and message to
 * click listeners. playAudio and stopAudio swap a single MediaPlayer kept in PlaybackState and set
 * or clear AudioMessageHost.PlaybackState.currentAudio, then call refresh so that rebinding shows
 * the playing icon on the right row. playAudio plays a cached file at once or downloads it first,
 * and the first time it runs the row's context must be a LifecycleOwner. The PrefStore.Accessor
 * extensions store LoginInfo and derive the session-group key from it.
 */
package app.im.chat

import android.app.Activity
import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.hardware.Sensor
import android.hardware.SensorManager
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.PowerManager
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.lifecycle.LifecycleOwner
import app.chat.audio.PlaybackState
import app.chat.audio.AudioUrlPlayCallback
import app.chat.audio.PlayerCompletionListener
import app.chat.audio.ProximitySensorListener
import app.chat.image.AudioClickListener
import app.chat.image.AudioLongClickListener
import app.chat.image.AudioMessageHost
import app.chat.image.AudioStopListener
import app.chat.image.ImageLoadListener
import app.chat.image.ImageLongClickListener
import app.chat.image.ImageMsgClickListener
import app.chat.image.ImageMsgHost
import app.chat.image.MessageActionConfig
import app.chat.image.PopupBackgroundListener
import app.chat.message.menu.CopyMenuItem
import app.chat.message.menu.DeleteMenuItem
import app.download.DownloadRegistry
import app.download.TaskListener
import app.storage.PrefStore
import app.web.JsHandler
import app.web.span.LinkSpan
import com.baidu.android.imsdk.chatmessage.messages.AudioMsg
import com.baidu.android.imsdk.chatmessage.messages.ChatMsg
import com.baidu.android.imsdk.chatmessage.messages.ImageMsg
import com.baidu.icloud.R
import com.baidu.icloud.im.http.bean.SessionGroup
import com.baidu.icloud.im.manager.AudioLifecycleObserver
import com.baidu.icloud.im.provider.ability.AudioConvertObserver
import com.baidu.icloud.im.view.MsgAttachPopView
import com.baidu.icloud.passport.bean.LoginInfo
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lxj.xpopup.core.BasePopupView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.PathUtils
import com.liulishuo.okdownload.DownloadTask
import java.io.File

/**
 * Sets the bubble width from msg.duration, wires click and long-click to this host, shows the
 * animation only for the message in AudioMessageHost.PlaybackState.currentAudio and fills the
 * duration label; each of these is set on every bind, so a recycled holder carries nothing over.
 */
fun AudioMessageHost.bindAudioItem(
    helper: BaseViewHolder,
    msg: AudioMsg,
    @IdRes containerId: Int,
    @IdRes textId: Int,
    @IdRes iconId: Int,
    @DrawableRes playingRes: Int,
    @DrawableRes idleRes: Int
) {
    // Registered only while the shared playbackObserver is null, so later items skip it; the
    // item's context must be a LifecycleOwner or the cast throws.
    if (AudioMessageHost.PlaybackState.playbackObserver == null) {
        val owner = helper.itemView.context as LifecycleOwner
        val lifecycle = owner.lifecycle
        lifecycle.addObserver(
            AudioConvertObserver(lifecycle, this).also { AudioMessageHost.PlaybackState.playbackObserver = it }
        )
    }

    helper.getView<View>(containerId).run {
        val params = layoutParams
        // getDimension returns pixels as a Float, so each product below is truncated by toInt: a
        // minWidth of 60.7 at 2.5× gives 151.75, which is set as 151.
        val minWidth = context.resources.getDimension(R.dimen.im_audio_msg_min_width)
        val duration = msg.duration
        // With minWidth 60, 5 s gives (0.5 + 1) × 60 = 90; 10–19 s give 2×, then steps of 0.5× up
        // to 4× at 50 s and over. Negative durations also fall to 4×.
        params.width = when {
            // Float division keeps the fraction: 3 s gives (0.3 + 1) × minWidth, where integer
            // division would give 1× for every value from 0 to 9.
            duration in 0..9 -> ((duration / 10f + 1) * minWidth).toInt()
            duration in 10..19 -> (minWidth * 2).toInt()
            duration in 20..29 -> (minWidth * 2.5).toInt()
            duration in 30..39 -> (minWidth * 3).toInt()
            duration in 40..49 -> (minWidth * 3.5).toInt()
            else -> (minWidth * 4).toInt()
        }
        // Both listeners are replaced on every bind, so a recycled view always acts on the msg and
        // holder that were bound last.
        setOnClickListener(AudioClickListener(this@bindAudioItem, helper, msg))
        setOnLongClickListener(AudioLongClickListener(this@bindAudioItem, helper, msg))
    }

    helper.getView<ImageView>(iconId).run {
        // Both branches set the image, so a recycled view never keeps another message's animation.
        if (AudioMessageHost.PlaybackState.currentAudio == msg) {
            setImageResource(playingRes)
            (drawable as AnimationDrawable).start()
        } else {
            setImageResource(idleRes)
        }
    }

    helper.getView<TextView>(textId).run {
        // R.string.im_audio_length must take a single integer argument, the duration.
        text = String.format(context.getString(R.string.im_audio_length), msg.duration)
    }
}

/**
 * Shows msg as a rounded image loaded through Coil, preferring an existing local file, and wires
 * click (which also gets the whole data list) and long-click to this host.
 */
fun ImageMsgHost.bindImageItem(
    helper: BaseViewHolder,
    @IdRes imageId: Int,
    data: List<ChatMsg>,
    msg: ImageMsg
) {
    // A local file that exists wins over the thumbnail URL.
    val url =
        if (File(msg.localUrl).exists()) "file://" + msg.localUrl else msg.thumbUrl

    // The label lets the nested run blocks reach the ImageView rather than the inner receiver.
    helper.getView<ImageView>(imageId).run image@{
        setOnClickListener(ImageMsgClickListener(this@bindImageItem, helper, data, msg))
        setOnLongClickListener(ImageLongClickListener(this@bindImageItem, helper, msg))
        // The request goes to Coil's shared loader and runs asynchronously: the placeholder shows
        // until it finishes, the error drawable replaces it on failure, and ImageLoadListener
        // hears the outcome.
        coil.Coil.imageLoader(context).run {
            val builder = coil.request.ImageRequest.Builder(this@image.context)
            builder.data(url)
            builder.target(this@image)
            // All four corners use a 5-pixel radius.
            builder.transformations(coil.transform.RoundedCornersTransformation(5f, 5f, 5f, 5f))
            builder.placeholder(R.drawable.image_loading_default)
            builder.error(R.drawable.image_loading_failed)
            builder.listener(ImageLoadListener(this@image, this@bindImageItem, msg))
            enqueue(builder.build())
        }
    }
}

/**
 * Walks ActivityUtils.getActivityList in the order it gives and returns the first activity still
 * alive, or null when the list is empty or none is alive.
 */
fun findTopActivity(): Activity? {
    for (activity in ActivityUtils.getActivityList()) {
        if (ActivityUtils.isActivityAlive(activity)) {
            return activity
        }
    }
    return null
}

/**
 * Builds the long-press menu from ids and anchors a popup at the row's viewId view; returns true
 * once the popup is shown, false when ids produced no item.
 */
fun MessageActionConfig.showAttachPopup(helper: BaseViewHolder, msg: ChatMsg): Boolean {
    // Menu order follows ids; unknown ids are ignored.
    val items = mutableListOf<app.chat.message.menu.MessageMenuItem>().apply {
        for (id in ids) {
            when (id) {
                0 -> add(DeleteMenuItem(msg))
                1 -> add(CopyMenuItem(msg))
            }
        }
        // Returns from showAttachPopup itself, so nothing is shown when no item was built.
        if (this.isEmpty()) return false
    }
    // The popup is destroyed on dismiss, dismisses itself, is centred horizontally on the anchor
    // and has no shadow background; PopupBackgroundListener receives this config and the holder.
    val popupInfo = com.lxj.xpopup.core.PopupInfo().apply {
        isDestroyOnDismiss = true
        xPopupCallback = PopupBackgroundListener(
            this@showAttachPopup,
            helper
        )
        atView = helper.getView(viewId)
        isCenterHorizontal = true
        autoDismiss = true
        hasShadowBg = false
    }
    // popupInfo must be assigned before show() so that the anchor and flags take effect.
    val popView: BasePopupView = MsgAttachPopView(helper.itemView.context, items)
    popView.popupInfo = popupInfo
    popView.show()

    return true
}

/**
 * Reads the flag stored per message, e.g. msgId 42 reads the key "buttonAllClicked_42".
 */
fun ChatMsg.isButtonClicked(): Boolean {
    // Only the stored string "1" counts as clicked; any other stored value reads as false.
    return PrefStore.companion.getString("buttonAllClicked_" + msgId) == "1"
}

/**
 * Makes links in the text tappable and routes native URLSpan clicks through LinkSpan. Call it
 * after the text is set, since only the spans present at that moment are replaced.
 */
fun TextView.enableLinkClicks() {
    // Text that is not Spannable is left as is.
    movementMethod = LinkMovementMethod.getInstance()
    // 处理原生 URLSpan
    (text as? Spannable)?.let { spannable ->
        val urlSpans = spannable.getSpans(
            0,
            spannable.length,
            URLSpan::class.java
        )
        // Each URLSpan is swapped for a LinkSpan over the same range with the same flags; the
        // spans were collected into an array first, so removing them here does not disturb the
        // loop.
        for (urlSpan in urlSpans) {
            val start = spannable.getSpanStart(urlSpan)
            val end = spannable.getSpanEnd(urlSpan)
            val flags = spannable.getSpanFlags(urlSpan)
            // LinkSpan is built from the original span and this TextView before the original is
            // removed.
            val linkSpan = LinkSpan(urlSpan, this)
            spannable.removeSpan(urlSpan)
            spannable.setSpan(linkSpan, start, end, flags)
        }
    }
}

/**
 * Does nothing when the WebView's context is not an Activity.
 */
fun JsHandler.closeWebView(webView: WebView) {
    (webView.context as? Activity)?.finish()
}

/**
 * Reads the LoginInfo Parcelable that setLoginInfo writes under the same "LoginInfo" key.
 */
fun PrefStore.Accessor.getLoginInfo(): LoginInfo? {
    return getParcelable("LoginInfo", LoginInfo.CREATOR)
}

/**
 * Parses the stored JSON as a list of SessionGroup. The login is read again on every call, so a
 * newly stored login changes which list is read.
 */
fun PrefStore.Accessor.getSessionGroups(): List<SessionGroup>? {
    // The key is per disguiseUser; with no stored login it ends in "null".
    return GsonUtils.fromJson(
        getString(
            "SESSION_GROUP_LIST" + getLoginInfo()?.disguiseUser
        ), GsonUtils.getListType(SessionGroup::class.java)
    )
}

fun PrefStore.Accessor.setLoginInfo(loginInfo: LoginInfo) {
    // An already stored login time is kept across saves; only the first save stamps the current
    // time.
    loginInfo.lastLoginTime = getLoginInfo()?.lastLoginTime ?: System.currentTimeMillis()
    // The caller's object has its lastLoginTime changed before it is stored.
    putParcelable("LoginInfo", loginInfo)
}
/**
 * Plays msg through one shared MediaPlayer. If the file is present, the previous player is
 * released and a new one starts; otherwise the file is downloaded to the cache path. The proximity
 * observer, wake lock and sensor listener are set up once, and refresh redraws the list either
 * way.
 */
fun AudioMessageHost.playAudio(holder: BaseViewHolder, msg: AudioMsg) {
    val context = holder.itemView.context
    // Set before refresh so bindAudioItem shows this message as playing.
    AudioMessageHost.PlaybackState.currentAudio = msg
    // A missing local file falls back to <app cache>/audio/<msgKey>, the same path the download
    // below writes to.
    val localUrl = if (File(msg.localUrl).exists()) msg.localUrl
    else PathUtils.getInternalAppCachePath() + "/audio/" + msg.msgKey
    val remoteUrl = msg.remoteUrl

    // The completion callback is replaced on every call, so it always refers to the host that
    // started the latest play.
    PlaybackState.completionCallback = AudioStopListener(this)

    if (PlaybackState.proximityObserver == null) {
        val owner = context as LifecycleOwner
        val lifecycle = owner.lifecycle
        lifecycle.addObserver(
            AudioLifecycleObserver(lifecycle).also { PlaybackState.proximityObserver = it }
        )
    }

    // Wake lock and sensor listener are created only while one of their fields is null, then
    // reused across plays.
    if (PlaybackState.powerManager == null || PlaybackState.wakeLock == null) {
        val manager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        // A PROXIMITY_SCREEN_OFF_WAKE_LOCK turns the screen off while the proximity sensor is
        // covered, for as long as the lock is held.
        PlaybackState.wakeLock = manager.newWakeLock(
            PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK,
            AudioManager::class.java.simpleName
        )
        PlaybackState.powerManager = manager
    }

    if (PlaybackState.sensorManager == null || PlaybackState.proximitySensor == null || PlaybackState.sensorListener == null) {
        val manager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        PlaybackState.proximitySensor = manager.getDefaultSensor(Sensor.TYPE_PROXIMITY)
        PlaybackState.sensorManager = manager
        PlaybackState.sensorListener = ProximitySensorListener()
        PlaybackState.sensorManager?.registerListener(
            PlaybackState.sensorListener,
            PlaybackState.proximitySensor,
            SensorManager.SENSOR_DELAY_NORMAL
        )
    }

    val local = File(localUrl)
    // A missing file, or a directory at localUrl, takes the download branch instead.
    if (local.exists() && local.isFile) {
        var player = PlaybackState.player
        if (player != null) {
            // The previous player is stopped, reset and released before a new one is made, so only
            // one plays at a time.
            player.stop()
            player.reset()
            player.release()
        }
        PlaybackState.currentUrl = null
        PlaybackState.player = null
        player = MediaPlayer().also {
            // PlayerCompletionListener.INSTANCE is one listener shared by every player created
            // here.
            it.setOnCompletionListener(PlayerCompletionListener.INSTANCE)
            it.setDataSource(localUrl)
            PlaybackState.currentUrl = localUrl
            // speakerMode false selects the voice-call stream; true selects the music stream.
            it.setAudioStreamType(if (!PlaybackState.speakerMode) AudioManager.STREAM_VOICE_CALL else AudioManager.STREAM_MUSIC)
            // prepare() blocks until the file is ready and must come before seekTo and start.
            it.prepare()
            // seekTo(0) starts the message from the beginning on every play.
            it.seekTo(0)
            it.start()
        }
        PlaybackState.player = player
    } else {
        // fetch the audio file into its cache folder unless a download for it is already registered
        val dir = local.path.replace("/" + local.name, "")
        val fileName = local.name
        // The callback gets localUrl, which is the path the download writes to.
        val callback = AudioUrlPlayCallback(localUrl)
        // currentUrl names the path being fetched even before the file exists.
        PlaybackState.currentUrl = localUrl
        val destDir = File(dir)
        if (!destDir.exists()) destDir.mkdirs()

        // The file is saved as fileName inside destDir, and together these make localUrl. The
        // priority is 0, and the buffer, sync and UI-thread settings use the builder defaults.
        val task = DownloadTask(
            remoteUrl, Uri.fromFile(destDir), 0, DownloadTask.Builder.DEFAULT_READ_BUFFER_SIZE,
            DownloadTask.Builder.DEFAULT_FLUSH_BUFFER_SIZE, DownloadTask.Builder.DEFAULT_SYNC_BUFFER_SIZE,
            DownloadTask.Builder.DEFAULT_SYNC_BUFFER_INTERVAL_MILLIS, DownloadTask.Builder.DEFAULT_AUTO_CALLBACK_TO_UI_THREAD, 16,
            null, fileName, DownloadTask.Builder.DEFAULT_PASS_IF_ALREADY_COMPLETED, DownloadTask.Builder.DEFAULT_IS_WIFI_REQUIRED, null, null, null
        )
        // Skipped while DownloadRegistry already holds an entry for the same task.url, so repeated
        // taps do not enqueue it twice.
        if (!DownloadRegistry.tasks.containsKey(task.url)) {
            // enqueue returns at once and the download runs in the background.
            task.enqueue(TaskListener(callback))
        }
    }

    // Runs in both branches, so the icon switches even while the file is still downloading.
    refresh()
}
/**
 * Ends playback for this host: it clears currentAudio, releases the shared player and redraws the
 * list so that no row shows the animation.
 */
fun AudioMessageHost.stopAudio() {
    // Clears shared state even when nothing is playing, so calling it twice has the same effect as
    // once.
    AudioMessageHost.PlaybackState.currentAudio = null
    var player = PlaybackState.player
    if (player != null) {
        player.stop()
        player.reset()
        player.release()
    }
    PlaybackState.currentUrl = null
    PlaybackState.player = null
    refresh()
}
