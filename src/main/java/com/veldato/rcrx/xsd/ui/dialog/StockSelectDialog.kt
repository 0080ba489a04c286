/*
 * Shows a bottom dialog of shipping warehouses for the given shipping entity ids, where the user
 * toggles several rows and confirms the whole set. The chosen beans live in viewModel.stockList.
 * initView seeds it from the arguments, row taps add or remove beans, the adapter draws each row's
 * check from it, and the confirm button hands that list to onSelected. Rows come from
 * viewModel.items, which the adapter shares; the view model publishes ListState values that
 * onListState turns into empty-view changes and adapter notifications. setupList and observeState
 * run before the Refresh intent, so the adapter and state layout exist when the first state
 * arrives.
 */
package com.veldato.rcrx.xsd.ui.dialog

import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.common.lib.base.ui.dialog.BaseDialog
import com.common.lib.util.DensityUtil
import com.common.lib.widget.HorizontalLineItemDeco
import com.veldato.base.widget.GYCommonUIStateLayout
import com.veldato.rcrx.xsd.R
import com.veldato.rcrx.xsd.bean.StockBean
import com.veldato.rcrx.xsd.databinding.DialogItemSelectBinding
import com.veldato.rcrx.xsd.viewmodel.StockDialogViewModel
import uiintent.ListIntent
import uistate.ListState

class StockSelectDialog : BaseDialog<DialogItemSelectBinding>() {

    companion object {
        fun newInstance(shippingEntityIds: LongArray?, selectedStocks: List<StockBean>?): StockSelectDialog {
            val dialog = StockSelectDialog()
            // These keys must match the ones read in initView: shipping entity ids go under
            // entityList, previously chosen beans under selectedStocks.
            dialog.arguments =
                bundleOf("entityList" to shippingEntityIds, "selectedStocks" to selectedStocks)
            dialog.setShowBottom(true)
            dialog.setTopMargin(DensityUtil.dp2px(86))
            return dialog
        }
    }

