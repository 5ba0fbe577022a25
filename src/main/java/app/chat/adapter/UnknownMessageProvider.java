package app.chat.adapter;

import com.baidu.icloud.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * Fallback provider that shows a fixed layout and binds nothing from the message.
 */
public final class UnknownMessageProvider extends e.a.a.a.a.b.a {

    public UnknownMessageProvider() {
        super();
    }

    @Override
    public int k() {
        return 0;
    }

    @Override
    public int l() {
        return R.layout.view_msg_unknow;
    }

    @Override
    public void h(BaseViewHolder helper, Object item) {
        // Unknown messages only show the fixed layout.
    }
}
