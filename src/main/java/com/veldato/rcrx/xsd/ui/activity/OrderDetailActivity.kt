/*
 * Drives an order form that starts blank or is filled from an existing order, and keeps every
 * field's value in the view model's shared params map under string keys. initData asks the view
 * model to load an order only when an id is passed, and the loaded data comes back through
 * detailLiveData into bindOrderDetail, which fills both the rows and params. initView wires each
 * row either to a selection dialog or to a text watcher, and both write params and mirror the text
 * into the row. Price and discount price read each other's params entry to derive the discount
 * rate and the gift flag. Saving validates through the view model, confirms, dispatches by mode,
 * and closes once successLiveData fires.
 */
package com.veldato.rcrx.xsd.ui.activity

import android.app.Activity
import android.app.DatePickerDialog
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.widget.EditText
import com.common.lib.util.KeyboardUtil
import com.common.lib.util.throttleClick
import com.common.lib.util.NumberFormatUtil
import com.veldato.base.ui.base.activity.GYBaseVMActivity
import com.veldato.rcrx.xsd.bean.BasicDataBean
import com.veldato.rcrx.xsd.bean.CustomerBean
import com.veldato.rcrx.xsd.bean.OrderDetailBean
import com.veldato.rcrx.xsd.bean.SaleDepartmentBean
import com.veldato.rcrx.xsd.bean.SaleManBean
import com.veldato.rcrx.xsd.bean.SkuBean
import com.veldato.rcrx.xsd.bean.StockBean
import com.veldato.rcrx.xsd.databinding.ActivityAddOrderBinding
import com.veldato.rcrx.xsd.ui.dialog.BasicDataSelectDialog
import com.veldato.rcrx.xsd.ui.dialog.OrderOperateConfirmDialog
import com.veldato.rcrx.xsd.ui.dialog.SingleCustomerSelectDialog
import com.veldato.rcrx.xsd.ui.dialog.SingleDepSelectDialog
import com.veldato.rcrx.xsd.ui.dialog.SingleSaleManSelectDialog
import com.veldato.rcrx.xsd.ui.dialog.SingleSelectDialog
import com.veldato.rcrx.xsd.ui.dialog.SingleSkuSelectDialog
import com.veldato.rcrx.xsd.ui.dialog.SingleStockSelectDialog
import com.veldato.rcrx.xsd.ui.dialog.StockOrganizeSelectDialog
import com.veldato.rcrx.xsd.viewmodel.OrderOperateViewModel
import intent.StatisticIntent
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Date
import util.DateUtil
import util.ToastUtil
import util.TextFormatUtil

/**
 * description：订单详情界面
 */
