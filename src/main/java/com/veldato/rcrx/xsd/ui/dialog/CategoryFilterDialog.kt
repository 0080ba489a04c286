/*
 * Shows a full-screen, undimmed overlay whose panel slides down below topPadding and lets the user
 * pick several categories from a four-column grid. setCategories must run before the dialog is
 * shown: it inserts a leading "全部" entry into the given list and seeds selectedFlags, and
 * setupRecycler binds to that same list. Taps toggle selectedFlags and keep "全部" apart from
 * specific categories. Confirm turns the flags into a joined title and an id list for onFilter.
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
import com.veldato.rcrx.xsd.bean.CategoryBean
import com.veldato.rcrx.xsd.databinding.DialogCommonFilterWrapContentBinding
import util.ViewInflater

class CategoryFilterDialog : BaseDialog<DialogCommonFilterWrapContentBinding>() {

    private var animator: ViewPropertyAnimator? = null

    companion object {
        fun newInstance(topPadding: Int): CategoryFilterDialog {
            val dialog = CategoryFilterDialog()
            dialog.arguments = bundleOf("topPadding" to topPadding)
            dialog.setWidth(android.view.ViewGroup.LayoutParams.MATCH_PARENT)
            dialog.setDimAmount(0f)
            dialog.setHeight(android.view.ViewGroup.LayoutParams.MATCH_PARENT)
            return dialog
        }
    }

    override fun initView() {
        // Falls back to 108dp when no topPadding argument is set. That strip belongs to the root,
        // so tapping it dismisses the dialog.
        val topPadding = arguments?.getInt("topPadding", DensityUtil.dp2px(108)) ?: DensityUtil.dp2px(108)
        mDialogBinding.root.setPadding(0, topPadding, 0, 0)

        // Posted so the panel has been laid out and its height is known when animateIn offsets it.
        mDialogBinding.clDialog.post { animateIn() }
        mDialogBinding.root.setOnClickListener { dismiss() }
        mDialogBinding.tvReset.setOnClickListener {
            // Reset ignores the current flags and reports the placeholder title with null ids
            // rather than an empty list.
            onFilter?.invoke("品种", null)
            dismiss()
        }
        mDialogBinding.tvConfirm.setOnClickListener {
            val ids = mutableListOf<Long>()
            val title = StringBuilder()
            // For example, with names 全部, A and B and flags 1 and 2 set, the title is "A/B" and
            // ids holds the ids of A and B. With nothing selected, the title falls back to "品种"
            // and ids is empty.
            categories?.forEachIndexed { index, bean ->
                if (selectedFlags[index]) {
                    // An entry whose id is null adds only its name to the title, not to ids.
                    if (bean.id != null) {
                        ids.add(bean.id)
                    }
                    if (title.isNotEmpty()) {
                        title.append("/")
                    }
                    title.append(bean.name)
                }
            }
            onFilter?.invoke(if (title.isEmpty()) "品种" else title.toString(), ids)
            dismiss()
        }
        setupRecycler()
    }

    override fun onDestroyView() {
        // Stops the slide-in if the view is destroyed mid-animation.
        animator?.cancel()
        super.onDestroyView()
    }

    /**
     * This is the same list the adapter displays, with index 0 being the inserted "全部" entry.
     */
    private var categories: MutableList<CategoryBean>? = null
    private var selectedIds: List<Long>? = null
    var onFilter: ((String, List<Long>?) -> Unit)? = null

    /**
     * Selection is keyed by list index. An index never put reads as false.
     */
    private val selectedFlags by lazy { SparseBooleanArray() }

    fun setOnFilter(onFilter: ((String, List<Long>?) -> Unit)): CategoryFilterDialog {
        this.onFilter = onFilter
        return this
    }

    /**
     * The list passed in is changed in place: "全部" goes in at index 0, shifting every category up
     * by one. Each index then gets a flag, which lets the "全部" tap loop reach all of them.
     */
    fun setCategories(categories: MutableList<CategoryBean>, selectedIds: List<Long>?): CategoryFilterDialog {
        this.categories = categories
        this.selectedIds = selectedIds
        categories.add(0, CategoryBean(name = "全部"))
        categories.forEachIndexed { index, bean ->
            if (index == 0) {
                // "全部" starts selected only when no ids were passed in.
                selectedFlags.put(index, selectedIds.isNullOrEmpty())
            } else {
                // A null selectedIds makes contains yield null, which the == true check turns into
                // false.
                selectedFlags.put(index, selectedIds?.contains(bean.id) == true)
            }
        }
        return this
    }

    private fun setupRecycler() {
        mDialogBinding.recyclerView.apply {
            layoutManager = GridLayoutManager(requireContext(), 4)
            // Layout id -1 goes unused because onCreateDefViewHolder supplies the view, which
            // convert casts to TextView.
            adapter = object : BaseQuickAdapter<CategoryBean, BaseViewHolder>(-1, categories) {
                override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
                    return BaseViewHolder(ViewInflater.createFilterItemView(context))
                }

                override fun convert(holder: BaseViewHolder, item: CategoryBean) {
                    // The holder's position indexes selectedFlags, so it must line up with the
                    // category's index in the list.
                    val position = holder.adapterPosition
                    (holder.itemView as TextView).apply {
                        text = item.name
                        isSelected = selectedFlags[position]
                        typeface = if (isSelected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
                    }
                }
            }.apply {
                setOnItemClickListener { _, _, position ->
                    if (selectedFlags[position]) {
                        selectedFlags.put(position, false)
                    } else {
                        if (position > 0) {
                            // Picking a specific category deselects "全部" while earlier picks stay,
                            // so several can be selected at once.
                            selectedFlags.put(0, false)
                            selectedFlags.put(position, true)
                        } else {
                            // Position 0 is "全部": selecting it clears every other selection
                            selectedFlags.forEach { k, _ ->
                                if (k == 0) {
                                    selectedFlags.put(k, true)
                                } else {
                                    selectedFlags.put(k, false)
                                }
                            }
                        }
                    }
                    // Rebinds every row because one tap can change several flags, as tapping "全部"
                    // does.
                    notifyDataSetChanged()
                }
            }
        }
    }

    private fun animateIn() {
        // Places the panel one full height above its laid-out position, then slides it to 0 over
        // 200ms.
        mDialogBinding.clDialog.translationY = -mDialogBinding.clDialog.height.toFloat()
        mDialogBinding.clDialog.visibility = View.VISIBLE
        animator = mDialogBinding.clDialog.animate()
            .setDuration(200)
            .translationY(0F)
    }
}
