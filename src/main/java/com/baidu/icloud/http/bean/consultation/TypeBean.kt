/*
 * Wraps the root TopType list of a response together with its success flag.
 */
package com.baidu.icloud.http.bean.consultation

data class TypeBean(
    val result: List<TopType>,
    val success: Boolean
)
