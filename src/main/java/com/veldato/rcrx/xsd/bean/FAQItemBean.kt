package com.veldato.rcrx.xsd.bean

/**
 * FAQItemBean 数据类
 * 该类用于封装帮助反馈条目的基本信息。
 * 属性说明：
 *   - id: Long?，帮助反馈条目的唯一标识符，可能为空
 *   - name: String?，帮助反馈条目的名称，可能为空
 */
data class FAQItemBean(
    val id: Long? = null,         // 帮助反馈条目的唯一标识符
    val name: String? = null      // 帮助反馈条目的名称
)
