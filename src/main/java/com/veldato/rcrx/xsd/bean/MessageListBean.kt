/*
 * Wraps a list of MessageInfoBean records that stays null unless a list is supplied.
 */
package com.veldato.rcrx.xsd.bean

data class MessageListBean(
    val records: List<MessageInfoBean>? = null
)
