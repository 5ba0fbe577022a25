/*
 * Root tree level, so callers can walk from TopType to SubType to NodeType through subTypes alone.
 */
package com.baidu.icloud.http.bean.consultation

data class TopType(
    val id: Int,
    val value: String,
    val children: List<SubType>
):TypeInfo{
    override val typeId: Int
        get() = id
    override val typeValue: String
        get() = value

    override val subTypes: List<TypeInfo>
        get() = children

    override fun hasChildren(): Boolean {
        // Matches subTypes: false exactly when the children list is empty.
        return children.isNotEmpty()
    }
}
