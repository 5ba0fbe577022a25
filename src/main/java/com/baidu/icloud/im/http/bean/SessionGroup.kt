/*
 * One session group from getSessionGroups, with an optional icon, disabled ids and chatting
 * entries.
 */
package com.baidu.icloud.im.http.bean

data class SessionGroup(
        val name: String,
        val type: String,
        val icon: String?,
        val disableIds: List<String>?,
        val chattingList: Map<String, SessionSimpleInfo>?
)
