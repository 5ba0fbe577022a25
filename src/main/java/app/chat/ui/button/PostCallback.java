package app.chat.ui.button;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.android.imsdk.chatmessage.messages.ChatMsg;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.display.c0;
import app.display.g;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.Objects;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

import r.l0;

import t.a0;
import t.d;
import t.f;

public final class PostCallback implements f<l0> {
    public final ChatMsg msg;
    public final BaseProviderMultiAdapter<ChatMsg> adapter;
    public final BaseViewHolder helper;

    public PostCallback(ChatMsg chatMsg, BaseProviderMultiAdapter<ChatMsg> baseProviderMultiAdapter, BaseViewHolder baseViewHolder) {
        this.msg = chatMsg;
        this.adapter = baseProviderMultiAdapter;
        this.helper = baseViewHolder;
    }

    @Override // t.f
    public void a(d<l0> dVar, a0<l0> a0Var) {
        try {
            Intrinsics.checkNotNullParameter(dVar, "call");
            Intrinsics.checkNotNullParameter(a0Var, "response");
            ChatMsg chatMsg = this.msg;
            Intrinsics.checkNotNullParameter(chatMsg, "<this>");
            // Marks the message's buttons as clicked in the cache
            String stringPlus = Intrinsics.stringPlus("buttonAllClicked_", chatMsg.getMsgId());
            Intrinsics.checkNotNullParameter(stringPlus, "key");
            Intrinsics.checkNotNullParameter("1", "value");
            g cache = e.d.a.a.b.i();
            cache.a.b(stringPlus, "1", -1);
            e.d.a.a.d diskCache = cache.b;
            Objects.requireNonNull(diskCache);
            String diskKey = "st_" + stringPlus;
            String charsetName = "";
            byte[] bytes;
            try {
                bytes = "1".getBytes(c0.e("") || !Charset.isSupported("") ? "UTF-8" : charsetName);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                bytes = "1".getBytes();
            }
            diskCache.c(diskKey, bytes, -1);
            RecyclerView.Adapter<?> recyclerAdapter = this.adapter;
            if (recyclerAdapter != null) {
                recyclerAdapter.notifyItemChanged(this.helper.getAdapterPosition());
            }
            l0 l0Var = a0Var.b;
            if (l0Var != null) {
                String w = l0Var.w();
                if (w != null) {
                    String optString = new JSONObject(w).optString("message");
                    Intrinsics.checkNotNullExpressionValue(optString, "message");
                    if (optString.length() > 0) {
                        ToastUtils.c(optString);
                    }
                }
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    @Override // t.f
    public void b(d<l0> dVar, Throwable th) {
        Intrinsics.checkNotNullParameter(dVar, "call");
        Intrinsics.checkNotNullParameter(th, "t");
        ToastUtils.c("操作失败");
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
