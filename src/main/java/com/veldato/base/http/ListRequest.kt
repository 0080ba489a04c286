/*
 * Bundles a suspending list API call, a function extracting items from its data, and an optional
 * error callback.
 */
package com.veldato.base.http

import com.veldato.base.bean.ResponseBean

class ListRequest<T, R> {
    lateinit var listApi: suspend () -> ResponseBean<R>
    lateinit var getList: (R?) -> List<T>?
    var errorCallback: ((code: Int, msg: String?, desc: String?) -> Unit)? = null
}
