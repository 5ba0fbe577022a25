/*
 * Long-press listener for image messages that hands the view holder and message to the
 * ImageMsgHost, whose handleLongClick result decides whether Android treats the press as consumed.
 */
package app.chat.image;

import android.view.View;

import com.baidu.android.imsdk.chatmessage.messages.ImageMsg;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public final class ImageLongClickListener implements View.OnLongClickListener {
    public final ImageMsgHost host;
    public final BaseViewHolder helper;
    public final ImageMsg msg;

    public ImageLongClickListener(ImageMsgHost imageMsgHost, BaseViewHolder baseViewHolder, ImageMsg imageMsg) {
        this.host = imageMsgHost;
        this.helper = baseViewHolder;
        this.msg = imageMsg;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        return host.handleLongClick(helper, msg);
    }
}
