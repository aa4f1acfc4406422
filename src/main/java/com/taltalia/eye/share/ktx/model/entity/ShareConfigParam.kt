/*
 * Carries the powers, periods and weekdays strings of a share configuration and passes them
 * between screens through Parcel. The secondary constructors fill each field from a SubDevice or
 * User, and fall back to the same fixed default string for each field when the source or that
 * field is null.
 */
package com.taltalia.eye.share.ktx.model.entity

import android.os.Parcel
import android.os.Parcelable
import com.taltalia.eye.publico.entity.User
import com.taltalia.eye.publico.entity.subDevices.SubDevice

/**
 * 共享配置的入参: 权限、时间段、星期
 */

data class ShareConfigParam(var powers: String?, var periods: String?, var weekdays: String?) : Parcelable{

    /**
     * The no-argument constructor uses the same default strings that the SubDevice and User
     * constructors fall back to.
     */
    constructor() : this(
        "0,1,2,3,4,5,9999", "00:00:00-23:59:59", "0,1,2,3,4,5,6"
    )

    constructor(subDevice: SubDevice?) : this(
        subDevice?.powers ?: "0,1,2,3,4,5,9999",
        subDevice?.periods ?: "00:00:00-23:59:59",
        subDevice?.weekdays ?: "0,1,2,3,4,5,6"
    )

    constructor(user: User?) : this(
        user?.powers ?: "0,1,2,3,4,5,9999",
        user?.periods ?: "00:00:00-23:59:59",
        user?.weekdays ?: "0,1,2,3,4,5,6"
    )

    /**
     * Reads the three strings in the same order that writeToParcel writes them, so changing the
     * order in only one of the two would swap fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(powers)
        parcel.writeString(periods)
        parcel.writeString(weekdays)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ShareConfigParam> {
        override fun createFromParcel(parcel: Parcel): ShareConfigParam {
            return ShareConfigParam(parcel)
        }

        override fun newArray(size: Int): Array<ShareConfigParam?> {
            return arrayOfNulls(size)
        }
    }
}
