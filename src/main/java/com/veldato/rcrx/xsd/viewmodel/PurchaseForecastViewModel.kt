/*
 * Loads paged harvest-estimation statistics and turns the dateType entry of defaultParams into
 * estimatedTimeStart and estimatedTimeEnd bounds before each page request. Those bounds are
 * written back into defaultParams, which is then merged into the page parameters to form the
 * request body. Category and shipping-entity lists load separately into LiveData, and only a
 * non-empty response updates them.
 */
package com.veldato.rcrx.xsd.viewmodel

import androidx.lifecycle.MutableLiveData
import api.CommonApi
import api.StatisticsApi
import com.common.lib.util.RequestBodyUtil
import com.veldato.base.viewmodel.GYBaseListViewModel
import com.veldato.rcrx.xsd.bean.CategoryBean
import com.veldato.rcrx.xsd.bean.ShippingEntityBean
import com.veldato.rcrx.xsd.bean.StatisticDataBean
import network.NetworkHolder
import util.DateUtil
import java.util.Date

class PurchaseForecastViewModel : GYBaseListViewModel<StatisticDataBean>() {

    private val statisticApi: StatisticsApi by lazy {
        NetworkHolder.create(StatisticsApi::class.java)
    }

    /**
     * Shared filter map that callers edit before fetchData, starting at today. For the custom date
     * type nothing is recomputed, so whatever bounds are already in the map are sent.
     */
    val defaultParams: HashMap<String, Any?> by lazy {
        hashMapOf("dateType" to "今天")
    }

    val shippingList = MutableLiveData<List<ShippingEntityBean>?>()
    val categoryList = MutableLiveData<List<CategoryBean>?>()

    override fun fetchData() {
        listRequest {
            // Runs for each page, so the bounds follow the current clock on every reload. dateType
            // is removed from the merged map so the label itself is not sent in the body.
            listApi = {
                val dateType = defaultParams["dateType"]
                //主动设置开始时间和结束时间
                when (dateType) {
                    "昨天" -> {
                        val yesterday = DateUtil.daysAgo(1)
                        defaultParams["estimatedTimeStart"] = DateUtil.startOfDay(yesterday)
                        defaultParams["estimatedTimeEnd"] = DateUtil.endOfDay(yesterday)
                    }

                    "今天" -> {
                        val today = Date()
                        defaultParams["estimatedTimeStart"] = DateUtil.startOfDay(today)
                        defaultParams["estimatedTimeEnd"] = DateUtil.endOfDay(today)
                    }

                    "最近七天" -> {
                        // Spans from the start of daysAgo(7) to the end of daysAgo(1), so today is
                        // left out of the range.
                        defaultParams["estimatedTimeStart"] = DateUtil.startOfDay(DateUtil.daysAgo(7))
                        defaultParams["estimatedTimeEnd"] = DateUtil.endOfDay(DateUtil.daysAgo(1))
                    }

                    "自定义" -> {

                    }
                }
                val params = pageParams
                params.putAll(defaultParams)
                params.remove("dateType")

                statisticApi.getHarvestEstimation(
                    RequestBodyUtil.toRequestBody(params)
                )
            }
            getList = { list ->
                list
            }
        }
    }

    fun loadCategories() {
        request<List<CategoryBean>> {
            api {
                NetworkHolder.create(CommonApi::class.java).getCategoryList()
            }

            // A null or empty answer leaves the previous categories in place instead of clearing
            // them.
            onSuccess {
                if (!it.isNullOrEmpty()) {
                    categoryList.value = it
                }
            }
        }
    }

    fun loadShippingList() {
        request<List<ShippingEntityBean>> {
            api {
                // Only shipping entities with status 1 are requested, and an empty answer keeps
                // the old list.
                NetworkHolder.create(CommonApi::class.java).getShippingEntityList(RequestBodyUtil.toRequestBody(hashMapOf("status" to 1)))
            }

            onSuccess {
                if (!it.isNullOrEmpty()) {
                    shippingList.value = it
                }
            }
        }
    }
}
