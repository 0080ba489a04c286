/*
 * Shows a bottom sheet of dictionary entries fetched for one dicCode and reports which entry the
 * user taps. newInstance stores the title, dicCode and current dicName as arguments. initView
 * reads them back, builds the list and starts loadBasicData, whose result either fills the adapter
 * or switches the state layout to empty or error.
 */
package com.veldato.rcrx.xsd.ui.dialog

import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import api.CommonApi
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
import network.NetworkHolder

class BasicDataSelectDialog : BaseDialog<DialogItemSelectBinding>() {

    /**
     * This is the current value read from arguments. The row whose dicName equals it gets the
     * check mark, and tapping that row does nothing.
     */
    private var dicName: String? = null
    private var dicCode: String? = null
    private var adapter: BaseQuickAdapter<BasicDataBean, BaseViewHolder>? = null

    /**
     * The callback receives the picked entry's dicName. It stays null unless setOnSelected is
     * called, in which case a tap only dismisses the dialog.
     */
    private var onSelected: ((String?) -> Unit)? = null

    companion object {
        fun newInstance(title: String, dicCode: String, dicName: String?): BasicDataSelectDialog {
            val dialog = BasicDataSelectDialog()
            dialog.setHeight(DensityUtil.dp2px(406))
            dialog.setShowBottom(true)
            // These keys must match the getString calls in initView.
            dialog.arguments = bundleOf(
                "title" to title,
                "dicCode" to dicCode,
                "dicName" to dicName
            )
            return dialog
        }
    }

    private var stateLayout: SmallGYCommonUIStateLayout? = null

    override fun initView() {
        val title = arguments?.getString("title")
        mDialogBinding.tvTitle.text = title
        mDialogBinding.ivClose.setOnClickListener { dismiss() }
        // There is no confirm step: tapping a different row reports it and dismisses at once.
        mDialogBinding.tvConfirm.visibility = View.GONE

        dicName = arguments?.getString("dicName")
        dicCode = arguments?.getString("dicCode")
        mDialogBinding.recyclerView.apply {
            addItemDecoration(HorizontalLineItemDeco(DensityUtil.dp2px(0.5f), ContextCompat.getColor(requireContext(),
                com.veldato.base.R.color.color_F3F3F3)))
            layoutManager = LinearLayoutManager(requireContext())

            val selectAdapter = object : BaseQuickAdapter<BasicDataBean, BaseViewHolder>(R.layout.item_select) {

                override fun convert(holder: BaseViewHolder, item: BasicDataBean) {
                    holder.setText(R.id.tv_item, item.dicName)
                    holder.setGone(R.id.iv_checked, item.dicName != dicName)
                }
            }.apply {
                stateLayout = SmallGYCommonUIStateLayout(requireContext()).apply {
                    hasFinishClick()
                }
                // The adapter shows this view only while its list is empty, so showEmpty and
                // showError in loadBasicData become visible only then.
                setEmptyView(stateLayout!!)
                setOnItemClickListener { _, _, position ->
                    // Selecting the current value again keeps the dialog open
                    if (dicName != data[position].dicName) {
                        onSelected?.invoke(data[position].dicName)
                        dialog?.dismiss()
                    }
                }
            }
            // The qualified assignment keeps the adapter in the dialog's field for loadBasicData.
            // The unqualified one inside apply sets the RecyclerView's own adapter.
            this@BasicDataSelectDialog.adapter = selectAdapter
            adapter = selectAdapter
        }
        // This runs last because both request callbacks use the adapter and stateLayout created
        // above.
        loadBasicData(dicCode)
    }

    /**
     * It returns this so it can be chained after newInstance and before the dialog is shown.
     */
    fun setOnSelected(onSelected: (String?) -> Unit): BasicDataSelectDialog {
        this.onSelected = onSelected
        return this
    }

    private fun loadBasicData(dicCode: String?) {
        // The request body carries dicCode with dicStatus 1, and the call is tied to
        // lifecycleScope. On error, the list is cleared so the empty view appears, and then it
        // shows msg.
        RequestHelper.launchRequest(
            lifecycleScope,
            request = {
                val params = hashMapOf("dicCode" to dicCode, "dicStatus" to 1)
                NetworkHolder.create(CommonApi::class.java).getBasicDataList(RequestBodyUtil.toRequestBody(params))
            },
            success = {
                if (it?.dataContentList.isNullOrEmpty()) {
                    // A null or empty list switches the empty view to its empty state. setList
                    // still runs, so any old rows are cleared.
                    stateLayout?.showEmpty()
                }
                adapter?.setList(it?.dataContentList)
            },
            error = { _, _, msg ->
                adapter?.setList(null)
                stateLayout?.showError(msg)
            }
        )
    }
}
