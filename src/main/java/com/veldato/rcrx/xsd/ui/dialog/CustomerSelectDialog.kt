/*
 * Shows a bottom-aligned dialog where the user picks several customers from a paged, searchable
 * list, and returns the picks through a callback. newInstance puts the preselected customers into
 * the arguments. initView copies them into viewModel.customers, the shared selection that the
 * adapter's convert reads to draw check marks and that item clicks edit. The search key stores the
 * query in the view model and sends Refresh, and scrolling to the end sends LoadMore. handleState
 * turns each observed listState into state-layout views, adapter notifications and load-more
 * status.
 */
package com.veldato.rcrx.xsd.ui.dialog

import android.os.Build
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.common.lib.base.ui.dialog.BaseDialog
import com.common.lib.util.DensityUtil
import com.common.lib.util.KeyboardUtil
import com.common.lib.widget.HorizontalLineItemDeco
import com.veldato.base.R as BaseR
import com.veldato.base.widget.GYCommonUIStateLayout
import com.veldato.rcrx.xsd.R
import com.veldato.rcrx.xsd.bean.CustomerBean
import com.veldato.rcrx.xsd.databinding.DialogItemSelectWithSearchBinding
import com.veldato.rcrx.xsd.viewmodel.CustomerDialogViewModel
import uiintent.ListIntent
import uistate.ListState

class CustomerSelectDialog : BaseDialog<DialogItemSelectWithSearchBinding>() {
    private var onSelectedCallback: ((List<CustomerBean>) -> Unit)? = null

    fun setOnSelectedListener(onSelected: (List<CustomerBean>) -> Unit): CustomerSelectDialog {
        onSelectedCallback = onSelected
        return this
    }

    private val viewModel: CustomerDialogViewModel by lazy {
        ViewModelProvider(this)[CustomerDialogViewModel::class.java]
    }

    override fun initView() {
        // The typed getParcelableArrayList overload exists only from API 33, so older devices use
        // the untyped one; the key must match the one newInstance writes.
        val selectedCustomers: List<CustomerBean>? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelableArrayList(
                "selectedCustomer",
                CustomerBean::class.java
            )
        } else {
            arguments?.getParcelableArrayList(
                "selectedCustomer"
            )
        }
        // Clearing first resets the selection to the arguments whenever the view is built,
        // dropping anything the view model still held.
        viewModel.customers.clear()
        if (!selectedCustomers.isNullOrEmpty())
            viewModel.customers.addAll(selectedCustomers)

        mDialogBinding.tvTitle.setText("客户名称")
        mDialogBinding.ivClose.setOnClickListener {
            dismiss()
        }

        mDialogBinding.tvConfirm.setOnClickListener {
            // The callback receives the view model's own list object, so later changes to
            // viewModel.customers are visible through it.
            onSelectedCallback?.invoke(viewModel.customers)
            dismiss()
        }

