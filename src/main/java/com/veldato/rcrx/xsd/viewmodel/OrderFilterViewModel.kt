/*
 * Fetches three lists of filter options at the same time and publishes them together as one Triple
 * on liveData. handleIntent starts the load on LoadData. loadFilters starts three requests, then
 * waits for them in a fixed order. If any request throws, the error is reported and nothing is
 * published. A response without code 200 leaves its slot null. getDeliverDate reads FilterStore on
 * its own to build a label.
 */
package com.veldato.rcrx.xsd.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import api.CommonApi
import filter.FilterStore
import com.common.lib.util.RequestBodyUtil
import com.veldato.base.bean.ResponseBean
import com.veldato.base.http.RequestHelper
import com.veldato.base.viewmodel.GYBaseViewModel
import com.veldato.rcrx.xsd.bean.BasicDataBean
import com.veldato.rcrx.xsd.bean.BasicDataListBean
import com.veldato.rcrx.xsd.bean.SaleDepartmentBean
import com.veldato.rcrx.xsd.bean.ShippingEntityBean
import intent.StatisticIntent
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import network.NetworkHolder

class OrderFilterViewModel : GYBaseViewModel<StatisticIntent>() {
    val apiService: CommonApi by lazy {
        NetworkHolder.create(CommonApi::class.java)
    }
    val paramsMap: HashMap<String, Any?> by lazy { HashMap() }

    /**
     * Slots in order: departments, delivery modes from the dictionary request, shipping entities;
     * each may be null.
     */
    val liveData = MutableLiveData<Triple<List<SaleDepartmentBean>?, List<BasicDataBean>?, List<ShippingEntityBean>?>>()

    var orderStatusTitle: String? = null
    var deliverTypeTitle: String? = null

    override fun handleIntent(intent: StatisticIntent) {
        when (intent) {
            // Every other intent is ignored.
            StatisticIntent.LoadData -> loadFilters()
            else -> {}
        }
    }

    /**
     * Builds the delivery-date label from the cached filter map; falls back to the unselected
     * "发货日期" when no date type is cached, as the list then has no delivery-date range.
     */
    fun getDeliverDate(): String {
        val type = FilterStore.params()["deliverDateType"] as? String
        val start = FilterStore.params()["deliverStartTime"] as? String
        val end = FilterStore.params()["deliverEndTime"] as? String

        return when {
            // Keeps only the text before the first space of each bound: start "A B" and end "C D"
            // give "A-C". A missing bound is interpolated as "null".
            type == "自定义" -> "${start?.split(" ")?.get(0)}-${end?.split(" ")?.get(0)}"
            // Any other cached type string is shown as it is.
            type != null -> type
            else -> "发货日期"
        }
    }

    fun loadFilters() {
        // supervisorScope: a failed request fails only its own await, which the catch below takes,
        // instead of cancelling this coroutine and escaping it.
        viewModelScope.launch { supervisorScope {
            // 1) 启动多个异步请求
            val saleDeptDeferred = async {
                apiService.getSaleDepartmentList()
            }

            val dicDeferred = async {
                val dicParams = hashMapOf(
                    "dicCode" to "fhfs"
                )
                apiService.getBasicDataList(RequestBodyUtil.toRequestBody(dicParams))
            }

            val shippingDeferred = async {
                val shippingParams = hashMapOf(
                    "status" to 1
                )
                apiService.getShippingEntityList(RequestBodyUtil.toRequestBody(shippingParams))
            }

            // 2) 依次等待请求结果
            val saleDeptResp: ResponseBean<List<SaleDepartmentBean>>
            // The dictionary list sits one level deeper, in data.dataContentList, so it is null
            // when data is null.
            val dicResp: ResponseBean<BasicDataListBean>
            val shipResp: ResponseBean<List<ShippingEntityBean>>
            try {
                // The first await that throws jumps to the catch, so results that already arrived
                // are dropped too.
                saleDeptResp = saleDeptDeferred.await()
                dicResp = dicDeferred.await()
                shipResp = shippingDeferred.await()
            } catch (e: Exception) {
                // 捕获请求过程中的异常
                e.printStackTrace()
                RequestHelper.handleException(e)
                // Leaves liveData unchanged, so observers keep whatever value they last had.
                return@supervisorScope
            }

            // 3) 处理 SaleDepartment 响应
            val departmentList = if (saleDeptResp.code == 200) {
                saleDeptResp.data
            } else {
                // Only this response reports its error code; the other two just become null.
                RequestHelper.handleResponseError(saleDeptResp)
                null
            }

            // 4) 处理 Dictionary 响应
            val deliverModeList = if (dicResp.code == 200) dicResp.data?.dataContentList else null

            // 5) 处理 ShippingEntity 响应
            val shippingEntityList = if (shipResp.code == 200) shipResp.data else null

            // 6) 发布到 LiveData
            liveData.value = Triple(departmentList, deliverModeList, shippingEntityList)
        } }
    }
}
