/*
 * Loads the list of deliver modes from the server and exposes it to observers through
 * deliverModeList. loadDeliverModes builds a request body from a one-entry map, calls
 * getBasicDataList, and the success handler copies the returned list into the LiveData.
 */
package com.veldato.rcrx.xsd.viewmodel

import androidx.lifecycle.MutableLiveData
import api.CommonApi
import com.common.lib.util.RequestBodyUtil
import com.veldato.base.viewmodel.GYBaseViewModel
import com.veldato.rcrx.xsd.bean.BasicDataBean
import com.veldato.rcrx.xsd.bean.BasicDataListBean
import network.NetworkHolder
import intent.StatisticIntent

class OrderViewModel : GYBaseViewModel<StatisticIntent>() {
    /**
     * Created on first use, so constructing the view model sets up no network client.
     */
    private val api by lazy { NetworkHolder.create(CommonApi::class.java) }
    val deliverModeList = MutableLiveData<MutableList<BasicDataBean>>()
    fun loadDeliverModes() {
        request<BasicDataListBean> {
            api {
                val map = HashMap<String, Any>()
                // This is the only field in the request body, and its value is sent exactly as
                // written.
                map["dicCode"] = "fhfs"
                val requestBody = RequestBodyUtil.toRequestBody(map)
                api.getBasicDataList(requestBody)
            }
            onSuccess {
                // A null or empty list leaves deliverModeList unchanged, so observers keep the last
                // non-empty list and never receive an empty one.
                if (it?.dataContentList.isNullOrEmpty().not()) {
                    // toMutableList gives observers a mutable list built from the response data.
                    deliverModeList.value = it?.dataContentList?.toMutableList()
                }
            }
        }
    }
}
