/*
 * Shows a fixed list of strings in a dialog and reports the one the user taps. The items and the
 * listener are supplied through chained setters, while the title and the current selection come
 * from the newInstance arguments. initView builds the adapter once from the items, marks the
 * current selection with a checkmark, and closes the dialog after any tap on a different row.
 */
package com.veldato.rcrx.xsd.ui.dialog

import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.common.lib.base.ui.dialog.BaseDialog
import com.common.lib.util.DensityUtil
import com.common.lib.widget.HorizontalLineItemDeco
import com.veldato.rcrx.xsd.R
import com.veldato.rcrx.xsd.databinding.DialogItemSelectBinding

class SingleSelectDialog : BaseDialog<DialogItemSelectBinding>() {

    /**
     * setItems must be called before initView runs, because the adapter is built from a copy taken
     * at that point.
     */
    private var items: List<String>? = null

    fun setItems(items: List<String>?): SingleSelectDialog {
        this.items = items
        return this
    }

    private var onSelected: ((String) -> Unit)? = null

    fun setOnSelectedListener(onSelected: (String) -> Unit): SingleSelectDialog {
        this.onSelected = onSelected
        return this
    }

    /**
     * Read once from the arguments in initView and not changed by a tap, so getSelectedData
     * returns that initial value.
     */
    private var selectedData: String? = null

    fun getSelectedData() = selectedData

    private fun onCloseClick(v: View) = dismiss()

    private var adapter: BaseQuickAdapter<String, BaseViewHolder>? = null

    override fun initView() {
        mDialogBinding.tvTitle.text = arguments?.getString(TITLE)
        selectedData = arguments?.getString(SELECTED_DATA)
        mDialogBinding.ivClose.setOnClickListener(::onCloseClick)
        mDialogBinding.tvConfirm.isVisible = false

        mDialogBinding.recyclerView.apply {
            addItemDecoration(
                HorizontalLineItemDeco(
                    lineHeight = DensityUtil.dp2px(0.5f),
                    lineColor = ContextCompat.getColor(
                        requireContext(), com.veldato.base.R.color.color_F3F3F3
                    )
                )
            )
            layoutManager = LinearLayoutManager(requireContext())

            // toMutableList makes a separate list, and null items leave the adapter with an empty
            // list.
            adapter = object : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_select, items?.toMutableList()) {
                override fun convert(holder: BaseViewHolder, item: String) {
                    holder.setText(R.id.tv_item, item)
                    // The match is by string equality, so every row equal to selectedData shows
                    // the checkmark.
                    holder.setGone(R.id.iv_checked, selectedData != item)
                }
            }.also { itemAdapter ->
                itemAdapter.setOnItemClickListener { adapter, view, position ->
                    if (selectedData != itemAdapter.data[position]) {
                        onSelected?.invoke(itemAdapter.data[position])
                        dismiss()
                    }
                }

                this@SingleSelectDialog.adapter = itemAdapter
            }
        }
    }

    companion object {
        private const val TITLE = "title"
        private const val SELECTED_DATA = "selectedData"
        /**
         * The height is fixed at 406dp while the width fills the parent; selectedData may be null,
         * and then no row is checked.
         */
        fun newInstance(title: String, selectedData: String?): SingleSelectDialog {
            return SingleSelectDialog().apply {
                setWidth(android.view.ViewGroup.LayoutParams.MATCH_PARENT)
                setHeight(DensityUtil.dp2px(406))
                arguments = bundleOf(
                    TITLE to title,
                    SELECTED_DATA to selectedData
                )
            }
        }
    }
}
