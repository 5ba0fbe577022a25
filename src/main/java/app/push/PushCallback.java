/*
 * Declares one callback for each push event, and each is given the receiver's Context. Bind,
 * unbind and tag results carry an errorCode and a requestId. Tag calls split the tags that
 * succeeded from those that failed, and messages and notifications carry their custom content as a
 * string.
 */
package app.push;

import android.content.Context;

import java.util.List;

/**
 * The app's side of the push service: BasePushMessageReceiver forwards every push callback here.
 */
public interface PushCallback {
    void onBind(Context context, int errorCode, String appid, String userId, String channelId, String requestId);

    void onUnbind(Context context, int errorCode, String requestId);

    void onSetTags(Context context, int errorCode, List<String> successTags, List<String> failTags, String requestId);

    void onDelTags(Context context, int errorCode, List<String> successTags, List<String> failTags, String requestId);

    void onListTags(Context context, int errorCode, List<String> tags, String requestId);

    void onMessage(Context context, String message, String customContentString, int notifyId);

    void onNotificationArrived(Context context, String title, String description, String customContentString);

    void onNotificationClicked(Context context, String title, String description, String customContentString);
}
