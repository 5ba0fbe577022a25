package com.baidu.icloud.overview.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.icloud.R;
import com.baidu.icloud.base.fragment.BaseFragment;
import com.baidu.icloud.http.bean.alerm.AlermBean;
import com.baidu.icloud.http.bean.alerm.AlermMonitorProject;
import com.baidu.icloud.http.bean.alerm.Page;
import com.baidu.icloud.http.service.AlermService;

import app.download.HttpManager;
import app.overview.callback.CriticalClickListener;
import app.overview.callback.MajorClickListener;
import app.overview.callback.NoticeClickListener;
import app.overview.callback.ViewProjectClickListener;
import app.overview.callback.WarningClickListener;
import app.permission.DateUtils;

import java.util.Arrays;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows alarm counts per level for one monitor project over the last thirty days. Each count view
 * has its own click listener.
 */
public final class AlermFragment extends BaseFragment {

    /**
     * Must be set before the view is created, because show() dereferences it immediately.
     */
    public AlermMonitorProject alermMonitorProject;

    public TextView projectNameView;

    public TextView critialCountView;

    public TextView majorCountView;

    public TextView warningCountView;

    public TextView noticeCountView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_alerm;
    }

    @Override
    public String getPageName() {
        return "";
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        view.findViewById(R.id.view_alert).setOnClickListener(new ViewProjectClickListener(view, this));
        TextView textView = (TextView) view.findViewById(R.id.tv_alerm_monitor_project_name);
        this.projectNameView = textView;
        TextView textView2 = (TextView) view.findViewById(R.id.tv_alerm_critical_count);
        textView2.setOnClickListener(new CriticalClickListener(textView2, this));
        this.critialCountView = textView2;
        TextView textView3 = (TextView) view.findViewById(R.id.tv_alerm_major_count);
        textView3.setOnClickListener(new MajorClickListener(textView3, this));
        this.majorCountView = textView3;
        TextView textView4 = (TextView) view.findViewById(R.id.tv_alerm_warning_count);
        textView4.setOnClickListener(new WarningClickListener(textView4, this));
        this.warningCountView = textView4;
        TextView textView5 = (TextView) view.findViewById(R.id.tv_alerm_notice_count);
        textView5.setOnClickListener(new NoticeClickListener(textView5, this));
        this.noticeCountView = textView5;
        // Runs only after all the count views are bound, since the callbacks write into them.
        show();
    }

    @Override
    public void show() {
        // Marked loaded as soon as the requests are sent, not when they complete.
        setStatEnabled(true);
        TextView textView = this.projectNameView;
        String string = getString(R.string.alerm_project_name);
        Object[] objArr = new Object[1];
        objArr[0] = this.alermMonitorProject.getProject();
        // The format string takes one argument, the project name.
        String format = String.format(string, Arrays.copyOf(objArr, objArr.length));
        textView.setText(format);
        AlermService alermService = (AlermService) HttpManager.getService(AlermService.class);
        // Both bounds are computed once, so all four requests cover the same window.
        String startTime = DateUtils.formatThirtyDaysAgo();
        String endTime = DateUtils.formatNow();
        // The four level requests run independently and may finish in any order. Each one updates
        // only its own view.
        alermService.getAlarmCountByLevel(this.alermMonitorProject.getProject(), "critical", startTime, endTime).enqueue(new Callback<AlermBean>() {
            @Override
            public void onResponse(Call<AlermBean> call, Response<AlermBean> response) {
                AlermBean body = response.body();
                Page page;
                // Retrofit returns a null body for an unsuccessful response. In that case, or when
                // the page is missing, the count keeps its previous text.
                if (body == null) {
                    page = null;
                } else {
                    page = body.getPage();
                }
                if (page != null) {
                    // The total is shown as is, so zero alarms displays "0".
                    int total = page.getTotal();
                    AlermFragment.this.critialCountView.setText(String.valueOf(total));
                }
            }

            @Override
            public void onFailure(Call<AlermBean> call, Throwable t) {
                // A failed request leaves the count as it is
            }
        });
        // Same null handling as the critical request.
        alermService.getAlarmCountByLevel(this.alermMonitorProject.getProject(), "major", startTime, endTime).enqueue(new Callback<AlermBean>() {
            @Override
            public void onResponse(Call<AlermBean> call, Response<AlermBean> response) {
                AlermBean body = response.body();
                Page page;
                if (body == null) {
                    page = null;
                } else {
                    page = body.getPage();
                }
                if (page != null) {
                    int total = page.getTotal();
                    AlermFragment.this.majorCountView.setText(String.valueOf(total));
                }
            }

            @Override
            public void onFailure(Call<AlermBean> call, Throwable t) {
                // A failed request leaves the count as it is
            }
        });
        // Same null handling as the critical request.
        alermService.getAlarmCountByLevel(this.alermMonitorProject.getProject(), "warning", startTime, endTime).enqueue(new Callback<AlermBean>() {
            @Override
            public void onResponse(Call<AlermBean> call, Response<AlermBean> response) {
                AlermBean body = response.body();
                Page page;
                if (body == null) {
                    page = null;
                } else {
                    page = body.getPage();
                }
                if (page != null) {
                    int total = page.getTotal();
                    AlermFragment.this.warningCountView.setText(String.valueOf(total));
                }
            }

            @Override
            public void onFailure(Call<AlermBean> call, Throwable t) {
                // A failed request leaves the count as it is
            }
        });
        // Same null handling as the critical request.
        alermService.getAlarmCountByLevel(this.alermMonitorProject.getProject(), "notice", startTime, endTime).enqueue(new Callback<AlermBean>() {
            @Override
            public void onResponse(Call<AlermBean> call, Response<AlermBean> response) {
                AlermBean body = response.body();
                Page page;
                if (body == null) {
                    page = null;
                } else {
                    page = body.getPage();
                }
                if (page != null) {
                    int total = page.getTotal();
                    AlermFragment.this.noticeCountView.setText(String.valueOf(total));
                }
            }

            @Override
            public void onFailure(Call<AlermBean> call, Throwable t) {
                // A failed request leaves the count as it is
            }
        });
    }
}
