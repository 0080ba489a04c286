/*
 * Shows a dialog that lists salesmen, lets the user pick several and filter by keyword, then
 * returns the chosen entries. The view model owns both the displayed items and the selection list
 * defaultList. The adapter shares that items list and reads defaultList when it binds each row.
 * initView first seeds the selection from the arguments and wires the controls. It then builds the
 * recycler, subscribes to listState and only then asks for a refresh, so every state finds the
 * adapter and state layout ready. Searching stores the keyword and refreshes again, and confirm
 * hands defaultList to the listener.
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
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.common.lib.base.ui.dialog.BaseDialog
import com.common.lib.util.DensityUtil
import com.common.lib.util.KeyboardUtil
import com.common.lib.widget.HorizontalLineItemDeco
import com.veldato.base.widget.GYCommonUIStateLayout
import com.veldato.rcrx.xsd.R
import com.veldato.rcrx.xsd.bean.SaleManBean
import com.veldato.rcrx.xsd.databinding.DialogItemSelectWithSearchBinding
import com.veldato.rcrx.xsd.viewmodel.SaleManDialogViewModel
import com.chad.library.adapter.base.module.LoadMoreModule
import uiintent.ListIntent
import uistate.ListState

class SaleManSelectDialog : BaseDialog<DialogItemSelectWithSearchBinding>() {
    /**
     * Created with this dialog as owner, so the items, keyword and selection live in a view model
     * tied to this dialog.
     */
    private val viewModel by lazy {
        ViewModelProvider(this)[SaleManDialogViewModel::class.java]
    }
    private var stateLayout: GYCommonUIStateLayout? = null
    private var adapter: ItemAdapter? = null
    /**
     * Receives the view model's own defaultList, not a copy, when confirm is tapped.
     */
    private var onSelectedListener: ((MutableList<SaleManBean>) -> Unit)? = null

    companion object {
        /**
         * Both values travel in the arguments bundle, and initView reads them back under the same
         * keys.
         */
        fun newInstance(depIdList: LongArray?, selectedSaleManList: List<SaleManBean>?) =
            SaleManSelectDialog().apply {
                arguments = bundleOf(
                    "depIdList" to depIdList,
                    "selectedSaleMan" to selectedSaleManList
                )
                setShowBottom(true)
                setTopMargin(DensityUtil.dp2px(86))
            }
    }

    /**
     * Returns the dialog so the call can be chained after newInstance.
     */
    fun setOnSelected(listener: (MutableList<SaleManBean>) -> Unit): SaleManSelectDialog {
        onSelectedListener = listener
        return this
    }

    private fun observeViewModel() {
        // Bound to the view lifecycle, so states stop arriving once the dialog's view is
        // destroyed.
        viewModel.listState.observe(viewLifecycleOwner, ::handleState)
    }

    private fun setupRecycler() {
        mDialogBinding.recyclerView.apply {
            addItemDecoration(
                HorizontalLineItemDeco(
                    DensityUtil.dp2px(.5f),
                    ContextCompat.getColor(
                        this@SaleManSelectDialog.requireContext(),
                        com.veldato.base.R.color.color_F3F3F3
                    )
                )
            )
            layoutManager = LinearLayoutManager(this@SaleManSelectDialog.requireContext())
            adapter = ItemAdapter().apply {
                stateLayout = GYCommonUIStateLayout(this@SaleManSelectDialog.requireContext())
                setEmptyView(stateLayout!!)
                // Flips the row's selected flag and mirrors it into defaultList; notifyItemChanged
                // then rebinds the row, and convert redraws the check mark from defaultList.
                setOnItemClickListener { _, view, position ->
                    view.isSelected = !view.isSelected
                    if (view.isSelected)
                        viewModel.defaultList.add(data[position])
                    else
                        viewModel.defaultList.remove(data[position])
                    this.notifyItemChanged(position)
                }
                // Gives the view model's items list to the adapter as its data, so rows the view
                // model adds appear once handleState sends the matching notify call.
                setNewInstance(viewModel.items)
                // Kept in the field so handleState and refreshRange can reach the adapter.
                this@SaleManSelectDialog.adapter = this
            }
        }
    }

    /**
     * Loading is ignored and Refreshing shows the loading view. The load-more states first notify
     * the new rows, then update the adapter's load-more footer.
     */
    private fun handleState(state: ListState) {
        when (state) {
            is ListState.Loading -> {}
            ListState.Refreshing -> {
                stateLayout?.showLoading()
            }
            ListState.Success -> {
                adapter?.notifyDataSetChanged()
                mDialogBinding.recyclerView.scrollToPosition(0)
            }
            is ListState.EmptyState -> {
                stateLayout?.showEmpty(state.message)
                adapter?.notifyDataSetChanged()
            }
            is ListState.ErrorState -> {
                stateLayout?.showError(state.message)
                adapter?.notifyDataSetChanged()
            }
            is ListState.LoadedMore -> {
                refreshRange(state.startPosition, state.count)
                adapter?.loadMoreModule?.loadMoreComplete()
            }
            is ListState.LoadedLast -> {
                refreshRange(state.startPosition, state.count)
                adapter?.loadMoreModule?.loadMoreEnd()
            }
            // This state only marks the load-more footer as failed; rows already shown stay.
            ListState.PreviousPage -> adapter?.loadMoreModule?.loadMoreFail()
        }
    }

    inner class ItemAdapter : BaseQuickAdapter<SaleManBean, BaseViewHolder>(R.layout.item_select),
        LoadMoreModule {
        override fun convert(holder: BaseViewHolder, item: SaleManBean) {
            holder.setText(R.id.tv_item, "${item.deptName}-${item.userFullName}")
            // The checked look comes from membership in defaultList, so entries preselected
            // through the arguments appear checked when their rows bind.
            val isChecked = viewModel.defaultList.contains(item)
            holder.itemView.isSelected = isChecked
            holder.setGone(R.id.iv_checked, !isChecked)
        }
    }

    override fun initView() {
        // Set before the first refresh, which is requested at the end of initView.
        viewModel.usePaging = false
        viewModel.selectedIds = arguments?.getLongArray("depIdList")?.toList()
        // The typed getParcelableArrayList overload exists only from API 33, so older versions use
        // the untyped call.
        val list = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelableArrayList(
                "selectedSaleMan",
                SaleManBean::class.java
            )
        } else {
            arguments?.getParcelableArrayList<SaleManBean>("selectedSaleMan")
        }
        // Cleared first so that running initView again on the same view model starts from the
        // argument list alone, instead of adding it a second time.
        viewModel.defaultList.clear()
        if (list?.isNotEmpty() == true) {
            viewModel.defaultList.addAll(list)
        }
        mDialogBinding.tvTitle.text = "销售员"
        mDialogBinding.ivClose.setOnClickListener {
            dismiss()
        }
        mDialogBinding.tvConfirm.setOnClickListener {
            onSelectedListener?.invoke(viewModel.defaultList)
            dismiss()
        }
        mDialogBinding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                mDialogBinding.ivClear.visibility = if (s.isNullOrEmpty())
                    View.GONE
                else
                    View.VISIBLE
            }
        })
        mDialogBinding.ivClear.setOnClickListener {
            mDialogBinding.etSearch.setText("")
        }
        // The adapter and state layout are built before observing, so states delivered once
        // observation starts reach both.
        setupRecycler()
        observeViewModel()
        // Only the search action is consumed; other editor actions return false and keep their
        // default handling.
        mDialogBinding.etSearch.setOnEditorActionListener { v, actionId, event ->
            when (actionId) {
                EditorInfo.IME_ACTION_SEARCH -> {
                    KeyboardUtil.hideKeyboard(requireContext(), v)
                    viewModel.keyword = v.text.toString()
                    viewModel.handleIntent(ListIntent.Refresh)
                    true
                }
                else -> false
            }
        }
        // Initial load, issued after observation starts so its states are seen.
        viewModel.handleIntent(ListIntent.Refresh)
    }

    /**
     * A start position of 0 means a fresh first page, so everything is redrawn and the list
     * scrolls to the top. Otherwise count rows are inserted; for example start 20 and count 10
     * insert ten rows from 20 + headerLayoutCount. A count of 0 notifies nothing.
     */
    private fun refreshRange(startPosition: Int, count: Int) {
        adapter?.apply {
            if (startPosition == 0) {
                notifyDataSetChanged()
                recyclerView.scrollToPosition(0)
            } else if (count > 0) {
                notifyItemRangeInserted(startPosition + headerLayoutCount, count)
            }
        }
    }
}
