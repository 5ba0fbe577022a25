package app.chat.message.ui;

import com.baidu.icloud.im.fragment.BaseMessageFragment;

/**
 * Pull at the top of the message list: loads the next older page.
 */
public final class MessageFragmentHolder implements com.chad.library.adapter.base.listener.OnUpFetchListener {
    public final BaseMessageFragment fragment;

    public MessageFragmentHolder(BaseMessageFragment baseMessageFragment) {
        fragment = baseMessageFragment;
    }

    @Override
    public void onUpFetch() {
        fragment.show();
    }

}
