/*
 * Shows a fixed-height bottom sheet listing warehouses from a single request, with the current one
 * checked. initView reads the current StockBean from the arguments and builds the list with a
 * state layout as its empty view, showing loading. loadStocks then asks for stocks with status 1
 * through RequestHelper on lifecycleScope. The result replaces the adapter's list, and an empty
 * result or an error switches the state layout. Tapping a stock other than the current one passes
 * it to the callback and closes the dialog.
 */
package com.veldato.rcrx.xsd.ui.dialog

import android.os.Build
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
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
import com.veldato.base.R as BaseR
import com.veldato.rcrx.xsd.bean.StockBean
import com.veldato.rcrx.xsd.databinding.DialogItemSelectBinding
import network.NetworkHolder
import api.CommonApi

class SingleStockSelectDialog : BaseDialog<DialogItemSelectBinding>() {

    companion object StockDialogFactory {
        /**
         * Height is 406 dp converted to pixels; a null bean means nothing is checked.
         */
        fun newInstance(bean: StockBean?): SingleStockSelectDialog {

            return SingleStockSelectDialog().apply {
                setHeight(DensityUtil.dp2px(406))
                setShowBottom(true)
                arguments = bundleOf("selectedStock" to bean)
            }
        }
    }

    private var stateLayout: SmallGYCommonUIStateLayout? = null

    private var adapter: BaseQuickAdapter<StockBean, BaseViewHolder>? = null

    private var selectedStock: StockBean? = null

    /**
     * Held only as a field; when it is null, a pick just closes the dialog.
     */
    private var onSelected: ((StockBean) -> Unit)? = null

    fun setOnSelected(onSelected: (StockBean) -> Unit): SingleStockSelectDialog {

        this.onSelected = onSelected

        return this
    }

    override fun initView() {

        mDialogBinding.tvTitle.text = "发货仓库"

        mDialogBinding.ivClose.setOnClickListener {

            dismiss()
        }

        mDialogBinding.tvConfirm.visibility = View.GONE

        // API 33 and later use the typed getParcelable and older versions the untyped one; the
        // result is null when no bean was given.
        selectedStock = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Android 13+ (API 33)
            arguments?.getParcelable("selectedStock", StockBean::class.java)
        } else {
            // 旧版本（API <= 32），使用废弃方法
            @Suppress("DEPRECATION")
            arguments?.getParcelable("selectedStock")
        }

        mDialogBinding.recyclerView.apply {
            addItemDecoration(
                HorizontalLineItemDeco(
                    DensityUtil.dp2px(0.5f),
                    ContextCompat.getColor(requireContext(), BaseR.color.color_F3F3F3)
                )
            )

            layoutManager = LinearLayoutManager(requireContext())

            // Within RecyclerView.apply this assigns the RecyclerView's adapter; the last step of
            // the apply block keeps the same object in the dialog's field for loadStocks.
            adapter = object :
                BaseQuickAdapter<StockBean, BaseViewHolder>(R.layout.item_select) {
                override fun convert(holder: BaseViewHolder, item: StockBean) {
                    // The check mark is hidden unless the item's id equals the selected stock's
                    // id.
                    holder.setText(R.id.tv_item, item.name)
                        .setGone(
                            R.id.iv_checked,
                            item.id != selectedStock?.id
                        )
                }
            }.apply {
                stateLayout = SmallGYCommonUIStateLayout(requireContext())
                // Loading stays visible as the empty view until the request sets a list or another
                // state.
                stateLayout?.showLoading()

                setEmptyView(stateLayout!!)

                setOnItemClickListener { _, _, position ->

                    if (selectedStock?.id != data[position].id) {
                        onSelected?.invoke(data[position])
                        dismiss()
                    }
                }

                this@SingleStockSelectDialog.adapter = this
            }

        }


        loadStocks(keyword)

    }


    private fun loadStocks(keyword: String?) {

        // Runs in lifecycleScope, so the request is tied to the dialog's lifecycle, and only
        // status 1 is sent as the filter. On success, a null or empty list switches the state
        // layout to empty before setList. On error, the list is cleared so the message shows in
        // the empty view.
        RequestHelper.launchRequest(
            coroutineScope = lifecycleScope,
            request = {

                val params = hashMapOf<String, Any>(
                    "status" to 1
                )

                NetworkHolder.create(CommonApi::class.java)
                    .getStockList(
                        RequestBodyUtil.toRequestBody(params)
                    )


            },
            success = { data ->
                if (data.isNullOrEmpty())
                    stateLayout?.showEmpty()

                adapter?.setList(data)

            },
            error = { code, exception, message ->

                adapter?.setList(null)
                stateLayout?.showError(message)
            }
        )
    }


    private var keyword: String? = null

}
