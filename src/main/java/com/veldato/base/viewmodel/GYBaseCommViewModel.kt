package com.veldato.base.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.common.lib.util.DensityUtil
import uistate.UiState

/**
 * 页面级 ViewModel
 *
 * 状态通过 state: LiveData<UiState?> 暴露给 Observer，单次事件（Loading / Toast）
 * 通过父类的 event 携带，页面需自行调用 event.observe { } 消费。
 */
abstract class GYBaseCommViewModel<I> : GYBaseViewModel<I>() {

    private val mutableState = MutableLiveData<UiState?>()

    /** 页面级状态流，供 Observer 观察 */
    val state: LiveData<UiState?> = mutableState

    /**
     * 主动发送状态，主线程直接 setValue，其他线程 postValue
     */
    fun emitState(state: UiState) {
        // setValue is only allowed on the main thread. postValue hands the value over later, and
        // several posts made before it runs collapse into the last one.
        if (DensityUtil.isMainThread()) mutableState.value = state else mutableState.postValue(state)
    }
}
