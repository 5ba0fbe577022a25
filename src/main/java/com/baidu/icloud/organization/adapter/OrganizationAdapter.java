/*
 * Shows an organization screen as one mixed list of section headers, accounts and recent contacts.
 * buildItems flattens the two public lists into a single object list and hands it to setList.
 * ItemTypeResolver assigns each entry a type code, and convert binds that code's layout. Set
 * accounts and recentUsers before calling buildItems; later changes appear only after buildItems
 * runs again.
 */
package com.baidu.icloud.organization.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.icloud.R;
import com.baidu.icloud.http.bean.account.SimpleAccount;
import com.baidu.icloud.passport.bean.UserInfo;
import com.chad.library.adapter.base.BaseDelegateMultiAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate;

import java.util.ArrayList;
import java.util.List;

import coil.Coil;
import coil.ImageLoader;
import coil.request.ImageRequest;
import coil.transform.CircleCropTransformation;

import kotlin.text.StringsKt;

public final class OrganizationAdapter extends BaseDelegateMultiAdapter<Object, BaseViewHolder> {

    /**
     * Either list may be null, in which case buildItems adds none of its entries.
     */
    public List<SimpleAccount> accounts;
    public List<UserInfo> recentUsers;

    public OrganizationAdapter() {
        // The adapter starts with no data. The codes 0, 1 and 2 below must match what
        // ItemTypeResolver returns, or entries get the wrong layout.
        super(null);
        setMultiTypeDelegate(new ItemTypeResolver());
        BaseMultiTypeDelegate<Object> delegate = getMultiTypeDelegate();
        if (delegate != null) {
            delegate.addItemType(0, R.layout.item_title);
        }
        if (delegate != null) {
            delegate.addItemType(1, R.layout.item_account);
        }
        if (delegate != null) {
            delegate.addItemType(2, R.layout.item_simple_user);
        }
    }

    @Override
    public void convert(BaseViewHolder holder, Object item) {
        // The view type is the resolver's code for this item, so each cast below matches the class
        // that produced the code.
        if (holder.getItemViewType() == 0) {
            ((TextView) holder.getView(R.id.tv_item_title)).setText((String) item);
        } else if (holder.getItemViewType() == 1) {
            SimpleAccount account = (SimpleAccount) item;
            // Renders level, name and kind, e.g. level 2 "Ops" gives "L2 Ops(...)" with the
            // resource label when the type contains "ACCOUNT", otherwise the organization label.
            holder.setText(R.id.tv_item_account,
                    "L" + account.getLevel() + " " + account.getName() + "(" + getContext().getString(StringsKt.contains(account.getType(), "ACCOUNT", false) ? R.string.resource_account : R.string.organization_account) + ")");
        } else if (holder.getItemViewType() == 2) {
            UserInfo user = (UserInfo) item;
            holder.setText(R.id.tv_item_user_name, user.getName());
            ImageView imageView = (ImageView) holder.getView(R.id.iv_item_avatar);
            // The getter name is used as declared on UserInfo.
            String url = user.getAvator();
            Context context = imageView.getContext();
            // Coil loads asynchronously into the target view and crops the image to a circle. The
            // same default icon serves as placeholder and error image, so a failed load still
            // shows an avatar.
            ImageLoader imageLoader = Coil.imageLoader(context);
            Context context1 = imageView.getContext();
            ImageRequest.Builder requestBuilder = new ImageRequest.Builder(context1);
            requestBuilder.data(url);
            requestBuilder.target(imageView);
            requestBuilder.transformations(new CircleCropTransformation());
            requestBuilder.placeholder(R.drawable.icon_user_default);
            requestBuilder.error(R.drawable.icon_user_default);

            imageLoader.enqueue(requestBuilder.build());
        }
    }

    /**
     * With 3 accounts and 2 recent users the list has 7 entries: the architecture header, 3
     * accounts, the recent-contact header ending in "(2)", then 2 users.
     */
    public final void buildItems() {
        List<Object> newItems = new ArrayList<>();
        newItems.add(getContext().getString(R.string.organization_architecture));
        List<SimpleAccount> accountList = accounts;
        if (accountList != null) {
            newItems.addAll(accountList);
        }
        StringBuilder header = new StringBuilder().append(getContext().getString(R.string.recent_contact)).append('(');
        List<UserInfo> users = recentUsers;
        // A null recentUsers list still gets its header, showing a count of 0.
        newItems.add(header.append(users == null ? 0 : users.size()).append(')').toString());
        List<UserInfo> recentList = recentUsers;
        if (recentList != null) {
            newItems.addAll(recentList);
        }
        // setList replaces the adapter's whole data set with the new list.
        setList(newItems);
    }
}
