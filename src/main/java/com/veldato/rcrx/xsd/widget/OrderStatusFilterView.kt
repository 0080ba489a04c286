/*
 * Shows a three-column grid of order-status chips in which the first entry, which has no status
 * code, and the specific statuses exclude each other, and reports the selection as a slash-joined
 * label plus a list of status codes. Both setupSelectedStatus and item taps write the adapter's
 * selectedStates by position, redraw the grid, then call notifyFilterChanged. That method reads
 * the same positions back to build the callback arguments.
 */
package com.veldato.rcrx.xsd.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.SparseBooleanArray
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.core.util.forEach
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.veldato.rcrx.xsd.R
import com.veldato.rcrx.xsd.bean.OrderStatusBean
import util.ViewInflater

class OrderStatusFilterView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, @AttrRes defStyle: Int = 0, defStyleRes: Int = 0) : LinearLayout(context, attrs, defStyle, defStyleRes) {
    private var adapter: OrderStatusFilterAdapter? = null
    /**
     * Gets the label and the selected codes. The list is null when no selected entry carries a
     * code, that is when only the first entry or nothing is selected.
     */
    var onOrderStatusFilterChanged: ((String, List<Int>?) -> Unit)? = null
    private lateinit var recyclerView: RecyclerView

    init {
        inflate(context, R.layout.view_order_filter, this)
        findViewById<TextView>(R.id.tv_title).text = "订单状态"
        recyclerView = findViewById(R.id.recycler_view)
        setupRecyclerView()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setupSelectedStatus(list: List<Int>?) {
        adapter?.let { statusAdapter ->
            statusAdapter.data.forEachIndexed { i, item ->
                if (i == 0) {
                    statusAdapter.selectedStates.put(0, list.isNullOrEmpty())
                } else {
                    statusAdapter.selectedStates.put(i, list?.contains(item.status) == true)
                }
            }
            statusAdapter.notifyDataSetChanged()
        }
        // This runs even when the state is being restored, so the listener fires here too.
        notifyFilterChanged()
    }

    private fun setupRecyclerView() {
        recyclerView.layoutManager = GridLayoutManager(recyclerView.context, 3)
        // Order matters: both the click handler and setupSelectedStatus treat index 0 as the
        // code-less entry.
        val data = arrayListOf(
                OrderStatusBean("全部"),
                OrderStatusBean("待提交", 7),
                OrderStatusBean("待分配", 3),
                OrderStatusBean("已分配", 4),
                OrderStatusBean("已拒绝", 5),
                OrderStatusBean("已失效", 6))
        val adapter = OrderStatusFilterAdapter().apply {
            setList(data)
            setOnItemClickListener { _, _, position ->
                if (selectedStates[position]) {
                    selectedStates.put(position, false)
                } else {
                    // A specific status clears entry 0 but keeps other specific statuses, so
                    // several can be selected together.
                    if (position > 0) {
                        selectedStates.put(0, false)
                        selectedStates.put(position, true)
                    } else {
                        // Selecting the first entry clears every other status
                        selectedStates.put(0, true)
                        // This only visits keys already stored. Unstored positions read as false
                        // anyway, so afterwards only entry 0 is true.
                        selectedStates.forEach { key, _ ->
                            if (key == 0) {
                                selectedStates.put(key, true)
                            } else {
                                selectedStates.put(key, false)
                            }
                        }
                    }
                }
                // The whole grid is rebound because one tap can change entry 0 as well as the
                // tapped one.
                notifyDataSetChanged()
                notifyFilterChanged()
            }
        }
        this.adapter = adapter
        recyclerView.adapter = adapter
    }

    private fun notifyFilterChanged() {
        // Before setupRecyclerView has assigned the adapter, nothing is reported.
        val currentAdapter = adapter ?: return
        val states = arrayListOf<Int>()
        val sb = StringBuilder()
        // The label follows grid order, not tap order. Selecting positions 4 and then 2 still
        // yields name 2, "/", name 4.
        currentAdapter.data.forEachIndexed { i, item ->
            if (currentAdapter.selectedStates[i]) {
                if (item.status != null) {
                    states.add(item.status!!)
                }
                if (sb.isNotEmpty()) {
                    sb.append("/")
                }
                sb.append(item.name)
            }
        }
        onOrderStatusFilterChanged?.invoke(if (sb.isEmpty()) "订单状态" else sb.toString(),
                if (states.isEmpty()) null else states)
    }

    /**
     * The -1 layout id is never inflated, because onCreateDefViewHolder builds each item view in
     * code.
     */
    class OrderStatusFilterAdapter : BaseQuickAdapter<OrderStatusBean, BaseViewHolder>(-1) {
        /**
         * Keyed by adapter position. Positions that were never written read as false.
         */
        val selectedStates: SparseBooleanArray by lazy { SparseBooleanArray() }

        override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            return BaseViewHolder(ViewInflater.createFilterItemView(context))
        }

        override fun convert(holder: BaseViewHolder, item: OrderStatusBean) {
            // Selection is looked up by position, so it stays with the slot rather than with the
            // bean.
            val position = holder.adapterPosition
            // This cast relies on ViewInflater.createFilterItemView returning a TextView.
            val view = holder.itemView as TextView
            view.text = item.name
            view.isSelected = selectedStates[position]
            view.typeface = if (view.isSelected) {
                Typeface.DEFAULT_BOLD
            } else {
                Typeface.DEFAULT
            }
        }
    }
}
