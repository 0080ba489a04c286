/*
 * Shows a titled three-column grid of date types beside a date-range picker. Tapping a preset
 * selects it, or clears it if it was already selected, and reports the type with null dates.
 * Tapping the custom type hands the tap to the picker instead; a picked range then selects custom
 * and reports full-day start and end times. selectFilter restores a saved choice, and refresh
 * keeps the grid and picker in step with selectedType.
 */
package com.veldato.rcrx.xsd.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.veldato.rcrx.xsd.databinding.ViewOrderDateFilterBinding
import util.ViewInflater

/**
 * 订单日期筛选：单选日期类型，"自定义"时选起止日期；回调 (类型, 开始, 结束)，非自定义时日期为空。
 */
open class OrderDateFilterView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, @AttrRes defStyleAttr: Int = 0,
    title: String = "订单日期",
    private val types: List<String> = listOf("全部", "昨天", "今天", "本周", "自定义")
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding = ViewOrderDateFilterBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Set by setOnOrderDateFilterChanged; with no listener, changes are only shown.
     */
    private var onChanged: ((String?, String?, String?) -> Unit)? = null
    /**
     * null means nothing is selected; otherwise it is one of types, with "自定义" meaning the picker
     * range applies.
     */
    private var selectedType: String? = null

    init {
        orientation = VERTICAL
        binding.tvTitle.text = title
        // Three columns: the five default types fill one row of three and one row of two.
        binding.recyclerView.layoutManager = GridLayoutManager(context, 3)
        binding.recyclerView.adapter = object : RecyclerView.Adapter<BaseViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
                val holder = BaseViewHolder(ViewInflater.createFilterItemView(context))
                holder.itemView.setOnClickListener {
                    // adapterPosition is read at click time, so the type matches the item's
                    // current position; clicks at NO_POSITION are ignored.
                    val position = holder.adapterPosition
                    if (position != RecyclerView.NO_POSITION) onTypeClick(types[position])
                }
                return holder
            }

            override fun getItemCount() = types.size

            override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
                val textView = holder.itemView as TextView
                textView.text = types[position]
                // Selection is derived from selectedType on every bind, so refresh only has to
                // rebind the items.
                textView.isSelected = types[position] == selectedType
                textView.typeface = if (textView.isSelected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
            }
        }
        // The range is reported with times appended: start S becomes "S 00:00:00" and end E
        // becomes "E 23:59:59", covering both whole days.
        binding.dateSelectView.mOnDateSelected = { (start, end) ->
            selectedType = "自定义"
            refresh()
            onChanged?.invoke("自定义", "$start 00:00:00", "$end 23:59:59")
        }
    }

    fun setOnOrderDateFilterChanged(listener: (String?, String?, String?) -> Unit) {
        onChanged = listener
    }

    /** Shows a stored choice without calling back; dates may carry a time after a space. */
    fun selectFilter(type: String?, start: String?, end: String?) {
        selectedType = type
        refresh()
        if (type == "自定义" && start != null && end != null) {
            // Strips everything from the first space, so "D 00:00:00" becomes "D"; a date without
            // a space is passed whole.
            binding.dateSelectView.setRange(start.substringBefore(" "), end.substringBefore(" "))
        }
    }

    private fun onTypeClick(type: String) {
        // A custom range is reported once both dates are picked.
        if (type == "自定义") {
            // Forwards the tap to the date select view; selectedType stays as it was until a range
            // arrives in mOnDateSelected.
            binding.dateSelectView.performClick()
            return
        }
        // Tapping the selected preset again clears the selection, and the listener then receives
        // null, null, null.
        selectedType = if (selectedType == type) null else type
        refresh()
        onChanged?.invoke(selectedType, null, null)
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun refresh() {
        binding.recyclerView.adapter?.notifyDataSetChanged()
        // Leaving custom clears the picker, so an old range isn't still shown.
        if (selectedType != "自定义") binding.dateSelectView.clearSelection()
    }
}
