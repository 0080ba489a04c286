/*
 * Groups a clock count and an order count as Int, and the order amount as a String.
 */
package com.veldato.rcrx.xsd.bean

data class MyDataBean(
    val clockCount: Int? = null,
    val orderCount: Int? = null,
    val orderAmount: String? = null
)
