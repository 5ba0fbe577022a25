/*
 * Shared base for outgoing-message providers. It supplies the item_msg_send frame, name and time
 * views, and the content container. It extends bindTime to reflect the send status: a failure icon
 * with a resend listener, a progress view, and an optional percentage. Subclasses must supply the
 * failure and progress views and may supply a progress TextView.
 */
package app.chat.item.send;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.android.imsdk.chatmessage.messages.ChatMsg;
import com.baidu.android.imsdk.chatmessage.messages.RichMediaMsg;
import com.baidu.icloud.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.chat.adapter.AvatarMessageProvider;

public abstract class SendBaseProvider extends AvatarMessageProvider {

    @Override
    public ImageView getImageView(BaseViewHolder helper) {
        ((ImageView) helper.getView(R.id.iv_item_msg_avatar)).setImageResource(R.drawable.icon_user_default);
        return null;
    }

    @Override
    public TextView getNameView(BaseViewHolder helper) {
        return (TextView) helper.getView(R.id.tv_item_msg_name);
    }

    @Override
    public int getContainerId() {
        return R.id.view_item_msg_content;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_msg_send;
    }

    @Override
    public void bindTime(BaseViewHolder helper, ChatMsg item) {
        super.bindTime(helper, item);

        // 2: 发送失败，1: 发送中
        if (item.getStatus() == 2) {
            View failureView = getFailureView(helper);
            if (failureView != null) {
                failureView.setVisibility(View.VISIBLE);
                // A new listener is attached on each bind, replacing the previous one. It captures
                // this holder and message.
                failureView.setOnClickListener(new ResendClickListener(this, helper, item));
            }
            View progressView = getProgressView(helper);
            if (progressView == null) {
                // A subclass with no progress view ends the method here. Either way, a failed
                // message shows no progress.
                return;
            }
            progressView.setVisibility(View.GONE);
            return;
        } else if (item.getStatus() == 1) {
            View failureView = getFailureView(helper);
            if (failureView != null) {
                failureView.setVisibility(View.GONE);
            }
            View progressView = getProgressView(helper);
            if (progressView != null) {
                progressView.setVisibility(View.VISIBLE);
            }

            // A percentage applies only to rich media messages. Text messages show just the
            // progress view.
            if (item instanceof RichMediaMsg) {
                RichMediaMsg richMediaMsg = (RichMediaMsg) item;
                int progress = richMediaMsg.getProgress();
                // Only values 0 to 100 inclusive are written. For example, 45 shows "45%", while
                // -1 or 150 leave the text unchanged.
                if (progress >= 0 && progress <= 100) {
                    TextView progressText = getProgressText(helper);
                    // The base getProgressText returns null, so the percentage only appears for
                    // subclasses that override it.
                    if (progressText != null) {
                        progressText.setText(richMediaMsg.getProgress() + "%");
                    }
                }
            }
        } else {
            // Any status other than 1 or 2 hides both views.
            View failureView = getFailureView(helper);
            if (failureView != null) {
                failureView.setVisibility(View.GONE);
            }
            View progressView = getProgressView(helper);
            if (progressView != null) {
                progressView.setVisibility(View.GONE);
            }
        }
    }

    public abstract View getFailureView(BaseViewHolder helper);

    public abstract View getProgressView(BaseViewHolder helper);

    @Override
    public TextView getTimeView(BaseViewHolder helper) {
        return (TextView) helper.getView(R.id.tv_item_msg_time);
    }

    /**
     * 获取发送内容进度百分比TextView
     *
     * @param helper [BaseViewHolder]
     * @return [TextView]
     */
    public TextView getProgressText(BaseViewHolder helper) {
        // The default null means no percentage text is shown.
        return null;
    }
}
