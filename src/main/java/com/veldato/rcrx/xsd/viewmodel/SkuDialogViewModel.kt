/*
 * Pages through SKUs with status 1 for a selection dialog, filtered by whatever skuName holds when
 * fetching starts. Each request adds these filters to the base class's paging parameters and
 * unwraps the records field of the response.
 */
package com.veldato.rcrx.xsd.viewmodel

import api.CommonApi
import com.common.lib.util.RequestBodyUtil
import com.veldato.base.viewmodel.GYBaseListViewModel
import com.veldato.rcrx.xsd.bean.SkuBean
import network.NetworkHolder

class SkuDialogViewModel : GYBaseListViewModel<SkuBean>() {

    private val api by lazy { NetworkHolder.create(CommonApi::class.java) }

    override val pageSize: Int
        get() = 20

    val skuList by lazy { mutableListOf<SkuBean>() }

    var selectedSku: SkuBean? = null

    var skuName: String? = null

    override fun fetchData() {
        listRequest {
            listApi = {
                val params = pageParams
                params["status"] = 1
                params["skuName"] = skuName
                api.getSkuList(RequestBodyUtil.toRequestBody(params))
            }
            getList = {
                it?.records
            }
        }
    }

}
