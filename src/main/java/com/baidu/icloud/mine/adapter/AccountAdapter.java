/*
 * Drives the switch-account list as a flat mix of three kinds of item: String section headers,
 * Account rows and Integer string-resource hints. AccountItemTypeResolver tells the kinds apart.
 * Callers set favoriteAccounts, managementAccounts and historyAccounts, then call buildItems.
 * buildItems assembles the favorites section (when showFavorites is true), then the management and
 * history sections, and passes the result to setList. convert renders each kind and marks account
 * rows as favorites by looking up their ids in favoriteIds, which buildItems refreshes from
 * favoriteAccounts.
 */
package com.baidu.icloud.mine.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.icloud.R;
import com.baidu.icloud.http.bean.account.Account;
import com.chad.library.adapter.base.BaseDelegateMultiAdapter;
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class AccountAdapter extends BaseDelegateMultiAdapter<Object, BaseViewHolder> {
    /**
     * Ids taken from favoriteAccounts. buildItems rebuilds this list only when showFavorites is
     * true and favoriteAccounts is non-null, and convert checks each row's id against it.
     */
    public List<Integer> favoriteIds = new ArrayList<>();
    public List<Account> managementAccounts;
    public List<Account> historyAccounts;
    public List<Account> favoriteAccounts;
    /**
     * When false, buildItems skips the favorites header and rows and leaves favoriteIds unchanged.
     */
    public boolean showFavorites = true;


    public AccountAdapter() {
        super(null);
        BaseMultiTypeDelegate<Object> delegate;
        // Type ids 0, 1 and 2 here must match what AccountItemTypeResolver returns: header,
        // account row and hint.
        setMultiTypeDelegate(new AccountItemTypeResolver());
        BaseMultiTypeDelegate<Object> currentDelegate = getMultiTypeDelegate();
        if (currentDelegate != null) {
            currentDelegate.addItemType(0, R.layout.item_title);
            delegate = currentDelegate;
        } else {
            delegate = null;
        }
        if (delegate != null) {
            delegate.addItemType(1, R.layout.item_switch_account);
            delegate.addItemType(2, R.layout.item_more_accounts);
        }
    }

    /**
     * Rebuilds the whole list on each call, and a null section list yields only its header. For
     * example, with showFavorites true and all three lists unset, the result is just three
     * headers.
     */
    public final void buildItems() {
        List<Object> items = new ArrayList<>();
        if (this.showFavorites) {
            String favoriteHeader = getContext().getString(R.string.favorite_account);
            Intrinsics.checkNotNullExpressionValue(favoriteHeader, "context.getString(R.string.favorite_account)");
            items.add(favoriteHeader);
            List<Account> favoriteAccounts = this.favoriteAccounts;
            if (favoriteAccounts != null) {
                items.addAll(favoriteAccounts);
                // Cleared before refilling so that ids from an earlier favorites list do not
                // linger.
                this.favoriteIds.clear();
                Iterator<Account> favoriteIt = favoriteAccounts.iterator();
                while (favoriteIt.hasNext()) {
                    this.favoriteIds.add(favoriteIt.next().getId());
                }
            }
        }
        String managementHeader = getContext().getString(R.string.management_account);
        Intrinsics.checkNotNullExpressionValue(managementHeader, "context.getString(R.string.management_account)");
        items.add(managementHeader);
        List<Account> management = this.managementAccounts;
        if (management != null) {
            // too many accounts, or a top-level one among them: show a search hint instead of the list
            boolean tooMany = management.size() > 10;
            if (!tooMany) {
                Iterator<Account> managementIt = management.iterator();
                while (true) {
                    if (!managementIt.hasNext()) {
                        break;
                    }
                    Integer level = managementIt.next().getLevel();
                    if (level != null && level.intValue() == 0) {
                        tooMany = true;
                        break;
                    }
                }
            }
            // Eleven accounts produce the hint. Four accounts with one at level 0 also produce it.
            // Four accounts at levels 1 to 3 are listed, and an account with a null level never
            // triggers the hint.
            if (tooMany) {
                // The hint is stored as an Integer resource id. The resolver maps it to type 2,
                // and convert passes it to setText(int).
                items.add(Integer.valueOf(R.string.to_many_accounts_click_to_search));
            } else {
                items.addAll(management);
            }
        }
        String historyHeader = getContext().getString(R.string.history_account);
        Intrinsics.checkNotNullExpressionValue(historyHeader, "context.getString(R.string.history_account)");
        items.add(historyHeader);
        // getHistoryAccounts creates an empty list when none was set, so history is never null
        // here and the history header is always followed by its rows, even if there are none.
        List<Account> history = getHistoryAccounts();
        if (history != null) {
            items.addAll(history);
        }
        setList(items);
    }

    @Override
    public void convert(BaseViewHolder holder, Object item) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        // Registers the collect icon so that taps on it reach the adapter's child click listener.
        // This registration runs on every bind.
        addChildClickViewIds(R.id.iv_item_account_collect);
        if (holder.getItemViewType() == 0) {
            ((TextView) holder.getView(R.id.tv_item_title)).setText((String) item);
        } else if (holder.getItemViewType() == 1) {
            Account account = (Account) item;
            StringBuilder sb = new StringBuilder();
            // Row text is "L", the level, a space, the name, then a bracketed kind. For example,
            // level 2, name Ops and a type containing ACCOUNT give "L2 Ops(" plus the
            // resource_account string and ")". A null level prints as "null".
            sb.append('L').append(account.getLevel()).append(' ').append(account.getAccountName());
            sb.append('(');
            List<Account> list = this.favoriteAccounts;
            // The match is case-sensitive: any type containing ACCOUNT is labeled as a resource
            // account, and every other type as an organization account.
            sb.append(getContext().getString(StringsKt.contains((CharSequence) account.getAccountType(), (CharSequence) "ACCOUNT", false) ? R.string.resource_account : R.string.organization_account));
            sb.append(')');
            holder.setText(R.id.tv_item_account, sb.toString());
            // When favoriteAccounts is null the icon is not set, so the view keeps whatever image
            // the layout or a recycled row left in it.
            if (list != null) {
                boolean contains = this.favoriteIds.contains(account.getId());
                ((ImageView) holder.getView(R.id.iv_item_account_collect)).setImageResource(contains ? R.drawable.icon_favourites : R.drawable.icon_unfavourites);
            }
        } else if (holder.getItemViewType() == 2) {
            ((TextView) holder.getView(R.id.tv_item_title)).setText(((Number) item).intValue());
        }
    }

    /**
     * Lazily creates and stores an empty list, so callers always get a non-null list they can add
     * to, and buildItems shows whatever they add.
     */
    public final List<Account> getHistoryAccounts() {
        if (this.historyAccounts == null) {
            this.historyAccounts = new ArrayList<>();
        }
        return this.historyAccounts;
    }
}
