/*
 * Keeps an order form as a shared key-value map and sends it to the order service to create, copy
 * or update an order, or loads one order's detail by id. The screen fills params and orderId, and
 * validateForm checks the map before a submit. Each submit copies params, drops six keys and posts
 * the rest, then sets successLiveData to true on success. loadDetail posts the fetched detail, or
 * null on error. Every request shows loading at its start and hides it in onComplete.
 */
package com.veldato.rcrx.xsd.viewmodel

import androidx.lifecycle.MutableLiveData
import api.OrderApi
import com.common.lib.util.RequestBodyUtil
import com.veldato.base.viewmodel.GYBaseViewModel
import com.veldato.rcrx.xsd.bean.OrderDetailBean
import com.google.gson.JsonElement
import network.NetworkHolder
import intent.StatisticIntent

class OrderOperateViewModel : GYBaseViewModel<StatisticIntent>() {
    /**
     * Shared form state that the screen writes into and validateForm reads. The submit methods
     * work on a copy, so their key removals never change this map.
     */
    val params: HashMap<String, Any?> by lazy {
        hashMapOf()
    }
    /**
     * Stays -1 until the screen sets it; loadDetail and updateOrder send whatever value is held.
     */
    var orderId: Long = -1
    var mode = 1
    val detailLiveData = MutableLiveData<OrderDetailBean?>()
    /**
     * Only ever set to true, by any of the three submits; a failed submit posts nothing here.
     */
    val successLiveData = MutableLiveData<Boolean>()

    fun createOrder() {
        showLoading(true)
        request<JsonElement> {
            api {
                // Copying first means a retried submit still finds every key in the shared map,
                // including the six removed below.
                val params = HashMap<String, Any?>()
                params.putAll(this@OrderOperateViewModel.params)
                // These six keys are left out of the request body. Their id counterparts that
                // validateForm checks, such as customerId, depId, saleUserId and skuId, stay in
                // and are sent.
                params.remove("customer")
                params.remove("dep")
                params.remove("saleUser")
                params.remove("sku")
                params.remove("stock")
                params.remove("stockOrganize")
                NetworkHolder.create(OrderApi::class.java)
                    .saveOrder(RequestBodyUtil.toRequestBody(params))
            }
            onSuccess {
                successLiveData.value = true
            }
            onComplete {
                showLoading(false)
            }
        }
    }

    fun copyOrder() {
        showLoading(true)
        request<JsonElement> {
            api {
                val params = HashMap<String, Any?>()
                params.putAll(this@OrderOperateViewModel.params)
                params.remove("customer")
                params.remove("dep")
                params.remove("saleUser")
                params.remove("sku")
                params.remove("stock")
                params.remove("stockOrganize")
                NetworkHolder.create(OrderApi::class.java)
                    .copyOrder(RequestBodyUtil.toRequestBody(params))
            }
            onSuccess {
                successLiveData.value = true
            }
            onComplete {
                showLoading(false)
            }
        }
    }

    fun loadDetail() {
        showLoading(true)
        request<OrderDetailBean> {
            api {
                // Sends the current orderId, so a load started before the screen sets it asks for
                // id -1.
                NetworkHolder.create(OrderApi::class.java).getOrderById(RequestBodyUtil.toRequestBody(hashMapOf(
                    "id" to orderId
                )))
            }
            onSuccess {
                detailLiveData.value = it
            }
            // A failed load clears the detail to null instead of keeping an older value;
            // onComplete still hides loading.
            onError { _, _, _ ->
                detailLiveData.value = null
            }
            onComplete {
                showLoading(false)
            }
        }
    }

    fun updateOrder() {
        showLoading(true)
        request<JsonElement> {
            api {
                val params = HashMap<String, Any?>()
                params.putAll(this@OrderOperateViewModel.params)
                params.remove("customer")
                params.remove("dep")
                params.remove("saleUser")
                params.remove("sku")
                params.remove("stock")
                params.remove("stockOrganize")
                // Only this request adds the order id; createOrder and copyOrder send just what
                // the form map holds.
                params["id"] = orderId
                NetworkHolder.create(OrderApi::class.java)
                    .updateOrder(RequestBodyUtil.toRequestBody(params))
            }
            onSuccess {
                successLiveData.value = true
            }
            onComplete {
                showLoading(false)
            }
        }
    }

    /**
     * 验证表单
     */
    fun validateForm(): Boolean {
        // Checks run in a fixed order and stop at the first failure, so one call shows at most one
        // message.
        if (params["invoiceType"] == null) {
            showMessage("请选择单据类型")
            return false
        }
        if (params["saleOrganize"] == null) {
            showMessage("请选择销售组织")
            return false
        }
        if (params["saleCategory"] == null) {
            showMessage("请选择销售类别")
            return false
        }
        if (params["customerId"] == null) {
            showMessage("请选择客户")
            return false
        }
        if (params["saleChannelType"] == null) {
            showMessage("请选择销售渠道")
            return false
        }
        if (params["depId"] == null) {
            showMessage("请选择销售部门")
            return false
        }
        if (params["saleUserId"] == null) {
            showMessage("请选择销售员")
            return false
        }
        if (params["saleType"] == null) {
            showMessage("请选择销售类型")
            return false
        }
        if (params["skuId"] == null) {
            showMessage("请选择物料")
            return false
        }
        // The quantity and price checks use as? Double, so a value stored as another number type
        // counts as missing. For example, 5 stored as an Int fails, while 5.0 passes.
        val estimatedQuantity = params["predictNumber"] as? Double
        val orderQuantity = params["realityNumber"] as? Double
        // Either quantity alone is enough; only both missing fails.
        if (estimatedQuantity == null && orderQuantity == null) {
            showMessage("预估数量和订单数量必须填写一项")
            return false
        }
        val salePrice = params["price"] as? Double
        if (salePrice == null) {
            showMessage("请输入销售单价")
            return false
        }
        val discountPrice = params["discountPrice"] as? Double
        if (discountPrice == null) {
            showMessage("请输入折后价")
            return false
        }
        // Equal prices pass. For example, a price of 10.0 with a discount price of 10.5 is
        // rejected, while 10.0 with 10.0 is accepted.
        if (discountPrice > salePrice) {
            showMessage("折后价不能大于销售单价")
            return false
        }
        if (params["startTime"] == null) {
            showMessage("请选择订单日期")
            return false
        }
        if (params["deliverTime"] == null) {
            showMessage("请选择发货日期")
            return false
        }
        if (params["deliverMode"] == null) {
            showMessage("请选择发货方式")
            return false
        }
        if (params["stockErpId"] == null) {
            showMessage("请选择发货仓库")
            return false
        }
        if (params["stockCode"] == null) {
            showMessage("请选择库存组织代码")
            return false
        }
        return true
    }

    override fun handleIntent(intent: StatisticIntent) {
        when (intent) {
            // Init and Retry both reload the detail with the current orderId, so orderId must be
            // set before either intent is handled.
            StatisticIntent.Init,
            StatisticIntent.Retry -> {
                loadDetail()
            }
        }
    }
}
