package com.veldato.rcrx.xsd.viewmodel

import api.CommonApi
import com.common.lib.util.RequestBodyUtil
import com.veldato.base.viewmodel.GYBaseListViewModel
import com.veldato.rcrx.xsd.bean.FAQItemBean
import network.ApiClient

class HelpCenterViewModel : GYBaseListViewModel<FAQItemBean>() {
    override fun getPageSize(): Int = 20

    private val apiService: CommonApi by lazy { ApiClient.create(CommonApi::class.java) }

    override fun loadData() {
        listRequest {
            // Sends params without adding any keys, so no filter applies.
            listApi = { apiService.getFaqPage(RequestBodyUtil.toRequestBody(params)) }
            // A null response yields a null list rather than throwing.
            getList = { it?.records }
        }
    }
}
