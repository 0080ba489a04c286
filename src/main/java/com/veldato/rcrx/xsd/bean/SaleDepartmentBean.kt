/*
 * Holds one sales department record and lets Android pass it through a Parcel. writeToParcel
 * writes the fields in declaration order and CREATOR reads them back in that same order, so adding
 * or moving a field means changing both sides together.
 */
package com.veldato.rcrx.xsd.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * 销售部门
 */
data class SaleDepartmentBean(
    val id: Long? = null,
    val depNo: String? = null,
    val depName: String? = null,
    val departmentHead: String? = null,
    val status: Int? = null,
    val statusName: String? = null
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            // Nullable numbers are preceded by a presence flag: an id of 42 writes 1 then 42, a
            // null id writes only 0, and createFromParcel reads the flag before deciding whether
            // to read a long.
            id?.also {
                writeInt(1)
                writeLong(it)
            } ?: writeInt(0)
            writeString(depNo)
            writeString(depName)
            writeString(departmentHead)
            status?.also {
                writeInt(1)
                writeInt(it)
            } ?: writeInt(0)
            writeString(statusName)
        }
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SaleDepartmentBean> {
            override fun createFromParcel(parcel: Parcel) = SaleDepartmentBean(
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString()
            )

            override fun newArray(size: Int) = arrayOfNulls<SaleDepartmentBean>(size)
        }
    }
}
