package util

import java.math.BigDecimal

/** Display text: "-" stands for a missing value. */
object TextFormatUtil {

    @JvmStatic
    fun formatText(text: String?): String = if (text.isNullOrEmpty()) "-" else text

    /** 12.50 → "12.5", 3.0 → "3". */
    @JvmStatic
    fun formatNumber(number: Number?): String =
        number?.let { BigDecimal(it.toString()).stripTrailingZeros().toPlainString() } ?: "-"

    /** 5 → "05", for dates built from picker fields. */
    @JvmStatic
    fun padTwoDigits(number: Int): String = number.toString().padStart(2, '0')
}
