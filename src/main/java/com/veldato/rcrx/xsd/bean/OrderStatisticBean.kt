/*
 * Holds six nullable Int counts of orders waiting to be submitted, processing and processed, each
 * for the day and the month.
 */
package com.veldato.rcrx.xsd.bean

data class OrderStatisticBean(
    val dayWaitSubmitNum: Int? = null,
    val dayProcessingNum: Int? = null,
    val dayProcessedNum: Int? = null,
    val monthWaitSubmitNum: Int? = null,
    val monthProcessingNum: Int? = null,
    val monthProcessedNum: Int? = null
)
