/*
 * Shows a full-screen filter panel that slides down from the top and lets the user pick shipping
 * entities in a four-column grid that starts with an all entry. setData must run before the view
 * is built, because setupRecycler hands shippingEntities to the adapter. setData also fills
 * selectionStates, a position-keyed record of which cells are selected. Clicks edit
 * selectionStates and redraw the grid. Confirm walks the list in order, collects the selected ids
 * and a slash-joined label, and passes both to onFilter, while reset passes the default label and
 * null.
 */
package com.veldato.rcrx.xsd.ui.dialog

import android.graphics.Typeface
import android.util.SparseBooleanArray
import android.view.View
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
import com.veldato.rcrx.xsd.bean.ShippingEntityBean
import com.veldato.rcrx.xsd.databinding.DialogCommonFilterWrapContentBinding
import util.ViewInflater

class ShippingEntityFilterDialog :
    BaseDialog<DialogCommonFilterWrapContentBinding>() {
    /**
     * The same list object the caller passed to setData, including the inserted all entry.
     */
    private var shippingEntities: MutableList<ShippingEntityBean>? = null
    /**
     * Keyed by list position, so it matches cells only while the list order stays unchanged; a
     * missing key reads as false.
     */
    private val selectionStates by lazy { SparseBooleanArray() }
    private var selectedIds: List<Long>? = null
    private var onFilter: ((String, List<Long>?) -> Unit)? = null
    private var animator: ViewPropertyAnimator? = null

    companion object {
        fun newInstance(topPadding: Int) =
            ShippingEntityFilterDialog().apply {
                arguments = bundleOf("topPadding" to topPadding)
                setWidth(android.view.ViewGroup.LayoutParams.MATCH_PARENT)
                setDimAmount(0f)
                setHeight(android.view.ViewGroup.LayoutParams.MATCH_PARENT)
            }
    }

    fun setData(
        shippingEntityList: MutableList<ShippingEntityBean>,
        selectedIds: List<Long>?
    ): ShippingEntityFilterDialog {
        // Stores the caller's list itself, so the insert below also changes the caller's list.
        this.shippingEntities = shippingEntityList
        this.selectedIds = selectedIds
        // The leading "all" entry is selected when no id is preselected
        shippingEntityList.add(0, ShippingEntityBean(shippingEntityName = "全部"))
        shippingEntityList.forEachIndexed { index, shippingEntityBean ->
            if (index == 0) {
                // Null or empty ids select the all entry: null gives true, an empty list gives
                // true, and a list holding 5 gives false.
                selectionStates.put(index, this.selectedIds?.isEmpty() != false)
            } else {
                // Other entries start selected only when their id is in selectedIds.
                selectionStates.put(
                    index,
                    this.selectedIds?.contains(shippingEntityBean.shippingEntityId) == true
                )
            }
        }
        return this
    }

    fun setOnFilter(onFilter: (String, List<Long>?) -> Unit): ShippingEntityFilterDialog {
        this.onFilter = onFilter
        return this
    }

    private fun setupRecycler() {
        mDialogBinding.recyclerView.apply {
            layoutManager = GridLayoutManager(requireContext(), 4)
            // The layout id is -1 because onCreateDefViewHolder builds each cell with ViewInflater
            // instead of inflating a layout.
            adapter = object :
                BaseQuickAdapter<ShippingEntityBean, BaseViewHolder>(-1, this@ShippingEntityFilterDialog.shippingEntities) {
                override fun onCreateDefViewHolder(
                    parent: ViewGroup,
                    viewType: Int
                ): BaseViewHolder =
                    BaseViewHolder(ViewInflater.createFilterItemView(context))

                override fun convert(holder: BaseViewHolder, item: ShippingEntityBean) {
                    item.run {
                        // Selection is looked up by this holder's position, matching the keys
                        // written by setData and the click handler.
                        val position = holder.adapterPosition
                        (holder.itemView as TextView).apply {
                            text = shippingEntityName
                            isSelected = selectionStates[position]
                            setTypeface(if (isSelected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT)
                        }
                    }
                }
            }.apply {
                // Tapping a selected cell clears it, the all cell included, so nothing may end up
                // selected; tapping an unselected cell other than all adds it and clears all.
                setOnItemClickListener { _, _, position ->
                    if (selectionStates[position]) {
                        selectionStates.put(position, false)
                    } else {
                        if (position > 0) {
                            selectionStates.put(0, false)
                            selectionStates.put(position, true)
                        } else {
                            // Choosing "all" clears every other selection
                            selectionStates.forEach { key, _ ->
                                if (key == 0)
                                    selectionStates.put(key, true)
                                else
                                    selectionStates.put(key, false)
                            }
                        }
                    }
                    // A full redraw, because one tap can change several cells.
                    this.notifyDataSetChanged()
                }
            }
        }
    }

    override fun initView() {
        // Falls back to 108dp when the argument is absent.
        val topPadding = arguments?.getInt("topPadding", DensityUtil.dp2px(108)) ?: DensityUtil.dp2px(108)
        mDialogBinding.root.setPadding(0, topPadding, 0, 0)
        // Posted so the panel has been measured; it starts one full height above its place and
        // slides to zero over 200 ms.
        mDialogBinding.clDialog.post {
            mDialogBinding.clDialog.translationY = -mDialogBinding.clDialog.height.toFloat()
            mDialogBinding.clDialog.visibility = View.VISIBLE
            animator = mDialogBinding.clDialog.animate().apply {
                duration = 200
                translationY(0f)
            }
        }
        // Tapping the root view closes the dialog without calling onFilter.
        mDialogBinding.root.setOnClickListener {
            this.dismiss()
        }
        mDialogBinding.tvReset.setOnClickListener {
            // Reset reports the default label with null ids rather than an empty list.
            onFilter?.invoke("发货主体", null)
            this.dismiss()
        }
        mDialogBinding.tvConfirm.setOnClickListener {
            val selectedIds = mutableListOf<Long>()
            val selectedTextBuilder = StringBuilder()
            // For example, if A at position 1 and C at position 3 are selected, the label is A/C
            // and the ids are those two; an entry with a null id adds its name but no id.
            shippingEntities?.forEachIndexed { index, shippingEntityBean ->
                if (selectionStates.get(index)) {
                    if (shippingEntityBean.shippingEntityId != null)
                        selectedIds.add(shippingEntityBean.shippingEntityId)
                    if (selectedTextBuilder.isNotEmpty()) {
                        selectedTextBuilder.append("/")
                    }
                    selectedTextBuilder.append(shippingEntityBean.shippingEntityName)
                }
            }
            // With no cell selected the label falls back to the default text and the id list is
            // empty.
            onFilter?.invoke(
                if (selectedTextBuilder.isEmpty()) "发货主体" else selectedTextBuilder.toString(),
                selectedIds
            )
            this.dismiss()
        }
        setupRecycler()
    }

    override fun onDestroyView() {
        // Stops the slide animation if the view goes away while it is still running.
        animator?.cancel()
        super.onDestroyView()
    }
}
