package com.veldato.rcrx.xsd.bean

/**
 * 商品（model）列表
 */
data class SkuListBean(val records: List<SkuBean>?)
