package com.veldato.base.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.common.lib.util.DensityUtil
import com.veldato.base.http.ListRequest
import kotlinx.coroutines.Job
import uiintent.ListIntent
import uistate.ListState

/**
 * 列表级 ViewModel，内置分页状态管理与数据去重
 *
 * 子类需要：
 *  1. 实现 [fetchData]，在其中调用 [listRequest] 发起请求
 *  2. 按需覆盖 [handleIntent] 处理 Intent
 *
 * usePaging 控制分页模式：
 *  - true（默认）：追加模式，每次拼接到现有列表，配合 LoadMore / Reset Intent 使用
 *  - false：纯刷新模式，每次用新列表替换整个 items
 */
abstract class GYBaseListViewModel<T> : GYBaseViewModel<ListIntent>() {

    /**
     * Items are changed in place, never swapped out. The positions in LoadedMore/LoadedLast index
     * into this list.
     */
    val items: ArrayList<T> by lazy { ArrayList() }

    private val mutableListState = MutableLiveData<ListState>()

    /** 列表级状态流，供 Observer 观察 */
    val listState: LiveData<ListState> = mutableListState

    open val pageSize = 10
    var pageIndex = 1

    /**
     * true（默认）→ 分页追加模式：每次将新数据拼接到现有列表，用于 LoadMore 场景
     * false → 纯刷新模式：每次用新数据替换整个列表
     */
    var usePaging = true

    /** 是否对追加的新数据按内容进行去重（依赖元素的 equals） */
    open var distinct = false

    /** 空数据时展示的提示文案，子类可覆盖，默认：什么都没有哦~ */
    open val emptyMessage: String = "什么都没有哦~"

    /**
     * 请求失败时（错误码不为 -1）是否归为空界面而非错误界面，默认 false
     *  - true：首页失败 → EmptyState；追加模式下加载更多失败仍回退页码并发 PreviousPage
     *  - false：首页失败一律 ErrorState
     */
    open var emptyOnFailure = false

    override fun handleIntent(intent: ListIntent) {
        when (intent) {
            ListIntent.Refresh -> {
                pageIndex = 1
                postState(ListState.Refreshing)
                fetchData()
            }
            ListIntent.Reset -> {
                pageIndex = 1
                postState(ListState.Loading(true))
                fetchData()
            }
            ListIntent.LoadMore -> {
                // The page is advanced before the request, and no state is posted here.
                // onRequestError steps it back on failure, so the same page is requested again.
                pageIndex++
                fetchData()
            }
        }
    }

    /** 构建分页请求参数 */
    val pageParams get() = hashMapOf<String, Any?>("pageIndex" to pageIndex, "pageSize" to pageSize)

    /**
     * 默认请求错误处理：
     *  - 追加模式（usePaging=true）：
     *    - pageIndex=1（首次加载/刷新失败）：清空缓存，发 ErrorState 或 EmptyState
     *    - pageIndex>1（加载更多失败）：回退 pageIndex-1，发 PreviousPage
     *  - 替换模式（usePaging=false）：一律清空缓存，发 ErrorState 或 EmptyState
     *
     * @param errorCode  错误码，为 -1 时不会归为空界面
     * @param message    错误信息
     */
    open fun onRequestError(errorCode: Int, message: String?) {
        if (usePaging) {
            if (pageIndex == 1) {
                items.clear()
                // Code -1 always ends in ErrorState, even when emptyOnFailure is true.
                if (emptyOnFailure && errorCode != -1) {
                    postState(ListState.EmptyState())
                } else {
                    postState(ListState.ErrorState(message))
                }
            } else {
                // This undoes the increment from LoadMore, so the next LoadMore retries the failed
                // page. Items already loaded stay.
                pageIndex--
                postState(ListState.PreviousPage)
            }
        } else {
            // 纯刷新模式：缓存数据已无效，显示错误/空界面覆盖
            items.clear()
            if (emptyOnFailure && errorCode != -1) {
                postState(ListState.EmptyState())
            } else {
                postState(ListState.ErrorState(message))
            }
        }
    }

    // ==================== 以下方法供子类在 fetchData 中调用 ====================

