/*
 * Click listener that scrolls the message fragment's list to its bottom whenever the attached view
 * is tapped.
 */
package app.chat.message.ui;

import android.view.View;

import com.baidu.icloud.im.fragment.BaseMessageFragment;

public final class BottomButtonClickListener implements View.OnClickListener {
    public final BaseMessageFragment fragment;

    public BottomButtonClickListener(BaseMessageFragment baseMessageFragment) {
        fragment = baseMessageFragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.scrollToBottom();
    }
}
