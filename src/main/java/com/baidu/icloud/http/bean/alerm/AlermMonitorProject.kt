/*
 * Describes one monitored resource with five nullable strings and implements Parcelable. This lets
 * AlermMonitorBean write its list with writeTypedList and rebuild it with this class's CREATOR.
 */
package com.baidu.icloud.http.bean.alerm

import android.os.Parcel
import android.os.Parcelable

data class AlermMonitorProject(
    val accountId: String?,
    val nodePath: String?,
    val project: String?,
    val resourceName: String?,
    val resourceType: String?
) : Parcelable {
    /**
     * Reads the strings in write order: accountId, nodePath, project, resourceName, resourceType.
     * Reordering either side shifts values into the wrong fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(accountId)
        parcel.writeString(nodePath)
        parcel.writeString(project)
        parcel.writeString(resourceName)
        parcel.writeString(resourceType)
    }

    /**
     * Returns 0 because only strings are written and no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * AlermMonitorBean passes this CREATOR to createTypedArrayList to rebuild its data list.
     */
    companion object CREATOR : Parcelable.Creator<AlermMonitorProject> {
        override fun createFromParcel(parcel: Parcel): AlermMonitorProject {
            return AlermMonitorProject(parcel)
        }

        override fun newArray(size: Int): Array<AlermMonitorProject?> {
            return arrayOfNulls(size)
        }
    }
}
