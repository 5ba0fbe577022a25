/*
 * Receives push-service events. The only ones with effect are notification arrival, which opens
 * the main screen with routing extras, and binding, which registers the push channel with the IM
 * SDK. The other callbacks do nothing observable.
 */
package app.session;

import android.content.Context;
import android.content.Intent;

import com.baidu.android.imsdk.BIMManager;
import com.baidu.icloud.activity.MainActivity;

import app.push.PushCallback;

import java.util.List;

import org.json.JSONObject;

public final class PushReceiver implements PushCallback {

    @Override
    public void onNotificationClicked(Context context, String title, String description, String customContent) {
    }

    @Override
    public void onNotificationArrived(Context context, String title, String description, String customContent) {
        try {
            Intent intent = new Intent(context, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (customContent != null) {
                JSONObject content = new JSONObject(customContent);
                int chatType = content.optInt("chat_type", -1);
                if (chatType == 0) {
                    int paType = content.optInt("pa_type", -1);
                    if (paType != -1) {
                        chatType = paType;
                    }
                }

                switch (chatType) {
                    case 0:
                        intent.putExtra("ACTION", "ACTION_CHAT_USER");
                        // optLong yields 0 when "from" is absent.
                        intent.putExtra("CHAT_ID", content.optLong("from"));
                        break;
                    case 1:
                        intent.putExtra("ACTION", "ACTION_CHAT_GROUP");
                        intent.putExtra("CHAT_ID", content.optLong("from"));
                        break;
                    case 23:
                        intent.putExtra("ACTION", "ACTION_CHAT_PA_23");
                        intent.putExtra("CHAT_ID", content.optLong("from"));
                        break;
                    case 25:
                        intent.putExtra("ACTION", "ACTION_CHAT_PA_25");
                        intent.putExtra("CHAT_ID", content.optLong("from"));
                        break;
                    default:
                        // Any other chat type, -1 included, routes only by a non-empty jumpUrl;
                        // without one the intent carries no extras.
                        String jumpUrl = content.optString("jumpUrl", "");
                        boolean hasJumpUrl = jumpUrl.length() > 0;
                        if (hasJumpUrl) {
                            intent.putExtra("ACTION", "ACTION_JUMP_URL");
                            intent.putExtra("JUMP_URL", jumpUrl);
                        }
                }
            }

            // A null context skips the launch silently.
            if (context != null) {
                context.startActivity(intent);
            }
        } catch (Throwable thrown) {
            // A malformed payload makes the JSONObject constructor throw a checked JSONException.
            // It is rethrown unchanged here, although the overridden method declares no checked
            // exceptions.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void onBind(Context context, int errorCode, String appId, String userId, String channelId, String requestId) {
        // Argument order differs from the callback's parameter order: channel, then user, then app
        // id.
        BIMManager.registerNotify(channelId, userId, appId);
    }

    @Override
    public void onMessage(Context context, String message, String customContent, int notifyId) {
    }

    @Override
    public void onUnbind(Context context, int errorCode, String requestId) {
    }

    @Override
    public void onDelTags(Context context, int errorCode, List<String> successTags, List<String> failTags, String requestId) {
        String message = "onSetTags: errorCode=" + errorCode + ", successTags = " + successTags + ", failTags= " + failTags + ", requestId=" + requestId;
    }

    @Override
    public void onListTags(Context context, int errorCode, List<String> tags, String requestId) {
        String message = "onSetTags: errorCode=" + errorCode + ",tags = " + tags + ",requestId=" + requestId;
    }

    @Override
    public void onSetTags(Context context, int errorCode, List<String> successTags, List<String> failTags, String requestId) {
        String message = "onSetTags: errorCode=" + errorCode + "  successTags = " + successTags + "  failTags= " + failTags + ", requestId=" + requestId;
    }

    // Rethrows any throwable, checked ones included, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
