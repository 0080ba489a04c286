/*
 * Shows a full-screen, undimmed overlay with a date filter panel. The user picks a preset tagged
 * "昨天", "今天" or "最近七天", or a custom range chosen through two `DatePickerDialog`s in a row. The
 * filter state lives in `dateType`, `startDate` and `endDate`. `initView` seeds them from the
 * arguments, tags the children of `clFilter`, and selects the child whose tag equals `dateType`. A
 * preset click clears the custom dates. A custom pick goes from the start picker to the end picker
 * and changes state only once an end date is chosen. Confirm sends the three values to the
 * listener, Reset sends three nulls, and a tap outside the panel dismisses with no callback.
 */
package com.veldato.rcrx.xsd.ui.dialog

import android.app.DatePickerDialog
import android.graphics.Typeface
import android.view.ViewPropertyAnimator
import android.widget.TextView
import androidx.core.os.bundleOf
import com.common.lib.base.ui.dialog.BaseDialog
import com.common.lib.util.DensityUtil
import com.veldato.rcrx.xsd.databinding.DialogStatisticEstimateDateFilterBinding
import util.DateUtil
import util.TextFormatUtil
import java.util.Date

class StatisticEstimateDateFilterDialog : BaseDialog<DialogStatisticEstimateDateFilterBinding>() {
    private var dateType: String = "今天"
    private var startDate: String? = null
    private var endDate: String? = null
    private var animator: ViewPropertyAnimator? = null
    /**
     * The callback receives the type tag, the start date and the end date, all null on reset.
     */
    private var onDateSelected: ((String?, String?, String?) -> Unit)? = null

    companion object {

        // 创建实例的静态方法
        fun newInstance(
            topPadding: Int,
            dateType: String?,
            selectedStartDate: String?,
            selectedEndDate: String?
        ): StatisticEstimateDateFilterDialog {
            return StatisticEstimateDateFilterDialog().apply {
                arguments = bundleOf(
                    "topPadding" to topPadding,
                    "dateType" to dateType,
                    "selectedStartDate" to selectedStartDate,
                    "selectedEndDate" to selectedEndDate
                )
                setWidth(android.view.ViewGroup.LayoutParams.MATCH_PARENT)
                setDimAmount(0.0f)
                setHeight(android.view.ViewGroup.LayoutParams.MATCH_PARENT)
            }
        }
    }

    fun setOnDateSelectedListener(onDateSelected: (String?, String?, String?) -> Unit): StatisticEstimateDateFilterDialog {
        this.onDateSelected = onDateSelected
        return this
    }

    override fun initView() {
        // The fallback applies only when the key is absent, since `newInstance` always stores
        // `topPadding`.
        val topPadding = arguments?.getInt("topPadding", DensityUtil.dp2px(108)) ?: DensityUtil.dp2px(108)

        mDialogBinding.root.setPadding(0, topPadding, 0, 0)
        // This empty listener consumes taps on the panel so they do not reach the root, which
        // dismisses.
        mDialogBinding.llDialog.setOnClickListener { }
        // The animation is kept so `onDestroyView` can cancel it.
        animator = mDialogBinding.llDialog.animate().apply {
            duration = 200
            translationY(0f)
        }

        // When no type is passed, the fallback selects the 今天 option.
        dateType = arguments?.getString("dateType", "今天") ?: "今天"
        // Only the text before the first space is kept, dropping any time part; a value without a
        // space is kept whole.
        startDate = arguments?.getString("selectedStartDate")?.split(" ")?.get(0)
        endDate = arguments?.getString("selectedEndDate")?.split(" ")?.get(0)

        mDialogBinding.root.setOnClickListener {
            dismiss()
        }
        mDialogBinding.tvReset.setOnClickListener {
            onDateSelected?.invoke(null, null, null)
            dismiss()
        }
        mDialogBinding.tvConfirm.setOnClickListener {
            onDateSelected?.invoke(dateType, startDate, endDate)
            dismiss()
        }

        // These tags are the values compared with `dateType` and passed to the listener.
        mDialogBinding.tvLastDay.tag = "昨天"
        mDialogBinding.tvToday.tag = "今天"
        mDialogBinding.tvLast7Day.tag = "最近七天"
        mDialogBinding.llSelf.tag = "自定义"
        mDialogBinding.clFilter.apply {
            for (i in 0 until childCount) {
                val child = getChildAt(i)
                if (child.tag == dateType) {
                    child.isSelected = true
                    // The custom option is a layout, not a `TextView`, so it shows its saved dates
                    // instead of a bold label.
                    if (child.tag == "自定义") {
                        showSelectedDates(startDate, endDate)
                    } else {
                        (child as TextView).typeface = Typeface.DEFAULT_BOLD
                    }
                }
                // A selected preset ignores clicks. The custom option opens the start picker
                // whether or not it is selected, and leaves the selection as it is until an end
                // date is picked.
                child.setOnClickListener {
                    if (it.isSelected) {
                        if (it.tag == "自定义") {
                            showStartDatePicker()
                        }
                    } else {
                        if (it.tag == "自定义") {
                            showStartDatePicker()
                        } else {
                            dateType = it.tag as String
                            mDialogBinding.tvStartDate.text = ""
                            mDialogBinding.tvStartDate.typeface = Typeface.DEFAULT
                            mDialogBinding.tvEndDate.text = ""
                            mDialogBinding.tvEndDate.typeface = Typeface.DEFAULT
                            startDate = null
                            endDate = null
                            mDialogBinding.clFilter.apply {
                                for (j in 0 until childCount) {
                                    val child1 = getChildAt(j)
                                    // Only the child with the clicked tag stays selected and, if
                                    // it is a `TextView`, bold.
                                    child1.isSelected = child1.tag == it.tag
                                    if (child1 is TextView) {
                                        child1.typeface =
                                            if (child1.isSelected) Typeface.DEFAULT_BOLD
                                            else Typeface.DEFAULT
                                    }
                                }
                            }
                        }
                    }
                }
            }

        }
    }

