/*
 * Carries one message's id, read status, time, title and content; every field is nullable.
 */
package com.veldato.rcrx.xsd.bean

data class MessageInfoBean(
    val id: Long? = null,
    val readStatus: Int?=null,
    val createTime: String?=null,
    val title: String?=null,
    val content: String?=null
)
