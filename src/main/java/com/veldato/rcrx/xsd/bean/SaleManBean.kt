/*
 * Holds one salesperson record, including the department it belongs to, and makes it passable
 * through an Android Parcel. The write and read sides must agree field for field: strings are
 * written directly, while each nullable id or status gets a 1/0 flag before its value.
 */
package com.veldato.rcrx.xsd.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * 销售人员
 */
data class SaleManBean(
    val id: Long? = null,
    val userNo: String? = null,
    val userName: String? = null,
    val userFullName: String? = null,
    val status: Int? = null,
    val deptId: Long? = null,
    val deptName: String? = null
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            id?.also {
                writeInt(1)
                writeLong(it)
            } ?: writeInt(0)
            writeString(userNo)
            writeString(userName)
            writeString(userFullName)
            status?.also {
                writeInt(1)
                writeInt(it)
            } ?: writeInt(0)
            // deptId is flagged like id, so a null department writes just 0 and reads back as null
            // rather than as a default number.
            deptId?.also {
                writeInt(1)
                writeLong(it)
            } ?: writeInt(0)
            writeString(deptName)
        }
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SaleManBean> {
            // Arguments are read by position in the exact write order; any mismatch would shift
            // every later read.
            override fun createFromParcel(parcel: Parcel) = SaleManBean(
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString()
            )

            override fun newArray(size: Int) = arrayOfNulls<SaleManBean>(size)
        }
    }
}
