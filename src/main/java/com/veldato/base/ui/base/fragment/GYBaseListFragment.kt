/*
 * List fragment built on GYListBinder. initView creates the binder from the subclass's layout,
 * bind function and flags, stores its adapter and observes list state on the view's lifecycle.
 * Both a retry from the error state and the first lazy load send Reset. A user pull sends Refresh
 * and then calls onListRefresh.
 */
package com.veldato.base.ui.base.fragment

import android.view.View
import androidx.viewbinding.ViewBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.veldato.base.ui.base.GYListBinder
import com.veldato.base.viewmodel.GYBaseListViewModel
import uiintent.ListIntent

/**
 * 列表 Fragment：布局中需有 recycler_view，可选 swipe_refresh_layout；首次可见时发 Reset
 */
abstract class GYBaseListFragment<VB : ViewBinding, VM : GYBaseListViewModel<T>, T> : GYBaseVMFragment<VB, VM>() {

    var listAdapter: BaseQuickAdapter<T, BaseViewHolder>? = null
        private set

    override fun initView(view: View) {
        val binder = GYListBinder(
            binding.root, viewModel, getItemLayoutId(), ::bindItem, isPullRefreshEnabled(), isLoadMoreEnabled(),
            { viewModel.handleIntent(ListIntent.Reset) }, ::onListRefresh
        )
        // Set before any ListState arrives, because showEmpty reads emptyImageRes at the moment it
        // runs.
        emptyImageRes()?.let { binder.stateLayout.emptyImageRes = it }
        listAdapter = binder.adapter
        initAdapter(binder.adapter)
        // Tied to viewLifecycleOwner, so the observer ends when the view is destroyed.
        binder.observe(viewLifecycleOwner)
    }

    override fun onLazyLoad() {
        super.onLazyLoad()
        // Sent every time onLazyLoad runs, without checking for existing items.
        viewModel.handleIntent(ListIntent.Reset)
    }

    abstract fun getItemLayoutId(): Int

    abstract fun bindItem(holder: BaseViewHolder, item: T)

    open fun isPullRefreshEnabled(): Boolean = false

    open fun isLoadMoreEnabled(): Boolean = false

    /** 适配器创建后调用 */
    open fun initAdapter(adapter: BaseQuickAdapter<T, BaseViewHolder>) {
    }

    /** 空数据时的图片 */
    open fun emptyImageRes(): Int? = null

    /** 用户下拉刷新时调用 */
    open fun onListRefresh() {
    }
}
