/*
 * Shows a searchable, single-choice list of salesmen in a dialog, backed by
 * SaleManDialogViewModel. initView copies the department id array and the current salesman from
 * the arguments into the view model, wires the search box, builds the list, starts observing
 * listState and then issues the first Refresh intent. The adapter is given viewModel.items through
 * setNewInstance, so each list state only has to notify it of changes. Tapping a row other than
 * the current selection passes that salesman to the listener set through setOnSelectedListener and
 * closes the dialog.
 */
package com.veldato.rcrx.xsd.ui.dialog

import android.os.Build
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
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

class SingleSaleManSelectDialog : BaseDialog<DialogItemSelectWithSearchBinding>() {
    private val viewModel by lazy {
        ViewModelProvider(this)[SaleManDialogViewModel::class.java]
    }

    private var stateLayout: GYCommonUIStateLayout? = null

    private var adapter: BaseQuickAdapter<SaleManBean, BaseViewHolder>? = null

    override fun initView() {
        // These flags, the ids and the selection are set before the Refresh at the end of
        // initView, so the first load already uses them.
        viewModel.isEnabledOnly = true
        viewModel.usePaging = false

        // Null when newInstance was given no department array.
        viewModel.selectedIds = arguments?.getLongArray(PARAM_DEP)?.toList()
        // Android 13 (TIRAMISU) adds a typed getParcelable overload; older versions fall back to
        // the untyped one.
        viewModel.selectedSaleMan = arguments?.run {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getParcelable(PARAM_SELECTED_SALEMAN, SaleManBean::class.java)
            } else {
                getParcelable(PARAM_SELECTED_SALEMAN)
            }
        }

        mDialogBinding.tvTitle.text = "销售员"

