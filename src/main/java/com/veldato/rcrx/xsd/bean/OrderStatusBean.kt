/*
 * Pairs a required name with an optional Int status that defaults to null.
 */
package com.veldato.rcrx.xsd.bean

data class OrderStatusBean(
    val name: String,
    val status: Int? = null
)
