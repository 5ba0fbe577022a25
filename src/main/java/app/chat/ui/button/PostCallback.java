package app.chat.ui.button;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.android.imsdk.chatmessage.messages.ChatMsg;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import com.blankj.utilcode.util.CacheDoubleUtils;
import com.blankj.utilcode.util.StringUtils;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.Objects;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class PostCallback implements Callback<ResponseBody> {
    public final ChatMsg msg;
    public final BaseProviderMultiAdapter<ChatMsg> adapter;
    public final BaseViewHolder helper;

    public PostCallback(ChatMsg chatMsg, BaseProviderMultiAdapter<ChatMsg> baseProviderMultiAdapter, BaseViewHolder baseViewHolder) {
        this.msg = chatMsg;
        this.adapter = baseProviderMultiAdapter;
        this.helper = baseViewHolder;
    }

    @Override // t.f
    public void onResponse(Call<ResponseBody> dVar, Response<ResponseBody> a0Var) {
        try {
            Intrinsics.checkNotNullParameter(dVar, "call");
            Intrinsics.checkNotNullParameter(a0Var, "response");
            // An HTTP error leaves the buttons clickable, as a failed call does.
            if (!a0Var.isSuccessful()) {
                onFailure(dVar, new retrofit2.HttpException(a0Var));
                return;
            }
            ChatMsg chatMsg = this.msg;
            Intrinsics.checkNotNullParameter(chatMsg, "<this>");
            // Marks the message's buttons as clicked in the cache
            String stringPlus = Intrinsics.stringPlus("buttonAllClicked_", chatMsg.getMsgId());
            Intrinsics.checkNotNullParameter(stringPlus, "key");
            Intrinsics.checkNotNullParameter("1", "value");
            CacheDoubleUtils cache = CacheDoubleUtils.getInstance();
            cache.put(stringPlus, "1");
            String diskKey = "st_" + stringPlus;
            String charsetName = "";
            byte[] bytes;
            try {
                bytes = "1".getBytes(StringUtils.isSpace("") || !Charset.isSupported("") ? "UTF-8" : charsetName);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                bytes = "1".getBytes();
            }
            RecyclerView.Adapter<?> recyclerAdapter = this.adapter;
            if (recyclerAdapter != null) {
                recyclerAdapter.notifyItemChanged(this.helper.getAdapterPosition());
            }
            ResponseBody l0Var = a0Var.body();
            if (l0Var != null) {
                String w = l0Var.string();
                if (w != null) {
                    String optString = new JSONObject(w).optString("message");
                    Intrinsics.checkNotNullExpressionValue(optString, "message");
                    if (optString.length() > 0) {
                        ToastUtils.showShort(optString);
                    }
                }
            }
        } catch (org.json.JSONException e) {
            // A body that is not a JSON object has no message to show.
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    @Override // t.f
    public void onFailure(Call<ResponseBody> dVar, Throwable th) {
        Intrinsics.checkNotNullParameter(dVar, "call");
        Intrinsics.checkNotNullParameter(th, "t");
        ToastUtils.showShort("操作失败");
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
