/*
 * Shows a bottom sheet where the user searches and picks one SKU from a paged list. The list data
 * lives in SkuDialogViewModel: the adapter is handed the view model's own items list, and the view
 * model reports changes as ListState values. renderState then only tells the adapter what changed
 * and drives the load-more footer and the loading, empty and error view. Opening the dialog or
 * pressing search sends Refresh, and scrolling to the end sends LoadMore. The picked SKU goes to
 * the setOnSelected callback and the dialog closes, while tapping the already-selected SKU does
 * nothing.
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
import com.veldato.base.R as BaseR
import com.veldato.rcrx.xsd.bean.SkuBean
import com.veldato.rcrx.xsd.databinding.DialogItemSelectWithSearchBinding
import com.veldato.rcrx.xsd.viewmodel.SkuDialogViewModel
import uiintent.ListIntent
import com.chad.library.adapter.base.module.LoadMoreModule
import uistate.ListState

class SingleSkuSelectDialog : BaseDialog<DialogItemSelectWithSearchBinding>() {

    companion object SkuDialogFactory {

        /**
         * Shown from the bottom with an 86 dp top margin converted to pixels.
         */
        fun newInstance(bean: SkuBean?): SingleSkuSelectDialog = SingleSkuSelectDialog().apply {
            // The key must match the one read in initView. A null bean leaves nothing checked.
            arguments = bundleOf("selectedSkus" to bean)
            setShowBottom(true)
            setTopMargin(DensityUtil.dp2px(86))
        }
    }

    private var adapter: BaseQuickAdapter<SkuBean, BaseViewHolder>? = null

    private var stateLayout: GYCommonUIStateLayout? = null

    /**
     * Scoped to this dialog fragment and created on first use in initView.
     */
    private val viewModel: SkuDialogViewModel by lazy {
        ViewModelProvider(this)[SkuDialogViewModel::class.java]
    }


    /**
     * Held only as a field set through setOnSelected; when it is null, a pick just closes the
     * dialog.
     */
    private var onSelected: ((SkuBean) -> Unit)? = null

    /**
     * Returns this so it can be chained after newInstance.
     */
    fun setOnSelected(onSelected: (SkuBean) -> Unit): SingleSkuSelectDialog {
        this.onSelected = onSelected
        return this
    }


    override fun initView() {

        // API 33 and later use the typed getParcelable and older versions the untyped one; either
        // gives null when no bean was passed.
        val selectedSku = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Android 13+ (API 33)
            arguments?.getParcelable("selectedSkus", SkuBean::class.java)
        } else {
            // 旧版本（API <= 32），使用废弃方法
            @Suppress("DEPRECATION")
            arguments?.getParcelable("selectedSkus")
        }

        // Stored in the view model so the click handler and the check mark in ItemAdapter read the
        // same selection.
        viewModel.selectedSku = selectedSku


        mDialogBinding.tvTitle.text = "选择物料"

        mDialogBinding.ivClose.setOnClickListener {
            dismiss()
        }

        mDialogBinding.tvConfirm.visibility = View.GONE


        mDialogBinding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // The clear icon is visible only while the field holds text.
                mDialogBinding.ivClear.visibility = if (s.isNullOrEmpty()) View.GONE else View.VISIBLE
            }
        })

        // Clearing only empties the field; the list reloads only on the next search action.
        mDialogBinding.ivClear.setOnClickListener {
            mDialogBinding.etSearch.setText("")
        }

        // The adapter and state layout must exist before observing, since renderState skips its
        // calls while they are null, and the observer is attached before the first Refresh below.
        initRecycler()
        observeState()

        mDialogBinding.etSearch.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                KeyboardUtil.hideKeyboard(requireContext(), v)
                // The typed text becomes the search term before Refresh; returning true consumes
                // the search action, and other actions fall through.
                viewModel.skuName = v.text.toString()
                viewModel.handleIntent(ListIntent.Refresh)
                true
            } else false
        }

        viewModel.handleIntent(ListIntent.Refresh)
    }

    private fun observeState() {
        // Tied to the view lifecycle, so no state is rendered after the dialog's view is
        // destroyed.
        viewModel.listState.observe(viewLifecycleOwner) { renderState(it) }
    }


    private fun initRecycler() {

        mDialogBinding.recyclerView.apply {

            addItemDecoration(
                HorizontalLineItemDeco(
                    DensityUtil.dp2px(0.5f),
                    ContextCompat.getColor(requireContext(), BaseR.color.color_F3F3F3)
                )
            )

            layoutManager = LinearLayoutManager(requireContext())

            val itemAdapter = ItemAdapter().apply {
                // Load more fires automatically near the end of the list, but not when the first
                // page does not fill the screen.
                loadMoreModule.isEnableLoadMore = true
                loadMoreModule.isAutoLoadMore = true
                loadMoreModule.isEnableLoadMoreIfNotFullPage = false
                loadMoreModule.setOnLoadMoreListener {
                    viewModel.handleIntent(ListIntent.LoadMore)
                }
                // Serves as the adapter's empty view, so its loading, empty and error looks only
                // show while the list has no items.
                stateLayout = GYCommonUIStateLayout(requireContext())
                setEmptyView(stateLayout!!)

                setOnItemClickListener { _, _, position ->

                    val selectedSku = viewModel.selectedSku

                    // Compared by id: tapping the item that matches the current selection calls
                    // nothing and leaves the dialog open.
                    if (selectedSku?.id != data[position].id) {
                        onSelected?.invoke(data[position])
                        dismiss()
                    }
                }

                // Shares the view model's list with the adapter; the states below only notify.
                setNewInstance(viewModel.items)
            }

            // Inside RecyclerView.apply a bare adapter means the RecyclerView's own, so the
            // dialog's field needs the qualified this.
            this@SingleSkuSelectDialog.adapter = itemAdapter
            adapter = itemAdapter

        }
    }

    /**
     * 部分更新刷新器
     * @param positionStart 插入起始索引（从 0 开始）
     * @param itemCount 插入数量
     */
    private fun refreshItems(positionStart: Int, itemCount: Int) {

        // A start of 0 means a fresh first page, so everything is redrawn and the list jumps to
        // the top. Otherwise new rows are inserted after any header: a start of 20 and a count of
        // 10 with no header notify positions 20 to 29. A count of 0 notifies nothing.
        if (positionStart == 0) {
            adapter?.let {
                it.notifyDataSetChanged()
                it.recyclerView.scrollToPosition(0)
            }
        } else {
            if (itemCount > 0) {
                adapter?.let {
                    it.notifyItemRangeInserted(
                        positionStart + it.headerLayoutCount,
                        itemCount
                    )
                }
            }
        }
    }


    private fun renderState(state: ListState) {


        when (state) {

            is ListState.Refreshing -> stateLayout?.showLoading()


            ListState.PreviousPage -> {

                // Puts the load-more footer into its loading look.
                adapter?.loadMoreModule?.loadMoreToLoading()
            }

            is ListState.Loading -> {}

            is ListState.LoadedLast -> {
                refreshItems(state.startPosition, state.count)

                // After this the footer stops asking for further pages.
                adapter?.loadMoreModule?.loadMoreEnd()
            }

            is ListState.LoadedMore -> {
                refreshItems(state.startPosition, state.count)
                // Lets the footer request the next page again.
                adapter?.loadMoreModule?.loadMoreComplete()
            }

            ListState.Success -> {
                // Full redraw, then back to the top of the list.
                adapter?.notifyDataSetChanged()

                mDialogBinding.recyclerView.scrollToPosition(0)
            }

            is ListState.EmptyState -> {
                // Notifying after the message is set lets the adapter show the empty view while
                // the list is empty.
                stateLayout?.showEmpty(state.message)

                adapter?.notifyDataSetChanged()
            }

            is ListState.ErrorState -> {

                stateLayout?.showError(state.message)

                adapter?.notifyDataSetChanged()
            }
        }
    }

    inner class ItemAdapter :
        BaseQuickAdapter<SkuBean, BaseViewHolder>(R.layout.item_select),
        LoadMoreModule {

        override fun convert(holder: BaseViewHolder, item: SkuBean) {

            // The text is skuNumber and skuName joined with no separator; the check mark is hidden
            // unless the item's id matches the selected one.
            holder.setText(R.id.tv_item, (item.skuNumber + item.skuName))
                .setGone(
                    R.id.iv_checked,
                    viewModel.selectedSku?.id != item.id
                )

        }

    }


}
