/*
 * Adds a view model to GYBaseActivity, created on first use through ViewModelProvider and scoped
 * to the activity, and turns the model's events into loading dialogs and toasts.
 */
package com.veldato.base.ui.base.activity

import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.veldato.base.viewmodel.GYBaseViewModel
import java.lang.reflect.ParameterizedType
import uistate.UiEvent
import util.ToastUtil

/**
 * 带 ViewModel 的 Activity：VM 取第二个泛型参数，监听其单次事件（Loading / Toast）
 */
abstract class GYBaseVMActivity<VB : ViewBinding, VM : GYBaseViewModel<*>> : GYBaseActivity<VB>() {

    @Suppress("UNCHECKED_CAST")
    val viewModel: VM by lazy {
        // Index 1 must be the view model class, so subclasses list the binding first and the view
        // model second in the direct superclass's type arguments.
        val vmClass = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[1] as Class<VM>
        ViewModelProvider(this)[vmClass]
    }

    override fun onBeforeInit() {
        // Reading viewModel here creates it if needed, so it exists before initView runs.
        viewModel.event.observe(this) { event ->
            when (event) {
                is UiEvent.ShowLoading -> if (event.show) showLoading(event.message) else hideLoading()
                is UiEvent.ShowToast -> ToastUtil.show(this, event.message)
            }
        }
    }
}
