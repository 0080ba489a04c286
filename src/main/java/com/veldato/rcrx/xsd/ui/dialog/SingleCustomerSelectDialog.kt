/*
 * Shows a bottom-sheet list of customers that can be searched by name and paged through, and
 * passes the tapped customer to a callback set by the caller. newInstance puts the current
 * customer into the arguments. initView copies that customer into the view model, wires the search
 * box and the list, starts observing the view model's list state, and then sends the first
 * Refresh. The adapter is handed viewModel.items as its data, so each ListState only decides which
 * notify call to make and whether the state layout shows loading, empty or error. The check mark
 * in each row is worked out from the view model's selectedCustomer each time a row is bound.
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
import com.veldato.base.R.color
import com.veldato.base.widget.GYCommonUIStateLayout
import com.veldato.rcrx.xsd.R
import com.veldato.rcrx.xsd.bean.CustomerBean
import com.veldato.rcrx.xsd.databinding.DialogItemSelectWithSearchBinding
import com.veldato.rcrx.xsd.viewmodel.CustomerDialogViewModel
import uiintent.ListIntent
import uistate.ListState

class SingleCustomerSelectDialog : BaseDialog<DialogItemSelectWithSearchBinding>() {
    /**
     * Created lazily and scoped to this dialog, so it is first built in initView, once the
     * fragment exists.
     */
    private val viewModel: CustomerDialogViewModel by lazy {
        ViewModelProvider(this).get(CustomerDialogViewModel::class.java)
    }

    /**
     * Set through setOnSelected before the dialog is shown. If it is still null, a tap on a new
     * customer only dismisses the dialog.
     */
    private var onSelected: ((CustomerBean) -> Unit)? = null

    /**
     * Returns this so the call can be chained onto newInstance.
     */
    fun setOnSelected(onSelected: (CustomerBean) -> Unit): SingleCustomerSelectDialog {
        this.onSelected = onSelected
        return this
    }

    /**
     * Created in setupRecyclerView and installed as the adapter's empty view. handleViewState
     * switches it between loading, empty and error.
     */
    private var stateLayout: GYCommonUIStateLayout? = null

    private fun observeViewModel() {
        // Tied to viewLifecycleOwner, so updates stop once the dialog's view is destroyed.
        viewModel.listState.observe(viewLifecycleOwner) { state ->
            handleViewState(state)
        }
    }

    private var adapter: BaseQuickAdapter<CustomerBean, BaseViewHolder>? = null
    private fun setupRecyclerView() {
        mDialogBinding.recyclerView.addItemDecoration(
            HorizontalLineItemDeco(
                DensityUtil.dp2px(0.5f),
                ContextCompat.getColor(requireContext(), color.color_F3F3F3)
            )
        )
        mDialogBinding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        // ItemAdapter implements LoadMoreModule, which is what provides the loadMoreModule
        // configured here.
        adapter = ItemAdapter().apply {
            // load-more flags of the adapter's module
            loadMoreModule.isEnableLoadMore = true
            loadMoreModule.isAutoLoadMore = true
            loadMoreModule.isEnableLoadMoreIfNotFullPage = false
            // The view model answers with LoadedMore, LoadedLast or PreviousPage, and each of
            // these settles the footer in handleViewState.
            loadMoreModule.setOnLoadMoreListener {
                viewModel.handleIntent(ListIntent.LoadMore)
            }
            stateLayout = GYCommonUIStateLayout(requireContext())
            // The !! cannot fail because stateLayout was assigned on the line above.
            setEmptyView(stateLayout!!)
            setOnItemClickListener { _, _, pos ->
                // only a customer other than the current one is reported
                if (viewModel.selectedCustomer?.id != data[pos].id) {
                    onSelected?.invoke(data[pos])
                    // Dismissing happens only after a report, so tapping the already checked row
                    // leaves the dialog open.
                    dismiss()
                }
            }
            // Hands viewModel.items to the adapter as its data, so the state handlers below only
            // notify and never pass new lists.
            setNewInstance(viewModel.items)
        }
        mDialogBinding.recyclerView.adapter = adapter
    }

    private fun handleViewState(state: ListState) {
        when (state) {
            ListState.Success -> {
                // A full result redraws every row and jumps back to the first one.
                adapter?.notifyDataSetChanged()
                mDialogBinding.recyclerView.scrollToPosition(0)
            }

            is ListState.EmptyState -> {
                // Notifying lets the adapter show the empty view if items is now empty.
                stateLayout?.showEmpty(state.message)
                adapter?.notifyDataSetChanged()
            }

            is ListState.ErrorState -> {
                stateLayout?.showError(state.message)
                adapter?.notifyDataSetChanged()
            }

            is ListState.LoadedLast -> {
                updateList(state.startPosition, state.count)
                // Marks the end of the data so the footer stops asking for more pages.
                adapter?.loadMoreModule?.loadMoreEnd()
            }

            is ListState.LoadedMore -> {
                updateList(state.startPosition, state.count)
                // Re-arms the footer so the next scroll to the bottom can request another page.
                adapter?.loadMoreModule?.loadMoreComplete()
            }

            is ListState.Loading -> {}
            ListState.PreviousPage -> {
                // PreviousPage is reported to the footer as a failed load-more.
                adapter?.loadMoreModule?.loadMoreFail()
            }

            ListState.Refreshing -> {
                stateLayout?.showLoading()
            }
        }
    }

    override fun initView() {
        // Set before the Refresh at the end of initView, so it already applies to the first load.
        viewModel.statusFilter = true
        // The key must match the one written in newInstance. API 33 and above use the typed
        // getParcelable, older versions the untyped one. The result is null when no customer was
        // passed.
        viewModel.selectedCustomer =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                arguments?.getParcelable("selectedCustomer", CustomerBean::class.java)
            } else {
                arguments?.getParcelable("selectedCustomer")
            }
        mDialogBinding.tvTitle.text = "客户名称"
        mDialogBinding.ivClose.setOnClickListener {
            dismiss()
        }
        // Picking a row closes the dialog, so no confirm button is needed.
        mDialogBinding.tvConfirm.visibility = View.GONE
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
            // Clearing the text does not reload the list. The last search stays in place until the
            // search key is pressed.
            mDialogBinding.etSearch.setText("")
        }
        // The list is built before observing starts, so the state handlers find the adapter and
        // the stateLayout ready.
        setupRecyclerView()
        observeViewModel()
        mDialogBinding.etSearch.setOnEditorActionListener OnEditorActionListener@{ v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                KeyboardUtil.hideKeyboard(requireContext(), v)
                // customerName is set before Refresh so the reload uses the typed query. The
                // action returns true to consume the search key, and false for any other action.
                viewModel.customerName = v.text.toString()
                viewModel.handleIntent(ListIntent.Refresh)
                return@OnEditorActionListener true
            }
            false
        }
        viewModel.handleIntent(ListIntent.Refresh)
    }

    /**
     * A positionStart of 0 means the list was filled from the start, so it is fully redrawn and
     * scrolled to the top. Otherwise count rows were appended, shifted by the header count because
     * adapter positions include headers. For example, with start 20, count 20 and no header, rows
     * 20 to 39 are inserted. A count of 0 does nothing.
     */
    private fun updateList(positionStart: Int, count: Int) {
        if (positionStart == 0) {
            adapter?.let {
                it.notifyDataSetChanged()
                it.recyclerView.scrollToPosition(0)
            }
        } else if (count > 0) {
            adapter?.let {
                it.notifyItemRangeInserted(
                    positionStart + it.headerLayoutCount,
                    count
                )
            }
        }
    }

    inner class ItemAdapter :
        BaseQuickAdapter<CustomerBean, BaseViewHolder>(R.layout.item_select),
        LoadMoreModule {
        override fun convert(holder: BaseViewHolder, item: CustomerBean) {
            // The number and the name are joined with no separator.
            holder.setText(R.id.tv_item, item.customerNumber + item.customerName)
            // The check icon stays visible only on the row whose id equals the selected customer's
            // id.
            holder.setGone(R.id.iv_checked, viewModel.selectedCustomer?.id != item.id)
        }
    }

    companion object {
        /**
         * Stores bean, which may be null, under the key that initView reads. The dialog is shown
         * from the bottom at 86 percent of the screen height.
         */
        fun newInstance(bean: CustomerBean?): SingleCustomerSelectDialog {
            return SingleCustomerSelectDialog().apply {
                arguments = bundleOf(
                    "selectedCustomer" to bean
                )
                setShowBottom(true)
                setHeight(DensityUtil.percentOfScreenHeight(86))
            }
        }
    }
}
