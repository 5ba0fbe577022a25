/*
 * Holds a login session's account, session and role fields and carries them between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor handle the same seven
 * fields in the same order. Adding or reordering a field means changing both, or values land in
 * the wrong properties.
 */
package com.baidu.icloud.passport.bean

import android.os.Parcel
import android.os.Parcelable

data class LoginInfo(
    var accountId: String?,
    var accountUuid: String?,
    val bceSessionId: String?,
    val disguiseToken: String?,
    val disguiseUser: String?,
    val userRole:String?,
    var lastLoginTime:Long
) : Parcelable {
    companion object{
        const val KEY = "LoginInfo"
        @JvmField
        val CREATOR: Parcelable.Creator<LoginInfo> = object : Parcelable.Creator<LoginInfo> {

            override fun createFromParcel(source: Parcel): LoginInfo {
                return LoginInfo(source)
            }

            override fun newArray(size: Int): Array<LoginInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
    /**
     * Reads in the exact order writeToParcel writes, with the strings first and lastLoginTime
     * last.
     */
    constructor(source: Parcel) : this(
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readLong()
    )

    /**
     * Changes this instance in place and returns it for chaining. The session, token, role and
     * time fields are kept.
     */
    fun resetAccount():LoginInfo{
        accountId = "0"
        accountUuid = ""
        return this
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(accountId)
        dest.writeString(accountUuid)
        dest.writeString(bceSessionId)
        dest.writeString(disguiseToken)
        dest.writeString(disguiseUser)
        dest.writeString(userRole)
        dest.writeLong(lastLoginTime)
    }
}
