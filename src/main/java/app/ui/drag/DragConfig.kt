/*
 * Both flags start false and are plain mutable fields, so dragging stays off until a caller turns
 * it on.
 */
package app.ui.drag

import androidx.recyclerview.widget.ItemTouchHelper

/** What DragTouchListener reads: whether touches are blocked, whether dragging is on, and the helper that drags. */
class DragConfig(val itemTouchHelper: ItemTouchHelper) {
    var isTouchBlocked = false
    var dragEnabled = false
}
