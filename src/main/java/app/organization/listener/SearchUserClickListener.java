package app.organization.listener;

import android.content.Intent;
import android.view.View;

import com.baidu.icloud.organization.activity.SearchUserActivity;
import com.baidu.icloud.organization.fragment.OrganizationTabFragment;

public final class SearchUserClickListener implements View.OnClickListener {

    public final OrganizationTabFragment fragment;

    public SearchUserClickListener(final OrganizationTabFragment organizationTabFragment) {
        fragment = organizationTabFragment;
    }

    @Override
    public final void onClick(final View view) {
        // The fragment's context serves both to launch the screen and as the Intent's context. No
        // extras are passed to the search screen.
        fragment.getContext().startActivity(new Intent(fragment.getContext(), SearchUserActivity.class));
    }
}
