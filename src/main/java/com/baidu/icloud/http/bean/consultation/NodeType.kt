/*
 * Bottom level of the TopType, SubType, NodeType tree, exposed through TypeInfo with id and value
 * mapped to typeId and typeValue.
 */
package com.baidu.icloud.http.bean.consultation

data class NodeType(
    val id: Int,
    val value: String,
    val priority: String,
    val tips: String,
    val znzsStatus: Boolean,
    val accessStatus: Boolean
) : TypeInfo {
    override val typeId: Int
        get() = id
    override val typeValue: String
        get() = value
    /**
     * Always empty, so any walk through subTypes stops here.
     */
    override val subTypes: List<TypeInfo>
        get() = emptyList()

    // Leaf node of the type tree
    override fun hasChildren(): Boolean {
        return false
    }
}
