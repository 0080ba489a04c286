/*
 * Checks that TextFormatUtil shows a dash for null or empty text and numbers, drops trailing zeros
 * from decimals (12.50 gives 12.5, 100.0 gives 100), and pads single digits to two places.
 */
package com.veldato.rcrx.xsd.util

import org.junit.Assert.assertEquals
import org.junit.Test
import util.TextFormatUtil

class TextFormatUtilTest {

    @Test
    fun missingTextShowsThePlaceholder() {
        assertEquals("-", TextFormatUtil.formatText(null))
        assertEquals("-", TextFormatUtil.formatText(""))
        assertEquals("张三", TextFormatUtil.formatText("张三"))
    }

    @Test
    fun numbersDropTrailingZeros() {
        assertEquals("-", TextFormatUtil.formatNumber(null))
        assertEquals("12.5", TextFormatUtil.formatNumber(12.50))
        assertEquals("3", TextFormatUtil.formatNumber(3.0))
        assertEquals("100", TextFormatUtil.formatNumber(100.0))
        assertEquals("0", TextFormatUtil.formatNumber(0.0))
        assertEquals("7", TextFormatUtil.formatNumber(7))
        assertEquals("05", TextFormatUtil.padTwoDigits(5))
        assertEquals("12", TextFormatUtil.padTwoDigits(12))
    }
}
