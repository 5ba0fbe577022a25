package com.baidu.icloud.http.bean

/**
 * The backend's answer envelope: whether the call succeeded and its payload.
 */
data class BaseBean<T>(
    val data: T?,
    @get:JvmName("isSuccess")
    val success: Boolean
)
