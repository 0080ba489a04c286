package com.veldato.base.http

import com.veldato.base.bean.ListPageBean
import com.veldato.base.bean.ResponseBean

class ListRequest<T> {
    /**
     * Both are lateinit, so reading either before it is assigned throws.
     */
    lateinit var listApi: (Int) -> ResponseBean<ListPageBean<T>>?
    lateinit var getList: (List<T>?) -> Unit
    val errorCallback: ((code: Int, msg: String?, desc: String?) -> Unit)? = null
}
