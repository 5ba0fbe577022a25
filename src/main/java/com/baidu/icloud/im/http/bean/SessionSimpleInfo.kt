/*
 * The name and type of one session, held as a value in chattingList.
 */
package com.baidu.icloud.im.http.bean

data class SessionSimpleInfo(
        val name: String?,
        val type: String?
)
