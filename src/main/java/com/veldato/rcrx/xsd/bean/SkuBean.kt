/*
 * Holds one product model record, the element type of SkuListBean's records, and makes it passable
 * through an Android Parcel. Writing and reading follow the same field order, with a 1/0 presence
 * flag before each of the three nullable numbers.
 */
package com.veldato.rcrx.xsd.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * 商品（model）
 */
data class SkuBean(
    val id: Long? = null,
    val skuNumber: String? = null,
    val skuName: String? = null,
    val status: Int? = null,
    val skuId: Long? = null
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            id?.also {
                writeInt(1)
                writeLong(it)
            } ?: writeInt(0)
            writeString(skuNumber)
            writeString(skuName)
            status?.also {
                writeInt(1)
                writeInt(it)
            } ?: writeInt(0)
            // skuId is the last field written, so createFromParcel must read its flag and long
            // last; a null skuId ends the record with a single 0.
            skuId?.also {
                writeInt(1)
                writeLong(it)
            } ?: writeInt(0)
        }
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SkuBean> {
            override fun createFromParcel(parcel: Parcel) = SkuBean(
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readLong()
            )

            override fun newArray(size: Int) = arrayOfNulls<SkuBean>(size)
        }
    }
}
