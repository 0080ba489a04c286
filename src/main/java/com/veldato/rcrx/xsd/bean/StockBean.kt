/*
 * Carries one stock record with nullable fields and makes it Parcelable so it can pass between
 * Android components. writeToParcel stores each nullable number as an int flag (0 for null, 1
 * otherwise) followed by the value, and writes strings directly. CREATOR reads the same fields
 * back in the same order, so both sides must change together.
 */
package com.veldato.rcrx.xsd.bean

import android.os.Parcel
import android.os.Parcelable

data class StockBean(val id: Long? = null,
                     val stockNo: String? = null,
                     val name: String? = null,
                     val stockId: Long? = null,
                     val stockNumber: String? = null,
                     val status: Int? = null,
                     val shippingEntityId: Long? = null,
                     val shippingEntityName: String? = null): Parcelable {
  override fun describeContents(): Int {
    return 0
  }

  /**
   * Field order here is the parcel format: a reordered or added field must be mirrored in
   * createFromParcel, or later values are read from the wrong positions.
   */
  override fun writeToParcel(out: Parcel, flags: Int) {
    if(id == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      out.writeLong(id)
    }
    out.writeString(stockNo)
    out.writeString(name)
    if(stockId == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      out.writeLong(stockId)
    }
    out.writeString(stockNumber)
    if(status == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      out.writeInt(status)
    }
    if(shippingEntityId == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      out.writeLong(shippingEntityId)
    }
    out.writeString(shippingEntityName)
  }

  companion object {
    @JvmField val CREATOR: Parcelable.Creator<StockBean> = object : Parcelable.Creator<StockBean> {
      // Each flag is read before its value; for example, a null status reads flag 0 and yields
      // null without consuming an int.
      override fun createFromParcel(parcel: Parcel) = StockBean(if(parcel.readInt() == 0) null else parcel.readLong(),
                                                                parcel.readString(),
                                                                parcel.readString(),
                                                                if(parcel.readInt() == 0) null else parcel.readLong(),
                                                                parcel.readString(),
                                                                if(parcel.readInt() == 0) null else parcel.readInt(),
                                                                if(parcel.readInt() == 0) null else parcel.readLong(),
                                                                parcel.readString())

      override fun newArray(size: Int) = arrayOfNulls<StockBean>(size)
    }
  }
}
