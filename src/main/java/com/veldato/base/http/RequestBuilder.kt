/*
 * Collects a request's API call and its success, error and complete callbacks through setter
 * methods, then hands them all to RequestHelper.launchRequest when launch is called. The api
 * setter must be called before launch.
 */
package com.veldato.base.http

import com.veldato.base.bean.ResponseBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

class RequestBuilder<T> {
    private lateinit var api: suspend () -> ResponseBean<T>
    private var onSuccess: ((T?) -> Unit)? = null
    private var onError: ((code: Int, msg: String?, desc: String?) -> Unit)? = null
    private var onComplete: (() -> Unit)? = null

    fun api(api: suspend () -> ResponseBean<T>) {
        this.api = api
    }

    fun onComplete(onComplete: () -> Unit) {
        this.onComplete = onComplete
    }

    fun onError(onError: (code: Int, msg: String?, desc: String?) -> Unit) {
        this.onError = onError
    }

    fun onSuccess(onSuccess: (T?) -> Unit) {
        this.onSuccess = onSuccess
    }

    /**
     * Reading the lateinit api field here throws UninitializedPropertyAccessException if api was
     * never set. Callbacks left unset pass as null and are skipped.
     */
    fun launch(
        showErrorToast: Boolean,
        scope: CoroutineScope,
    ): Job = RequestHelper.launchRequest(
        request = api,
        success = onSuccess,
        error = onError,
        complete = onComplete,
        showErrorToast = showErrorToast,
        coroutineScope = scope
    )
}
