/*
 * A flat id and value pair which, unlike the tree nodes, does not implement TypeInfo.
 */
package com.baidu.icloud.http.bean.consultation

data class ExcludeType(
    val typeId: Int,
    val typeValue: String
)
