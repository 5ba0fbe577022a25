/*
 * Binds a received image message into the left-side item. After binding the time, it hands
 * bindImageItem the image view id, the adapter's full data list and the message. Long-click and
 * background behaviour come from ImageMsgHost defaults.
 */
package app.chat.item.receive;

import com.baidu.android.imsdk.chatmessage.messages.ChatMsg;
import com.baidu.android.imsdk.chatmessage.messages.ImageMsg;
import com.baidu.icloud.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.im.chat.ImChatUtilsKt;
import app.chat.image.ImageMsgHost;

import java.util.List;

public final class ReceiveImageProvider extends ReceiveBaseProvider implements ImageMsgHost {

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        ChatMsg msg = (ChatMsg) item;
        // The time is bound first so the header shows even when image binding is skipped.
        super.bindTime(helper, msg);

        // 绑定图片
        BaseQuickAdapter adapter = getAdapter();
        // Image binding runs only when the provider is attached to an adapter with non-null data.
        // Otherwise the item shows only its time.
        if (adapter != null) {
            List data = adapter.getData();
            if (data != null) {
                // The whole message list is passed along with the cast message, not only the
                // current item.
                ImChatUtilsKt.bindImageItem(this, helper,
                        R.id.iv_item_msg_img,
                        data,
                        (ImageMsg) msg);
            }
        }
    }

    @Override
    public int getItemViewType() {
        // Type 21 is what routes received image messages to this provider.
        return 21;
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_msg_receive_image;
    }

    @Override
    public List<Integer> getIds() {
        // The single id list matches the other image and audio providers.
        return java.util.Collections.singletonList(0);
    }

    @Override
    public int getViewId() {
        // The image view is the target of the long-click and background handling.
        return R.id.iv_item_msg_img;
    }

    @Override
    public boolean handleLongClick(BaseViewHolder helper, ChatMsg msg) {
        return ImageMsgHost.DefaultImpls.handleLongClick(this, helper, msg);
    }

    @Override
    public int getBackgroundRes() {
        return ImageMsgHost.DefaultImpls.getBackgroundRes(this);
    }

    @Override
    public int getPressedBackgroundRes() {
        return ImageMsgHost.DefaultImpls.getPressedBackgroundRes(this);
    }
}
