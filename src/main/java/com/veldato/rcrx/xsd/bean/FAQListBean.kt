/*
 * Wraps a required, non-null list of FAQItemBean records in a data class.
 */
package com.veldato.rcrx.xsd.bean

data class FAQListBean(
    val records: List<FAQItemBean>
)
