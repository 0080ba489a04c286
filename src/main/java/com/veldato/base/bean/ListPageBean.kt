package com.veldato.base.bean

/**
 * 分页列表数据，只读取 records。
 */
data class ListPageBean<T>(
    val records: List<T>? = null
)
