package com.veldato.rcrx.xsd.widget

import android.content.Context
import android.util.AttributeSet

/**
 * 发货日期筛选：同订单日期，多一个"明天"。
 */
class OrderDeliverDateFilterView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : OrderDateFilterView(
    context, attrs, 0, "发货日期", listOf("全部", "昨天", "今天", "明天", "本周", "自定义")
)
