/*
 * Pairs a Page value with a nullable list of alert records.
 */
package com.baidu.icloud.http.bean.alerm

data class AlermBean(
    val page: Page?,
    val data: List<Alerm>?
)
