/*
 * Shows media menu items in a grid and, when one is tapped, requests that item's permissions
 * before handing the item and the tapped view to a PermissionCallback. The constructor picks the
 * column count, then creates the adapter and attaches the click listener. The listener keeps only
 * the context and reads the tapped item from the adapter passed to each click.
 */
package com.baidu.icloud.im.view

import android.content.Context
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.permission.PermissionRequester
import app.cloud.core.im.chat.menu.media.MediaMenuItem
import com.baidu.icloud.im.view.adapter.MoreActionAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener

class MoreActionView : RecyclerView {

    private val maxSpanCount = 4
    private lateinit var moreActionAdapter: MoreActionAdapter

    constructor(context: Context, actions: List<MediaMenuItem>) : super(context) {
        // The column count is the item count, capped at maxSpanCount: 6 actions give 4 columns in
        // two rows, and 3 actions give 3 columns in one row.
        val layoutManager = GridLayoutManager(
            context,
            if (actions.size > maxSpanCount) {
                maxSpanCount
            } else {
                actions.size
            }
        )
        this.layoutManager = layoutManager

        moreActionAdapter = MoreActionAdapter(actions)
        this.adapter = moreActionAdapter
        moreActionAdapter.setOnItemClickListener(ItemClickListener(context))
    }

    private class ItemClickListener(
        private val context: Context
    ) : OnItemClickListener {
        override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            // The context must be a FragmentActivity for the cast below, and every adapter item
            // must be a MediaMenuItem.
            val mediaMenuItem = adapter.data[position] as MediaMenuItem
            PermissionRequester.requestPermissions(
                context as FragmentActivity,
                mediaMenuItem.permissions,
                PermissionCallback(mediaMenuItem, view)
            )
        }
    }
}
