package com.veldato.rcrx.xsd.bean

/**
 * 商品分类
 */
data class SortBean(
    val id: Long? = null,
    val categoryNo: String? = null,
    val name: String? = null,
    val categoryNumber: String? = null,
    val status: Int? = null
)
