package com.common.lib.util

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * 数字显示：四舍五入到两位小数，去掉末尾的 0
 */
object NumberFormatUtil {

    fun format(value: Double): String =
        BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString()
}
