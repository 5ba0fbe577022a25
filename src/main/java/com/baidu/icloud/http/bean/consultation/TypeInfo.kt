/*
 * Every level exposes an id, a value and its children, so one recursive walk serves the whole
 * tree.
 */
package com.baidu.icloud.http.bean.consultation

/**
 * A node of the consultation type tree (TopType > SubType > NodeType), walked the same way at
 * every level.
 */
interface TypeInfo {
    val typeId: Int
    val typeValue: String
    val subTypes: List<TypeInfo>

    fun hasChildren(): Boolean
}
