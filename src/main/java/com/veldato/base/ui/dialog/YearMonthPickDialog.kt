/*
 * Shows a bottom dialog with two snapping columns, year and month, for picking a month between
 * minDate and maxDate. initView builds the columns and then calls clampSelectedDate, which sets
 * selectedDate and fills both lists. When a column settles, its listener rebuilds selectedDate
 * from the year and month that now apply and pulls it back inside the bounds. A year change also
 * rebuilds the month list, because the first and last years may allow only part of the twelve
 * months. Confirm passes selectedDate to onDateSelected and then closes the dialog.
 */
package com.veldato.base.ui.dialog

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.common.lib.base.ui.dialog.BaseDialog
import com.common.lib.util.DensityUtil
import com.veldato.base.R
import com.veldato.base.databinding.DialogYearMonthPickBinding
import util.DateUtil
import java.util.Date

class YearMonthPickDialog : BaseDialog<DialogYearMonthPickBinding>() {
    var title = ""
    private var minDate = DateUtil.parseDateTime("1900-01-01 00:00:00")
    /**
     * The upper bound is the moment this dialog instance was created.
     */
    private var maxDate = Date(System.currentTimeMillis())
    /**
     * Stays null until clampSelectedDate runs in initView. The snap listeners unwrap it with !!,
     * so they depend on initView having run first.
     */
    private var selectedDate: Date? = null
    private var yearAdapter: DateAdapter? = null
    private var monthAdapter: DateAdapter? = null
    var onDateSelected: ((Date) -> Unit)? = null

    override fun initView() {
        setupRecyclers()
        with(mDialogBinding) {
            if (title.isNotEmpty()) {
                tvTitle.text = title
            }
            tvCancel.setOnClickListener { onCancelClick(this@YearMonthPickDialog, it) }
            tvConfirm.setOnClickListener { onConfirmClick(this@YearMonthPickDialog, it) }
        }
        // Must run after setupRecyclers, because it fills the adapters and scrolls the views that
        // setupRecyclers created.
        clampSelectedDate()
    }

    /**
     * Configures the RecyclerViews for year and month selection.
     */
    private fun setupRecyclers() {
        with(mDialogBinding) {
            rvYear.layoutManager = LinearLayoutManager(requireContext())
            val yearSnap = LinearSnapHelper().apply { attachToRecyclerView(rvYear) }
            yearAdapter = DateAdapter("年").apply { rvYear.adapter = this }

            // Keeps the current month and swaps in the new year. Example: if maxDate falls in
            // month 3 of year Y and month 11 is held, snapping to Y gives Y-11, which is above
            // maxDate, so selectedDate becomes maxDate (month 3).
            addSnapListener(rvYear, yearSnap) { position ->
                val year = yearAdapter!!.data[position]
                val (currentYear, month) = DateUtil.getYearAndMonth(selectedDate!!)
                // Settling again on the year already chosen leaves the date and the month list as
                // they are.
                if (year == currentYear) return@addSnapListener
                selectedDate = DateUtil.parseYearMonth("$year-$month")
                if (selectedDate!! < minDate) {
                    selectedDate = minDate
                } else if (selectedDate!! > maxDate) {
                    selectedDate = maxDate
                }
                // Rebuilds the month list for the new year and scrolls it to the month now held in
                // selectedDate.
                updateMonthOptions()
            }

            rvMonth.layoutManager = LinearLayoutManager(requireContext())
            val monthSnap = LinearSnapHelper().apply { attachToRecyclerView(rvMonth) }
            monthAdapter = DateAdapter("月").apply { rvMonth.adapter = this }

            // Changes only selectedDate; neither list is rebuilt or scrolled here.
            addSnapListener(rvMonth, monthSnap) { position ->
                val (currentYear, currentMonth) = DateUtil.getYearAndMonth(selectedDate!!)
                val month = monthAdapter!!.data[position]
                if (month == currentMonth) return@addSnapListener
                selectedDate = DateUtil.parseYearMonth("$currentYear-$month")

                if (selectedDate!! < minDate) {
                    selectedDate = minDate
                } else if (selectedDate!! > maxDate) {
                    selectedDate = maxDate
                }
            }
        }
    }

    private fun addSnapListener(
        recyclerView: RecyclerView,
        snapHelper: LinearSnapHelper,
        onSnap: (Int) -> Unit
    ) {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val snapView = snapHelper.findSnapView(recyclerView.layoutManager)
                    snapView?.let {
                        val position = recyclerView.getChildAdapterPosition(snapView)
                        if (position != RecyclerView.NO_POSITION) onSnap(position)
                    }
                }
            }
        })
    }

    /**
     * A null selectedDate, or one after maxDate, starts at maxDate. Years are rebuilt before
     * months, but each update reads only the dates, not the other list.
     */
    private fun clampSelectedDate() {
        selectedDate = selectedDate?.let { date ->
            when {
                date < minDate -> maxDate
                date > maxDate -> maxDate
                else -> date
            }
        } ?: maxDate
        updateYearOptions()
        updateMonthOptions()
    }

    private fun updateYearOptions() {
        val minYear = DateUtil.getYear(minDate)
        val maxYear = DateUtil.getYear(maxDate)
        val selectedYear = DateUtil.getYear(selectedDate!!)
        yearAdapter?.setList((minYear..maxYear).toList())
        // The list counts up by one from minYear, so the row index is the year offset. Example:
        // minYear 1900 and a selected year of 1990 give row 90.
        mDialogBinding.rvYear.scrollToPosition(selectedYear - minYear)
    }

    private fun updateMonthOptions() {
        val (minYear, minMonth) = DateUtil.getYearAndMonth(minDate)
        val (maxYear, maxMonth) = DateUtil.getYearAndMonth(maxDate)
        val (selectedYear, selectedMonth) = DateUtil.getYearAndMonth(selectedDate!!)

        // Branches are checked in order. Example: if maxYear is selected and maxMonth is 3, the
        // list is 1..3, and a selected month of 2 scrolls to row 1.
        val monthRange = when {
            minYear == maxYear -> minMonth..maxMonth
            selectedYear == minYear -> minMonth..12
            selectedYear == maxYear -> 1..maxMonth
            else -> 1..12
        }.toList()

        monthAdapter?.setList(monthRange)
        // Measured from the first month in the range, because that range may not start at 1.
        mDialogBinding.rvMonth.scrollToPosition(selectedMonth - monthRange[0])
    }

    private fun onConfirmClick(dialog: YearMonthPickDialog, view: View) {
        // Calls back only when a date is set, but the dialog closes either way.
        dialog.selectedDate?.let {
            dialog.onDateSelected?.invoke(it)
        }
        dialog.dismiss()
    }

    private fun onCancelClick(dialog: YearMonthPickDialog, view: View) {
        dialog.dismiss()
    }

    /**
     * Nested rather than inner, because it needs nothing from the dialog. Each row shows the
     * number followed by suffix.
     */
    class DateAdapter(private val suffix: String) :
        BaseQuickAdapter<Int, BaseViewHolder>(0) {
        private val itemHeight = DensityUtil.dp2px(42)

        override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            return BaseViewHolder(TextView(context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, itemHeight
                )
                gravity = Gravity.CENTER
                textSize = 16f
                setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.color_333333
                    )
                )
            })
        }

        override fun convert(holder: BaseViewHolder, item: Int) {
            (holder.itemView as TextView).text = "$item$suffix"
        }
    }
}
