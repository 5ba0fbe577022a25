/*
 * Holds paging info for a list: current page, page size and total count.
 */
package com.baidu.icloud.http.bean.alerm

data class Page(
    val curPage: Int,
    val pageSize: Int,
    val total: Int
)
