/*
 * Nullable data holder for one company user returned inside a search result.
 */
package com.baidu.icloud.http.bean.user

data class CompanyUser(
        val chineseName: String?,
        val departmentName: String?,
        val username: String?
)
