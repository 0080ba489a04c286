package com.veldato.rcrx.xsd.bean

/**
 * BasicDataListBean 数据类
 * 该类用于封装基础数据字典的列表信息。
 * 属性说明：
 *   - dataContentList: List<BasicDataBean>，基础数据字典的集合，包含多个 [BasicDataBean]
 */
data class BasicDataListBean(
    val dataContentList: List<BasicDataBean>  // 基础数据字典的集合
)
