/*
 * Starts a RecyclerView drag on press, using the view holder stored in the view's tag.
 */
package app.ui.drag

import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.baidu.icloud.R

class DragTouchListener(private val config: DragConfig) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN && !config.isTouchBlocked) {
            if (config.dragEnabled) {
                config.itemTouchHelper.startDrag(v.getTag(R.id.BaseQuickAdapter_viewholder_support) as RecyclerView.ViewHolder)
            }
            // An unblocked press is consumed even when drag is off. Blocked presses and all other
            // actions return false.
            return true
        } else {
            return false
        }
    }
}
