/*
 * Requests stock entries with status 1 for a dialog, restricted to whatever shippingEntityIds
 * holds, and passes the response on unchanged as the page's list.
 */
package com.veldato.rcrx.xsd.viewmodel

import api.CommonApi
import com.common.lib.util.RequestBodyUtil
import com.veldato.base.viewmodel.GYBaseListViewModel
import com.veldato.rcrx.xsd.bean.StockBean
import network.NetworkHolder

class StockDialogViewModel : GYBaseListViewModel<StockBean>() {

    private val api by lazy { NetworkHolder.create(CommonApi::class.java) }

    val stockList by lazy { mutableListOf<StockBean>() }

    /**
     * Assign this before fetchData; if it is left null, the key is still sent with a null value.
     */
    var shippingEntityIds: List<Long>? = null

    override fun fetchData() {
        listRequest {
            listApi = {
                val params = pageParams
                params["shippingEntityIds"] = shippingEntityIds
                params["status"] = 1
                api.getStockList(RequestBodyUtil.toRequestBody(params))
            }
            // Unlike the SKU request, this response is already the list itself.
            getList = {
                it
            }
        }
    }

}
