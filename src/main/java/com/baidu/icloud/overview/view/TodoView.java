/*
 * Inflates view_todo, gives three entries click listeners constructed with this view, and fills in
 * the pending-approval and pending-work-order counts. The third entry only gets a listener, and no
 * count for it is set here.
 */
package com.baidu.icloud.overview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.baidu.icloud.R;
import com.baidu.icloud.http.bean.overview.PendingTodo;

import app.overview.click.ApprovalClickListener;
import app.overview.click.ConsultationClickListener;
import app.overview.click.PageClickListener;

/**
 * 待办View
 */
public final class TodoView extends LinearLayoutCompat {
    public TodoView(Context ctx) {
        super(ctx, (AttributeSet) null, 0);
        // Inflated before the lookups so the entries exist when the listeners are attached.
        LayoutInflater.from(this.getContext()).inflate(R.layout.view_todo, this, true);

        // 待审批点击事件
        this.findViewById(R.id.view_pending_approve).setOnClickListener(
                new ApprovalClickListener(this)
        );

        // 待处理工单点击事件
        this.findViewById(R.id.view_pending_work_order).setOnClickListener(
                new ConsultationClickListener(this)
        );

        // 待处理告警点击事件
        this.findViewById(R.id.view_pending_alerm).setOnClickListener(
                new PageClickListener(this)
        );
    }

    /**
     * A null argument leaves both counts showing their previous values. Otherwise each count is
     * converted with String.valueOf and written to its own text view.
     */
    public final void setApproveAndWorkOrder(PendingTodo pendingTodo) {
        if (pendingTodo != null) {
            ((AppCompatTextView) this.findViewById(R.id.tv_pending_approve_count)).
                    setText(String.valueOf(pendingTodo.getApprovalPendNum()));
            ((AppCompatTextView) this.findViewById(R.id.tv_pending_work_order_count)).
                    setText(String.valueOf(pendingTodo.getUndoWorkOrderNum()));
        }
    }
}
