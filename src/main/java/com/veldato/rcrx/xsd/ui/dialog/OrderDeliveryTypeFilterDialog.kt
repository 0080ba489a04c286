/*
 * Shows a grid of delivery modes with an extra leading "全部" entry, lets the user toggle several,
 * and reports a label plus the chosen names through a callback. setData must run before the view
 * is built. It prepends that entry and fills selectedMap, the position-keyed selection state that
 * the adapter reads, that item clicks edit, and that confirm turns into the result. newInstance
 * carries only the top padding; the list and callback arrive through the chained setters.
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
import com.veldato.rcrx.xsd.bean.BasicDataBean
import com.veldato.rcrx.xsd.databinding.DialogCommonFilterWrapContentBinding
import util.ViewInflater

/**
 * 配送方式筛选
 */
class OrderDeliveryTypeFilterDialog : BaseDialog<DialogCommonFilterWrapContentBinding>() {
    /**
     * Assigned inside the posted block and cancelled in onDestroyView.
     */
    private var animator: ViewPropertyAnimator? = null
    /**
     * Gets the label to display and the selected names; names is empty when nothing or only the
     * leading entry is chosen, and null on reset.
     */
    private var onFilter: ((String, List<String?>?) -> Unit)? = null
    private var deliveryTypes: MutableList<BasicDataBean>? = null
    private var selectedTypes: List<String>? = null
    /**
     * Selection flags keyed by list position, counting the prepended entry, so key 0 is "全部".
     */
    private val selectedMap by lazy {
        SparseBooleanArray()
    }

    fun setData(
        deliveryTypes: MutableList<BasicDataBean>,
        selectedTypes: List<String>?
    ): OrderDeliveryTypeFilterDialog {
        this.deliveryTypes = deliveryTypes
        this.selectedTypes = selectedTypes
        // Inserts into the caller's own list; each call adds another entry at index 0 and shifts
        // the rest by one.
        deliveryTypes.add(0, BasicDataBean("全部"))
        deliveryTypes.forEachIndexed { index, basicDataBean ->
            if (index == 0) selectedMap.put(index, selectedTypes.isNullOrEmpty())
            else
                selectedMap.put(
                    index,
                    selectedTypes != null && selectedTypes.contains(basicDataBean.dicName)
                )
        }
        return this
    }

    fun setOnFilter(onFilter: (String, List<String?>?) -> Unit): OrderDeliveryTypeFilterDialog {
        this.onFilter = onFilter
        return this
    }

    private fun setupRecycler() {
        val recyclerView = mDialogBinding.recyclerView
        recyclerView.layoutManager = GridLayoutManager(requireContext(), 4)
        val adapter =
            object : BaseQuickAdapter<BasicDataBean, BaseViewHolder>(-1, deliveryTypes) {
                // The -1 layout id is not inflated, because the item views are built in code here.
                override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
                    return BaseViewHolder(ViewInflater.createFilterItemView(context))
                }

                override fun convert(holder: BaseViewHolder, item: BasicDataBean) {
                    // Selection is looked up by adapter position, the same index scheme that
                    // selectedMap uses.
                    val position = holder.adapterPosition
                    val tv = holder.itemView as TextView
                    tv.text = item.dicName
                    tv.isSelected = selectedMap[position]
                    tv.typeface = if (tv.isSelected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
                }

            }
        adapter.setOnItemClickListener { _, _, i ->
            if (selectedMap[i]) {
                selectedMap.put(i, false)
            } else {
                // Picking a specific mode clears the leading entry, and picking the leading entry
                // clears all the others. Continuing the example, tapping A gives {0:false, 1:true,
                // 2:true}, then tapping "全部" gives {0:true, 1:false, 2:false}.
                if (i > 0) {
                    selectedMap.put(0, false)
                    selectedMap.put(i, true)
                } else {
                    selectedMap.forEach { key, _ ->
                        if (key == 0) selectedMap.put(key, true) else selectedMap.put(
                            key,
                            false
                        )
                    }
                }
            }
            // A full refresh is used because one tap can change several items.
            adapter.notifyDataSetChanged()
        }
        recyclerView.adapter = adapter
    }

    override fun initView() {
        val topPadding = arguments?.getInt("topPadding", DensityUtil.dp2px(108)) ?: DensityUtil.dp2px(108)

        mDialogBinding.root.setPadding(0, topPadding, 0, 0)
        // Posted so the panel has been measured first; it is moved up by its own height, made
        // visible, then slid down to 0 over 200 ms.
        mDialogBinding.clDialog.post {
            mDialogBinding.clDialog.translationY = -mDialogBinding.clDialog.height.toFloat()
            mDialogBinding.clDialog.visibility = View.VISIBLE
            animator = mDialogBinding.clDialog.animate().setDuration(200).translationY(0f)
        }
        mDialogBinding.root.setOnClickListener { dismiss() }
        mDialogBinding.tvReset.setOnClickListener {
            // Reset reports the placeholder label with null names and leaves selectedMap as it
            // was.
            onFilter?.invoke("发货方式", null)
            dismiss()
        }
        mDialogBinding.tvConfirm.setOnClickListener {
            val deliveryModes = arrayListOf<String?>()
            val sb = StringBuilder()
            deliveryTypes?.forEachIndexed { index, basicDataBean ->
                if (selectedMap[index]) {
                    // The leading entry adds to the label but never to the list, so confirming
                    // with only it selected gives the label "全部" and an empty list.
                    if (basicDataBean.dicName != null && basicDataBean.dicName != "全部")
                        deliveryModes.add(basicDataBean.dicName)
                    if (sb.isNotEmpty()) sb.append("/")
                    sb.append(basicDataBean.dicName)
                }
            }
            // With A and B selected the label is "A/B" and the list is [A, B]; with nothing
            // selected the label falls back to "发货方式".
            onFilter?.invoke(
                if (sb.isEmpty()) {
                    "发货方式"
                } else {
                    sb.toString()
                }, deliveryModes
            )
            dismiss()
        }
        // Reads deliveryTypes and selectedMap, so setData must be called before the view is
        // created.
        setupRecycler()
    }

    override fun onDestroyView() {
        animator?.cancel()
        super.onDestroyView()
    }

    companion object {
        fun newInstance(topPadding: Int) =
            OrderDeliveryTypeFilterDialog().apply {
                // Only the padding goes into the arguments; the data and callback given through
                // setData and setOnFilter are kept in fields.
                arguments = bundleOf("topPadding" to topPadding)
                setFullScreen(true)
                setDimAmount(0f)
                setCancelOutside(true)
            }
    }
}
