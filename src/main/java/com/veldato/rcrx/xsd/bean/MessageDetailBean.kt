package com.veldato.rcrx.xsd.bean

/**
 * id    消息记录id
 * createTime    创建时间
 * orders    相关任务单
 * title    标题
 * content    content
 */

data class MessageDetailBean(
    val id: String? = null,
    val createTime: String? = null,
    val title: String? = null,
    val content: String? = null,
    val orders: List<OrderDetailBean>? = null
)
