/*
 * Fragment base that holds a view model and shows its one-off events: a loading dialog that
 * replaces any earlier one, or a toast. The model is assigned in onBeforeInit, and its event
 * observer is tied to the view lifecycle. onViewCreated then runs initObserver and initData.
 */
package com.veldato.base.ui.base.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.common.lib.base.ui.fragment.BaseFragment
import com.veldato.base.ui.dialog.LoadingDialog
import com.veldato.base.viewmodel.GYBaseViewModel
import java.lang.reflect.ParameterizedType
import uistate.UiEvent
import util.ToastUtil

/**
 * 带 ViewModel 的 Fragment：VM 在 initView 前由 [createViewModel] 创建，监听其单次事件（Loading / Toast）
 */
abstract class GYBaseVMFragment<VB : ViewBinding, VM : GYBaseViewModel<*>> : BaseFragment<VB>() {

    /**
     * Reading it before onBeforeInit has run throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: VM
        private set

    private var loadingDialog: LoadingDialog? = null

    /** 默认取第二个泛型参数，在本 Fragment 范围内创建 */
    @Suppress("UNCHECKED_CAST")
    open fun createViewModel(): VM {
        // Index 1 of the direct superclass's type arguments must be the view model class.
        val vmClass = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[1] as Class<VM>
        return ViewModelProvider(this)[vmClass]
    }

    override fun onBeforeInit() {
        viewModel = createViewModel()
        // Observing on viewLifecycleOwner requires the fragment's view to exist at this point.
        viewModel.event.observe(viewLifecycleOwner) { event ->
            when (event) {
                is UiEvent.ShowLoading -> {
                    // Any current dialog is closed first. A hide event then leaves loadingDialog
                    // null, and a show event replaces it with a new dialog.
                    loadingDialog?.dismissAllowingStateLoss()
                    loadingDialog = if (event.show) LoadingDialog.create(event.message).also { it.show(this) } else null
                }
                is UiEvent.ShowToast -> ToastUtil.show(this, event.message)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // initObserver and initData run only after the superclass's onViewCreated returns.
        super.onViewCreated(view, savedInstanceState)
        initObserver()
        initData()
    }

    open fun initObserver() {
    }

    open fun initData() {
    }

    fun isViewCreated(): Boolean = view != null
}
