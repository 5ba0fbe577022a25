/*
 * Retrofit callback for a button POST. A successful response records the message's buttons as
 * clicked in PrefStore under buttonAllClicked_ plus the message id, redraws the row, and toasts
 * the server's message field. Failed calls and HTTP errors both show a generic failure toast.
 */
package app.chat.ui.button;

import com.baidu.android.imsdk.chatmessage.messages.ChatMsg;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.storage.PrefStore;

import org.json.JSONObject;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class PostCallback implements Callback<ResponseBody> {
    public final ChatMsg msg;
    public final BaseProviderMultiAdapter<ChatMsg> adapter;
    public final BaseViewHolder helper;

    public PostCallback(ChatMsg msg, BaseProviderMultiAdapter<ChatMsg> adapter, BaseViewHolder helper) {
        this.msg = msg;
        this.adapter = adapter;
        this.helper = helper;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        try {
            // An HTTP error leaves the buttons clickable, as a failed call does.
            if (!response.isSuccessful()) {
                onFailure(call, new retrofit2.HttpException(response));
                return;
            }
            // Marks the message's buttons as clicked in the cache
            PrefStore.companion.putString("buttonAllClicked_" + this.msg.getMsgId(), "1");
            if (this.adapter != null) {
                // Redraws the row at the holder's current adapter position, which is read at
                // response time rather than at bind time.
                this.adapter.notifyItemChanged(this.helper.getAdapterPosition());
            }
            ResponseBody body = response.body();
            if (body != null) {
                // string() reads the whole body once. An empty or non-JSON body makes the
                // JSONObject constructor throw JSONException, which is caught below.
                String bodyText = body.string();
                if (bodyText != null) {
                    String message = new JSONObject(bodyText).optString("message");
                    // optString returns "" when message is absent, so no toast is shown in that
                    // case.
                    if (message.length() > 0) {
                        ToastUtils.showShort(message);
                    }
                }
            }
        } catch (org.json.JSONException e) {
            // A body that is not a JSON object has no message to show.
        } catch (Throwable th) {
            // Other throwables, such as an IOException from reading the body, are rethrown
            // unchecked through sneakyThrow.
            throw sneakyThrow(th);
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        ToastUtils.showShort("操作失败");
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets a checked Throwable be thrown without being declared. The
        // RuntimeException return type exists only so callers can write throw.
        throw (T) thrown;
    }
}
