/*
 * Runnable that passes null to the message adapter's setList, but only when the fragment still
 * shows the conversation whose id was given.
 */
package app.chat.message.ui;

import com.baidu.icloud.im.fragment.BaseMessageFragment;

public final class ClearContacterTask implements Runnable {

    public final long contacterId;

    public final BaseMessageFragment fragment;

    public ClearContacterTask(long contacterId, BaseMessageFragment baseMessageFragment) {
        this.contacterId = contacterId;
        fragment = baseMessageFragment;
    }

    @Override
    public final void run() {
        if (contacterId == fragment.getContacter()) {
            fragment.messageAdapter.setList(null);
        }
    }
}
