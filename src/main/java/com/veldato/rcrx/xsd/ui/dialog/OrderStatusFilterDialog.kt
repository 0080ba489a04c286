/*
 * Shows a panel that slides down from the top, listing six fixed order statuses in a four-column
 * grid, so the user can pick several statuses or "全部". create stores the top padding and the
 * preselected status codes in the arguments. initView seeds `selection`, which is keyed by list
 * position, and wires confirm and reset. setupRecycler draws each item from `selection` and
 * applies the tap rules. Confirm delivers the selected beans in list order, while reset delivers
 * null. Both dismiss first and then call the listener.
 */
package com.veldato.rcrx.xsd.ui.dialog

import android.graphics.Typeface
import android.util.SparseBooleanArray
import android.view.ViewGroup
import android.view.ViewPropertyAnimator
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.util.forEach
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.common.lib.base.ui.dialog.BaseDialog
import com.common.lib.util.DensityUtil
import com.veldato.rcrx.xsd.bean.OrderStatusBean
import com.veldato.rcrx.xsd.databinding.DialogOrderCommonFilterBinding
import util.ViewInflater

class OrderStatusFilterDialog : BaseDialog<DialogOrderCommonFilterBinding>() {

    companion object {
        fun create(
            topPadding: Int,
            selectedStatus: List<Int>?
        ): OrderStatusFilterDialog {
            return OrderStatusFilterDialog().apply {
                arguments = bundleOf(
                    "topPadding" to topPadding,
                    "selectedStatus" to selectedStatus
                )
                setCancelOutside(true)
                setDimAmount(0f)
                setFullScreen(true)
            }
        }
    }

    private var animator: ViewPropertyAnimator? = null
    /**
     * Receives the selected beans on confirm, which may be an empty list, or null on reset.
     */
    private var onStatusFilter: ((List<OrderStatusBean>?) -> Unit)? = null
    /**
     * Maps list position (0 to 5) to a selected flag. Position 0 is the "全部" entry with status -1.
     */
    private val selection by lazy { SparseBooleanArray() }

    override fun initView() {
        // Falls back to 108dp when the key is absent or the arguments are null.
        val topPadding = arguments?.getInt("topPadding", DensityUtil.dp2px(108)) ?: DensityUtil.dp2px(108)
        mDialogBinding.root.setPadding(0, topPadding, 0, 0)
        mDialogBinding.clDialog.run {
            // The panel starts 164dp above its place and slides down over 200ms; animator is kept
            // so onDestroyView can cancel it.
            translationY = -DensityUtil.dp2px(164).toFloat()
            animator = animate().setDuration(200).translationY(0f)
        }
        mDialogBinding.root.setOnClickListener {
            dismiss()
        }
        val selectedStatus = arguments?.getIntegerArrayList("selectedStatus")
        val list = listOf(
            OrderStatusBean(name = "全部", status = -1),
            OrderStatusBean(name = "待提交", status = 7),
            OrderStatusBean(name = "待分配", status = 3),
            OrderStatusBean(name = "已分配", status = 4),
            OrderStatusBean(name = "已拒绝", status = 5),
            OrderStatusBean(name = "已失效", status = 6)
        )
        // Example: selectedStatus [3, 5] marks positions 2 and 4 and leaves 0 false. A null or
        // empty selectedStatus marks only position 0. Every position gets a key here, which the
        // "全部" branch below relies on.
        list.forEachIndexed { index, bean ->
            if (index == 0) { // 选择了全部 或 未选择任何订单状态，则选中全部
                selection.put(0, selectedStatus.isNullOrEmpty())
            } else {
                selection.put(index, selectedStatus?.contains(bean.status) == true)
            }
        }
        mDialogBinding.tvConfirm.setOnClickListener {
            val selectOrderStatus =
                list.filterIndexed { index, _ -> selection.get(index) }
            dismiss()
            onStatusFilter?.invoke(selectOrderStatus)
        }
        mDialogBinding.tvReset.setOnClickListener {
            dismiss()
            onStatusFilter?.invoke(null)
        }
        setupRecycler(list)
    }

    fun setOnStatusFilterListener(onStatusFilter: (List<OrderStatusBean>?) -> Unit): OrderStatusFilterDialog {
        this.onStatusFilter = onStatusFilter
        return this
    }

    fun setupRecycler(list: List<OrderStatusBean>) {
        mDialogBinding.recyclerView.apply {
            layoutManager = GridLayoutManager(requireContext(), 4)
            adapter = object :
                BaseQuickAdapter<OrderStatusBean, BaseViewHolder>(
                    -1,
                    list.toMutableList()
                ) {
                override fun onCreateDefViewHolder(
                    parent: ViewGroup,
                    viewType: Int
                ): BaseViewHolder {
                    return BaseViewHolder(ViewInflater.createFilterItemView(context))
                }

                override fun convert(holder: BaseViewHolder, item: OrderStatusBean) {
                    (holder.itemView as TextView).run {
                        text = item.name
                        // The adapter position equals the index in `list`, because the data is
                        // never changed after creation.
                        isSelected = selection.get(holder.adapterPosition)
                        typeface =
                            if (isSelected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
                    }
                }
            }.apply {
                // Tapping a selected entry clears it, including "全部", so nothing may end up
                // selected. Tapping an unselected non-"全部" entry clears position 0. Example:
                // {0:true} and tap 3 gives {0:false, 3:true}. Tapping "全部" clears every other key.
                setOnItemClickListener { _, _, position ->
                    if (selection.get(position)) { // 当前已选中，则取消选中
                        selection.put(position, false)
                    } else { // 当前未选中
                        if (position > 0) { // 选中非全部，则取消全部
                            selection.put(0, false)
                            selection.put(position, true)
                        } else {// 选中全部，则其它全部不选
                            selection.forEach { key, _ ->
                                if (key == 0) { // 全部
                                    selection.put(key, true)
                                } else {
                                    selection.put(key, false)
                                }
                            }
                        }
                    }
                    // Every item is rebound, because one tap can change several positions at once.
                    notifyDataSetChanged()
                }
            }
        }
    }

    override fun onDestroyView() {
        // Stops the slide-in animation if the dialog closes before it finishes.
        animator?.cancel()
        super.onDestroyView()
    }
}
