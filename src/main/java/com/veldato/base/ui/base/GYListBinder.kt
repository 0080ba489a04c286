/*
 * Wires a RecyclerView, and an optional pull-to-refresh view, to a list view model. User gestures
 * become intents on the view model: a pull sends Refresh and reaching the end sends LoadMore.
 * observe feeds each ListState into render, which notifies the adapter, switches the state layout
 * and stops the load-more and refresh indicators. render never hands the adapter new data; it only
 * signals changes.
 */
package com.veldato.base.ui.base

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.veldato.base.R
import com.veldato.base.viewmodel.GYBaseListViewModel
import com.veldato.base.widget.GYCommonUIStateLayout
import com.veldato.base.widget.GYSwipeRefreshLayout
import uiintent.ListIntent
import uistate.ListState

/**
 * 列表页公共部分：在 root 中找 recycler_view 与 swipe_refresh_layout，适配器直接使用 viewModel.items，
 * 按 ListState 刷新列表、状态布局、下拉与加载更多
 */
internal class GYListBinder<T>(
    root: View,
    private val viewModel: GYBaseListViewModel<T>,
    itemLayoutId: Int,
    bindItem: (BaseViewHolder, T) -> Unit,
    refreshEnabled: Boolean,
    loadMoreEnabled: Boolean,
    onRetry: () -> Unit,
    onRefresh: () -> Unit,
) {
    /**
     * A layout without recycler_view fails here during construction, because the lookup result is
     * stored in a non-null property.
     */
    private val recyclerView: RecyclerView = root.findViewById(R.id.recycler_view)
    /**
     * Nullable, so layouts without swipe_refresh_layout still work and pull-to-refresh is simply
     * skipped.
     */
    private val swipeRefreshLayout: GYSwipeRefreshLayout? = root.findViewById(R.id.swipe_refresh_layout)
    /**
     * Serves as the adapter's empty view, so it only appears while the list has no items.
     */
    val stateLayout = GYCommonUIStateLayout(root.context).apply { this.onRetry = onRetry }
    val adapter: BaseQuickAdapter<T, BaseViewHolder> =
        object : BaseQuickAdapter<T, BaseViewHolder>(itemLayoutId, viewModel.items), LoadMoreModule {
            override fun convert(holder: BaseViewHolder, item: T) = bindItem(holder, item)
        }

    init {
        recyclerView.layoutManager = LinearLayoutManager(root.context)
        adapter.setEmptyView(stateLayout)
        adapter.loadMoreModule.setOnLoadMoreListener { viewModel.handleIntent(ListIntent.LoadMore) }
        adapter.loadMoreModule.isEnableLoadMore = loadMoreEnabled
        recyclerView.adapter = adapter
        swipeRefreshLayout?.apply {
            setupStyle()
            isEnabled = refreshEnabled
            // The view model is told first, then the host's extra callback runs.
            setOnRefreshListener {
                viewModel.handleIntent(ListIntent.Refresh)
                onRefresh()
            }
        }
    }

    fun observe(owner: LifecycleOwner) = viewModel.listState.observe(owner, ::render)

    private fun render(state: ListState) {
        // Returns early so the last line of render does not switch the spinner straight back off.
        if (state is ListState.Refreshing) {
            swipeRefreshLayout?.isRefreshing = true
            return
        }
        val loadMore = adapter.loadMoreModule
        when (state) {
            is ListState.Loading -> if (state.show) stateLayout.showLoading()
            // A fresh first page gets a full redraw and a jump back to the top.
            ListState.Success -> {
                adapter.notifyDataSetChanged()
                recyclerView.scrollToPosition(0)
            }
            is ListState.EmptyState -> {
                stateLayout.showEmpty(state.message)
                adapter.notifyDataSetChanged()
            }
            is ListState.ErrorState -> {
                stateLayout.showError(state.message)
                adapter.notifyDataSetChanged()
            }
            is ListState.LoadedMore -> {
                inserted(state.startPosition, state.count)
                loadMore.loadMoreComplete()
            }
            is ListState.LoadedLast -> {
                inserted(state.startPosition, state.count)
                loadMore.loadMoreEnd()
            }
            // Keeps the existing rows and marks the load-more footer as failed.
            ListState.PreviousPage -> loadMore.loadMoreFail()
            else -> {}
        }
        // Every state other than Refreshing ends any pull-to-refresh spinner, including the states
        // the when ignores.
        swipeRefreshLayout?.isRefreshing = false
    }

    private fun inserted(start: Int, count: Int) {
        // A start of 0 is handled with a full redraw instead of a range insert. Other starts are
        // shifted past header views: for example, start 20 and count 10 with one header inserts
        // positions 21 to 30.
        if (start == 0) adapter.notifyDataSetChanged()
        else adapter.notifyItemRangeInserted(start + adapter.headerLayoutCount, count)
    }
}
