/*
 * Shows sale departments as a three-column grid of selectable cells, with an extra entry put at
 * index 0 that stands for selecting every department. Selection is multi-choice and lives in the
 * adapter's SparseBooleanArray, keyed by adapter position, which equals the item's index in items.
 * The outer view writes that array from setData or from clicks. It reads the array back in
 * notifyChanged to report the selected ids through onOrderSaleDepFilterChanged. When there are
 * more than six items, the grid collapses to five departments plus a toggle cell that expands or
 * collapses the list.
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
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.veldato.rcrx.xsd.R
import com.veldato.rcrx.xsd.bean.SaleDepartmentBean
import util.ViewInflater

/**
 * 销售部门
 *
 */
class OrderSaleDepFilterView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, @AttrRes defStyleAttr: Int = 0, defStyleRes: Int = 0
): LinearLayout(context, attrs, defStyleAttr, defStyleRes) {

    init {
        inflate(context, R.layout.view_order_filter, this)
        findViewById<TextView>(R.id.tv_title).text = "销售部门"
    }

    private lateinit var recyclerView: RecyclerView

    /**
     * Gets the ids of selected entries, or null instead of an empty list when no selected entry
     * has an id.
     */
    var onOrderSaleDepFilterChanged: ((List<Long>?) -> Unit)? = null

    private var adapter: MyAdapter? = null

    /**
     * Init blocks and property initializers run in declaration order, so this lookup works only
     * because the earlier init block has already inflated the layout.
     */
    init {
        recyclerView = findViewById(R.id.recycler_view)
        initRecyclerView()
    }

    /**
     * Position 0 is selected only when depIds is null or empty, and every other position is
     * selected only if its id is in depIds. For example, items [entry0, id 5, id 7] with depIds
     * [7] give {0:false, 1:false, 2:true}. This does not fire the callback.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun setupSelectedStatus(depIds: List<Long>?) {
        adapter?.run {
            items.forEachIndexed { index, saleDepartmentBean ->
                if (index == 0) {
                    selectionStates.put(0, depIds.isNullOrEmpty())
                } else {
                    selectionStates.put(index, depIds?.contains(saleDepartmentBean.id) ?: false)
                }
            }
            notifyDataSetChanged()
        }
    }

    /**
     * Entries whose id is null are skipped, so a selection holding only such entries reports null.
     */
    private fun notifyChanged() {
        adapter?.run {
            val depIds = items.mapIndexedNotNull { index, department ->
                if (selectionStates[index] && department.id != null) {
                    department.id
                } else {
                    null
                }
            }
            onOrderSaleDepFilterChanged?.invoke(if (depIds.isEmpty()) null else depIds)
        }
    }

    /**
     * Inserts the leading entry into the caller's own list. Items must be set before
     * setupSelectedStatus, because that method walks items to build the states.
     */
    fun setData(departments: MutableList<SaleDepartmentBean>, selectedDepIds: List<Long>?) {
        departments.add(0, SaleDepartmentBean(depName = "全部"))
        adapter?.setItems(departments)
        setupSelectedStatus(selectedDepIds)
    }

    private fun initRecyclerView() {
        val context = recyclerView.context
        recyclerView.layoutManager = GridLayoutManager(context, 3)
        val adapter = MyAdapter(context).apply {
            // Tapping a selected cell just clears it, and this includes position 0, which can
            // leave nothing selected. Tapping an unselected department clears position 0. Tapping
            // an unselected position 0 sets position 0 and clears every other key already stored
            // in the array.
            setOnItemClickListener { v, position ->
                if (getItemViewType(position) == 1) {
                    if (selectionStates[position]) {
                        selectionStates.put(position, false)
                    } else {
                        if (position > 0) {
                            selectionStates.put(0, false)
                            selectionStates.put(position, true)
                        } else {
                            for (i in 0 until selectionStates.size()) {
                                val realIndex = selectionStates.keyAt(i)
                                if (realIndex == 0) {
                                    selectionStates.put(realIndex, true)
                                } else {
                                    selectionStates.put(realIndex, false)
                                }
                            }
                        }
                    }
                    notifyChanged()
                } else {
                    setExpanded(!isExpanded())
                }
                // Redraws after both branches, because a toggle changes getItemCount as well as
                // the cell states.
                notifyDataSetChanged()
            }
        }
        this.adapter = adapter
        recyclerView.adapter = adapter
    }

    /**
     * Shares items and selectionStates with the outer view, which reads and writes them directly.
     * A SparseBooleanArray lookup returns false for a key that was never put.
     */
    class MyAdapter(private val context: Context) : RecyclerView.Adapter<BaseViewHolder>() {
        val items by lazy {
            ArrayList<SaleDepartmentBean>()
        }

        private var expanded = false

        val selectionStates by lazy {
            SparseBooleanArray()
        }

        private var itemClickListener: ((View, position: Int) -> Unit)? = null

        override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
            if (getItemViewType(position) == 1) {
                (holder.itemView as TextView).apply {
                    text = items[position].depName
                    isSelected = selectionStates[position]
                    typeface = if (isSelected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
                }
            } else {
                (holder.itemView as TextView).apply {
                    isSelected = expanded
                    text = if (expanded) "收起" else "更多"
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            val viewHolder =  if (viewType == 1) {
                BaseViewHolder(ViewInflater.createFilterItemView(context))
            } else {
                BaseViewHolder(ViewInflater.createFilterMoreView(context))
            }
            // Reads adapterPosition at click time rather than the position at bind time, and
            // ignores NO_POSITION, so a cell that is being laid out or removed sends no click.
            viewHolder.itemView.setOnClickListener {
                val position = viewHolder.adapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    itemClickListener?.invoke(it, position)
                }
            }
            return viewHolder
        }

        override fun getItemCount(): Int {
            // Six or fewer items show them all with no toggle. With 9 items, the collapsed grid
            // gives 6 cells (five departments plus the toggle) and the expanded grid gives 10.
            return if (items.size <= 6) items.size else if (expanded) items.size + 1 else 6
        }

        override fun getItemViewType(position: Int): Int {
            // Type 1 is a department and type 2 is the toggle. The toggle sits at position 5 when
            // collapsed, and at items.lastIndex + 1 when expanded with more than six items, for
            // example position 9 for 9 items.
            return if (items.size <= 6 || (expanded && position != items.lastIndex + 1) || (!expanded && position != 5)) 1 else 2
        }

        fun isExpanded(): Boolean {
            return expanded
        }

        fun setExpanded(expanded: Boolean) {
            this.expanded = expanded
        }

        /**
         * A null or empty list leaves items empty. This does not notify the adapter, so callers
         * redraw the grid afterwards.
         */
        fun setItems(list: List<SaleDepartmentBean>?) {
            items.clear()
            if (!list.isNullOrEmpty()) {
                items.addAll(list)
            }
        }

        fun setOnItemClickListener(positionClick: (View, Int) -> Unit) {
            itemClickListener = positionClick
        }
    }

}
