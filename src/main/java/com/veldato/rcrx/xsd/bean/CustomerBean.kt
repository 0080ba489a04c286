package com.veldato.rcrx.xsd.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * CustomerBean 数据类
 * 该类用于封装客户信息的基本内容。
 * 属性说明：
 *   - id: Long?，客户的唯一标识符，可能为空
 *   - customerName: String?，客户的姓名
 *   - customerNumber: String?，客户的编号
 *   - status: Int?，客户的状态
 */
@Parcelize
data class CustomerBean(
    val id: Long? = null,           // 客户的唯一标识符
    val customerName: String? = null, // 客户的姓名
    val customerNumber: String? = null, // 客户的编号
    val status: Int? = null   // 客户的状态

) : Parcelable
