/*
 * Fallback row provider for item view type 0. It shows the fixed view_msg_unknow layout and binds
 * nothing from the item, so every message of that type renders the same.
 */
package app.chat.adapter;

import com.baidu.icloud.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public final class UnknownMessageProvider extends com.chad.library.adapter.base.provider.BaseItemProvider {

    public UnknownMessageProvider() {
        super();
    }

    @Override
    public int getItemViewType() {
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_msg_unknow;
    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        // Unknown messages only show the fixed layout.
    }
}
