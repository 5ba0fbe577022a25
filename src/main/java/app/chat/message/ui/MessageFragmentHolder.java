package app.chat.message.ui;

import com.baidu.icloud.im.fragment.BaseMessageFragment;

/**
 * Only keeps a reference to the fragment.
 */
public final class MessageFragmentHolder {
    public final BaseMessageFragment fragment;

    public MessageFragmentHolder(BaseMessageFragment baseMessageFragment) {
        fragment = baseMessageFragment;
    }
}
