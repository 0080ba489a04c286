package com.veldato.rcrx.xsd.bean

/**
 * CustomerListBean 数据类
 * 该类用于封装客户列表的信息。
 * 属性说明：
 *   - records: List<CustomerBean>?，包含多个客户信息的列表，可能为空
 */
data class CustomerListBean(
    val records: List<CustomerBean>? = null //客户列表
)
