/*
 * Fragment base that wraps the binding's view in a FrameLayout with a hidden GYCommonUIStateLayout
 * on top, and drives that overlay from the view model's UiState. Content hides the overlay, while
 * Loading, Empty and Error show it over the page. loadData is the single fetch entry, used both on
 * the first lazy load and for retry.
 */
package com.veldato.base.ui.base.fragment

import android.view.View
import android.widget.FrameLayout
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBinding
import com.veldato.base.viewmodel.GYBaseCommViewModel
import com.veldato.base.widget.GYCommonUIStateLayout
import uistate.UiState

/**
 * 页面级 Fragment：观察 VM 的 UiState，在内容上方的状态布局中显示加载、空、错误
 */
abstract class GYBaseCommVMFragment<VB : ViewBinding, VM : GYBaseCommViewModel<*>> : GYBaseVMFragment<VB, VM>() {

    private var stateLayout: GYCommonUIStateLayout? = null

    override fun wrapRootView(view: View): View = FrameLayout(view.context).apply {
        addView(view)
        stateLayout = GYCommonUIStateLayout(view.context).apply {
            isVisible = false
            // Tapping the error state calls loadData again.
            onRetry = ::loadData
        }
        addView(stateLayout)
    }

    override fun onBeforeInit() {
        // super creates the view model, so it must run before viewModel.state is read.
        super.onBeforeInit()
        viewModel.state.observe(viewLifecycleOwner) { it?.let(::showUiState) }
    }

    override fun onLazyLoad() {
        super.onLazyLoad()
        if (isAutoLoad()) loadData()
    }

    /** 首次可见时是否调用 [loadData] */
    open fun isAutoLoad(): Boolean = true

    open fun loadData() {
    }

    fun showUiState(state: UiState) {
        // Does nothing until wrapRootView has built the overlay.
        val layout = stateLayout ?: return
        // Any state except Content covers the page. For example, Error shows its message and
        // accepts a tap to retry.
        layout.isVisible = state !is UiState.Content
        when (state) {
            UiState.Loading -> layout.showLoading()
            is UiState.Empty -> layout.showEmpty(state.msg)
            is UiState.Error -> layout.showError(state.msg)
            UiState.Content -> {}
        }
    }
}
