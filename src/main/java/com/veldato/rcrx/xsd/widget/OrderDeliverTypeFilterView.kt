/*
 * Shows a titled grid of delivery modes for filtering orders, with a leading "全部" entry meaning no
 * restriction, and reports each selection change through a callback. setFilterData fills
 * MyAdapter's items, setupSelectedStatus rebuilds its selectedStates from the given names, and
 * dispatchFilterChange turns those states into a label and a name list. Item clicks handled in
 * setupRecyclerView edit the same selectedStates directly and then dispatch again. When there are
 * more than six items, MyAdapter shows six cells while collapsed and uses the last one as a toggle
 * that expands or collapses the list.
 */
package com.veldato.rcrx.xsd.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.SparseBooleanArray
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.AttrRes
import androidx.core.util.forEach
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.veldato.rcrx.xsd.R
import com.veldato.rcrx.xsd.bean.BasicDataBean

import util.ViewInflater

class OrderDeliverTypeFilterView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, @AttrRes defStyleAttr: Int = 0, defStyleRes: Int = 0) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Assigned in init before setupRecyclerView reads it.
     */
    private lateinit var  recyclerView : RecyclerView

    /**
     * Set by setupRecyclerView, which init calls; the null checks below just return early if it is
     * unset.
     */
    private var adapter : MyAdapter? = null

    /**
     * Receives the label to show (selected names joined by "/", or "发货方式" when none) and the
     * selected names without "全部", or null when that list is empty.
     */
    var onOrderDeliverTypeChangeFilterChanged : ((String, List<String>?) -> Unit)? = null

    init {
        inflate(context, R.layout.view_order_filter, this)
        findViewById<TextView>(R.id.tv_title).text = "发货方式"
        recyclerView = findViewById(R.id.recycler_view)
        setupRecyclerView()
    }

    /**
     * Inserts "全部" at index 0 of the passed list itself, so adapter positions match selectedStates
     * keys and key 0 is the all entry.
     */
    fun setFilterData(deliverModes: MutableList<BasicDataBean>, selectedModes: List<String>?) {
        deliverModes.add(0, BasicDataBean("全部", null))
        adapter?.setItems(deliverModes)
        setupSelectedStatus(selectedModes)
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun setupSelectedStatus(selectedModes: List<String>?) {
        // Nothing to update before setupRecyclerView has created the adapter.
        val adapter = adapter ?: return

        // Every index gets an explicit entry, which the click handler's forEach relies on to clear
        // the other keys. Example: selectedModes ["A"] with items [全部, A, B] gives {0:false,
        // 1:true, 2:false}; null or empty selects only index 0.
        adapter.items.forEachIndexed { index, basicDataBean ->
            if (index == 0) {
                adapter.selectedStates.put(0, selectedModes.isNullOrEmpty())
            } else {
                adapter.selectedStates.put(index, selectedModes?.contains(basicDataBean.dicName) == true)
            }
        }
        adapter.notifyDataSetChanged()

        // Fires the callback even when the state came from the caller, so the listener also sees
        // the initial label.
        dispatchFilterChange()
    }

    fun setupRecyclerView() {
        // Three cells per row.
        recyclerView.layoutManager = GridLayoutManager(recyclerView.context, 3)
        val adapter = MyAdapter(recyclerView.context)
        adapter.setOnItemClickListener { view: View, position: Int ->
            if (adapter.getItemViewType(position) == 1) { // 普通item才会有选中事件
                // Tapping a selected entry clears it, including 全部; nothing is re-selected, so all
                // states can end up false.
                if (adapter.selectedStates[position]) {  //已选则去掉
                    adapter.selectedStates.put(position, false)
                } else {
                    // Selecting a specific mode clears 全部 but keeps the other modes, so several
                    // can be selected at once.
                    if (position > 0) { //选中状态
                        adapter.selectedStates.put(0, false)
                        adapter.selectedStates.put(position, true)
                    } else { //全部处于选中状态
                        // Selecting 全部 clears every other key present in selectedStates, that is,
                        // those written by setupSelectedStatus or earlier clicks.
                        adapter.selectedStates.forEach { key, _ ->
                            if (key == 0) {
                                adapter.selectedStates.put(key, true)
                            } else {
                                adapter.selectedStates.put(key, false)
                            }
                        }
                    }
                }
                dispatchFilterChange()
            } else { // 收起、更多 条目
                // Toggling changes getItemCount and the view types, hence the full refresh below.
                adapter.expanded = !adapter.expanded
            }

            adapter.notifyDataSetChanged()
        }
        this.adapter = adapter
        recyclerView.adapter = adapter
    }

    class MyAdapter(private val context: Context) : RecyclerView.Adapter<BaseViewHolder>() {


        /**
         * Holds the full list, including entries hidden while collapsed; index i matches key i in
         * selectedStates.
         */
        val items by lazy { arrayListOf<BasicDataBean>() }

        /**
         * Keys that were never written read as false.
         */
        val selectedStates by lazy { SparseBooleanArray() }

        private var onItemClickListener: ((View, Int) -> Unit)? = null

        /**
         * Only has an effect when items has more than six entries.
         */
        var expanded = false

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            val holder = if (viewType == 1) BaseViewHolder(ViewInflater.createFilterItemView(context)) else BaseViewHolder(ViewInflater.createFilterMoreView(context))
            holder.itemView.setOnClickListener { view ->
                val position = holder.adapterPosition
                if (position == RecyclerView.NO_POSITION) return@setOnClickListener
                onItemClickListener?.invoke(view, position)
            }

            return holder
        }

        override fun getItemCount(): Int {
            // Example with 9 items: collapsed shows 6 cells (items 0–4 plus the toggle at 5),
            // expanded shows 10 (items 0–8 plus the toggle at 9). With six or fewer items there is
            // no toggle.
            return if (items.size <= 6) items.size else if (expanded) items.size + 1 else 6
        }

        override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
            if (getItemViewType(position) == 1) {
                val textView = holder.itemView as TextView
                textView.text = items[position].dicName
                textView.isSelected = selectedStates[position]
                textView.typeface = if (textView.isSelected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
            } else {
                val textView = holder.itemView as TextView
                textView.isSelected = expanded
                textView.text = if (expanded) "收起" else "更多"
            }
        }

        /**
         * Returns 2 for the toggle cell and 1 for a mode; the toggle sits at index 5 when
         * collapsed and right after the last item when expanded.
         */
        override fun getItemViewType(position: Int): Int {
            return if (items.size > 6) {
                if (expanded) {
                    if (position == items.lastIndex + 1) {
                        2
                    } else 1
                } else {
                    if (position == 5) {
                        2
                    } else 1
                }
            } else 1
        }

        /**
         * Neither touches selectedStates nor notifies; setFilterData follows with
         * setupSelectedStatus, which does both.
         */
        fun setItems(newItems: List<BasicDataBean>?) {
            items.clear()
            if (!newItems.isNullOrEmpty()) {
                items.addAll(newItems)
            }
        }

        fun setOnItemClickListener(onItemClickListener: (View, Int) -> Unit) {
            this.onItemClickListener = onItemClickListener
        }
    }

    /**
     * Walks all items, not only the visible ones, so modes hidden by collapsing still count.
     * Example: items [全部, A, B] with {1:true, 2:true} give label "A/B" and list [A, B]; only 全部
     * selected gives label "全部" and null.
     */
    fun dispatchFilterChange() {
        adapter?.let { adapter ->
            val selectedItems = arrayListOf<String>()
            val sb = StringBuilder()
            adapter.items.forEachIndexed { index, basicDataBean ->
                if (adapter.selectedStates[index]) {
                    basicDataBean.dicName?.let { if (it != "全部") selectedItems.add(it) }
                    if (sb.isNotEmpty()) sb.append("/")
                    sb.append(basicDataBean.dicName)
                }
            }

            onOrderDeliverTypeChangeFilterChanged?.invoke(
                (if (sb.isEmpty()) "发货方式" else sb.toString()),
                if (selectedItems.isEmpty()) null else selectedItems
            )
        }
    }
}
