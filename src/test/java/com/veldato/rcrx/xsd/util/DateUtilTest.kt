/*
 * Checks the DateUtil helpers behind the filter ranges against the device clock: whole-day bounds
 * as yyyy-MM-dd HH:mm:ss text, a Monday-to-Sunday current week, one-based date fields, and parsing
 * that round-trips through format.
 */
package com.veldato.rcrx.xsd.util

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import util.DateUtil
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/** The ranges the order and forecast filters send. */
class DateUtilTest {

    /**
     * Today shifted by offset days, as yyyy-MM-dd; for example -1 is yesterday.
     */
    private fun day(offset: Int): String {
        val calendar = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, offset) }
        return SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(calendar.time)
    }

    @Test
    fun todayAndYesterdayCoverWholeDays() {
        assertEquals("${day(0)} 00:00:00", DateUtil.startOfDay(Date()))
        assertEquals("${day(0)} 23:59:59", DateUtil.endOfDay(Date()))
        assertEquals("${day(-1)} 00:00:00", DateUtil.startOfDay(DateUtil.daysAgo(1)))
        // daysAgo(-1) is tomorrow, so its end of day lies one day ahead.
        assertEquals("${day(1)} 23:59:59", DateUtil.endOfDay(DateUtil.daysAgo(-1)))
    }

    @Test
    fun thisWeekRunsMondayToSunday() {
        val monday = DateUtil.firstDayOfWeek()
        val calendar = Calendar.getInstance().apply { time = monday }
        assertEquals(Calendar.MONDAY, calendar.get(Calendar.DAY_OF_WEEK))
        calendar.time = DateUtil.addDays(monday, 6)
        assertEquals(Calendar.SUNDAY, calendar.get(Calendar.DAY_OF_WEEK))
        val start = DateUtil.startOfDay(monday)
        val end = DateUtil.endOfDay(DateUtil.addDays(monday, 6))
        val now = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(Date())
        // The fixed-width yyyy-MM-dd HH:mm:ss form sorts like time, so comparing strings checks
        // that now lies inside the week.
        assertTrue(start <= now && now <= end)
    }

    @Test
    fun fieldsAreOneBasedAndTextRoundTrips() {
        val date = DateUtil.parseDate("2024-03-09")
        assertEquals(2024, DateUtil.getYear(date))
        // March gives 3, not Calendar's zero-based 2.
        assertEquals(3, DateUtil.getMonth(date))
        assertEquals(9, DateUtil.getDayOfMonth(date))
        assertEquals("2024-03-09", DateUtil.format(date))
        assertEquals(Pair(2024, 12), DateUtil.getYearAndMonth(DateUtil.parseYearMonth("2024-12")))
        // 2024 is a leap year: 28 Feb plus 2 days passes 29 Feb and lands on 1 Mar.
        assertEquals("2024-03-01", DateUtil.format(DateUtil.addDays(DateUtil.parseDate("2024-02-28"), 2)))
        // Text that is no date, like the birthday placeholder, opens the picker at today.
        assertEquals(day(0), DateUtil.format(DateUtil.parseDate("请选择日期")))
    }
}
