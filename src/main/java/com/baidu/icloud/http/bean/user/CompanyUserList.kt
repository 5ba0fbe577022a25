package com.baidu.icloud.http.bean.user

/**
 * The members of an organization account.
 */
data class CompanyUserList(
    val users: List<CompanyUser>?
)
