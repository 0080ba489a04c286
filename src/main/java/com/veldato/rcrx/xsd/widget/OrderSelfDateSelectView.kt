/*
 * Lets the user pick a date range by tapping the view, which opens a start-date dialog and then an
 * end-date dialog limited by the chosen start. Only completing both dialogs applies the range
 * through setRange and reports it through mOnDateSelected. setRange and clearSelection let outside
 * code show or reset a range without firing the callback.
 */
package com.veldato.rcrx.xsd.widget

import android.app.DatePickerDialog
import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.AttrRes
import com.veldato.rcrx.xsd.R
import util.DateUtil
import util.TextFormatUtil
import java.util.Date

class OrderSelfDateSelectView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, @AttrRes defStyleAttr: Int = 0, defStyleRes: Int = 0
): LinearLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Fired only after the end date is chosen in the dialog, with the start and end as formatted
     * strings.
     */
    var mOnDateSelected: ((Pair<String, String>) -> Unit)? = null
    private lateinit var startDateView: TextView
    private lateinit var endDateView: TextView

    init {
        inflate(context, R.layout.view_order_self_date_select, this)
        startDateView = findViewById(R.id.tv_start_date)
        endDateView = findViewById(R.id.tv_end_date)
        setOnClickListener {
            showStartDatePicker()
        }
        setBackgroundResource(R.drawable.selector_order_filter_item_bg)
    }

    /**
     * Resets the display and stored range without calling mOnDateSelected.
     */
    fun clearSelection() {
        isSelected = false
        startDateView.text = ""
        startDateView.typeface = Typeface.DEFAULT
        endDateView.text = ""
        endDateView.typeface = Typeface.DEFAULT
        selectedRange = null
    }

    fun setRange(startDate: String, endDate: String) {
        isSelected = true
        startDateView.text = startDate
        startDateView.typeface = Typeface.DEFAULT_BOLD
        endDateView.text = endDate
        endDateView.typeface = Typeface.DEFAULT_BOLD
        selectedRange = Pair(startDate, endDate)
    }

    /**
     * This initializer runs after the init block above, so any value set from that block would be
     * overwritten with null.
     */
    private var selectedRange: Pair<String?, String?>? = null

    private fun showStartDatePicker() {
        // Opens at the stored start date when there is one, and otherwise at the current date. The
        // 1 is subtracted because the dialog takes a zero-based month.
        val date = selectedRange?.first?.let { startDate ->
            DateUtil.parseDate(startDate)
        } ?: Date()
        val dialog = DatePickerDialog(context, DatePickerDialog.OnDateSetListener { view, year, month, dayOfMonth ->
            onStartDateSet(year, month, dayOfMonth)
        }, DateUtil.getYear(date), DateUtil.getMonth(date) - 1, DateUtil.getDayOfMonth(date))
        dialog.setMessage("请选择开始时间")
        dialog.datePicker.minDate = DateUtil.parseDate("1900-01-01").time
        dialog.show()
    }

    private fun onStartDateSet(year: Int, month: Int, dayOfMonth: Int) {
        // DatePickerDialog months are zero-based, hence month + 1. Month and day pass through
        // TextFormatUtil.padTwoDigits, but the year does not.
        val startDate = "$year-${TextFormatUtil.padTwoDigits(month + 1)}-${TextFormatUtil.padTwoDigits(dayOfMonth)}"
        showEndDatePicker(startDate)
    }

    /**
     * If this dialog is dismissed without a choice, the picked start is dropped and the previous
     * range stays.
     */
    private fun showEndDatePicker(startDate: String) {
        val date = DateUtil.parseDate(startDate)
        val dialog = DatePickerDialog(
            context,
            { view, year, month, dayOfMonth ->
                onEndDateSet(startDate, year, month, dayOfMonth)
            },
            DateUtil.getYear(date),
            DateUtil.getMonth(date) - 1,
            DateUtil.getDayOfMonth(date)
        )
        dialog.setMessage("请选择结束时间")
        dialog.datePicker.minDate = date.time
        // The end can fall from the start day up to 179 days later, so the range covers at most
        // 180 days counting both ends.
        dialog.datePicker.maxDate = DateUtil.addDays(date, 179).time
        dialog.show()
    }

    private fun onEndDateSet(startDate: String, year: Int, month: Int, dayOfMonth: Int) {
        val endDate = "$year-${TextFormatUtil.padTwoDigits(month + 1)}-${TextFormatUtil.padTwoDigits(dayOfMonth)}"
        endDateView.text = endDate
        setRange(startDate, endDate)
        mOnDateSelected?.invoke(Pair(startDate, endDate))
    }

}
