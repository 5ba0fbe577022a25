package com.baidu.icloud.http.bean.overview

/**
 * Approvals waiting on the user and the user's open work orders.
 */
data class PendingTodo(
    val approvalPendNum: Int,
    val undoWorkOrderNum: Int
)
