/*
 * Loads customers page by page: fetchData merges the current statusFilter and customerName into
 * the base class's page parameters, sends them through getCustomerList and passes the response's
 * records to the list machinery, so callers set both fields before fetching.
 */
package com.veldato.rcrx.xsd.viewmodel

import api.CommonApi
import com.common.lib.util.RequestBodyUtil
import com.veldato.base.viewmodel.GYBaseListViewModel
import com.veldato.rcrx.xsd.bean.CustomerBean
import network.NetworkHolder

class CustomerDialogViewModel : GYBaseListViewModel<CustomerBean>() {
    private val apiService: CommonApi by lazy { NetworkHolder.create(CommonApi::class.java) }
    val customers: MutableList<CustomerBean> by lazy { arrayListOf() }
    var selectedCustomer: CustomerBean? = null
    var statusFilter = false
    var customerName: String? = null

    override val pageSize: Int get() {
        return 20
    }

    override fun fetchData() {
        listRequest {
            listApi = {
                val params = pageParams.apply {
                    // Restrict the list to customers with status 1 when the filter is on
                    if (statusFilter) {
                        put("status", 1)
                    }
                    // customerName is put on every request, even when it is null.
                    put(
                        "customerName",
                        customerName
                    )
                }
                apiService.getCustomerList(RequestBodyUtil.toRequestBody(params))
            }
            // A null response yields a null list instead of a crash.
            getList = { it?.records }
        }
    }
}
