package com.veldato.rcrx.xsd.ui.activity

import android.os.Build
import com.veldato.base.ui.base.activity.GYBaseActivity
import com.veldato.rcrx.xsd.bean.OrderDetailBean
import com.veldato.rcrx.xsd.databinding.ActivityMessageOrderDetailBinding
import utils.formatAmount
import utils.formatDetail

class MessageOrderDetailActivity : GYBaseActivity<ActivityMessageOrderDetailBinding>() {
    override fun initView() {
        val detail: OrderDetailBean? =
            if (Build.VERSION.SDK_INT >= 33) {
                intent.getParcelableExtra("orderDetail", OrderDetailBean::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.getParcelableExtra("orderDetail")
            }
        bindOrderDetail(detail)
    }


    override fun getTitleText(): String {
        return "订单"
    }

    override fun showTitleBar(): Boolean {
        return true
    }
    fun bindOrderDetail(orderDetailBean: OrderDetailBean?) {
        orderDetailBean?.let { data ->
            binding.apply {
                itemOrderNo.setContent(data.orderNo.formatDetail())
                itemReceiptType.setContent(data.invoiceType.formatDetail())
                itemSaleOrganization.setContent(data.saleOrganize.formatDetail())
                itemSaleSort.setContent(data.saleCategory.formatDetail())
                itemCustomer.setContent("${data.customerNumber}${data.customerName}")
                itemSaleChannel.setContent(data.saleChannelTypeName.formatDetail())
                itemSaleDep.setContent(data.depName.formatDetail())
                itemSaleMan.setContent(data.saleUserName.formatDetail())
                itemSaleType.setContent(data.saleType.formatDetail())
                itemMaterial.setContent("${data.skuNumber}${data.skuName}")
                itemPredictCount.setContent(data.predictNumber.formatAmount())
                itemOrderCount.setContent(data.realityNumber.formatAmount())
                itemSalePrice.setContent(data.price.formatAmount())
                itemDiscountPrice.setContent(data.discountPrice.formatAmount())
                itemTaxRate.setContent(data.taxRate.formatDetail())
                itemUnit.setContent(data.unitName.formatDetail())
                itemDiscountRate.setContent(data.discountRate.formatAmount())
                itemIsGift.setContent(if (data.isGift==1) "是" else "否")
                itemOrderDate.setContent(data.startTime.formatDetail())
                itemDeliveryDate.setContent(data.deliverTime.formatDetail())
                itemArriveDate.setContent(data.arrivalTime.formatDetail())
                itemDeliveryType.setContent(data.deliverMode.formatDetail())
                itemDeliveryWarehouse.setContent(data.stockName.formatDetail())
                itemOrderNotes.setContent(data.remark.formatDetail())
                itemCustomerNotes.setContent(data.customerRemark.formatDetail())
                itemReceiverAddress.setContent(data.receiverAddress.formatDetail())
                // Shown as "code-organization" only when both parts are present
                if (data.stockCode.isNullOrEmpty() || data.inventoryOrganize.isNullOrEmpty()){
                    itemStockOrganizationCode.setContent("-")
                }else{
                    itemStockOrganizationCode.setContent("${data.stockCode}-${data.inventoryOrganize}")
                }
                itemStockOrganization.setContent(data.inventoryOrganize.formatDetail())
            }
        }
    }

    companion object
}
