/*
 * Lets the user pick a delivery date filter and hands the result to a callback. The filter is
 * either one of the preset tags carried by the clFilter children or a custom range built through
 * two chained date pickers. newInstance packs the initial state into the arguments, and initView
 * restores it and wires every click. dateType, startDate and endDate are the shared state that the
 * click paths edit and tvConfirm reports. A custom range is committed only after the end picker
 * returns a date, so cancelling either picker keeps the previous choice.
 */
package com.veldato.rcrx.xsd.ui.dialog

import android.app.DatePickerDialog
import android.graphics.Typeface
import android.view.ViewPropertyAnimator
import android.widget.TextView
import androidx.core.os.bundleOf
import com.common.lib.base.ui.dialog.BaseDialog
import com.common.lib.util.DensityUtil
import com.veldato.rcrx.xsd.databinding.DialogDeliveryDateFilterBinding
import util.DateUtil
import util.TextFormatUtil
import java.util.Date

/**
 * 配送日期筛选
 */
class OrderDeliveryDateFilterDialog : BaseDialog<DialogDeliveryDateFilterBinding>() {
    /**
     * Held so onDestroyView can cancel the slide animation.
     */
    private var animator: ViewPropertyAnimator? = null

    /**
     * Tag of the selected clFilter child; it becomes "自定义" only once a custom range has been
     * finished in the end picker.
     */
    private var dateType = "今天"
    /**
     * Holds the date part only, and is null whenever a preset is chosen.
     */
    private var startDate: String? = null
    private var endDate: String? = null

    /**
     * Receives dateType, startDate and endDate on confirm, or three nulls on reset.
     */
    private var onDateSelected: ((String?, String?, String?) -> Unit)? = null