        mDialogBinding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                mDialogBinding.ivClear.visibility = if (s.isNullOrEmpty()) View.GONE else View.VISIBLE
            }
        })

        mDialogBinding.ivClear.setOnClickListener {
            mDialogBinding.etSearch.setText("")
        }
        // setupRecycler runs before observeData and the first Refresh so that stateLayout and
        // listAdapter are set when states arrive; handleState skips them while they are null.
        setupRecycler()
        observeData()

        // Only the IME search action starts a query; clearing the text just hides the clear icon
        // and does not reload.
        mDialogBinding.etSearch.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {//判断是否是“SEARCH”键
                KeyboardUtil.hideKeyboard(requireContext(), v)
                viewModel.customerName = v.text.toString()
                viewModel.handleIntent(ListIntent.Refresh)
                true
            } else {
                false
            }
        }
        // The first load uses whatever customerName the view model already holds.
        viewModel.handleIntent(ListIntent.Refresh)
    }

    private var listAdapter: BaseQuickAdapter<*, *>? = null
    private var stateLayout: GYCommonUIStateLayout? = null

    /**
     * This is an inner class so that convert can read the selection in viewModel.customers.
     */
    inner class ItemAdapter : BaseQuickAdapter<CustomerBean, BaseViewHolder>(R.layout.item_select),
        LoadMoreModule {
        override fun convert(holder: BaseViewHolder, item: CustomerBean) {
            // Number and name are joined with no separator, e.g. "C001" + "Acme" gives "C001Acme".
            holder.setText(R.id.tv_item, item.customerNumber + item.customerName)
            // contains compares with equals, so a preselected customer shows as checked on a
            // fetched row only if CustomerBean equality matches the two.
            val selected = viewModel.customers.contains(item)
            holder.itemView.isSelected = selected
            holder.setGone(R.id.iv_checked, !selected)
        }
    }

    private fun observeData() {
        viewModel.listState.observe(viewLifecycleOwner) {
            handleState(it)
        }
    }

    private fun setupRecycler() {
        val recyclerView = mDialogBinding.recyclerView
        val line = HorizontalLineItemDeco(
            DensityUtil.dp2px(0.5f),
            ContextCompat.getColor(requireContext(), BaseR.color.color_F3F3F3)
        )
        recyclerView.addItemDecoration(line)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        val adapter = ItemAdapter().apply {
            loadMoreModule.isEnableLoadMore = true
            loadMoreModule.isAutoLoadMore = true
            // Auto-loading waits until the first page fills the screen, so a short result never
            // triggers LoadMore by itself.
            loadMoreModule.isEnableLoadMoreIfNotFullPage = false
            loadMoreModule.setOnLoadMoreListener {
                viewModel.handleIntent(ListIntent.LoadMore)
            }
        }
        stateLayout = GYCommonUIStateLayout(requireContext())
        adapter.setEmptyView(stateLayout!!)
        // Toggling the view's state decides between add and remove. notifyItemChanged then reruns
        // convert, which resets the check mark from the list itself.
        adapter.setOnItemClickListener { _, view, position ->
            view.isSelected = !view.isSelected
            if (view.isSelected) {
                viewModel.customers.add(adapter.data[position])
            } else {
                viewModel.customers.remove(adapter.data[position])
            }
            adapter.notifyItemChanged(position)
        }
        // setNewInstance keeps viewModel.items as the adapter's data list, so the view model fills
        // it and handleState only has to send notifications.
        adapter.setNewInstance(viewModel.items)
        this.listAdapter = adapter
        recyclerView.adapter = adapter
    }


    /**
     * Loading is ignored. Empty and error messages go to the state layout, which is set as the
     * adapter's empty view and appears only while the data list is empty. PreviousPage marks the
     * load-more footer as failed so the user can retry.
     */
    private fun handleState(state: ListState) {
        when (state) {
            ListState.Refreshing -> stateLayout?.showLoading()
            is ListState.Loading -> Unit
            ListState.Success -> {
                listAdapter?.notifyDataSetChanged()
                mDialogBinding.recyclerView.scrollToPosition(0)
            }

            is ListState.EmptyState -> {
                stateLayout?.showEmpty(state.message)
                listAdapter?.notifyDataSetChanged()
            }

            is ListState.ErrorState -> {
                stateLayout?.showError(state.message)
                listAdapter?.notifyDataSetChanged()
            }

            is ListState.LoadedMore -> {
                refreshItems(state.startPosition, state.count)
                listAdapter?.loadMoreModule?.loadMoreComplete()
            }

            is ListState.LoadedLast -> {
                refreshItems(state.startPosition, state.count)
                listAdapter?.loadMoreModule?.loadMoreEnd()
            }

            ListState.PreviousPage -> {
                listAdapter?.loadMoreModule?.loadMoreFail()
            }
        }
    }

    /**
     * A start of 0 means the list was replaced and needs a full redraw. Otherwise only the new
     * rows are announced, shifted past any header rows: with no header, start 20 and count 10 give
     * notifyItemRangeInserted(20, 10). A count of 0 sends nothing.
     */
    private fun refreshItems(start: Int, count: Int) {
        if (start == 0) {
            listAdapter?.let {
                it.notifyDataSetChanged()
                it.recyclerView.scrollToPosition(0)
            }
        } else if (count > 0) {
            listAdapter?.let {
                it.notifyItemRangeInserted(start + it.headerLayoutCount, count)
            }
        }
    }

    companion object {
        /**
         * A null list leaves the argument null, so initView starts with an empty selection.
         */
        fun newInstance(list: List<CustomerBean>?): CustomerSelectDialog {
            return CustomerSelectDialog().apply {
                arguments = bundleOf("selectedCustomer" to list)
                setShowBottom(true)
                // The sheet sits at the bottom and stops 86dp below the top of the screen.
                setTopMargin(DensityUtil.dp2px(86))
            }
        }
    }
}
