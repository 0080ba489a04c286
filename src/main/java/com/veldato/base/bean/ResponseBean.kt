package com.veldato.base.bean

/**
 * 接口返回的统一结构，只有 code 为 200 时算成功，data 仍可能为空。
 */
data class ResponseBean<T>(
    val code: Int = 0,
    val toast: String? = null,
    val data: T? = null
)
