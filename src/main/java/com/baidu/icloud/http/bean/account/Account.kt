/*
 * Holds an account's data as a Serializable value class. Each property is nullable, so any field
 * may be missing. Being Serializable, it can be passed whole inside an Intent or a Bundle.
 */
package com.baidu.icloud.http.bean.account

import java.io.Serializable

data class Account(
        val accountName: String?,
        val accountType: String?,
        val accountUuid: String?,
        val authType: String?,
        val canSwitch: String?,
        val childrenAccountCount: Int?,
        val codeName: String?,
        val frozen: Boolean?,
        val id: Int?,
        val level: Int?,
        val operationStatus: String?,
        val origin: String?,
        val ouAccountCount: Int?,
        val parentAccountId: Int?,
        val parentPath: String?,
        val path: List<String>?,
        val pdbId: Int?,
        val remark: String?,
        val resourceAccountCount: Int?,
        val unfinishOrderCount: Int?,
        val userGroupCount: Int?
) : Serializable {

    /**
     * Two string constants, each with a value equal to its own name.
     */
    companion object {
        const val SOURCE_ADMIN = "SOURCE_ADMIN"
        const val FINANCE_ADMIN = "FINANCE_ADMIN"
    }

}
