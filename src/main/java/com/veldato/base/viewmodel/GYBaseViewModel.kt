/*
 * Base ViewModel that sends one-off UI events (loading dialog, toast) through a SingleLiveData
 * exposed as event, and runs requests built with the RequestBuilder DSL inside viewModelScope.
 * Subclasses override handleIntent. showLoading and showMessage can be called from any thread.
 */
package com.veldato.base.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.common.lib.base.vm.BaseViewModel
import com.common.lib.livedata.SingleLiveData
import com.common.lib.util.DensityUtil
import com.veldato.base.http.RequestBuilder
import kotlinx.coroutines.Job
import uistate.UiEvent

/**
 * ViewModel 基类，提供单次事件（Loading / Toast）和 DSL 请求封装。
 *
 * 泛型 I = Intent 类型。
 */
abstract class GYBaseViewModel<I> : BaseViewModel() {

    /**
     * Only this class writes to it; observers get the read-only event view.
     */
    private val singleEvent = SingleLiveData<UiEvent>()

    /** 单次事件流，供 Activity/Fragment 监听（Loading / Toast） */
    val event: LiveData<UiEvent> = singleEvent

    /**
     * 发起请求：在花括号内配置 [RequestBuilder]，在 viewModelScope 中启动
     */
    fun <T> request(
        showErrorToast: Boolean = true,
        init: RequestBuilder<T>.() -> Unit
    ): Job = RequestBuilder<T>()
        .apply(init)
        .launch(showErrorToast, viewModelScope)

    /** 处理页面的 Intent，子类按需覆盖 */
    open fun handleIntent(intent: I) {
    }

    /** 显示/隐藏全屏 Loading 弹窗 */
    fun showLoading(show: Boolean, message: String? = null) {
        val loadingEvent = UiEvent.ShowLoading(show, message)
        // On the main thread the value is set directly; other threads must use postValue.
        if (DensityUtil.isMainThread()) singleEvent.value = loadingEvent
        else singleEvent.postValue(loadingEvent)
    }

    /** 展示 Toast，空文案忽略 */
    fun showMessage(message: String?) {
        // Both null and "" return without sending an event, so no blank toast is queued.
        if (!message.isNullOrEmpty()) {
            if (DensityUtil.isMainThread()) singleEvent.value = UiEvent.ShowToast(message)
            else singleEvent.postValue(UiEvent.ShowToast(message))
        }
    }
}
