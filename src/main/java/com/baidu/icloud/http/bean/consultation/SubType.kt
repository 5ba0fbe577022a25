/*
 * Middle tree level, which hands its feature list of NodeType entries to TypeInfo callers as
 * subTypes.
 */
package com.baidu.icloud.http.bean.consultation

data class SubType(
    val id: Int,
    val value: String,
    val feature: List<NodeType>
):TypeInfo{
    override val typeId: Int
        get() = id
    override val typeValue: String
        get() = value
    override val subTypes: List<TypeInfo>
        get() = feature

    override fun hasChildren(): Boolean {
        // An empty feature list makes this node a leaf.
        return feature.isNotEmpty()
    }
}
