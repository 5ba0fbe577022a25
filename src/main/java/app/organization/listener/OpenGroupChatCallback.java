/*
 * Final step of group creation. On success it opens the new group's chat screen with the default
 * UI config; otherwise it shows a short toast saying group creation failed.
 */
package app.organization.listener;

import com.baidu.icloud.im.manager.ChatManager;
import com.baidu.icloud.organization.fragment.OrganizationTabFragment;
import com.blankj.utilcode.util.ToastUtils;

import app.chat.audio.GroupCreateCallback;

public final class OpenGroupChatCallback implements GroupCreateCallback {

    public final OrganizationTabFragment fragment;

    public OpenGroupChatCallback(OrganizationTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(final boolean success, final String groupId) {
        if (success) {
            // groupId is used only on success and is ignored on failure.
            ChatManager.chatActions.startGroupChat(fragment.getContext(), groupId, ChatManager.defaultUIConfig);
        } else {
            ToastUtils.showShort("创建群组失败");
        }
    }
}
