/*
 * Binds each OverviewOrder to an item_sort_overview row, writing the section's label into its
 * title.
 */
package com.baidu.icloud.overview.adapter;

import com.baidu.icloud.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.DraggableModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.overview.OverviewOrder;

public final class SortOverviewAdapter extends BaseQuickAdapter<OverviewOrder, BaseViewHolder> implements DraggableModule {
    public SortOverviewAdapter() {
        // Starts with no data, and the activity supplies the list through setList.
        super(R.layout.item_sort_overview, null);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, OverviewOrder overviewOrder) {
        OverviewOrder overviewOrder2 = overviewOrder;
        // labelRes goes in as a string resource id, not as literal text.
        baseViewHolder.setText(R.id.tv_item_title, overviewOrder2.labelRes);
    }
}
