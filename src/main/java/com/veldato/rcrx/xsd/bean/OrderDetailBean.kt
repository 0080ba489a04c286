package com.veldato.rcrx.xsd.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 订单详情（列表记录也是它）
 */
@Parcelize
data class OrderDetailBean(
    val id: Long? = null,
    val orderNo: String? = null,
    val orderStatus: Int? = null,
    val orderStatusName: String? = null,
    val executeStatusName: String? = null,
    val invoiceType: String? = null,
    val saleOrganize: String? = null,
    val saleCategory: String? = null,
    val customerId: Long? = null,
    val customerName: String? = null,
    val customerNumber: String? = null,
    val saleChannelType: Int? = null,
    val saleChannelTypeName: String? = null,
    val depId: Long? = null,
    val depName: String? = null,
    val saleUserId: Long? = null,
    val saleUserName: String? = null,
    val saleType: String? = null,
    val skuId: Long? = null,
    val skuNumber: String? = null,
    val skuName: String? = null,
    val isGift: Int? = null,
    val taxRate: String? = null,
    val unitName: String? = null,
    val predictNumber: Double? = null,
    val realityNumber: Double? = null,
    val price: Double? = null,
    val discountPrice: Double? = null,
    val discountRate: Double? = null,
    val startTime: String? = null,
    val deliverTime: String? = null,
    val arrivalTime: String? = null,
    val deliverMode: String? = null,
    val stockErpId: Long? = null,
    val stockName: String? = null,
    val stockCode: String? = null,
    val inventoryOrganize: String? = null,
    val remark: String? = null,
    val customerRemark: String? = null,
    val receiverAddress: String? = null
) : Parcelable
