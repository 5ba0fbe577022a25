/*
 * Turns the chat session list into the organization tab's recent-contacts list. Each session's
 * contacter id becomes a string uid, and the uids are resolved through UserCache. MembersCallback
 * then hands the resulting users to the fragment's adapter.
 */
package app.organization.listener;

import com.baidu.android.imsdk.chatmessage.ChatSession;
import com.baidu.android.imsdk.chatmessage.IGetSessionListener;
import com.baidu.icloud.organization.fragment.OrganizationTabFragment;

import app.chat.audio.UserCache;

import java.util.ArrayList;
import java.util.List;

public final class ChatSessionCallback implements IGetSessionListener {

    public final OrganizationTabFragment fragment;

    public ChatSessionCallback(final OrganizationTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onGetSessionResult(final List sessions) {
        final ArrayList<String> uids = new ArrayList<>();
        // The list is raw, and each element is cast to ChatSession, so any other element type
        // throws ClassCastException. The uids keep the order of the sessions.
        for (Object chatSession : sessions) {
            uids.add(String.valueOf(((ChatSession) chatSession).getContacterId()));
        }
        UserCache.UserCacheOps.fetchUsersByIds(uids, new MembersCallback(fragment));
    }

}
