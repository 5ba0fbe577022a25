/*
 * Binds an outgoing image message into the right-side item. SendBaseProvider.bindTime sets the
 * status views, including the percentage text this class provides. Then bindImageItem gets the
 * image view id, the adapter's full data list and the message. Long-click and backgrounds follow
 * ImageMsgHost defaults.
 */
package app.chat.item.send;

import android.view.View;
import android.widget.TextView;

import com.baidu.android.imsdk.chatmessage.messages.ChatMsg;
import com.baidu.android.imsdk.chatmessage.messages.ImageMsg;
import com.baidu.icloud.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.im.chat.ImChatUtilsKt;
import app.chat.image.ImageMsgHost;

import java.util.List;

public final class SendImageProvider extends SendBaseProvider implements ImageMsgHost {

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        ChatMsg msg = (ChatMsg) item;
        // Status views are set before the image is bound. While sending, this writes the upload
        // percentage into tv_item_msg_progress_text.
        super.bindTime(helper, msg);

        // 绑定图片
        BaseQuickAdapter adapter = getAdapter();
        // The image is bound only when an adapter with non-null data is attached.
        if (adapter != null) {
            List data = adapter.getData();
            if (data != null) {
                ImChatUtilsKt.bindImageItem(this, helper,
                        R.id.iv_item_msg_img,
                        data,
                        (ImageMsg) msg);
            }
        }
    }

    @Override
    public View getFailureView(BaseViewHolder helper) {
        return helper.getView(R.id.iv_item_msg_failure);
    }

    @Override
    public TextView getProgressText(BaseViewHolder helper) {
        // This is the only provider here that overrides getProgressText, so only outgoing images
        // show a percentage such as "45%".
        return (TextView) helper.getView(R.id.tv_item_msg_progress_text);
    }

    @Override
    public View getProgressView(BaseViewHolder helper) {
        // A generic view, not a ProgressBar, serves as the progress overlay and is shown only
        // while the status is 1.
        return helper.getView(R.id.view_item_msg_progress);
    }

    @Override
    public int getItemViewType() {
        // Type 11 selects this provider for outgoing images.
        return 11;
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_msg_send_image;
    }

    @Override
    public List<Integer> getIds() {
        // Only id 0 is exposed, as with the other media providers.
        return java.util.Collections.singletonList(0);
    }

    @Override
    public int getViewId() {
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
