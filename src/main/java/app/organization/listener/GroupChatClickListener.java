/*
 * Opens the web group-chat contacts page with the fragment's context when the bound view is
 * clicked. The URL is ApiUrls.baseUrl followed by a fixed path and the source=client query; for
 * example, base B gives B/contact/groupchat?source=client.
 */
package app.organization.listener;

import android.view.View;

import com.baidu.icloud.organization.fragment.OrganizationTabFragment;

import app.web.ApiUrls;
import app.web.WebBridgeRegistry;

public final class GroupChatClickListener implements View.OnClickListener {

    public final OrganizationTabFragment fragment;

    public GroupChatClickListener(final OrganizationTabFragment organizationTabFragment) {
        fragment = organizationTabFragment;
    }

    @Override
    public final void onClick(final View view) {
        WebBridgeRegistry.companion.open(fragment.getContext(), new StringBuilder().append(ApiUrls.baseUrl).append("/contact/groupchat?source=client").toString(), false);
    }
}
