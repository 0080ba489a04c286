/*
 * List activity that builds a GYListBinder in initView from the subclass's item layout, bind
 * function and feature flags. It exposes the binder's adapter as listAdapter and observes list
 * state with the activity as lifecycle owner. Pull-to-refresh only notifies the view model, since
 * the extra refresh callback passed here is empty.
 */
package com.veldato.base.ui.base.activity

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.veldato.base.R
import com.veldato.base.ui.base.GYListBinder
import com.veldato.base.viewmodel.GYBaseListViewModel
import uiintent.ListIntent

/**
 * 列表 Activity：布局中需有 recycler_view，可选 swipe_refresh_layout；由 [GYBaseListViewModel] 的
 * ListIntent / ListState 驱动
 */
abstract class GYBaseListActivity<VB : ViewBinding, VM : GYBaseListViewModel<T>, T> : GYBaseVMActivity<VB, VM>() {

    var listAdapter: BaseQuickAdapter<T, BaseViewHolder>? = null
        private set

    override fun initView() {
        val binder = GYListBinder(
            binding.root, viewModel, getItemLayoutId(), ::bindItem, isPullRefreshEnabled(), isLoadMoreEnabled(),
            ::onRetry, {}
        )
        // The RecyclerView is looked up again by id. A null decoration adds nothing.
        createItemDecoration(this)?.let { binding.root.findViewById<RecyclerView>(R.id.recycler_view).addItemDecoration(it) }
        listAdapter = binder.adapter
        // Runs after listAdapter is set and before observing, so adapter setup comes before the
        // first render.
        initAdapter(binder.adapter)
        binder.observe(this)
    }

    abstract fun getItemLayoutId(): Int

    abstract fun bindItem(holder: BaseViewHolder, item: T)

    open fun isPullRefreshEnabled(): Boolean = false

    open fun isLoadMoreEnabled(): Boolean = false

    /** 适配器创建后调用 */
    open fun initAdapter(adapter: BaseQuickAdapter<T, BaseViewHolder>) {
    }

    open fun createItemDecoration(context: Context): RecyclerView.ItemDecoration? = null

    /** 错误状态点击重试 */
    open fun onRetry() {
        // Overriding this changes what a tap on the error state does. The default asks the view
        // model to start over with Reset.
        viewModel.handleIntent(ListIntent.Reset)
    }
}