    /**
     * 根据 usePaging 分发列表提交：
     *  - 追加模式 → [appendList]，保留已有数据，适用于 LoadMore
     *  - 替换模式 → [replaceList]，用新数据清空旧数据，适用于纯刷新
     *
     * listRequest 的成功回调会调用此方法。
     */
    fun submitList(list: List<T>?) {
        // usePaging is read when the result arrives, not when the request starts.
        if (usePaging) appendList(list) else replaceList(list)
    }

    /**
     * DSL 风格封装列表请求：在花括号内配置 [ListRequest]，再交给 [request] 发起
     *  - 成功时将转换得到的列表交给 [submitList]
     *  - 失败时先执行 [onRequestError]，再回调调用方配置的 onError
     */
    fun <R> listRequest(
        showErrorToast: Boolean = true,
        init: ListRequest<T, R>.() -> Unit
    ): Job {
        val listRequestWrapper = ListRequest<T, R>()
        listRequestWrapper.init()
        return request(showErrorToast) {
            api { listRequestWrapper.listApi() }
            onSuccess {
                val list = listRequestWrapper.getList(it)
                // A null result from getList is treated the same as an empty list.
                submitList(list)
            }
            onError { code, msg, desc ->
                onRequestError(code, desc)
                // The default handling runs first, so the caller's onError already sees the
                // rolled-back pageIndex and the cleared items.
                listRequestWrapper.errorCallback?.invoke(code, msg, desc)
            }
        }
    }

    /**
     * 追加模式：将新数据拼接到现有列表（配合 LoadMore / 分页使用）
     *  - pageIndex==1（首次/刷新成功）：清空旧数据后填充
     *  - pageIndex>1（加载更多成功）：追加到已有数据末尾
     */
    open fun appendList(list: List<T>?) {
        // Clearing before reading the size makes startPosition 0 on page 1.
        if (pageIndex == 1) items.clear()
        // For example, with 20 items loaded, a page 3 of 10 rows posts LoadedMore(20, 10).
        val startPosition = items.size
        when {
            list.isNullOrEmpty() -> {
                // pageIndex==1 时发 EmptyState，否则发 LoadedLast(startPosition, 0)
                if (pageIndex == 1) postState(ListState.EmptyState(emptyMessage))
                else postState(ListState.LoadedLast(startPosition, 0))
            }
            // A short page is taken as the last page. A full page posts LoadedMore even if nothing
            // follows; the next LoadMore then gets LoadedLast(startPosition, 0).
            list.size < pageSize -> {
                // Only rows actually inserted are counted. This also drops duplicates inside the
                // incoming list, so 10 rows with 3 repeats give 7. contains is a linear scan for
                // each row.
                val actualCount = if (distinct) {
                    var count = 0
                    list.forEach { if (!items.contains(it)) { items.add(it); count++ } }
                    count
                } else {
                    items.addAll(list); list.size
                }
                postState(ListState.LoadedLast(startPosition, actualCount))
            }
            else -> {
                val actualCount = if (distinct) {
                    var count = 0
                    list.forEach { if (!items.contains(it)) { items.add(it); count++ } }
                    count
                } else {
                    items.addAll(list); list.size
                }
                postState(ListState.LoadedMore(startPosition, actualCount))
            }
        }
    }

    /**
     * 替换模式：用新数据清空并替换整个列表
     *  - 不论 pageIndex 是多少，每次调用都清空旧数据
     *  - 空数据：发 EmptyState；非空：覆盖数据后发 Success
     *
     * 对应 usePaging=false 场景。
     */
    fun replaceList(list: List<T>?) {
        items.clear()
        when {
            list.isNullOrEmpty() -> postState(ListState.EmptyState(emptyMessage))
            else -> {
                if (distinct) {
                    // Items starts empty here, so this only removes repeats within the new list.
                    list.forEach { if (!items.contains(it)) items.add(it) }
                } else {
                    items.addAll(list)
                }
                postState(ListState.Success)
            }
        }
    }

    fun postState(state: ListState) {
        // Off the main thread, states posted close together may reach observers as only the last
        // one, for example Refreshing followed at once by a result.
        if (DensityUtil.isMainThread()) mutableListState.value = state
        else mutableListState.postValue(state)
    }

    /** 子类在此发起实际请求，内部调用 listRequest {} 完成 API 对接 */
    abstract fun fetchData()
}
