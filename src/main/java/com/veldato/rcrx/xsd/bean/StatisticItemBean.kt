/*
 * Holds one statistic entry as a nullable string key and value.
 */
package com.veldato.rcrx.xsd.bean

data class StatisticItemBean(val key: String? = null, val value: String? = null)
