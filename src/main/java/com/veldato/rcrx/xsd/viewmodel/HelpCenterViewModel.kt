/*
 * Loads FAQ entries twenty per page: fetchData sends the base class's page parameters unchanged to
 * getFaqPage and passes the response's records, or null when the response is null, to the list
 * machinery.
 */
package com.veldato.rcrx.xsd.viewmodel

import api.CommonApi
import com.common.lib.util.RequestBodyUtil
import com.veldato.base.viewmodel.GYBaseListViewModel
import com.veldato.rcrx.xsd.bean.FAQItemBean
import network.NetworkHolder

class HelpCenterViewModel : GYBaseListViewModel<FAQItemBean>() {
    override val pageSize = 20

    private val apiService: CommonApi by lazy { NetworkHolder.create(CommonApi::class.java) }

    override fun fetchData() {
        listRequest {
            listApi = { apiService.getFaqPage(RequestBodyUtil.toRequestBody(pageParams)) }
            getList = { it?.records }
        }
    }
}
