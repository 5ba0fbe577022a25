/*
 * Carries two nullable amounts through a Parcel. writeToParcel and the Parcel constructor handle
 * them in the same order, availableCash first and then overdueAmount.
 */
package com.baidu.icloud.http.bean.overview

import android.os.Parcel
import android.os.Parcelable

/**
 * Balance of the current account; Parcelable so that it can be cached in PrefStore.
 */
data class CurrentAccountBalance(
    val availableCash: Double?,
    val overdueAmount: Double?
) : Parcelable {
    /**
     * readValue pairs with writeValue, so a null amount comes back as null rather than 0.0.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Double::class.java.classLoader) as Double?,
        parcel.readValue(Double::class.java.classLoader) as Double?
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(availableCash)
        parcel.writeValue(overdueAmount)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CurrentAccountBalance> {
        override fun createFromParcel(parcel: Parcel): CurrentAccountBalance {
            return CurrentAccountBalance(parcel)
        }

        override fun newArray(size: Int): Array<CurrentAccountBalance?> {
            return arrayOfNulls(size)
        }
    }
}
