package com.veldato.rcrx.xsd.bean

/**
 * 签发主体
 */
data class ShippingEntityBean(
    val shippingEntityId: Long? = null,
    val shippingEntityName: String? = null,
    val status: Int? = null
)
