/*
 * Renders user search results in a single layout. Each CompanyUser row shows the Chinese name and
 * department and a circular avatar that Coil loads from an address built from the username. It
 * shares item_simple_user and its view ids with OrganizationAdapter's recent-user rows.
 */
package com.baidu.icloud.organization.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.baidu.icloud.R;
import com.baidu.icloud.http.bean.user.CompanyUser;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import coil.Coil;
import coil.ImageLoader;
import coil.request.ImageRequest;
import coil.transform.CircleCropTransformation;

public final class SearchUserAdapter extends BaseQuickAdapter<CompanyUser, BaseViewHolder> {

    public SearchUserAdapter() {
        // The adapter starts with no data, and every row uses this one layout.
        super(R.layout.item_simple_user, null);
    }

    @Override
    public void convert(BaseViewHolder holder, CompanyUser item) {
        // Two spaces separate the name from the department, e.g. a name followed by "  Sales".
        holder.setText(R.id.tv_item_user_name, item.getChineseName() + "  " + item.getDepartmentName());
        ImageView imageView = (ImageView) holder.getView(R.id.iv_item_avatar);
        // The username is appended to a fixed prefix without encoding.
        String url = "https://avatar-service.example/avatars/" + item.getUsername();
        Context context = imageView.getContext();
        ImageLoader imageLoader = Coil.imageLoader(context);
        Context context1 = imageView.getContext();
        ImageRequest.Builder requestBuilder = new ImageRequest.Builder(context1);
        requestBuilder.data(url);
        requestBuilder.target(imageView);
        requestBuilder.transformations(new CircleCropTransformation());
        requestBuilder.placeholder(R.drawable.icon_user_default);
        requestBuilder.error(R.drawable.icon_user_default);
        // The request is queued, not run inline; the placeholder shows until it finishes, and the
        // error icon replaces it if the load fails.
        imageLoader.enqueue(requestBuilder.build());
    }
}
