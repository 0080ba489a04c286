package com.veldato.rcrx.xsd.viewmodel

import androidx.lifecycle.MutableLiveData
import api.CommonApi
import com.common.lib.util.RequestBodyUtil
import com.veldato.base.viewmodel.GYBaseViewModel
import com.veldato.rcrx.xsd.bean.BasicInfoData
import network.NetworkHolder
import intent.StatisticIntent

class OrderViewModel : GYBaseViewModel<StatisticIntent>() {
    private val api by lazy { NetworkHolder.create(CommonApi::class.java) }
    /**
     * Stays null until a load returns a non-empty list.
     */
    val dataList = MutableLiveData<MutableCollection<BasicInfoData.DataContent>?>()
    fun loadBasicData() {
        request {
            api {
                val map = HashMap<String, Any>()
                val data = "fhfs"
                map["dicCode"] = data
                val requestBody = RequestBodyUtil.toRequestBody(map)
                api.getBasicDataList(requestBody)
            }
            onSuccess {
                // A null or empty list leaves dataList unchanged, so observers keep the last
                // non-empty list and never receive an empty one.
                if (it?.dataContentList.isNullOrEmpty().not()) {
                    dataList.value = it?.dataContentList
                }
            }
        }
    }
}