    /**
     * Scoped to the dialog through ViewModelProvider(this), so the selection and items it holds
     * belong to this dialog instance.
     */
    private val viewModel: StockDialogViewModel by lazy {
        ViewModelProvider(this)[StockDialogViewModel::class.java]
    }
    private var onSelected: ((List<StockBean>) -> Unit)? = null
    override fun initView() {
        // Set together with shippingEntityIds before the Refresh intent at the end of initView.
        viewModel.usePaging = false
        // Null when no id array was passed.
        viewModel.shippingEntityIds = arguments?.getLongArray("entityList")?.toList()
        // API 33 added a typed getParcelableArrayList and older releases use the untyped call;
        // both give null when the arguments or the key are missing.
        val selStocks = arguments?.run {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                getParcelableArrayList(
                    "selectedStocks",
                    StockBean::class.java
                )
            } else {
                getParcelableArrayList<StockBean>("selectedStocks")
            }
        }
        // Restore the stocks chosen before the dialog was opened
        viewModel.stockList.clear()
        // Clearing first means the list holds exactly the passed-in beans, even if the view model
        // already had some.
        if (!selStocks.isNullOrEmpty()) {
            viewModel.stockList.addAll(selStocks)

        }
        mDialogBinding.tvTitle.setText("发货仓库")
        mDialogBinding.ivClose.setOnClickListener {
            dismiss()
        }
        // Hands over viewModel.stockList itself, not a copy: restored beans first, then rows in
        // the order they were tapped. With no callback set, the dialog just closes.
        mDialogBinding.tvConfirm.setOnClickListener {
            onSelected?.invoke(viewModel.stockList)
            dismiss()
        }
        setupList()
        observeState()
        viewModel.handleIntent(ListIntent.Refresh)
    }

    private var stateLayout: GYCommonUIStateLayout? = null

    /**
     * Accepts a callback taking a nullable list, which can stand in for the field's non-null list
     * type; returns the dialog for chaining.
     */
    fun setOnSelected(onSelected: (List<StockBean>?) -> Unit): StockSelectDialog {
        this.onSelected = onSelected
        return this
    }

    private fun setupList() {
        val recyclerView = mDialogBinding.recyclerView
        recyclerView.addItemDecoration(
            HorizontalLineItemDeco(
                DensityUtil.dp2px(0.5f),
                ContextCompat.getColor(requireContext(), com.veldato.base.R.color.color_F3F3F3)
            )
        )
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        val adapter = ItemAdapter()
        stateLayout = GYCommonUIStateLayout(requireContext())
        adapter.setEmptyView(stateLayout!!)
        // convert sets the view's selected flag from stockList on every bind, so flipping it tells
        // whether this tap adds or removes the bean. remove, like contains in convert, goes by
        // StockBean's equals, which is also how restored beans match loaded rows.
        // notifyItemChanged then rebinds the row to redraw its check.
        adapter.setOnItemClickListener { _, view, position ->
            view.isSelected = !view.isSelected
            if (view.isSelected) {
                viewModel.stockList.add(adapter.data[position])
            } else {
                viewModel.stockList.remove(adapter.data[position])
            }
            adapter.notifyItemChanged(position)

        }
        // Later states only notify the adapter, so it is given viewModel.items itself, which they
        // update in place.
        adapter.setNewInstance(viewModel.items)
        listAdapter = adapter
        recyclerView.adapter = adapter
    }

    private var listAdapter: BaseQuickAdapter<StockBean, BaseViewHolder>? = null

    /**
     * LoadMoreModule supplies the loadMoreModule that onListState drives on LoadedMore, LoadedLast
     * and PreviousPage.
     */
    inner class ItemAdapter :
        BaseQuickAdapter<StockBean, BaseViewHolder>(R.layout.item_select), LoadMoreModule {
        override fun convert(holder: BaseViewHolder, item: StockBean) {
            holder.setText(R.id.tv_item, "${item.shippingEntityName}-${item.name}")
            val contains = viewModel.stockList.contains(item)
            holder.itemView.isSelected = contains
            holder.setGone(R.id.iv_checked, !contains)
        }
    }

    private fun onListState(state: ListState) {
        when (state) {
            ListState.Refreshing -> {
                // Loading goes to the empty view, so it is seen only while items is empty.
                stateLayout?.showLoading()
            }

            is ListState.Loading -> {
            }

            is ListState.Success -> {
                // items was already updated in place, so a full rebind is enough before jumping
                // back to the top.
                listAdapter?.notifyDataSetChanged()
                mDialogBinding.recyclerView.scrollToPosition(0)
            }

            is ListState.EmptyState -> {
                // The message goes to the empty view, and the notify lets the adapter show that
                // view if items is now empty.
                stateLayout?.showEmpty(state.message)
                listAdapter?.notifyDataSetChanged()
            }

            is ListState.ErrorState -> {
                stateLayout?.showError(state.message)
                listAdapter?.notifyDataSetChanged()
            }

            is ListState.LoadedMore -> {
                notifyRangeChanged(state.startPosition, state.count)
                listAdapter?.loadMoreModule?.loadMoreComplete()
            }

            is ListState.LoadedLast -> {
                notifyRangeChanged(state.startPosition, state.count)
                listAdapter?.loadMoreModule?.loadMoreEnd()
            }

            ListState.PreviousPage -> {
                listAdapter?.loadMoreModule?.loadMoreFail()
            }
        }
    }

    /**
     * startPos 0 means the list was rebuilt from its start, so it is fully rebound and scrolled to
     * the top. Otherwise only the appended rows are announced, shifted past any header: startPos
     * 20 and count 10 with one header insert positions 21 to 30. A count of 0 notifies nothing.
     */
    private fun notifyRangeChanged(startPos: Int, count: Int) {
        if (startPos == 0) {
            listAdapter?.let {
                it.notifyDataSetChanged()
                it.recyclerView.scrollToPosition(0)
            }
        } else if (count > 0) {
            listAdapter?.let {
                it.notifyItemRangeInserted(startPos + it.headerLayoutCount, count)
            }
        }
    }

    private fun observeState() {
        // Observing with viewLifecycleOwner ties delivery to the dialog's view, so no state
        // reaches a view that has been destroyed.
        viewModel.listState.observe(viewLifecycleOwner, ::onListState)
    }

}