    override fun onDestroyView() {
        // Cancelling before `super` stops the animation from running on a destroyed view.
        animator?.cancel()
        super.onDestroyView()
    }

    fun showStartDatePicker() {
        val today = Date()
        // The picker opens on the saved start date, or on today if none is saved.
        val defaultDate = startDate?.let {
            DateUtil.parseDate(it)
        } ?: today
        DatePickerDialog(
            requireContext(),
            { _, datePickerYear, monthOfYear, dayOfMonth ->
                showEndDatePicker("$datePickerYear-${TextFormatUtil.padTwoDigits(monthOfYear + 1)}-${TextFormatUtil.padTwoDigits(dayOfMonth)}")
            },
            DateUtil.getYear(defaultDate),
            DateUtil.getMonth(defaultDate) - 1,
            DateUtil.getDayOfMonth(defaultDate)
        ).apply {
            setMessage("请选择开始时间")
            datePicker.minDate = DateUtil.parseDate("1900-01-01").time
            datePicker.maxDate = today.time
        }.show()
    }

    fun showEndDatePicker(start: String) {
        // This local shadows the field, so the field is written below through `this.startDate`.
        val startDate = DateUtil.parseDate(start)
        DatePickerDialog(
            requireContext(),
            { _, datePickerYear, monthOfYear, dayOfMonth ->
                mDialogBinding.clFilter.apply {
                    // The custom range replaces any preset, so every preset label returns to
                    // normal weight.
                    for (i in 0 until childCount) {
                        val child = getChildAt(i)
                        child.isSelected = child.tag == "自定义"
                        if (child is TextView) child.typeface = Typeface.DEFAULT
                    }
                }
                val end = "$datePickerYear-${TextFormatUtil.padTwoDigits(monthOfYear + 1)}-${TextFormatUtil.padTwoDigits(dayOfMonth)}"
                showSelectedDates(start, end)
                dateType = "自定义"
                // State changes only here. Cancelling either picker leaves the previous type and
                // dates in place.
                this.startDate = start
                this.endDate = end
            },
            DateUtil.getYear(startDate),
            DateUtil.getMonth(startDate) - 1,
            DateUtil.getDayOfMonth(startDate)
        ).apply {
            setMessage("请选择结束时间")
            datePicker.minDate = startDate.time
            // The end date can fall from the start day up to 29 days later, a range of at most 30
            // days counting both ends.
            datePicker.maxDate = DateUtil.addDays(startDate, 29).time
        }.show()
    }

    /**
     * This only updates the labels and does not change the filter state.
     */
    fun showSelectedDates(start: String?, end: String?) {
        mDialogBinding.tvStartDate.text = start
        mDialogBinding.tvStartDate.typeface = Typeface.DEFAULT_BOLD
        mDialogBinding.tvEndDate.text = end
        mDialogBinding.tvEndDate.typeface = Typeface.DEFAULT_BOLD
    }
}