    override fun initView() {
        // Falls back to 108 dp both when the key is absent and when there are no arguments.
        val topPadding = arguments?.getInt("topPadding", DensityUtil.dp2px(108)) ?: DensityUtil.dp2px(108)
        dateType = arguments?.getString("dateType", "今天") ?: "今天"
        // Keeps only the text before the first space, so a value with a time part is cut down to
        // its date part for the pickers and labels.
        startDate = arguments?.getString("selectedStartDate")?.split(" ")?.get(0)
        endDate = arguments?.getString("selectedEndDate")?.split(" ")?.get(0)


        mDialogBinding.root.setPadding(0, topPadding, 0, 0)
        // The empty listener consumes taps on the panel so they never reach root's dismiss
        // listener.
        mDialogBinding.llDialog.setOnClickListener { }
        // Animates llDialog to translationY 0 over 200 ms from whatever offset it has at this
        // point.
        animator = mDialogBinding.llDialog.animate().setDuration(200).translationY(0f)
        mDialogBinding.root.setOnClickListener { dismiss() }
        mDialogBinding.tvReset.setOnClickListener {
            // Reset reports three nulls and leaves the fields here untouched.
            onDateSelected?.invoke(null, null, null)
            dismiss()
        }
        mDialogBinding.tvConfirm.setOnClickListener {
            onDateSelected?.invoke(dateType, startDate, endDate)
            dismiss()
        }
        // These tags act as the identity of each option: initView compares them with dateType, and
        // the click handler copies them into it.
        mDialogBinding.tvAll.tag = "全部"
        mDialogBinding.tvLastDay.tag = "昨天"
        mDialogBinding.tvToday.tag = "今天"
        mDialogBinding.tvTomorrow.tag = "明天"
        mDialogBinding.tvThisWeek.tag = "本周"
        mDialogBinding.llSelfDate.tag = "自定义"

        // 初始化默认日期类型
        repeat(mDialogBinding.clFilter.childCount) {
            val child = mDialogBinding.clFilter.getChildAt(it)
            // Only the child whose tag equals dateType is marked; the custom option shows its
            // saved range instead of turning bold.
            if (child.tag == dateType) {
                child.isSelected = true
                if (child.tag == "自定义") showDateRange(startDate, endDate) else (child as TextView).typeface =
                    Typeface.DEFAULT_BOLD
            }

            child.setOnClickListener { v ->
                if (v.isSelected) {
                    if (v.tag == "自定义") {
                        showStartDatePicker()
                    }
                } else {
                    if (v.tag == "自定义") {
                        showStartDatePicker()
                    } else {
                        // Choosing a preset clears the custom range both on screen and in the
                        // fields, so confirm then sends null dates.
                        dateType = v.tag as String
                        mDialogBinding.tvStartDate.text = ""
                        mDialogBinding.tvStartDate.typeface = Typeface.DEFAULT
                        mDialogBinding.tvEndDate.text = ""
                        mDialogBinding.tvEndDate.typeface = Typeface.DEFAULT
                        startDate = null
                        endDate = null
                        mDialogBinding.clFilter.let { group ->
                            repeat(group.childCount) { i ->
                                val vc = group.getChildAt(i)
                                // Each child is compared by tag, so only the tapped option ends up
                                // selected and bold.
                                vc.isSelected = vc.tag == v.tag
                                if (vc is TextView) {
                                    vc.typeface =
                                        if (vc.isSelected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
                                }
                            }

                        }
                    }
                }
            }
        }
    }

    private fun showStartDatePicker() {
        // Opens at the saved start date when there is one, otherwise at the current date.
        val date = if (startDate != null) DateUtil.parseDate(startDate!!) else Date()
        DatePickerDialog(
            requireContext(), { _, year, month, dayOfMonth ->
                showEndDatePicker("$year-${TextFormatUtil.padTwoDigits(month + 1)}-${TextFormatUtil.padTwoDigits(dayOfMonth)}")
            }, DateUtil.getYear(date), DateUtil.getMonth(date) - 1, DateUtil.getDayOfMonth(date)
        ).apply {
            setMessage("请选择开始时间")
            // Sets the earliest selectable start date to 1900-01-01.
            datePicker.minDate = DateUtil.parseDate("1900-01-01").time
        }.show()
    }

    private fun showEndDatePicker(start: String) {
        // The chosen start also serves as the end picker's initial date and lower bound.
        val headDate = DateUtil.parseDate(start)
        val dialog = DatePickerDialog(
            requireContext(),
            { _, year, month, dayOfMonth ->
                mDialogBinding.clFilter.let {
                    repeat(it.childCount) { i ->
                        val vc = it.getChildAt(i)
                        // Only the custom option stays selected, and every label returns to normal
                        // weight because the range text is shown in bold instead.
                        vc.isSelected = vc.tag == "自定义"
                        if (vc is TextView) vc.typeface = Typeface.DEFAULT
                    }
                }
                val end = "$year-${TextFormatUtil.padTwoDigits(month + 1)}-${TextFormatUtil.padTwoDigits(dayOfMonth)}"
                showDateRange(start, end)
                // The state changes only here, after both pickers have returned a date.
                dateType = "自定义"
                startDate = start
                endDate = end
            },
            DateUtil.getYear(headDate),
            DateUtil.getMonth(headDate) - 1,
            DateUtil.getDayOfMonth(headDate)
        )
        dialog.setMessage("请选择结束时间")
        // The end can range from the start day to 179 days after it, as computed by
        // DateUtil.addDays.
        dialog.datePicker.minDate = headDate.time
        dialog.datePicker.maxDate = DateUtil.addDays(headDate, 179).time
        dialog.show()
    }

    private fun showDateRange(start: String?, end: String?) {
        // Shared by initView, which restores a saved range, and by the end picker, which shows a
        // new one.
        mDialogBinding.tvStartDate.text = start
        mDialogBinding.tvStartDate.typeface = Typeface.DEFAULT_BOLD
        mDialogBinding.tvEndDate.text = end
        mDialogBinding.tvEndDate.typeface = Typeface.DEFAULT_BOLD
    }

    /**
     * Returns this so the call can be chained after newInstance. The callback lives only in this
     * field, not in the arguments.
     */
    fun setOnDateSelected(onDateSelected: (String?, String?, String?) -> Unit): OrderDeliveryDateFilterDialog {
        this.onDateSelected = onDateSelected
        return this
    }

    override fun onDestroyView() {
        // Stops the animation so it does not keep driving the view after it is torn down.
        animator?.cancel()
        super.onDestroyView()
    }

    companion object {
        fun newInstance(
            topPadding: Int,
            dateType: String?,
            selectedStartDate: String?,
            selectedEndDate: String?
        ) =
            OrderDeliveryDateFilterDialog().apply {
                // These keys must match the ones initView reads; null dates are stored as null and
                // come back as null.
                arguments = bundleOf(
                    "topPadding" to topPadding,
                    "dateType" to dateType,
                    "selectedStartDate" to selectedStartDate,
                    "selectedEndDate" to selectedEndDate
                )
                setFullScreen(true)
                setDimAmount(0f)
                setCancelOutside(true)
            }
    }
}
