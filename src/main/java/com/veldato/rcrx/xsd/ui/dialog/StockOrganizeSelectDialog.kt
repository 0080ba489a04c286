/*
 * Shows a bottom dialog listing stock organization codes loaded from the server, and reports a
 * single tapped entry back through a callback. newInstance stores the current choice in the
 * arguments, and initView reads it back to mark that row. initView then builds the list with a
 * state layout as its empty view and starts loadOrganizeList. The request's success and error
 * branches switch the state layout and fill or clear the adapter. A tap on any row other than the
 * current one fires onSelected and closes the dialog.
 */
package com.veldato.rcrx.xsd.ui.dialog

import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.common.lib.base.ui.dialog.BaseDialog
import com.common.lib.util.DensityUtil
import com.common.lib.util.RequestBodyUtil
import com.common.lib.widget.HorizontalLineItemDeco
import com.veldato.base.SmallGYCommonUIStateLayout
import com.veldato.base.http.RequestHelper
import com.veldato.rcrx.xsd.R
import com.veldato.rcrx.xsd.bean.BasicDataBean
import com.veldato.rcrx.xsd.databinding.DialogItemSelectBinding
import api.CommonApi
import network.NetworkHolder

class StockOrganizeSelectDialog : BaseDialog<DialogItemSelectBinding>() {
    companion object {
        fun newInstance(bean: BasicDataBean?): StockOrganizeSelectDialog {
            val dialog = StockOrganizeSelectDialog()
            dialog.setHeight(DensityUtil.dp2px(406))
            dialog.setShowBottom(true)
            // The key must match the one initView reads; a null bean means there is no preset
            // choice.
            dialog.arguments = bundleOf("selectDate" to bean)
            return dialog
        }
    }

    private var stateLayout: SmallGYCommonUIStateLayout? = null
    private var adapter: BaseQuickAdapter<BasicDataBean, BaseViewHolder>? = null
    private var selectedData: BasicDataBean? = null
    private var onSelected: ((BasicDataBean) -> Unit)? = null

    override fun initView() {
        mDialogBinding.tvTitle.text = "库存组织代码"
        mDialogBinding.ivClose.setOnClickListener {
            dismiss()
        }
        // Single choice: picking an item closes the dialog, so no confirm button
        mDialogBinding.tvConfirm.isVisible = false
        // API 33 added a typed getParcelable and older releases use the untyped call; both give
        // null when the arguments or the key are missing.
        selectedData = arguments?.run {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                getParcelable("selectDate", BasicDataBean::class.java)
            } else {
                getParcelable<BasicDataBean>("selectDate")
            }
        }

        val recyclerView = mDialogBinding.recyclerView
        recyclerView.addItemDecoration(
            HorizontalLineItemDeco(
                DensityUtil.dp2px(0.5f),
                ContextCompat.getColor(requireContext(), com.veldato.base.R.color.color_F3F3F3)
            )
        )
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        val listAdapter = object :
            BaseQuickAdapter<BasicDataBean, BaseViewHolder>(R.layout.item_select) {
            override fun convert(holder: BaseViewHolder, item: BasicDataBean) {
                holder.setText(R.id.tv_item, "${item.dicValue}-${item.dicName}")
                // Rows are matched to the current choice by dicName alone, so every row whose name
                // equals it shows the check.
                holder.setGone(R.id.iv_checked, item.dicName != selectedData?.dicName)
            }
        }
        // Loading is shown first. As the adapter's empty view, it stays visible until rows arrive
        // or the request switches it to showEmpty or showError.
        stateLayout = SmallGYCommonUIStateLayout(requireContext())
        stateLayout?.showLoading()
        listAdapter.setEmptyView(stateLayout!!)
        // Tapping the row that is already chosen does nothing and keeps the dialog open. Any other
        // row is passed to onSelected, which is skipped if unset, and then the dialog closes.
        listAdapter.setOnItemClickListener { adapter, view, position ->
            if (selectedData?.dicName != listAdapter.data[position].dicName) {
                onSelected?.invoke(listAdapter.data[position])
                dismiss()
            }
        }
        this.adapter = listAdapter
        recyclerView.adapter = listAdapter
        loadOrganizeList()
    }

    /**
     * Returns the dialog for chaining; a tap only reads the field at that moment, so set it before
     * any row can be tapped.
     */
    fun setOnSelected(onSelected: (BasicDataBean) -> Unit): StockOrganizeSelectDialog {
        this.onSelected = onSelected
        return this
    }

    private fun loadOrganizeList() {
        RequestHelper.launchRequest(
            lifecycleScope,
            {
                // Requests the dictionary entries with dicCode rcrx_kczz and dicStatus 1; running
                // in lifecycleScope ties the call to this dialog's lifecycle.
                NetworkHolder.create(CommonApi::class.java)
                    .getBasicDataList(
                        RequestBodyUtil.toRequestBody(hashMapOf(
                            "dicCode" to "rcrx_kczz",
                            "dicStatus" to 1
                        ))
                    )
            },
            success = {
                if (it?.dataContentList.isNullOrEmpty()) {
                    // An empty or missing list switches the empty view to its empty message;
                    // setList below still runs and leaves no rows.
                    stateLayout?.showEmpty()
                }
                adapter?.setList(it?.dataContentList)
            },
            error = { _, _, errorMsg ->
                adapter?.setList(null)
                stateLayout?.showError(errorMsg)
            }
        )

    }

}
