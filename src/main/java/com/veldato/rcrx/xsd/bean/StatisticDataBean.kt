/*
 * Groups optional key-value statistic items under a shipping entity name and date.
 */
package com.veldato.rcrx.xsd.bean

data class StatisticDataBean(val shippingEntityName: String? = null,
                             val predictDate:String? = null,
                             val data:List<StatisticItemBean>? = null)
