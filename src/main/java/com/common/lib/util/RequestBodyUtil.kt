package com.common.lib.util

import com.google.gson.Gson
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * 请求参数 map 转为 JSON 请求体
 */
object RequestBodyUtil {

    private val gson = Gson()
    private val jsonType = "application/json; charset=utf-8".toMediaType()

    fun toRequestBody(map: Map<String, Any?>): RequestBody = gson.toJson(map).toRequestBody(jsonType)
}
