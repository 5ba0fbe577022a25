/*
 * Builds the screen where the user reorders the overview sections by dragging. onCreate sets up
 * the layout and title, and a finish button whose SortSaveClickListener receives this activity. It
 * then adds a vertical list backed by SortOverviewAdapter, fills it from the saved order and turns
 * on dragging. The adapter and recyclerView fields are assigned in onCreate and stay null until it
 * runs.
 */
package com.baidu.icloud.overview.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.icloud.R;
import com.baidu.icloud.base.activity.BaseActivity;
import com.baidu.icloud.overview.adapter.SortOverviewAdapter;
import com.chad.library.adapter.base.module.BaseDraggableModule;

import app.overview.OverviewOrder;
import app.overview.listener.SortSaveClickListener;
import app.storage.PrefStore;

import prefs.PrefExtensions;

import java.util.ArrayList;

import kotlin.text.StringsKt;

public final class SortOverviewActivity extends BaseActivity {

    public SortOverviewAdapter adapter;

    public RecyclerView recyclerView;

    @Override
    public String getPageName() {
        return "概览排序页";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OverviewOrder costOrder = OverviewOrder.ORDER_COST;
        OverviewOrder alermOrder = OverviewOrder.ORDER_ALERM;
        OverviewOrder functionsOrder = OverviewOrder.ORDER_FUNCTIONS;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sort_overview);
        setTitle(R.string.custom_overview);
        TextView finishButton = (TextView) findViewById(R.id.tv_title_right);
        finishButton.setText(R.string.finish);
        finishButton.setOnClickListener(new SortSaveClickListener(this));
        View dataView = findViewById(R.id.rcv_data);
        RecyclerView recyclerView = (RecyclerView) dataView;
        this.recyclerView = recyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        SortOverviewAdapter sortOverviewAdapter = new SortOverviewAdapter();
        this.adapter = sortOverviewAdapter;
        this.recyclerView.setAdapter(sortOverviewAdapter);
        // The saved order is a comma-separated list of OverviewOrder names; empty means the default order
        CharSequence savedOrder = PrefExtensions.getOverviewOrder(PrefStore.companion);
        // Holds the sections in display order, so list position becomes row position.
        ArrayList sections = new ArrayList();
        boolean isEmpty = false;
        // An empty saved value falls back to cost, alarm, functions, in that order.
        if (savedOrder.length() == 0) {
            isEmpty = true;
        }
        if (isEmpty) {
            sections.add(costOrder);
            sections.add(alermOrder);
            sections.add(functionsOrder);
        } else {
            // Splits on commas, case-sensitive, with no limit. Any part that matches no section
            // name is dropped, and a repeated name is added again. Example:
            // "ORDER_FUNCTIONS,ORDER_COST" gives functions then cost, and the alarm section is
            // left out.
            for (String name : StringsKt.split(savedOrder, new String[]{","}, false, 0)) {
                if (name.equals(costOrder.name())) {
                    sections.add(costOrder);
                } else if (name.equals(alermOrder.name())) {
                    sections.add(alermOrder);
                } else if (name.equals(functionsOrder.name())) {
                    sections.add(functionsOrder);
                }
            }
        }
        // Replaces the adapter's empty initial data with the rebuilt section list.
        this.adapter.setList(sections);
        BaseDraggableModule draggableModule = this.adapter.getDraggableModule();
        draggableModule.setDragEnabled(true);
        // Drags start only from the iv_item_drag handle in each row, since long-press dragging on
        // the whole row is turned off next.
        draggableModule.setToggleViewId(R.id.iv_item_drag);
        draggableModule.setDragOnLongPressEnabled(false);
        // Fades the dragged row's background at drag start and end.
        draggableModule.setOnItemDragListener(new SortDragListener());
    }
}
