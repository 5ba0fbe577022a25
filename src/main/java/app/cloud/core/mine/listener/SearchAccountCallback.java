package app.cloud.core.mine.listener;

import com.baidu.icloud.mine.activity.SearchAccountActivity;

import q.o_2;
import q.u.b.e_2;

import t.a0;

/**
 * a() reloads the collection accounts for any response it receives. b() takes a Throwable and does
 * nothing.
 */
public final class SearchAccountCallback implements t.f<o_2> {

    public final SearchAccountActivity activity;

    public SearchAccountCallback(SearchAccountActivity searchAccountActivity) {
        this.activity = searchAccountActivity;
    }

    @Override
    public void a(t.d<o_2> call, a0<o_2> response) {
        e_2.e(call, "call");
        e_2.e(response, "response");
        this.activity.loadCollectionAccounts();
    }

    @Override
    public void b(t.d<o_2> call, Throwable th) {
        e_2.e(call, "call");
        e_2.e(th, "t");
    }
}
