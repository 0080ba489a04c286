/*
 * Loads pages of messages for a list through the base list request. Each fetch sends the base page
 * parameters plus readStatus, and the page's records become the list.
 */
package com.veldato.rcrx.xsd.viewmodel

import api.MessageApi
import com.common.lib.util.RequestBodyUtil
import com.veldato.base.viewmodel.GYBaseListViewModel
import com.veldato.rcrx.xsd.bean.MessageInfoBean
import network.NetworkHolder

class MessageListViewModel : GYBaseListViewModel<MessageInfoBean>() {

    /** 0 unread, 1 read, null all */
    var readStatus: Int? = null

    private val apiService by lazy { NetworkHolder.create(MessageApi::class.java) }

    override fun fetchData() {
        listRequest {
            // readStatus is read on each fetch, so a change takes effect at the next fetchData.
            listApi = { apiService.getMessagePage(RequestBodyUtil.toRequestBody(pageParams + ("readStatus" to readStatus))) }
            // A null page body yields a null list.
            getList = { it?.records }
        }
    }
}
