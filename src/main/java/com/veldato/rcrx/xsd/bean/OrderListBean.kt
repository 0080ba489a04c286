/*
 * Wraps a list of OrderDetailBean records that stays null unless a list is supplied.
 */
package com.veldato.rcrx.xsd.bean

data class OrderListBean(
    val records: List<OrderDetailBean>? = null
)