class OrderDetailActivity :
    GYBaseVMActivity<ActivityAddOrderBinding, OrderOperateViewModel>() {

    /**
     * The id extra defaults to -1, which marks a new order. Only a real id sends
     * StatisticIntent.Init, so a new order keeps the defaults that initView sets, such as today's
     * order date.
     */
    override fun initData() {
        viewModel.orderId = intent.getLongExtra("id", -1)
        if (viewModel.orderId != -1L) {
            viewModel.handleIntent(StatisticIntent.Init)
        }
    }

    override fun getTitleText(): String = "订单"
    override fun showTitleBar(): Boolean = true

    /**
     * Each selection row hides the keyboard before its dialog opens, so the soft keyboard is not
     * left over the picker. Each free-text or numeric row gets a TextWatcher that keeps its params
     * key in step with the field on every edit.
     */
    override fun initView() {
        // mode decides what saving does (1 create, 2 update, 3 copy, see showSaveConfirmDialog)
        // and whether the order number is shown. If absent, it defaults to 1.
        viewModel.mode = intent.getIntExtra("type", 1)

        binding.itemReceiptType.throttleClick {
            hideKeyboard()
            showInvoiceTypeDialog()
        }

        binding.itemSaleOrganization.throttleClick {
            hideKeyboard()
            showSaleOrganizeDialog()
        }

        binding.itemSaleSort.throttleClick {
            hideKeyboard()
            showSaleCategoryDialog()
        }

        binding.itemCustomer.throttleClick {
            hideKeyboard()
            showCustomerSelectDialog()
        }

        binding.itemSaleChannel.throttleClick {
            hideKeyboard()
            showSaleChannelDialog()
        }

        binding.itemSaleDep.throttleClick {
            hideKeyboard()
            showDepSelectDialog()
        }

        binding.itemSaleMan.throttleClick {
            hideKeyboard()
            showSaleManSelectDialog()
        }

        binding.itemSaleType.throttleClick {
            hideKeyboard()
            showSaleTypeDialog()
        }

        binding.itemMaterial.throttleClick {
            hideKeyboard()
            showSkuSelectDialog()
        }

        // The predicted count accepts at most 99999999.99 with two decimals. When checkNumberInput
        // rewrites the text it returns false and nothing is stored here; the rewrite fires this
        // watcher again with the corrected text. Example: typing "12.345" is cut to "12.34", and
        // the second pass stores 12.34.
        binding.itemPredictCount.mEtContent.let { editText ->
            editText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }

                override fun afterTextChanged(s: Editable?) {
                    if (s == null) {
                        viewModel.params += "predictNumber" to null
                    } else {
                        if (editText.checkNumberInput(s, "99999999.99", 2)) {
                            viewModel.params += "predictNumber" to (if (s.isBlank()) null else s.toString()
                                .toDouble())
                        }
                    }
                }
            })

            // On blur, a value that parses to zero is shown as "0"; see the extension below.
            editText.setonFocusChangeListener()
        }

        // Same rules as the predicted count (limit 99999999.99, two decimals, blank stored as
        // null), written under "realityNumber".
        binding.itemOrderCount.mEtContent.let { editText ->
            editText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }

                override fun afterTextChanged(s: Editable?) {
                    if (s == null) {
                        viewModel.params += "realityNumber" to null
                    } else {
                        if (editText.checkNumberInput(s, "99999999.99", 2)) {
                            viewModel.params += "realityNumber" to (if (s.isBlank()) null else s.toString()
                                .toDouble())
                        }
                    }
                }
            })

            editText.setonFocusChangeListener()
        }

        // The unit price allows up to 99999.999999 with six decimals. Each accepted edit
        // recomputes the discount rate and the gift flag from the last stored "discountPrice", and
        // clears both rows when either price is missing.
        binding.itemSalePrice.mEtContent.let { editText ->
            editText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }

                override fun afterTextChanged(s: Editable?) {
                    if (s == null) {
                        viewModel.params += "price" to null
                        binding.itemDiscountRate.setContent("")
                        binding.itemIsGift.setContent("")
                    } else {
                        if (editText.checkNumberInput(s, "99999.999999", 6)) {
                            if (s.isBlank()) {
                                binding.itemDiscountRate.setContent("")
                                binding.itemIsGift.setContent("")
                                viewModel.params += "price" to null
                                return
                            }
                            // The discount comes from params, not from the other field's text, so
                            // it is the last value the discount watcher accepted.
                            val discount = viewModel.params["discountPrice"] as? Double
                            val price = s.toString().toDouble()

                            if (discount == null) {
                                binding.itemDiscountRate.setContent("")
                                binding.itemIsGift.setContent("")
                            } else {
                                // Example: price 80 and discount 60 give (80 - 60) / 80 = 0.25,
                                // and the rate row shows "25".
                                val rate = calculateDiscountRate(price, discount)
                                binding.itemDiscountRate.setContent(rate)
                                // The gift flag is 是 only when the discount price is exactly 0.0,
                                // and 否 for any other discount.
                                binding.itemIsGift.setContent(if (discount == 0.0) "是" else "否")
                            }

                            // The price is stored after the rows are updated; the rate above uses
                            // the local value, so this order does not change the result.
                            viewModel.params += "price" to price
                        }
                    }
                }
            })

            editText.setonFocusChangeListener()
        }

        // The discount price follows the same six-decimal limit. It is also refused when it
        // exceeds the stored price: the field is cleared with a toast, and that clear fires this
        // watcher again with empty text, which stores a null discount and empties the rate and
        // gift rows.
        binding.itemDiscountPrice.mEtContent.let { editText ->
            editText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }

                override fun afterTextChanged(s: Editable?) {
                    if (s == null) {
                        viewModel.params += "discountPrice" to null
                        binding.itemDiscountRate.setContent("")
                        binding.itemIsGift.setContent("")
                    } else {
                        if (editText.checkNumberInput(s, "99999.999999", 6)) {
                            if (s.isBlank()) {
                                binding.itemDiscountRate.setContent("")
                                binding.itemIsGift.setContent("")
                                viewModel.params += "discountPrice" to null
                                return
                            }

                            val discount = s.toString().toDouble()
                            val price = viewModel.params["price"] as? Double
                            // rate stays null when no price is stored, so the rate row ends up
                            // empty at the line that sets it.
                            var rate: String? = null

                            if (price == null)
                                binding.itemIsGift.setContent("")
                            else {
                                // Example: price 10 and discount 12 are refused. A discount equal
                                // to the price is allowed and gives a rate of "0".
                                if (price < discount) {
                                    editText.setText("")
                                    ToastUtil.show(this@OrderDetailActivity,"折后价不能大于销售单价")
                                    return
                                }

                                rate = calculateDiscountRate(price, discount)
                                binding.itemIsGift.setContent(if (discount == 0.0) "是" else "否")
                            }
                            binding.itemDiscountRate.setContent(rate ?: "")

                            viewModel.params += "discountPrice" to discount
                        }
                    }
                }
            })

            editText.setonFocusChangeListener()
        }

        // Tax rate is free text capped at 20 characters, and empty text is stored as null. Text
        // over the cap is cut and set back, which fires the watcher again; only that second pass
        // stores the shortened string.
        binding.itemTaxRate.mEtContent.let { editText ->
            editText.inputType = InputType.TYPE_CLASS_TEXT
            editText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }

                override fun afterTextChanged(s: Editable?) {
                    val str = s?.toString()
                    if (str.isNullOrEmpty()) {
                        viewModel.params += "taxRate" to null
                    } else {
                        val maxLength = 20
                        if (str.length > maxLength) {
                            // setText moves the cursor away from the end, so the selection is set
                            // back to the end of the shortened text.
                            editText.setText(str.subSequence(0, maxLength))
                            editText.setSelection(maxLength)
                        } else {
                            viewModel.params += "taxRate" to str
                        }
                    }

                }
            })
        }

        // Same 20-character rule as the tax rate, written under "unitName".
        binding.itemUnit.mEtContent.let { editText ->
            editText.inputType = InputType.TYPE_CLASS_TEXT
            editText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }

                override fun afterTextChanged(s: Editable?) {
                    val str = s?.toString()
                    if (str.isNullOrEmpty()) {
                        viewModel.params += "unitName" to null
                    } else {
                        val maxLength = 20
                        if (str.length > maxLength) {
                            editText.setText(str.subSequence(0, maxLength))
                            editText.setSelection(maxLength)
                        } else {
                            viewModel.params += "unitName" to str
                        }
                    }

                }
            })
        }

        // A new order defaults to today's date, both shown and stored as "startTime".
        // bindOrderDetail overwrites it when an existing order loads, and the date pickers compare
        // against this stored string.
        val orderDate = DateUtil.format(Date())
        binding.itemOrderDate.setContent(orderDate)
        viewModel.params += "startTime" to orderDate
        binding.itemOrderDate.throttleClick {
            hideKeyboard()
            showOrderDatePicker()
        }

        binding.itemDeliveryDate.throttleClick {
            hideKeyboard()
            showDeliverDatePicker()
        }

        binding.itemArriveDate.throttleClick {
            hideKeyboard()
            showArriveDatePicker()
        }

        binding.itemDeliveryType.throttleClick {
            hideKeyboard()
            showDeliverModeDialog()
        }

        binding.itemDeliveryWarehouse.throttleClick {
            hideKeyboard()
            showStockSelectDialog()
        }

        // The three note and address fields share one rule: plain text, at most 50 characters,
        // empty stored as null. Text over the cap is cut and re-set, and only the second watcher
        // pass stores it.
        binding.itemOrderNotes.mEtContent.let { editText ->
            editText.inputType = InputType.TYPE_CLASS_TEXT
            editText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }

                override fun afterTextChanged(s: Editable?) {
                    val str = s?.toString()
                    if (str.isNullOrEmpty()) {
                        viewModel.params += "remark" to null
                    } else {
                        val maxLength = 50
                        if (str.length > maxLength) {
                            editText.setText(str.subSequence(0, maxLength))
                            editText.setSelection(maxLength)
                        } else {
                            viewModel.params += "remark" to str
                        }
                    }

                }
            })
        }

        // Same 50-character rule, written under "customerRemark".
        binding.itemCustomerNotes.mEtContent.let { editText ->
            editText.inputType = InputType.TYPE_CLASS_TEXT
            editText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }

                override fun afterTextChanged(s: Editable?) {
                    val str = s?.toString()
                    if (str.isNullOrEmpty()) {
                        viewModel.params += "customerRemark" to null
                    } else {
                        val maxLength = 50
                        if (str.length > maxLength) {
                            editText.setText(str.subSequence(0, maxLength))
                            editText.setSelection(maxLength)
                        } else {
                            viewModel.params += "customerRemark" to str
                        }
                    }

                }
            })
        }

        // Same 50-character rule, written under "receiverAddress".
        binding.itemReceiverAddress.mEtContent.let { editText ->
            editText.inputType = InputType.TYPE_CLASS_TEXT
            editText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }

                override fun afterTextChanged(s: Editable?) {
                    val str = s?.toString()
                    if (str.isNullOrEmpty()) {
                        viewModel.params += "receiverAddress" to null
                    } else {
                        val maxLength = 50
                        if (str.length > maxLength) {
                            editText.setText(str.subSequence(0, maxLength))
                            editText.setSelection(maxLength)
                        } else {
                            viewModel.params += "receiverAddress" to str
                        }
                    }

                }
            })
        }

        // A single pick here sets both the stock organization code row and the stock organization
        // row; see showStockOrganizeDialog.
        binding.itemStockOrganizationCode.throttleClick {
            hideKeyboard()
            showStockOrganizeDialog()
        }

        // The confirm dialog opens only when the view model's validateForm returns true, so every
        // required-field check lives there and not in this screen.
        binding.tvSave.throttleClick {
            hideKeyboard()
            if (viewModel.validateForm()) {
                showSaveConfirmDialog()
            }
        }
    }

    override fun initObserver() {
        // setResult runs before finish so the launching activity receives RESULT_OK when this
        // screen closes.
        viewModel.successLiveData.observe(this) {
            ToastUtil.show(this@OrderDetailActivity, "保存成功")
            setResult(Activity.RESULT_OK)
            finish()
        }

        // Each emission of loaded order data refills the whole form through bindOrderDetail.
        viewModel.detailLiveData.observe(this) {
            bindOrderDetail(it)
        }
    }

    /**
     * A null result closes the screen instead of showing an empty form. For rows backed by a
     * picker, a bean is rebuilt from the loaded ids and names and stored next to the id. The
     * dialogs read those beans back with as? casts to preselect the current choice.
     */
    private fun bindOrderDetail(data: OrderDetailBean?) {
        if (data == null) {
            finish()
            return
        }

        binding.apply {
            // Only mode 2 shows the loaded order number. In modes 1 and 3 that row stays empty
            // while the other fields are still copied.
            if (viewModel.mode == 2) {
                itemOrderNo.setContent(data.orderNo)
            }
            itemReceiptType.setContent(data.invoiceType)
            viewModel.params += "invoiceType" to data.invoiceType
            itemSaleOrganization.setContent(data.saleOrganize)
            viewModel.params += "saleOrganize" to data.saleOrganize
            itemSaleSort.setContent(data.saleCategory)
            viewModel.params += "saleCategory" to data.saleCategory
            // Number and name are joined with no separator, the same form that
            // showCustomerSelectDialog writes, so the row looks the same however it was filled.
            itemCustomer.setContent(data.customerNumber + data.customerName)
            viewModel.params += "customerId" to data.customerId
            viewModel.params += "customer" to CustomerBean(data.customerId, data.customerName, data.customerNumber)
            itemSaleChannel.setContent(data.saleChannelTypeName)
            // The channel value is stored as received. showSaleChannelDialog reads it back as Int?
            // and maps only 1, 2 and 3 to labels; any other value opens the dialog with nothing
            // preselected.
            viewModel.params += "saleChannelType" to data.saleChannelType
            itemSaleDep.setContent(data.depName)
            viewModel.params += "depId" to data.depId
            viewModel.params += "dep" to SaleDepartmentBean(id = data.depId, depName = data.depName)
            itemSaleMan.setContent(data.saleUserName)
            viewModel.params += "saleUserId" to data.saleUserId
            viewModel.params += "saleUser" to SaleManBean(id = data.saleUserId, userFullName = data.saleUserName)
            itemSaleType.setContent(data.saleType)
            viewModel.params += "saleType" to data.saleType
            itemMaterial.setContent(data.skuNumber + data.skuName)
            viewModel.params += "skuId" to data.skuId
            viewModel.params += "sku" to SkuBean(id = data.skuId, skuName = data.skuName)
            itemPredictCount.setContent(data.predictNumber?.let(NumberFormatUtil::format))
            itemOrderCount.setContent(data.realityNumber?.let(NumberFormatUtil::format))
            itemSalePrice.setContent(data.price?.let(NumberFormatUtil::format))
            viewModel.params += "price" to data.price
            itemDiscountPrice.setContent(data.discountPrice?.let(NumberFormatUtil::format))
            viewModel.params += "discountPrice" to data.discountPrice
            itemTaxRate.setContent(data.taxRate)
            viewModel.params += "taxRate" to data.taxRate
            itemUnit.setContent(data.unitName)
            viewModel.params += "unitName" to data.unitName
            itemOrderDate.setContent(data.startTime)
            viewModel.params += "startTime" to data.startTime
            itemDeliveryDate.setContent(data.deliverTime)
            viewModel.params += "deliverTime" to data.deliverTime
            itemArriveDate.setContent(data.arrivalTime)
            viewModel.params += "arrivalTime" to data.arrivalTime
            itemDeliveryType.setContent(data.deliverMode)
            viewModel.params += "deliverMode" to data.deliverMode
            itemDeliveryWarehouse.setContent(data.stockName)
            viewModel.params += "stockErpId" to data.stockErpId
            viewModel.params += "stock" to StockBean(id = data.stockErpId, name = data.stockName)
            itemOrderNotes.setContent(data.remark)
            viewModel.params += "remark" to data.remark
            itemCustomerNotes.setContent(data.customerRemark)
            viewModel.params += "customerRemark" to data.customerRemark
            itemReceiverAddress.setContent(data.receiverAddress)
            viewModel.params += "receiverAddress" to data.receiverAddress
            // The stock organization pair is restored only when both the code and the name are
            // non-empty. "inventoryOrganize" is still written afterwards in every case, even when
            // it is null or empty.
            if (data.stockCode.isNullOrEmpty().not() && data.inventoryOrganize.isNullOrEmpty().not()) {
                itemStockOrganizationCode.setContent(data.stockCode + "-" + data.inventoryOrganize)
                viewModel.params += "stockCode" to data.stockCode
                viewModel.params += "stockOrganize" to BasicDataBean(data.inventoryOrganize, data.stockCode)
                itemStockOrganization.setContent(data.inventoryOrganize)
            }

            viewModel.params += "inventoryOrganize" to data.inventoryOrganize
        }
    }

    /**
     * The order count field's EditText is passed as the view for hiding, whichever field actually
     * has focus.
     */
    private fun hideKeyboard() {
        KeyboardUtil.hideKeyboard(this, binding.itemOrderCount.mEtContent)
    }

    // 失去焦点时，如果输入的数值等于0，统一显示为0
    fun EditText.setonFocusChangeListener() {
        // This replaces any focus listener already on the view. On blur, text such as "0.00" or
        // "000" parses to 0.0 and is rewritten to "0", and the numeric watchers then run again
        // with "0". Text that fails to parse is left unchanged and only logged.
        this.setOnFocusChangeListener { v, hasFocus ->
            if (!hasFocus) {
                val content = this.text?.toString()
                if (content.isNullOrEmpty().not()) {
                    try {
                        if (content!!.toDouble() == 0.0) {
                            this.setText("0")
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    // 计算折扣
    private fun calculateDiscountRate(originalPriceDouble: Double, discountedPriceDouble: Double): String {
        // A zero original price returns "0" early, because BigDecimal division by zero throws
        // ArithmeticException.
        if (originalPriceDouble == 0.0)
            return "0"

        // The doubles go through toString so that BigDecimal keeps the decimal form shown to the
        // user and not the binary expansion: BigDecimal(0.1) has many digits, while
        // BigDecimal("0.1") is exact.
        val originalPrice = BigDecimal(originalPriceDouble.toString())
        val discountedPrice = BigDecimal(discountedPriceDouble.toString())

        val difference = originalPrice.subtract(discountedPrice)
        // The ratio keeps four decimals rounded with FLOOR, so the percentage has at most two
        // decimals. Example: price 3 and discount 2 give 1 / 3 = 0.3333, shown as "33.33".
        val rate = difference.divide(originalPrice, 4, RoundingMode.FLOOR)
        val percentage = rate.multiply(BigDecimal(100))

        // stripTrailingZeros alone would turn 100.0000 into 1E+2. toPlainString keeps it as "100",
        // and 25.0000 becomes "25".
        return percentage.stripTrailingZeros().toPlainString()
    }

    // 数字输入框输入小数判断，如果小数点后输入的长度大于最大值，直接去掉后面的，并把光标固定在最后一位
    private fun EditText.checkNumberInput(s: Editable, longestNumber: String, maxDecimalLength: Int): Boolean {
        // Returns true only when the text can be stored as it is. False means the text was
        // rewritten or cleared here, and that change fires the caller's watcher again with the new
        // text.
        val str = s.toString()
        if (str.contains(".")) {
            if (str == ".") {
                // 如果首位输入.号，自动添加0
                this.setText("0.")
                this.setSelection("0.".length)
                // Returning false makes the caller skip storing; the watcher runs again with "0.",
                // which passes and is stored as 0.0.
                return false
            }
            val indexOfPoint = str.indexOf(".")
            // Example: "1.2345" has its dot at index 1 and lastIndex 5, so there are 4 decimals.
            // With a limit of 2, maxPos is 4 and the text becomes "1.23".
            val decimalLength = str.lastIndex - indexOfPoint
            if (decimalLength > maxDecimalLength) {
                // 去除多余的小数位
                val maxPos = indexOfPoint + maxDecimalLength + 1
                val content = str.substring(0, maxPos)
                this.setText(content)
                this.setSelection(maxPos)
                return false
            }
        }

        // A value above the limit is cleared with a toast that states the allowed range. The clear
        // re-enters the watcher with empty text, so the stored value becomes null.
        if (str.isNotEmpty() && str.toDouble() > longestNumber.toDouble()) {
            ToastUtil.show(this@OrderDetailActivity, "请输入0-${longestNumber}的数字")
            this.setText("")
            return false
        }
        return true
    }

    /**
     * The dialog opens with the stored value preselected, and the chosen string is written to
     * params and to the row together.
     */
    private fun showInvoiceTypeDialog() {
        val cur = viewModel.params["invoiceType"] as? String
        val dialog = BasicDataSelectDialog.newInstance("单据类型", "rcrx_djlx", cur)
        dialog.setOnSelected {
            viewModel.params += "invoiceType" to it
            binding.itemReceiptType.setContent(it)
        }
        dialog.show(this)
    }

    /**
     * The organization codes are a fixed list here, not loaded data. The choice is stored and
     * shown as the same string.
     */
    private fun showSaleOrganizeDialog() {
        val cur = viewModel.params["saleOrganize"] as? String
        val dialog = SingleSelectDialog.newInstance("销售组织", cur)
        dialog.setItems(
            arrayListOf("101", "201", "202", "203", "204", "205", "206", "209", "301", "304")
        ).setOnSelectedListener {
            viewModel.params += "saleOrganize" to it
            binding.itemSaleOrganization.setContent(it)
        }
        dialog.show(this)
    }

    private fun showSaleCategoryDialog() {
        val cur = viewModel.params["saleCategory"] as? String
        val dialog = BasicDataSelectDialog.newInstance("销售类别", "rcrx_xslb", cur)
        dialog.setOnSelected {
            viewModel.params += "saleCategory" to it
            binding.itemSaleSort.setContent(it)
        }
        dialog.show(this)
    }

    /**
     * The customer bean and its id are always written together, so a null selection clears both
     * along with the row.
     */
    private fun showCustomerSelectDialog() {
        val cur = viewModel.params["customer"] as? CustomerBean
        val dialog = SingleCustomerSelectDialog.newInstance(cur)
        dialog.setOnSelected {
            viewModel.params += "customer" to it
            viewModel.params += "customerId" to it?.id
            if (it == null) {
                binding.itemCustomer.setContent("")
            } else {
                binding.itemCustomer.setContent(it.customerNumber + it.customerName)
            }
        }
        dialog.show(this)
    }

    /**
     * The channel is stored as an Int but offered as labels, so the two when blocks must stay in
     * step. Example: a stored 2 preselects 大客户中心, and picking 电商中心 stores 3.
     */
    private fun showSaleChannelDialog() {
        val cur = when (viewModel.params["saleChannelType"] as? Int) {
            1 -> "新零售中心"
            2 -> "大客户中心"
            3 -> "电商中心"
            else -> null
        }
        val dialog = SingleSelectDialog.newInstance("销售渠道", cur)
        dialog.setItems(
            arrayListOf("新零售中心", "大客户中心", "电商中心")
        ).setOnSelectedListener {
            val key = when (it) {
                "新零售中心" -> 1
                "大客户中心" -> 2
                "电商中心" -> 3
                else -> null
            }
            viewModel.params += "saleChannelType" to key
            binding.itemSaleChannel.setContent(it)
        }

        dialog.show(this)
    }

    /**
     * Picking a department also clears the salesman, because showSaleManSelectDialog lists
     * salesmen by the chosen department's id and an earlier choice may not belong to the new one.
     */
    private fun showDepSelectDialog() {
        val cur = viewModel.params["dep"] as? SaleDepartmentBean
        val dialog = SingleDepSelectDialog.newInstance(cur)
        dialog.setOnSelected {
            viewModel.params += "dep" to it
            viewModel.params += "depId" to it?.id
            binding.itemSaleDep.setContent(it?.depName)

            viewModel.params += "saleUser" to null
            viewModel.params += "saleUserId" to null
            binding.itemSaleMan.setContent("")
        }
        dialog.show(this)
    }

    /**
     * The salesman list needs a department id. Without a stored department the dialog is not
     * opened and a toast asks for the department first.
     */
    private fun showSaleManSelectDialog() {
        val depId = (viewModel.params["dep"] as? SaleDepartmentBean)?.id
        if (depId == null) {
            ToastUtil.show(this@OrderDetailActivity, "请先选择销售部门")
            return
        }

        val cur = viewModel.params["saleUser"] as? SaleManBean

        // The department id is passed as a one-element LongArray.
        val dialog = SingleSaleManSelectDialog.newInstance(longArrayOf(depId), cur)

        dialog.setOnSelectedListener {
            viewModel.params += "saleUser" to it
            viewModel.params += "saleUserId" to it?.id
            binding.itemSaleMan.setContent(it?.userFullName)
        }
        dialog.show(this)
    }

    private fun showSaleTypeDialog() {
        val cur = viewModel.params["saleType"] as? String
        val dialog = BasicDataSelectDialog.newInstance("销售类型", "xslx", cur)
        dialog.setOnSelected {
            viewModel.params += "saleType" to it
            binding.itemSaleType.setContent(it)
        }
        dialog.show(this)
    }

    /**
     * Bean and id are kept together; the row shows number and name joined, the same form
     * bindOrderDetail writes.
     */
    private fun showSkuSelectDialog() {
        val cur = viewModel.params["sku"] as? SkuBean
        val dialog = SingleSkuSelectDialog.newInstance(cur)
        dialog.setOnSelected {
            viewModel.params += "sku" to it
            viewModel.params += "skuId" to it?.id
            if (it == null) {
                binding.itemMaterial.setContent("")
            } else {
                binding.itemMaterial.setContent(it.skuNumber + it.skuName)
            }
        }
        dialog.show(this)
    }

    /**
     * The picker opens on the stored order date, or today if none. DatePickerDialog months start
     * at 0, so the month from DateUtil is lowered by one here and raised by one when the new date
     * is built. An order date later than the stored delivery date is refused and nothing is saved.
     */
    private fun showOrderDatePicker() {
        val curDeliver = viewModel.params["deliverTime"] as? String
        val curOrderDate = viewModel.params["startTime"] as? String
        val date = if (curOrderDate.isNullOrEmpty()) Date() else DateUtil.parseDate(curOrderDate)
        DatePickerDialog(
            this,
            { _, year, month, dayOfMonth ->
                val newDate = "${year}-${TextFormatUtil.padTwoDigits(month + 1)}-${TextFormatUtil.padTwoDigits(dayOfMonth)}"
                if (curDeliver != null) {
                    if (DateUtil.parseDate(curDeliver).time < DateUtil.parseDate(newDate).time) {
                        ToastUtil.show(this@OrderDetailActivity, "发货日期不能小于订单日期")
                        return@DatePickerDialog
                    }
                }
                viewModel.params += "startTime" to newDate
                binding.itemOrderDate.setContent(newDate)
            },
            DateUtil.getYear(date),
            DateUtil.getMonth(date) - 1,
            DateUtil.getDayOfMonth(date)
        ).show()
    }

    /**
     * The picker opens on the stored delivery date, or today. A delivery date earlier than the
     * stored order date is refused; the same day passes, because the check uses a strict less-than
     * on the parsed times.
     */
    private fun showDeliverDatePicker() {
        val curDeliver = viewModel.params["deliverTime"] as? String
        val curOrderDate = viewModel.params["startTime"] as? String
        val date = if (curDeliver.isNullOrEmpty()) Date() else DateUtil.parseDate(curDeliver)
        DatePickerDialog(
            this,
            { _, year, month, dayOfMonth ->
                val newDate = "${year}-${TextFormatUtil.padTwoDigits(month + 1)}-${TextFormatUtil.padTwoDigits(dayOfMonth)}"
                if (curOrderDate != null) {
                    if (DateUtil.parseDate(newDate).time < DateUtil.parseDate(curOrderDate).time) {
                        ToastUtil.show(this@OrderDetailActivity, "发货日期不能小于订单日期")
                        return@DatePickerDialog
                    }
                }
                viewModel.params += "deliverTime" to newDate
                binding.itemDeliveryDate.setContent(newDate)
            },
            DateUtil.getYear(date),
            DateUtil.getMonth(date) - 1,
            DateUtil.getDayOfMonth(date)
        ).show()
    }

    /**
     * The arrival date is not checked against the order or delivery dates; any picked day is
     * stored.
     */
    private fun showArriveDatePicker() {
        val cur = viewModel.params["arrivalTime"] as? String
        val date = if (cur.isNullOrEmpty()) Date() else DateUtil.parseDate(cur)
        DatePickerDialog(
            this,
            { _, year, month, dayOfMonth ->
                val newDate = "${year}-${TextFormatUtil.padTwoDigits(month + 1)}-${TextFormatUtil.padTwoDigits(dayOfMonth)}"
                viewModel.params += "arrivalTime" to newDate
                binding.itemArriveDate.setContent(newDate)
            },
            DateUtil.getYear(date),
            DateUtil.getMonth(date) - 1,
            DateUtil.getDayOfMonth(date)
        ).show()
    }

    /**
     * Same pattern as the other basic-data dialogs: the current value is preselected, and the
     * choice goes to params and the row.
     */
    private fun showDeliverModeDialog() {
        val cur = viewModel.params["deliverMode"] as? String
        val dialog = BasicDataSelectDialog.newInstance("发货方式", "fhfs", cur)
        dialog.setOnSelected {
            viewModel.params += "deliverMode" to it
            binding.itemDeliveryType.setContent(it)
        }
        dialog.show(this)
    }

    /**
     * The stock bean and its id are written together, and a null choice clears the warehouse row.
     */
    private fun showStockSelectDialog() {
        val cur = viewModel.params["stock"] as? StockBean
        val dialog = SingleStockSelectDialog.newInstance(cur)
        dialog.setOnSelected {
            viewModel.params += "stock" to it
            viewModel.params += "stockErpId" to it?.id
            binding.itemDeliveryWarehouse.setContent(it?.name)
        }
        dialog.show(this)
    }

    /**
     * One choice sets three params keys, "stockOrganize", "stockCode" and "inventoryOrganize",
     * plus two rows, so all of them stay in step. A null choice clears all of them.
     */
    private fun showStockOrganizeDialog() {
        val cur = viewModel.params["stockOrganize"] as? BasicDataBean
        val dialog = StockOrganizeSelectDialog.newInstance(cur)

        dialog.setOnSelected {
            viewModel.params += "stockOrganize" to it
            viewModel.params += "stockCode" to it?.dicValue
            viewModel.params += "inventoryOrganize" to it?.dicName
            if (it == null) {
                binding.itemStockOrganizationCode.setContent("")
                binding.itemStockOrganization.setContent("")
            } else {
                binding.itemStockOrganizationCode.setContent(it.dicValue + "-" + it.dicName)
                binding.itemStockOrganization.setContent(it.dicName)
            }
        }

        dialog.show(this)
    }

    /**
     * The confirm button runs the save that matches mode. A mode other than 1, 2 or 3 starts no
     * save but still closes the dialog. A successful save is reported through successLiveData,
     * which closes the screen.
     */
    private fun showSaveConfirmDialog() {
        val dialog = OrderOperateConfirmDialog.create()
            .setTitle("确定要保存吗？")
            .setRightButton {
                when (viewModel.mode) {
                    1 -> viewModel.createOrder()
                    2 -> viewModel.updateOrder()
                    3 -> viewModel.copyOrder()
                }
                it.dismiss()
            }

        dialog.show(this)
    }
}
