/*
 * Carries only a message id as a nullable String, null by default.
 */
package com.veldato.rcrx.xsd.bean

data class PushMessageInfoBean(
    val messageId: String? = null
)
