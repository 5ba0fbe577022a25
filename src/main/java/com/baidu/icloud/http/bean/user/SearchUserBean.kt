/*
 * Search result split into untyped account users and company users; either list may be null.
 */
package com.baidu.icloud.http.bean.user

data class SearchUserBean(
        val accountUsers: List<Any>?,
        val companyUsers: List<CompanyUser>?
)
