package com.veldato.rcrx.xsd.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * BasicDataBean 数据类
 * 该类用于封装基础数据字典的基本信息。
 * 属性说明：
 *   - dicName: String?，字典名称，表示该字典条目的名称
 *   - dicValue: String?，字典值，表示该字典条目的具体值
 * 设计说明：
 *   - 使用 `@Parcelize` 注解自动实现 [Parcelable] 接口，便于跨进程/组件传递对象
 */
@Parcelize
data class BasicDataBean(
    val dicName: String? = null,           // 字典名称
    val dicValue: String? = null           // 字典值
) : Parcelable                            // 指定可被 Android 序列化为 Parcelable 对象
