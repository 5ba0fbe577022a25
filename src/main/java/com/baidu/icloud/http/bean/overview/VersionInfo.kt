package com.baidu.icloud.http.bean.overview

/**
 * The latest release: forceUpdate != 0 makes the update compulsory.
 */
data class VersionInfo(
    val versionCode: Int,
    val version: String?,
    val changes: String?,
    val forceUpdate: Int,
    val downloadUrl: String?
)
