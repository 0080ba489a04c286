package util

import com.common.lib.util.NumberFormatUtil

/** Display text: "-" stands for a missing value. */
object TextFormatUtil {

    @JvmStatic
    fun formatText(text: String?): String = if (text.isNullOrEmpty()) "-" else text

    /** As NumberFormatUtil: 12.50 → "12.5", 3.0 → "3". */
    @JvmStatic
    fun formatNumber(number: Number?): String = number?.let { NumberFormatUtil.format(it.toDouble()) } ?: "-"

    /** 5 → "05", for dates built from picker fields. */
    @JvmStatic
    fun padTwoDigits(number: Int): String = number.toString().padStart(2, '0')
}
