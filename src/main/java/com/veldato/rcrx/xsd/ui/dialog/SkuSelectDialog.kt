/*
 * Shows a bottom-sheet dialog where the user picks several SKUs from a searchable, paged list,
 * starting from a preselection passed in the arguments. `viewModel.skuList` holds the selection
 * for the whole dialog. The adapter reads it to mark rows, row clicks add to it or remove from it,
 * and Confirm hands it to the listener. Search and load-more send `ListIntent`s to the view model,
 * which answers through `listState`. `handleState` turns each state into state-layout and adapter
 * updates. The adapter is bound to `viewModel.items` itself, so new pages show up only through the
 * notify calls made here.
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
import com.veldato.rcrx.xsd.bean.SkuBean
import com.veldato.rcrx.xsd.databinding.DialogItemSelectWithSearchBinding
import com.veldato.rcrx.xsd.viewmodel.SkuDialogViewModel
import uiintent.ListIntent
import uistate.ListState

class SkuSelectDialog : BaseDialog<DialogItemSelectWithSearchBinding>() {
    private var stateLayout: GYCommonUIStateLayout? = null
    private var adapter: BaseQuickAdapter<SkuBean, BaseViewHolder>? = null
    /**
     * Receives the live `skuList`, not a copy, when Confirm is tapped.
     */
    private var onSelected: ((MutableList<SkuBean>) -> Unit)? = null
    private val viewModel by lazy {
        ViewModelProvider(this).get(SkuDialogViewModel::class.java)
    }

    companion object {
        fun newInstance(selectedSkus: List<SkuBean>?): SkuSelectDialog {
            return SkuSelectDialog().apply {
                arguments = bundleOf("selectedSkus" to selectedSkus)
                setShowBottom(true)
                setTopMargin(DensityUtil.dp2px(86))
            }
        }
    }

    override fun initView() {
        val skus: MutableList<SkuBean>? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelableArrayList(
                "selectedSkus", SkuBean::class.java
            )
        } else {
            arguments?.getParcelableArrayList(
                "selectedSkus"
            )
        }
        // Clearing first keeps a second run of `initView` on the same view model from adding the
        // preselection twice.
        viewModel.skuList.clear()
        if (!skus.isNullOrEmpty()) {
            viewModel.skuList.addAll(skus)
        }

        mDialogBinding.tvTitle.text = "选择物料"
        mDialogBinding.ivClose.setOnClickListener { dismiss() }
        mDialogBinding.tvConfirm.setOnClickListener {
            onSelected?.invoke(viewModel.skuList)
            dismiss()
        }
        val search = mDialogBinding.etSearch
        search.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // The search text is only sent on the IME search action. Typing or clearing just
            // toggles the clear icon and does not reload the list.
            override fun afterTextChanged(s: Editable?) {
                mDialogBinding.ivClear.visibility = if (s.isNullOrEmpty()) View.GONE else View.VISIBLE
            }
        })
        mDialogBinding.ivClear.setOnClickListener {
            search.setText("")
        }
        setupRecyclerView()
        observeState()
        mDialogBinding.etSearch.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                KeyboardUtil.hideKeyboard(requireContext(), v)
                viewModel.skuName = v.text.toString()
                viewModel.handleIntent(ListIntent.Refresh)
                true
            } else {
                false
            }
        }

        // The first load uses whatever `skuName` the view model already holds.
        viewModel.handleIntent(ListIntent.Refresh)
    }

    fun observeState() {
        viewModel.listState.observe(viewLifecycleOwner) {
            handleState(it)
        }
    }

    inner class ItemAdapter : BaseQuickAdapter<SkuBean, BaseViewHolder>(R.layout.item_select), LoadMoreModule {
        override fun convert(holder: BaseViewHolder, item: SkuBean) {
            // Number and name are joined with no separator.
            holder.setText(R.id.tv_item, item.skuNumber + item.skuName)
            // The match uses `SkuBean` equality, so a preselected bean marks a loaded row only if
            // `equals` treats the two as equal.
            val contains = viewModel.skuList.contains(item)
            holder.itemView.isSelected = contains
            holder.setGone(R.id.iv_checked, !contains)
        }
    }

    fun setupRecyclerView() {
        val rv = mDialogBinding.recyclerView
        rv.addItemDecoration(
            HorizontalLineItemDeco(
                DensityUtil.dp2px(.5f),
                ContextCompat.getColor(requireContext(), color.color_F3F3F3),
            )
        )
        rv.layoutManager = LinearLayoutManager(requireContext())
        val adapter = ItemAdapter()
        // With auto load-more, even when the first page does not fill the screen, `LoadMore` fires
        // whenever the list end is reached.
        adapter.loadMoreModule.isAutoLoadMore = true
        adapter.loadMoreModule.isEnableLoadMoreIfNotFullPage = true
        adapter.loadMoreModule.enableLoadMoreEndClick = false
        adapter.loadMoreModule.setOnLoadMoreListener {
            viewModel.handleIntent(ListIntent.LoadMore)
        }

        stateLayout = GYCommonUIStateLayout(requireContext())
        // The state layout is the adapter's empty view, so loading, empty and error screens are
        // visible only while the adapter has no items.
        adapter.setEmptyView(stateLayout!!)
        // The row's selected flag was set from `skuList` in `convert`, so flipping it decides
        // between add and remove. `notifyItemChanged` then rebinds the row from `skuList`, which
        // keeps the check icon in sync.
        adapter.setOnItemClickListener { _, view, position ->
            view.isSelected = !view.isSelected
            if (view.isSelected) {
                viewModel.skuList.add(adapter.data[position])
            } else {
                viewModel.skuList.remove(adapter.data[position])
            }
            adapter.notifyItemChanged(position)
        }
        // `setNewInstance` keeps the view model's list instance, so its changes reach the screen
        // once a notify call follows.
        adapter.setNewInstance(viewModel.items)
        this.adapter = adapter
        rv.adapter = adapter
    }

    fun handleState(state: ListState) {
        when (state) {
            ListState.Refreshing -> {
                stateLayout?.showLoading()
            }

            is ListState.Loading -> {
            }

            ListState.Success -> {
                // After a refresh the whole list is redrawn and scrolled back to the top.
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
                updateList(state.startPosition, state.count)
                // `loadMoreComplete` lets the next page be requested, while `loadMoreEnd` stops
                // further requests.
                adapter?.loadMoreModule?.loadMoreComplete()
            }

            is ListState.LoadedLast -> {
                updateList(state.startPosition, state.count)
                adapter?.loadMoreModule?.loadMoreEnd()
            }

            ListState.PreviousPage -> {
                // `loadMoreFail` shows the load-more failure footer.
                adapter?.loadMoreModule?.loadMoreFail()
            }
        }
    }

    fun updateList(start: Int, count: Int) {
        // A start of 0 means the first page replaced the list, so everything is redrawn and
        // scrolled to the top.
        if (start == 0) {
            adapter?.let {
                it.notifyDataSetChanged()
                it.recyclerView.scrollToPosition(0)
            }
        } else if (count > 0) {
            adapter?.let {
                // Positions are shifted by the header count. For example, with no header, a
                // 20-item page arriving after 20 rows (start 20, count 20) inserts adapter
                // positions 20–39.
                it.notifyItemRangeInserted(it.headerLayoutCount + start, count)
            }
        }
    }

    /**
     * Returns the dialog so the call can be chained after `newInstance`.
     */
    fun setOnSelectedListener(onSelected: (MutableList<SkuBean>) -> Unit): SkuSelectDialog {
        return apply {
            this.onSelected = onSelected
        }
    }
}
