/*
 * Account data carried through a Parcel: the Parcel constructor reads the fields in exactly the
 * order writeToParcel writes them, and CREATOR rebuilds instances from that.
 */
package com.baidu.icloud.http.bean.account

import android.os.Parcel
import android.os.Parcelable

/**
 * The account the user works in; Parcelable so that it can be cached in PrefStore.
 */
data class CurrentAccount(
    val uuid: String?,
    val name: String?,
    val level: Int?,
    val type: String?
) : Parcelable {
    /**
     * The nullable level is read with readValue, which pairs with writeValue, so a null level
     * survives; the strings use readString.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as Int?,
        parcel.readString()
    )

    fun isOriganizationAccount(): Boolean {
        // Matches a substring of type, and a null type gives false.
        return type?.contains("ORGANIZATION_UNIT") == true
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uuid)
        parcel.writeString(name)
        parcel.writeValue(level)
        parcel.writeString(type)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CurrentAccount> {
        override fun createFromParcel(parcel: Parcel): CurrentAccount {
            return CurrentAccount(parcel)
        }

        override fun newArray(size: Int): Array<CurrentAccount?> {
            return arrayOfNulls(size)
        }
    }
}
