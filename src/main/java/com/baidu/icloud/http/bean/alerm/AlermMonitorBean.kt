/*
 * Carries a list of monitor projects with a message, a server string and a success flag, and
 * implements Parcelable so it can be passed between Android components. The Parcel constructor
 * must read the fields in the same order that writeToParcel writes them.
 */
package com.baidu.icloud.http.bean.alerm

import android.os.Parcel
import android.os.Parcelable

data class AlermMonitorBean(
    val data: List<AlermMonitorProject>?,
    val message: String?,
    val server: String?,
    val success: Boolean
) :
    Parcelable {
    /**
     * A nonzero byte is read back as true.
     */
    constructor(parcel: Parcel) : this(
        parcel.createTypedArrayList(AlermMonitorProject.CREATOR),
        parcel.readString(),
        parcel.readString(),
        parcel.readByte() != 0.toByte()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(data)
        parcel.writeString(message)
        parcel.writeString(server)
        // Parcel has no boolean writer here, so the flag is stored as one byte, either 1 or 0.
        parcel.writeByte(if (success) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AlermMonitorBean> {
        /**
         * KEY sits in the CREATOR companion, so it is reached as AlermMonitorBean.KEY.
         */
        const val KEY = "AlermMonitorBean"
        override fun createFromParcel(parcel: Parcel): AlermMonitorBean {
            return AlermMonitorBean(parcel)
        }

        override fun newArray(size: Int): Array<AlermMonitorBean?> {
            return arrayOfNulls(size)
        }
    }
}
