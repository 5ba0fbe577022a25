package com.baidu.icloud.http.bean.account

/**
 * The current account and the user's permission on it.
 */
data class CurrentAccountInfo(
    val account: CurrentAccount?,
    val user: CurrentAccountPermission?
)
