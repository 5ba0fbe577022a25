/*
 * Workbench tab whose layout, icons and title come from resources and whose page name is empty.
 * onViewCreated wires the admin-search, approval and ticket views to listeners, and each listener
 * receives this fragment.
 */
package com.baidu.icloud.fragment;

import android.os.Bundle;
import android.view.View;

import com.baidu.icloud.R;
import com.baidu.icloud.base.fragment.TabFragment;

import app.workbench.AdminSearchClickListener;
import app.workbench.ApprovalClickListener;
import app.workbench.TicketClickListener;

/**
 * 工作台: admin search, approvals and tickets, each opened as a web page.
 */
public final class WorkenchTabFragment extends TabFragment {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tab_workbench;
    }

    @Override
    public String getPageName() {
        return "";
    }

    @Override
    public int getIconResId() {
        return R.drawable.icon_tab_workbench_unselected;
    }

    @Override
    public int getSelectedIconResId() {
        return R.drawable.icon_tab_workbench_selected;
    }

    @Override
    public int getTitleResId() {
        return R.string.workbench;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        // super runs first so that the base fragment finishes its own setup before the listeners
        // are attached.
        super.onViewCreated(view, bundle);
        view.findViewById(R.id.view_admin_search).setOnClickListener(new AdminSearchClickListener(this));
        view.findViewById(R.id.view_approval).setOnClickListener(new ApprovalClickListener(this));
        view.findViewById(R.id.view_ticket).setOnClickListener(new TicketClickListener(this));
    }
}
