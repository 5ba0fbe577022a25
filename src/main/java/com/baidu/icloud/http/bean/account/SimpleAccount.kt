/*
 * Immutable account record; every field is nullable, so absent values stay null.
 */
package com.baidu.icloud.http.bean.account

data class SimpleAccount(
    val id: Int?,
    val level: Int?,
    val name: String?,
    val type: String?,
    val userCount: Int?,
    val uuid: String?
)
