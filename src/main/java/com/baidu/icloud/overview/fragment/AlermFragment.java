/*
 * Shows an alarm summary for one monitored project: its name and its alarm counts at four levels,
 * critical, major, warning and notice, over a time window ending now. onViewCreated binds the text
 * views and gives the card and each count a click listener holding the view and this fragment,
 * then calls show. show writes the project name and starts four independent asynchronous requests,
 * one per level, and each callback updates only its own count view. alermMonitorProject must be
 * set before the view is created, because show reads it with no null check.
 */
package com.baidu.icloud.overview.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.icloud.R;
import com.baidu.icloud.base.fragment.BaseFragment;
import com.baidu.icloud.http.bean.alerm.Alerm;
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

public final class AlermFragment extends BaseFragment {

    /**
     * The project whose alarms are shown; its getProject value labels the card and scopes every
     * request.
     */
    public AlermMonitorProject alermMonitorProject;

    public TextView projectNameView;

    public TextView criticalCountView;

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
        // The whole card is clickable, and its listener gets the root view and this fragment.
        view.findViewById(R.id.view_alert).setOnClickListener(new ViewProjectClickListener(view, this));
        TextView textView = (TextView) view.findViewById(R.id.tv_alerm_monitor_project_name);
        this.projectNameView = textView;
        TextView criticalView = (TextView) view.findViewById(R.id.tv_alerm_critical_count);
        // Each count view gets its own listener class, built from that view and this fragment.
        criticalView.setOnClickListener(new CriticalClickListener(criticalView, this));
        this.criticalCountView = criticalView;
        TextView majorView = (TextView) view.findViewById(R.id.tv_alerm_major_count);
        majorView.setOnClickListener(new MajorClickListener(majorView, this));
        this.majorCountView = majorView;
        TextView warningView = (TextView) view.findViewById(R.id.tv_alerm_warning_count);
        warningView.setOnClickListener(new WarningClickListener(warningView, this));
        this.warningCountView = warningView;
        TextView noticeView = (TextView) view.findViewById(R.id.tv_alerm_notice_count);
        noticeView.setOnClickListener(new NoticeClickListener(noticeView, this));
        this.noticeCountView = noticeView;
        // Counts load as soon as the views are bound. show must not run earlier, because it writes
        // into these fields.
        show();
    }

    @Override
    public void show() {
        setStatEnabled(true);
        TextView textView = this.projectNameView;
        String string = getString(R.string.alerm_project_name);
        Object[] objArr = new Object[1];
        objArr[0] = this.alermMonitorProject.getProject();
        // The alerm_project_name string is a format pattern, and its placeholder is filled with
        // the project value.
        String format = String.format(string, Arrays.copyOf(objArr, objArr.length));
        textView.setText(format);
        AlermService alermService = (AlermService) HttpManager.getService(AlermService.class);
        // Start and end are computed once, so all four requests cover the same window.
        String startTime = DateUtils.formatThirtyDaysAgo();
        String endTime = DateUtils.formatNow();
        // enqueue returns at once, and Retrofit on Android delivers the callback on the main
        // thread, so the view can be updated directly. The four requests are independent and may
        // finish in any order.
        alermService.getAlarmCountByLevel(this.alermMonitorProject.getProject(), Alerm.LEVEL_CRITICAL, startTime, endTime).enqueue(new Callback<AlermBean>() {
            @Override
            public void onResponse(Call<AlermBean> call, Response<AlermBean> response) {
                // Retrofit gives a null body for a non-success status, and the page may be absent
                // too. Either way the count keeps its previous text.
                AlermBean body = response.body();
                Page page;
                if (body == null) {
                    page = null;
                } else {
                    page = body.getPage();
                }
                if (page != null) {
                    int total = page.getTotal();
                    // The page total is the count shown, e.g. a total of 12 shows "12".
                    AlermFragment.this.criticalCountView.setText(String.valueOf(total));
                }
            }

            @Override
            public void onFailure(Call<AlermBean> call, Throwable t) {
                // A failed request leaves the count as it is
            }
        });
        // Same request and null checks for the major level, writing majorCountView.
        alermService.getAlarmCountByLevel(this.alermMonitorProject.getProject(), Alerm.LEVEL_MAJOR, startTime, endTime).enqueue(new Callback<AlermBean>() {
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
        // Same again for LEVEL_WARNINGL, writing warningCountView.
        alermService.getAlarmCountByLevel(this.alermMonitorProject.getProject(), Alerm.LEVEL_WARNINGL, startTime, endTime).enqueue(new Callback<AlermBean>() {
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
        // Same again for the notice level, writing noticeCountView; this is the last of the four.
        alermService.getAlarmCountByLevel(this.alermMonitorProject.getProject(), Alerm.LEVEL_NOTICE, startTime, endTime).enqueue(new Callback<AlermBean>() {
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
