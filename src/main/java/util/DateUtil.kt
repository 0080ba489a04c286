package util

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/** Dates as the screens and filters write them; months are 1-based. */
object DateUtil {

    private const val DATE = "yyyy-MM-dd"

    /** "yyyy-MM-dd"; text that is no such date gives now. */
    fun parseDate(text: String): Date = parse(text, DATE)

    /** "yyyy-MM-dd HH:mm:ss". */
    fun parseDateTime(text: String): Date = parse(text, "yyyy-MM-dd HH:mm:ss")

    /** "yyyy-M": the first day of that month. */
    fun parseYearMonth(text: String): Date = parse(text, "yyyy-M")

    fun format(date: Date): String = SimpleDateFormat(DATE, Locale.CHINA).format(date)

    fun getYear(date: Date): Int = calendar(date).get(Calendar.YEAR)

    fun getMonth(date: Date): Int = calendar(date).get(Calendar.MONTH) + 1

    fun getDayOfMonth(date: Date): Int = calendar(date).get(Calendar.DAY_OF_MONTH)

    /** (year, 1-based month). */
    fun getYearAndMonth(date: Date): Pair<Int, Int> = Pair(getYear(date), getMonth(date))

    fun addDays(date: Date, days: Int): Date =
        calendar(date).apply { add(Calendar.DAY_OF_MONTH, days) }.time

    /** Now minus [days] days; -1 is tomorrow. */
    fun daysAgo(days: Int): Date = addDays(Date(), -days)

    /** Monday of the current week. */
    fun firstDayOfWeek(): Date {
        val calendar = Calendar.getInstance()
        val fromMonday = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7
        return addDays(calendar.time, -fromMonday)
    }

    fun startOfDay(date: Date): String = format(date) + " 00:00:00"

    fun endOfDay(date: Date): String = format(date) + " 23:59:59"

    private fun calendar(date: Date): Calendar = Calendar.getInstance().apply { time = date }

    private fun parse(text: String, pattern: String): Date = try {
        SimpleDateFormat(pattern, Locale.CHINA).apply { isLenient = false }.parse(text) ?: Date()
    } catch (e: ParseException) {
        Date()
    }
}
