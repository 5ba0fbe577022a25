/*
 * Carries the role list through a Parcel as a string list; hasFinancePermission looks in it for
 * Account.FINANCE_ADMIN.
 */
package com.baidu.icloud.http.bean.account

import android.os.Parcel
import android.os.Parcelable

/**
 * The user's roles (Account.SOURCE_ADMIN, Account.FINANCE_ADMIN) on the current account;
 * Parcelable so that it can be cached in PrefStore.
 */
data class CurrentAccountPermission(
    val roles: List<String>?
) : Parcelable {
    /**
     * createStringArrayList reads back what writeStringList wrote.
     */
    constructor(parcel: Parcel) : this(parcel.createStringArrayList())

    fun hasFinancePermission(): Boolean {
        // Needs an exact element match, and null roles give false.
        return roles?.contains(Account.FINANCE_ADMIN) == true
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(roles)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CurrentAccountPermission> {
        override fun createFromParcel(parcel: Parcel): CurrentAccountPermission {
            return CurrentAccountPermission(parcel)
        }

        override fun newArray(size: Int): Array<CurrentAccountPermission?> {
            return arrayOfNulls(size)
        }
    }
}