        mDialogBinding.ivClose.setOnClickListener(::onCloseClick)
        // No confirm step is needed because a tap on a row selects it at once.
        mDialogBinding.tvConfirm.isVisible = false
        mDialogBinding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // The clear button is only shown while there is search text
                mDialogBinding.ivClear.isVisible = !s.isNullOrEmpty()
            }
        })
        mDialogBinding.ivClear.setOnClickListener(::onClearClick)

        setupRecyclerView()

        observeViewState()

        mDialogBinding.etSearch.setOnEditorActionListener(::onSearchEditorAction)


        // First load, using whatever keyword the view model starts with; later loads come only
        // from the search action.
        viewModel.handleIntent(ListIntent.Refresh)
    }

    private fun onCloseClick(v: View) {
        dismiss()
    }

    private fun onClearClick(v: View) {
        mDialogBinding.etSearch.setText("")
    }

    /**
     * Only the IME search action is handled; returning false for other actions leaves them to the
     * default editor handling. Clearing the text with ivClear does not reload; the list changes
     * only when search is pressed again, and an empty text is then sent as the keyword.
     */
    private fun onSearchEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            KeyboardUtil.hideKeyboard(requireContext(), v)

            viewModel.keyword = v.text.toString()
            viewModel.handleIntent(ListIntent.Refresh)

            return true
        }

        return false
    }

    private fun setupRecyclerView() {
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

            adapter = ItemAdapter().also {
                // The state layout becomes the adapter's empty view, so loading, error and empty
                // messages appear inside the list area while there are no rows.
                stateLayout = GYCommonUIStateLayout(requireContext()).apply {
                    it.setEmptyView(this)
                }
                // Tapping the row whose id matches the current selection does nothing; any other
                // row is reported to onSelected and the dialog closes.
                it.setOnItemClickListener { adapter, view, position ->
                    if (viewModel.selectedSaleMan?.id != it.data[position].id) {
                        onSelected?.invoke(it.data[position])
                        dismiss()
                    }
                }

                it.setNewInstance(viewModel.items)

                // Inside apply, plain adapter means the RecyclerView property, so the dialog's own
                // field is set explicitly for handleViewState and refreshItems.
                this@SingleSaleManSelectDialog.adapter = it
            }
        }
    }

    /**
     * If no listener was set, a selection just closes the dialog.
     */
    private var onSelected: ((SaleManBean) -> Unit)? = null

    fun setOnSelectedListener(onSelected: (SaleManBean) -> Unit): SingleSaleManSelectDialog {
        this.onSelected = onSelected
        return this
    }

    private fun observeViewState() {
        viewModel.listState.observe(viewLifecycleOwner) { handleViewState(it) }
    }

    /**
     * Error and empty states show their message and redraw the rows behind it. Refreshing only
     * shows the loading view. Success redraws and scrolls to the top. LoadedMore and LoadedLast
     * insert rows and finish the load-more footer, PreviousPage marks it failed, and Loading
     * changes nothing.
     */
    private fun handleViewState(state: ListState) {
        when (state) {
            is ListState.ErrorState -> {
                stateLayout?.showError(state.message)
                adapter?.notifyDataSetChanged()
            }

            is ListState.EmptyState -> {
                stateLayout?.showEmpty(state.message)
                adapter?.notifyDataSetChanged()
            }

            ListState.Refreshing -> {
                stateLayout?.showLoading()
            }

            ListState.Success -> {
                adapter?.notifyDataSetChanged()
                mDialogBinding.recyclerView.scrollToPosition(0)
            }

            is ListState.LoadedMore -> {
                refreshItems(state.startPosition, state.count)
                adapter?.loadMoreModule?.loadMoreComplete()
            }

            is ListState.LoadedLast -> {
                refreshItems(state.startPosition, state.count)
                adapter?.loadMoreModule?.loadMoreEnd()
            }

            ListState.PreviousPage -> {
                adapter?.loadMoreModule?.loadMoreFail()
            }

            is ListState.Loading -> {

            }
        }
    }

    // Position 0 means the list was reloaded from the start; otherwise new items were appended
    private fun refreshItems(position: Int, count: Int) {
        if (position == 0) {
            adapter?.notifyDataSetChanged()
            adapter?.recyclerView?.scrollToPosition(0)
        } else {
            // A count of 0 notifies nothing, and the load-more state is still finished by the
            // caller.
            if (count > 0) {
                // The insert range is shifted by headerLayoutCount. For example, position 20 and count 10 notify
                // 10 rows starting at headerLayoutCount + 20.
                adapter?.notifyItemRangeInserted(adapter!!.headerLayoutCount + position, count)
            }
        }
    }

    /**
     * Mixing in LoadMoreModule is what makes adapter.loadMoreModule available to the load-more
     * branches of handleViewState.
     */
    private inner class ItemAdapter : BaseQuickAdapter<SaleManBean, BaseViewHolder>(R.layout.item_select),
        LoadMoreModule {

        override fun convert(holder: BaseViewHolder, item: SaleManBean) {
            holder.setText(R.id.tv_item, item.userFullName)
            // Only the row whose id equals the selected salesman's id shows the checkmark.
            holder.setGone(R.id.iv_checked, viewModel.selectedSaleMan?.id != item.id)
        }
    }

    companion object {
        private const val PARAM_DEP = "depIdList"
        private const val PARAM_SELECTED_SALEMAN = "selectedSaleMan"

        /**
         * Either argument may be null, and initView then reads back null for it. The dialog spans
         * the full width and sits 86dp below the top.
         */
        fun newInstance(depts: LongArray?, selectedSaleMan: SaleManBean?): SingleSaleManSelectDialog {
            return SingleSaleManSelectDialog().apply {
                arguments = bundleOf(
                    PARAM_DEP to depts,
                    PARAM_SELECTED_SALEMAN to selectedSaleMan
                )
                setWidth(android.view.ViewGroup.LayoutParams.MATCH_PARENT)
                setTopMargin(DensityUtil.dp2px(86))
            }
        }
    }
}
