/*
 * Builds the paged order list request and runs single-order cancel, delete and submit calls.
 * Before each page fetch, the two date-type selections in FilterStore are turned into start and
 * end times for delivery date and order date. Then pageParams, orderType and every FilterStore
 * entry are merged into one request body, with the selection-only keys removed so that only query
 * values reach getOrderPage. Each of the three actions sends a body holding a one-element "ids"
 * list, shows loading until the call completes, and reports the changed row through
 * positionLiveData, posting -1 after cancel and submit.
 */
package com.veldato.rcrx.xsd.viewmodel

import androidx.lifecycle.MutableLiveData
import api.OrderApi
import com.common.lib.util.RequestBodyUtil
import com.veldato.base.viewmodel.GYBaseListViewModel
import com.veldato.rcrx.xsd.bean.OrderDetailBean
import filter.FilterStore
import network.NetworkHolder
import java.util.Date
import util.DateUtil

class OrderListViewModel : GYBaseListViewModel<OrderDetailBean>() {
    /**
     * Created on first use, so no API instance exists until a fetch or an action runs.
     */
    private val apiService: OrderApi by lazy { NetworkHolder.create(OrderApi::class.java) }
    /**
     * Sent as the "type" field of every page request; a null value is put into the map as it is.
     */
    var orderType: Int? = null
    /**
     * Set only when an action succeeds: the row index after a delete, -1 after a cancel or submit.
     */
    val positionLiveData = MutableLiveData<Int>()

    /**
     * The date ranges are recomputed from the current date each time this list request builds its
     * call, not only when the filter selection changes.
     */
    override fun fetchData() {
        listRequest {
            listApi = {
                //这里做一些公共处理（如：订单筛选条件等）
                when (FilterStore.params()["deliverDateType"]) {
                    "全部" -> {
                        // Each branch writes the computed range back into FilterStore.params()
                        // itself, so the times persist there and are what "自定义" keeps on the next
                        // fetch.
                        FilterStore.params()["deliverStartTime"] = null
                        FilterStore.params()["deliverEndTime"] = null
                    }

                    "昨天" -> {
                        // 昨天 takes the date one day back and spans it from the start to the end of
                        // that day.
                        val date = DateUtil.daysAgo(1)
                        FilterStore.params()["deliverStartTime"] = DateUtil.startOfDay(date)
                        FilterStore.params()["deliverEndTime"] = DateUtil.endOfDay(date)
                    }

                    "今天" -> {
                        val date = Date()
                        FilterStore.params()["deliverStartTime"] = DateUtil.startOfDay(date)
                        FilterStore.params()["deliverEndTime"] = DateUtil.endOfDay(date)
                    }

                    "明天" -> {
                        // 明天 passes -1 to daysAgo, the same helper 昨天 uses, with the sign flipped.
                        val date = DateUtil.daysAgo(-1)
                        FilterStore.params()["deliverStartTime"] = DateUtil.startOfDay(date)
                        FilterStore.params()["deliverEndTime"] = DateUtil.endOfDay(date)
                    }

                    "本周" -> {
                        // The range runs from the start of firstDayOfWeek to the end of the day
                        // six days later, seven calendar days in all; a week starting on the 3rd
                        // ends at the end of the 9th.
                        val date = DateUtil.firstDayOfWeek()
                        FilterStore.params()["deliverStartTime"] = DateUtil.startOfDay(date)
                        FilterStore.params()["deliverEndTime"] =
                            DateUtil.endOfDay(DateUtil.addDays(date, 6))
                    }

                    "自定义" -> {
                        //自定义时保留已选时间
                    }
                }
                when (FilterStore.params()["orderDateType"]) {
                    "全部" -> {
                        // Order date has the same cases as delivery date except 明天. Any value not
                        // listed, including none, leaves startTime and endTime as they were.
                        FilterStore.params()["startTime"] = null
                        FilterStore.params()["endTime"] = null
                    }

                    "昨天" -> {
                        val date = DateUtil.daysAgo(1)
                        FilterStore.params()["startTime"] = DateUtil.startOfDay(date)
                        FilterStore.params()["endTime"] = DateUtil.endOfDay(date)
                    }

                    "今天" -> {
                        val date = Date()
                        FilterStore.params()["startTime"] = DateUtil.startOfDay(date)
                        FilterStore.params()["endTime"] = DateUtil.endOfDay(date)
                    }

                    "本周" -> {
                        val date = DateUtil.firstDayOfWeek()
                        FilterStore.params()["startTime"] = DateUtil.startOfDay(date)
                        FilterStore.params()["endTime"] =
                            DateUtil.endOfDay(DateUtil.addDays(date, 6))
                    }

                    "自定义" -> {
                        //自定义时保留已选时间
                    }
                }

                val map = pageParams
                map["type"] = orderType
                //过滤参数
                map.putAll(FilterStore.params())
                map.remove("deliverDateType")
                map.remove("orderDateType")
                map.remove("selectedSaleMans")
                map.remove("selectedCustomer")
                map.remove("selectedSkus")
                map.remove("selectedStock")

                apiService.getOrderPage(RequestBodyUtil.toRequestBody(map))
            }
            // Only the records of the page response become list items; a null response gives a
            // null list.
            getList = { it?.records }
        }
    }

    /**
     * 撤销订单
     */
    fun cancelOrder(id: Long?) {
        // Loading is shown before the request starts and hidden again in onComplete.
        showLoading(true)
        request {
            api {
                // A null id is still wrapped, giving an "ids" list with one null element.
                apiService.revokeOrder(
                    RequestBodyUtil.toRequestBody(
                        hashMapOf(
                            "ids" to arrayListOf(
                                id
                            )
                        )
                    )
                )
            }
            onSuccess {
                // Posts -1 instead of a row index, unlike deleteOrder.
                positionLiveData.value = -1
                showMessage("撤销成功")
            }
            onComplete {
                showLoading(false)
            }
        }
    }

    /**
     * 删除订单
     */
    fun deleteOrder(id: Long?, position: Int) {
        // Uses the same loading steps and body shape as cancelOrder; position only decides which
        // value is posted on success.
        showLoading(true)
        request {
            api {
                apiService.deleteOrder(
                    RequestBodyUtil.toRequestBody(
                        hashMapOf(
                            "ids" to arrayListOf(
                                id
                            )
                        )
                    )
                )
            }
            onSuccess {
                // The row position from the caller is passed on so observers can act on that
                // single row. A refresh or page meanwhile may have moved it, so it is then looked
                // up by id; -1 (gone) makes observers reload the whole list.
                positionLiveData.value =
                    if (items.getOrNull(position)?.id == id) position else items.indexOfFirst { it.id == id }
                showMessage("删除成功")
            }
            onComplete {
                showLoading(false)
            }
        }
    }

    /**
     *提交订单
     */
    fun submitOrder(id: Long?) {
        showLoading(true)
        request {
            api {
                apiService.submitOrder(
                    RequestBodyUtil.toRequestBody(
                        hashMapOf(
                            "ids" to arrayListOf(
                                id
                            )
                        )
                    )
                )
            }
            onSuccess {
                // Like cancelOrder, a successful submit posts -1 rather than the row.
                positionLiveData.value = -1
                showMessage("提交成功")
            }
            onComplete {
                showLoading(false)
            }
        }
    }
}
