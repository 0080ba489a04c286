/*
 * Shows a read-only order detail, received as a Parcelable extra, with one labelled row per field.
 * initView reads the OrderDetailBean with the getter suited to the API level and passes it to
 * bindOrderDetail, which formats each field into its row.
 */
package com.veldato.rcrx.xsd.ui.activity

import android.os.Build
import com.veldato.base.ui.base.activity.GYBaseActivity
import com.veldato.rcrx.xsd.bean.OrderDetailBean
import com.veldato.rcrx.xsd.databinding.ActivityMessageOrderDetailBinding
import util.TextFormatUtil.formatNumber
import util.TextFormatUtil.formatText

class MessageOrderDetailActivity : GYBaseActivity<ActivityMessageOrderDetailBinding>() {
    override fun initView() {
        // From API 33 (TIRAMISU) the typed getParcelableExtra is used; older versions fall back to
        // the deprecated untyped call.
        val detail: OrderDetailBean? =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra("orderDetail", OrderDetailBean::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.getParcelableExtra("orderDetail")
            }
        // A missing extra gives null, and bindOrderDetail then leaves every row as the layout
        // defines it.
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
                itemOrderNo.setContent(formatText(data.orderNo))
                itemReceiptType.setContent(formatText(data.invoiceType))
                itemSaleOrganization.setContent(formatText(data.saleOrganize))
                itemSaleSort.setContent(formatText(data.saleCategory))
                // Number and name are joined with no separator and are not passed through
                // formatText, so 1001 and Shop show as 1001Shop, and a null part appears as the
                // text null.
                itemCustomer.setContent("${data.customerNumber}${data.customerName}")
                itemSaleChannel.setContent(formatText(data.saleChannelTypeName))
                itemSaleDep.setContent(formatText(data.depName))
                itemSaleMan.setContent(formatText(data.saleUserName))
                itemSaleType.setContent(formatText(data.saleType))
                itemMaterial.setContent("${data.skuNumber}${data.skuName}")
                // Counts, prices and rates go through formatNumber, while the text and date fields
                // go through formatText.
                itemPredictCount.setContent(formatNumber(data.predictNumber))
                itemOrderCount.setContent(formatNumber(data.realityNumber))
                itemSalePrice.setContent(formatNumber(data.price))
                itemDiscountPrice.setContent(formatNumber(data.discountPrice))
                itemTaxRate.setContent(formatText(data.taxRate))
                itemUnit.setContent(formatText(data.unitName))
                itemDiscountRate.setContent(formatNumber(data.discountRate))
                // Only the value 1 reads as yes; 0 or any other value reads as no.
                itemIsGift.setContent(if (data.isGift==1) "是" else "否")
                itemOrderDate.setContent(formatText(data.startTime))
                itemDeliveryDate.setContent(formatText(data.deliverTime))
                itemArriveDate.setContent(formatText(data.arrivalTime))
                itemDeliveryType.setContent(formatText(data.deliverMode))
                itemDeliveryWarehouse.setContent(formatText(data.stockName))
                itemOrderNotes.setContent(formatText(data.remark))
                itemCustomerNotes.setContent(formatText(data.customerRemark))
                itemReceiverAddress.setContent(formatText(data.receiverAddress))
                // Shown as "code-organization" only when both parts are present
                if (data.stockCode.isNullOrEmpty() || data.inventoryOrganize.isNullOrEmpty()){
                    itemStockOrganizationCode.setContent("-")
                }else{
                    itemStockOrganizationCode.setContent("${data.stockCode}-${data.inventoryOrganize}")
                }
                // The organization also gets its own row, whether or not the combined code row
                // fell back to the dash.
                itemStockOrganization.setContent(formatText(data.inventoryOrganize))
            }
        }
    }
}
