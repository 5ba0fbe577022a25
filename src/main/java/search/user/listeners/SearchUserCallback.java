/*
 * Applies the result of a user-search request to SearchUserActivity. The users in the response
 * body's data are copied into a new list, the header is shown only when there is at least one
 * user, and the adapter's contents are replaced. A missing body, data or user list leaves the
 * previous results on screen, and failed requests are ignored.
 */
package search.user.listeners;

import android.view.View;

import com.baidu.icloud.http.bean.BaseBean;
import com.baidu.icloud.http.bean.user.CompanyUser;
import com.baidu.icloud.http.bean.user.SearchUserBean;
import com.baidu.icloud.organization.activity.SearchUserActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class SearchUserCallback implements Callback<BaseBean<SearchUserBean>> {
    public final SearchUserActivity activity;

    public SearchUserCallback(SearchUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<BaseBean<SearchUserBean>> call, Response<BaseBean<SearchUserBean>> response) {
        SearchUserBean searchUserBean;
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        // Retrofit gives a null body for non-2xx responses, so those fall through with no change
        // to the screen.
        BaseBean<SearchUserBean> baseBean = response.body();
        if (baseBean == null) {
            searchUserBean = null;
        } else {
            searchUserBean = baseBean.getData();
        }
        if (searchUserBean != null) {
            List<CompanyUser> companyUsers = searchUserBean.getCompanyUsers();
            if (companyUsers != null) {
                BaseQuickAdapter adapter = activity.searchUserAdapter;
                if (adapter != null) {
                    // The adapter is given its own list rather than the one held by the bean.
                    List users = new ArrayList<>();
                    users.addAll(companyUsers);
                    View view = activity.headerView;
                    if (view != null) {
                        // With zero users the header is hidden and the list emptied; with three
                        // users it is shown above three rows.
                        view.setVisibility(companyUsers.size() > 0 ? View.VISIBLE : View.GONE);
                        adapter.setList(users);
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("headerView");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("searchUserAdapter");
                throw null;
            }
        }
    }

    @Override
    public void onFailure(Call<BaseBean<SearchUserBean>> call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
    }
}
