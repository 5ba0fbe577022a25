/*
 * Receives the alert-monitoring project list and passes it to the fragment's alermMonitoringView.
 * The response body is also stored through PrefExtensions.saveAlermMonitor on PrefStore. The
 * noCachedData flag is a Kotlin Ref.BooleanRef shared with whoever built this callback, so its
 * element is read when the response arrives, not when the callback was created. Unlike the other
 * overview callbacks, this one never touches the refresh layout.
 */
package app.overview.callback;

import com.baidu.icloud.http.bean.alerm.AlermMonitorBean;
import com.baidu.icloud.http.bean.alerm.AlermMonitorProject;
import com.baidu.icloud.overview.fragment.OverviewTabFragment;
import com.baidu.icloud.overview.view.AlermMonitoringView;

import java.util.List;

import app.storage.PrefStore;
import prefs.PrefExtensions;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import retrofit2.Response;

public final class AlermMonitorCallback implements retrofit2.Callback<AlermMonitorBean> {
    public final OverviewTabFragment fragment;
    /**
     * A mutable box shared with the caller; only its current element value matters, and it is read
     * inside onResponse.
     */
    public final Ref.BooleanRef noCachedData;

    public AlermMonitorCallback(Ref.BooleanRef noCachedData, OverviewTabFragment fragment) {
        this.noCachedData = noCachedData;
        this.fragment = fragment;
    }

    /**
     * The list reaches the view only while noCachedData.element is true. A non-null body goes to PrefStore
     * either way.
     */
    @Override
    public void onResponse(retrofit2.Call<AlermMonitorBean> call, Response<AlermMonitorBean> response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        // When cached data was already displayed, the fresh list is saved but not shown, so the
        // view keeps the cached list.
        if (noCachedData.element) {
            AlermMonitorBean alermMonitorBean = response.body();
            List<AlermMonitorProject> list = alermMonitorBean == null ? null : alermMonitorBean.getData();
            if (list != null) {
                AlermMonitoringView alermMonitoringView = fragment.alermMonitoringView;
                if (alermMonitoringView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("alermMonitoringView");
                    throw null;
                }
                alermMonitoringView.setData(list);
            }
        }
        // The body is read again for saving. This step comes after the view update, so an unset
        // alermMonitoringView throws before anything is saved.
        AlermMonitorBean body = response.body();
        if (body != null) {
            PrefExtensions.saveAlermMonitor(PrefStore.companion, body);
        }
    }

    @Override
    public void onFailure(retrofit2.Call<AlermMonitorBean> call, Throwable throwable) {
        Intrinsics.checkNotNullParameter(call, "call");
        // Failures are ignored: the view and the stored copy stay as they were.
        Intrinsics.checkNotNullParameter(throwable, "t");
    }
}
