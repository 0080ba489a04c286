/*
 * Shows an order entry form and gathers every field into the view model's params map under fixed
 * keys, which the view model later checks and submits. Tapping a row hides the keyboard and opens
 * a picker dialog, and each dialog writes both the chosen value and its id or code into params.
 * Text watchers on the number and text rows clean up the input and store the result as the user
 * types. The price and discount price watchers read each other's stored value to fill in the
 * discount rate and discount flag rows. Saving runs the view model's form check, then a confirm
 * dialog, then createOrder, and a success event closes the screen with RESULT_OK.
 */
package com.veldato.rcrx.xsd.ui.activity

import android.app.Activity
import android.app.DatePickerDialog
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.widget.EditText
import com.common.lib.util.KeyboardUtil
import com.common.lib.util.NumberFormatUtil
import com.common.lib.util.throttleClick
import com.veldato.base.ui.base.activity.GYBaseVMActivity
import com.veldato.rcrx.xsd.bean.BasicDataBean
import com.veldato.rcrx.xsd.bean.CustomerBean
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
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Date
import util.DateUtil
import util.TextFormatUtil
import util.ToastUtil

/**
 * The view model's params map is the only form state; the rows only show values, so every handler
 * that changes a row must also update the matching key.
 */
class AddOrderActivity : GYBaseVMActivity<ActivityAddOrderBinding, OrderOperateViewModel>() {

    override fun showTitleBar(): Boolean = true

    override fun getTitleText(): String = "订单"

    /**
     * Every row is wired here. The order date is the only field given a value before the user
     * touches anything.
     */
    override fun initView() {
        //单据类型
        binding.itemReceiptType.throttleClick {
            hideSoftKeyboard()
            showInvoiceTypeSelect()
        }
        //销售组织
        binding.itemSaleOrganization.throttleClick {
            hideSoftKeyboard()
            showSaleOrganizeSelect()
        }
        //销售类别
        binding.itemSaleSort.throttleClick {
            hideSoftKeyboard()
            showSaleCategorySelect()
        }
        //客户
        binding.itemCustomer.throttleClick {
            hideSoftKeyboard()
            showCustomerSelect()
        }
        //销售渠道
        binding.itemSaleChannel.throttleClick {
            hideSoftKeyboard()
            showSaleChannelSelect()
        }
        //销售部门
        binding.itemSaleDep.throttleClick {
            hideSoftKeyboard()
            showSaleDepSelect()
        }
        //销售员
        binding.itemSaleMan.throttleClick {
            hideSoftKeyboard()
            showSaleManSelect()
        }
        //销售类型
        binding.itemSaleType.throttleClick {
            hideSoftKeyboard()
            showSaleTypeSelect()
        }
        //物料
        binding.itemMaterial.throttleClick {
            hideSoftKeyboard()
            showSkuSelect()
        }
        //预计数量
        binding.itemPredictCount.mEtContent.let { editText ->
            editText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                // A null Editable clears the stored number. If validateDecimalInput changes the
                // text, that setText runs this watcher again with the cleaned text, so the first
                // call returns without storing and the second call stores the value.
                override fun afterTextChanged(s: Editable?) {
                    if (s == null) {
                        viewModel.params["predictNumber"] = null
                        return
                    }

                    if (!validateDecimalInput(editText, s, "99999999.99", 2)) {
                        return
                    }

                    // Blank text is stored as null rather than 0, so an emptied field counts as
                    // not filled in.
                    viewModel.params["predictNumber"] = if (s.isNotBlank()) s.toString().toDouble() else null
                }
            })
        }
        //实际数量
        binding.itemOrderCount.mEtContent.let { editText ->
            editText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                // Works the same way as the predicted quantity watcher above: two decimal places,
                // a ceiling of 99999999.99, and null when blank.
                override fun afterTextChanged(s: Editable?) {
                    if (s == null) {
                        viewModel.params["realityNumber"] = null
                        return
                    }

                    if (!validateDecimalInput(editText, s, "99999999.99", 2)) {
                        return
                    }

                    viewModel.params["realityNumber"] = if (s.isNotBlank()) s.toString().toDouble() else null
                }
            })
        }
        //销售单价
        binding.itemSalePrice.mEtContent.let { editText ->
            editText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                // Prices allow six decimal places up to 99999.999999. A blank price clears the
                // rate and discount flag, because both need a price and a discount price.
                override fun afterTextChanged(s: Editable?) {
                    if (s == null) {
                        viewModel.params["price"] = null
                        binding.itemDiscountRate.setContent("")
                        return
                    }

                    if (!validateDecimalInput(editText, s, "99999.999999", 6)) {
                        return
                    }

                    if (s.isBlank()) {
                        binding.itemDiscountRate.setContent("")
                        binding.itemIsGift.setContent("")
                        viewModel.params["price"] = null
                        return
                    }

                    val price = s.toString().toDouble()

                    // The discount price comes from params, not from its row, so the rate is only
                    // computed once both prices have passed validation. Until then the two derived
                    // rows stay empty.
                    val discountPrice = viewModel.params["discountPrice"] as? Double
                    if (discountPrice == null) {
                        binding.itemDiscountRate.setContent("")
                        binding.itemIsGift.setContent("")
                        viewModel.params["price"] = price
                        return
                    }

                    //折扣率
                    binding.itemDiscountRate.setContent(calcDiscountPercent(price, discountPrice))
                    //是否折扣
                    binding.itemIsGift.setContent(if (discountPrice < price) "是" else "否")

                    // Price 100 with discount price 80 shows a rate from 20 and the flag 是. Equal
                    // prices show 0 and 否.
                    viewModel.params["price"] = price
                }
            })
        }
        //折扣单价
        binding.itemDiscountPrice.mEtContent.let { editText ->
            editText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                // Mirror of the price watcher with the roles reversed, so the rate and flag update
                // whichever of the two prices is edited last.
                override fun afterTextChanged(s: Editable?) {
                    if (s == null) {
                        viewModel.params["discountPrice"] = null
                        binding.itemDiscountRate.setContent("")
                        return
                    }

                    if (!validateDecimalInput(editText, s, "99999.999999", 6)) {
                        return
                    }

                    if (s.isBlank()) {
                        binding.itemDiscountRate.setContent("")
                        binding.itemIsGift.setContent("")
                        viewModel.params["discountPrice"] = null
                        return
                    }

                    val discountPrice = s.toString().toDouble()

                    // Reads the last stored price, so a price that is still blank or was cut back
                    // by validation leaves the rate empty.
                    val price = viewModel.params["price"] as? Double
                    if (price == null) {
                        binding.itemDiscountRate.setContent("")
                        binding.itemIsGift.setContent("")
                        viewModel.params["discountPrice"] = discountPrice
                        return
                    }

                    //折扣率
                    binding.itemDiscountRate.setContent(calcDiscountPercent(price, discountPrice))
                    //是否折扣
                    binding.itemIsGift.setContent(if (discountPrice < price) "是" else "否")

                    viewModel.params["discountPrice"] = discountPrice
                }
            })
        }
        //税率
        binding.itemTaxRate.mEtContent.let { editText ->
            editText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                // The tax rate is kept as raw text with no number check. It is only cut down to 20
                // characters.
                override fun afterTextChanged(s: Editable?) {
                    if (s == null) {
                        viewModel.params["taxRate"] = null
                        return
                    }

                    // Cutting to 20 characters and moving the cursor to the end runs the watcher
                    // again on the shortened text, and that second pass stores it.
                    if (editText.text.length > 20) {
                        editText.setText(editText.text.subSequence(0, 20))
                        editText.setSelection(20)
                        return
                    }

                    viewModel.params["taxRate"] = editText.text.toString()
                }
            })
        }
        //单位
        binding.itemUnit.mEtContent.let { editText ->
            editText.inputType = InputType.TYPE_CLASS_TEXT
            editText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                // Empty text is stored as null. Longer text is cut to 20 characters, and the
                // repeated watcher call stores the cut text.
                override fun afterTextChanged(s: Editable?) {
                    val unitName = s?.toString()
                    if (unitName.isNullOrEmpty()) {
                        viewModel.params["unitName"] = null
                        return
                    }

                    if (unitName.length > 20) {
                        editText.setText(unitName.subSequence(0, 20))
                        editText.setSelection(20)
                        return
                    }

                    viewModel.params["unitName"] = unitName
                }
            })
        }
        //订单日期
        val today = DateUtil.format(Date())
        binding.itemOrderDate.setContent(today)
        viewModel.params["startTime"] = today
        binding.itemOrderDate.throttleClick {
            hideSoftKeyboard()
            showStartDatePicker()
        }
        //发货日期
        binding.itemDeliveryDate.throttleClick {
            hideSoftKeyboard()
            showDeliverDatePicker()
        }
        //到货日期
        binding.itemArriveDate.throttleClick {
            hideSoftKeyboard()
            showArriveDatePicker()
        }
        //发货方式
        binding.itemDeliveryType.throttleClick {
            hideSoftKeyboard()
            showDeliverModeSelect()
        }
        //发货仓库
        binding.itemDeliveryWarehouse.throttleClick {
            hideSoftKeyboard()
            showStockSelect()
        }
        //订单备注
        binding.itemOrderNotes.mEtContent.let { editText ->
            editText.inputType = InputType.TYPE_CLASS_TEXT
            editText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                // Remarks follow the same rule as the unit but with a 50 character limit.
                override fun afterTextChanged(s: Editable?) {
                    val remark = s?.toString()
                    if (remark.isNullOrEmpty()) {
                        viewModel.params["remark"] = null
                        return
                    }

                    if (remark.length > 50) {
                        editText.setText(remark.subSequence(0, 50))
                        editText.setSelection(50)
                        return
                    }

                    viewModel.params["remark"] = remark
                }
            })
        }
        //客户备注
        binding.itemCustomerNotes.mEtContent.let { editText ->
            editText.inputType = InputType.TYPE_CLASS_TEXT
            editText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                // The customer remark has no length limit. Only an empty value is turned into
                // null.
                override fun afterTextChanged(s: Editable?) {
                    val customerRemark = s?.toString()
                    if (customerRemark.isNullOrEmpty()) {
                        viewModel.params["customerRemark"] = null
                        return
                    }
                    viewModel.params["customerRemark"] = customerRemark
                }
            })
        }
        //收货人地址
        binding.itemReceiverAddress.mEtContent.let { editText ->
            editText.inputType = InputType.TYPE_CLASS_TEXT
            editText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                // The receiver address is cut to 50 characters, the same way as the order remark.
                override fun afterTextChanged(s: Editable?) {
                    val receiverAddress = s?.toString()
                    if (receiverAddress.isNullOrEmpty()) {
                        viewModel.params["receiverAddress"] = null
                        return
                    }

                    if (receiverAddress.length > 50) {
                        editText.setText(receiverAddress.subSequence(0, 50))
                        editText.setSelection(50)
                        return
                    }

                    viewModel.params["receiverAddress"] = receiverAddress
                }
            })
        }
        //库存组织编码
        binding.itemStockOrganizationCode.throttleClick {
            hideSoftKeyboard()
            showStockOrganizeSelect()
        }
        //库存组织名称
        binding.itemStockOrganization.throttleClick {
            hideSoftKeyboard()
            showStockOrganizeSelect()
        }
        // validateForm in the view model decides whether the form may be saved. The confirm dialog
        // only opens when it passes.
        binding.tvSave.throttleClick {
            hideSoftKeyboard()
            if (!viewModel.validateForm()) {
                return@throttleClick
            }
            showSaveConfirm()
        }
    }

    override fun initData() {

    }

    override fun initObserver() {
        // Each success event shows a toast, reports RESULT_OK to the calling screen and closes
        // this one.
        viewModel.successLiveData.observe(this) {
            ToastUtil.show(this, "保存成功")
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    /**
     * Returns false whenever it rewrote or cleared the text. The caller then stops, and the
     * watcher call caused by the rewrite handles the new text.
     */
    private fun validateDecimalInput(editText: EditText, s: Editable, maxValue: String, decimals: Int) : Boolean {
        val input = s.toString()
        if (input.contains(".")) {
            //小数点
            if (input == ".") {
                // A lone "." becomes "0." with the cursor after the dot, so the text can always be
                // parsed as a number.
                editText.setText("0.")
                editText.setSelection(2)
                return false
            }

            //截断超出位数的小数
            val index = input.indexOf(".")
            // Digits after the dot beyond the allowed count are cut off. With two decimals,
            // "12.345" has its dot at index 2 and last index 5, and 3 > 2, so it becomes "12.34"
            // with the cursor at 5.
            if (input.lastIndex - index > decimals) {
                val subContent = input.substring(0, index + decimals + 1)
                editText.setText(subContent)
                editText.setSelection(index + decimals + 1)
                return false
            }
        }

        // Values above the ceiling are not trimmed. The field is cleared and a toast shows the
        // allowed range, and the empty text then stores null.
        if (input.isNotEmpty() && input.toDouble() > maxValue.toDouble()) {
            ToastUtil.show(this, "请输入0-${maxValue}的数字")
            editText.setText("")
            return false
        }

        return true
    }

    /**
     * Gives the percentage taken off the price: (price − discount price) / price, rounded half up
     * to four places, then multiplied by 100.
     */
    private fun calcDiscountPercent(price: Double, discountPrice: Double) : String {
        // BigDecimal(Double) holds the exact binary value of the double. The four-place division
        // is what gives a short result.
        val priceDecimal = BigDecimal(price)
        //单价为0时无法计算折扣率
        if (priceDecimal.signum() == 0) {
            // A zero price would make the division throw, so the rate is left empty instead.
            return ""
        }
        val difference = priceDecimal - BigDecimal(discountPrice)
        // Price 3 and discount 2 give 1/3 → 0.3333 → 33.33. A discount price above the price, such
        // as 100 against 80, gives −25.
        return NumberFormatUtil.format(
            difference.divide(priceDecimal, 4, RoundingMode.HALF_UP).multiply(BigDecimal(100)).toDouble()
        )
    }

    private fun showInvoiceTypeSelect() {
        // The previous choice is passed to the dialog so it can show it as selected. The
        // dictionary key passed to the dialog picks which list of basic data it shows.
        val selected = viewModel.params["invoiceType"] as? String
        BasicDataSelectDialog.newInstance("单据类型", "rcrx_djlx", selected)
            .setOnSelected {
                viewModel.params["invoiceType"] = it
                binding.itemReceiptType.setContent(it)
            }
            .show(this)
    }

    private fun showSaleOrganizeSelect() {
        val selected = viewModel.params["saleOrganize"] as? String
        // The list of sales organisation codes is fixed here, and the chosen code is stored as it
        // is.
        SingleSelectDialog.newInstance("销售组织", selected)
            .setItems(listOf("101", "201", "202", "203", "204", "205", "206", "209", "301", "304"))
            .setOnSelectedListener { saleOrganize ->
                viewModel.params["saleOrganize"] = saleOrganize
                binding.itemSaleOrganization.setContent(saleOrganize)
            }
            .show(this)
    }

    private fun showSaleCategorySelect() {
        val selected = viewModel.params["saleCategory"] as? String
        BasicDataSelectDialog.newInstance("销售类别", "rcrx_xslb", selected)
            .setOnSelected {
                viewModel.params["saleCategory"] = it
                binding.itemSaleSort.setContent(it)
            }
            .show(this)
    }

    private fun showCustomerSelect() {
        // The whole customer object is kept so the dialog can preselect it next time, and its id
        // is stored separately for submission.
        val selected = viewModel.params["customer"] as? CustomerBean
        SingleCustomerSelectDialog.newInstance(selected)
            .setOnSelected { customer ->
                viewModel.params["customer"] = customer
                viewModel.params["customerId"] = customer?.id
                if (customer == null) {
                    binding.itemCustomer.setContent("")
                } else {
                    // The number and the name are joined with no separator between them.
                    binding.itemCustomer.setContent(customer.customerNumber + customer.customerName)
                }
            }
            .show(this)
    }

    private fun showSaleChannelSelect() {
        val selected = viewModel.params["saleChannelType"] as? Int
        // The channel is stored as 1, 2 or 3. This turns the stored number back into its label so
        // the dialog can preselect it, and any other value means nothing is preselected.
        val filter = when (selected) {
            1 -> "新零售中心"
            2 -> "大客户中心"
            3 -> "电商中心"
            else -> null
        }
        SingleSelectDialog.newInstance("销售渠道", filter)
            .setItems(listOf("新零售中心", "大客户中心", "电商中心"))
            .setOnSelectedListener { saleChannel ->
                val saleChannelType = when (saleChannel) {
                    "新零售中心" -> 1
                    "大客户中心" -> 2
                    "电商中心" -> 3
                    else -> null
                }
                // Any label outside the three known ones would store null.
                viewModel.params["saleChannelType"] = saleChannelType
                binding.itemSaleChannel.setContent(saleChannel)
            }
            .show(this)
    }

    private fun showSaleDepSelect() {
        val selected = viewModel.params["dep"] as? SaleDepartmentBean
        SingleDepSelectDialog.newInstance(selected)
            .setOnSelected { dep ->
                viewModel.params["dep"] = dep
                //销售部门ID
                viewModel.params["depId"] = dep?.id
                //销售部门
                binding.itemSaleDep.setContent(dep?.depName)

                //清空销售员
                viewModel.params["saleUser"] = null
                // The salesman list depends on the department, so any department pick, even
                // picking the same department again, clears the chosen salesman.
                viewModel.params["saleUserId"] = null
                binding.itemSaleMan.setContent("")
            }
            .show(this)
    }

    private fun showSaleTypeSelect() {
        val selected = viewModel.params["saleType"] as? String
        BasicDataSelectDialog.newInstance("销售类型", "xslx", selected)
            .setOnSelected {
                viewModel.params["saleType"] = it
                binding.itemSaleType.setContent(it)
            }
            .show(this)
    }

    private fun showSkuSelect() {
        // Stores the whole SKU for preselection and its id for submission. The row joins number
        // and name with no separator.
        val selected = viewModel.params["sku"] as? SkuBean
        SingleSkuSelectDialog.newInstance(selected)
            .setOnSelected { sku ->
                viewModel.params["sku"] = sku
                viewModel.params["skuId"] = sku?.id
                //物料
                if (sku == null) {
                    binding.itemMaterial.setContent("")
                } else {
                    binding.itemMaterial.setContent(sku.skuNumber + sku.skuName)
                }
            }
            .show(this)
    }

    private fun showSaleManSelect() {
        // A salesman can only be picked after a department, because the dialog is given the
        // department id as a one-element long array.
        val dep = viewModel.params["dep"] as? SaleDepartmentBean
        val depId = dep?.id
        if (depId == null) {
            ToastUtil.show(this, "请先选择销售部门")
            return
        }
        val selected = viewModel.params["saleUser"] as? SaleManBean
        SingleSaleManSelectDialog.newInstance(longArrayOf(depId), selected)
            .setOnSelectedListener {saleMan ->
                viewModel.params["saleUser"] = saleMan
                // Like the department, the whole salesman object is stored for preselection and
                // its id is stored for submission.
                viewModel.params["saleUserId"] = saleMan?.id
                //销售员
                binding.itemSaleMan.setContent(saleMan?.userFullName)
            }
            .show(this)
    }

    private fun showStartDatePicker() {
        val startTime = viewModel.params["startTime"] as? String
        val deliverTime = viewModel.params["deliverTime"] as? String
        // The picker opens on the stored order date, or on today if none is stored.
        val date = if (startTime.isNullOrEmpty()) Date() else DateUtil.parseDate(startTime)
        // The picker's month is zero-based, so one is added before padding. A pick of 5 March
        // gives month 2 and is written with 03 and 05.
        val dialog = DatePickerDialog(this, { _, year, month, dayOfMonth ->
            val selected = "$year-${TextFormatUtil.padTwoDigits(month + 1)}-${TextFormatUtil.padTwoDigits(dayOfMonth)}"

            // An order date later than the stored delivery date is refused and nothing is stored.
            // The same date on both is allowed.
            if (deliverTime != null && (DateUtil.parseDate(deliverTime).time < DateUtil.parseDate(selected).time)) {
                ToastUtil.show(this@AddOrderActivity, "发货日期不能小于订单日期")
                return@DatePickerDialog
            }

            viewModel.params["startTime"] = selected
            binding.itemOrderDate.setContent(selected)
        }, DateUtil.getYear(date), DateUtil.getMonth(date) - 1, DateUtil.getDayOfMonth(date))
        dialog.show()
    }

    private fun showDeliverDatePicker() {
        val deliverTime = viewModel.params["deliverTime"] as? String
        val startTime = viewModel.params["startTime"] as? String
        // The delivery date picker checks the other way round: a delivery date earlier than the
        // order date is refused, and the same day is accepted.
        val date = if (deliverTime.isNullOrEmpty()) Date() else DateUtil.parseDate(deliverTime)
        val dialog = DatePickerDialog(this, { _, year, month, dayOfMonth ->
            val selected = "$year-${TextFormatUtil.padTwoDigits(month + 1)}-${TextFormatUtil.padTwoDigits(dayOfMonth)}"

            if (startTime != null && (DateUtil.parseDate(selected).time < DateUtil.parseDate(startTime).time)) {
                ToastUtil.show(this@AddOrderActivity, "发货日期不能小于订单日期")
                return@DatePickerDialog
            }

            viewModel.params["deliverTime"] = selected
            binding.itemDeliveryDate.setContent(selected)
        }, DateUtil.getYear(date), DateUtil.getMonth(date) - 1, DateUtil.getDayOfMonth(date))
        dialog.show()
    }

    /**
     * The arrival date has no ordering check against the other dates.
     */
    private fun showArriveDatePicker() {
        val arrivalTime = viewModel.params["arrivalTime"] as? String
        val date = if (arrivalTime.isNullOrEmpty()) Date() else DateUtil.parseDate(arrivalTime)
        val dialog = DatePickerDialog(this, { _, year, month, dayOfMonth ->
            val selected = "$year-${TextFormatUtil.padTwoDigits(month + 1)}-${TextFormatUtil.padTwoDigits(dayOfMonth)}"
            viewModel.params["arrivalTime"] = selected
            binding.itemArriveDate.setContent(selected)
        }, DateUtil.getYear(date), DateUtil.getMonth(date) - 1, DateUtil.getDayOfMonth(date))
        dialog.show()
    }

    /**
     * The delivery mode comes from the basic data dialog and is stored as the chosen value.
     */
    private fun showDeliverModeSelect() {
        val selected = viewModel.params["deliverMode"] as? String
        BasicDataSelectDialog.newInstance("发货方式", "fhfs", selected)
            .setOnSelected {
                viewModel.params["deliverMode"] = it
                binding.itemDeliveryType.setContent(it)
            }
            .show(this)
    }

    private fun showStockSelect() {
        val selected = viewModel.params["stock"] as? StockBean
        // Stores the warehouse object for preselection and its id under stockErpId.
        SingleStockSelectDialog.newInstance(selected)
            .setOnSelected {
                viewModel.params["stock"] = it
                viewModel.params["stockErpId"] = it?.id
                //发货仓库
                binding.itemDeliveryWarehouse.setContent(it?.name)
            }
            .show(this)
    }

    private fun showStockOrganizeSelect() {
        val selected = viewModel.params["stockOrganize"] as? BasicDataBean
        StockOrganizeSelectDialog.newInstance(selected)
            .setOnSelected {
                // The dictionary value is stored as stockCode and the dictionary name as
                // inventoryOrganize. The code row shows both joined with "-", and the name row
                // shows just the name.
                viewModel.params["stockOrganize"] = it
                viewModel.params["stockCode"] = it?.dicValue
                viewModel.params["inventoryOrganize"] = it?.dicName
                //库存组织编码
                if (it == null) {
                    binding.itemStockOrganizationCode.setContent("")
                    binding.itemStockOrganization.setContent("")
                } else {
                    binding.itemStockOrganizationCode.setContent(it.dicValue + "-" + it.dicName)
                    //库存组织名称
                    binding.itemStockOrganization.setContent(it.dicName)
                }
            }
            .show(this)
    }

    /**
     * The order is only sent when the confirm dialog's right button is pressed. The result comes
     * back through successLiveData.
     */
    private fun showSaveConfirm() {
        OrderOperateConfirmDialog.create()
            .setTitle("确定要保存吗？")
            .setRightButton {
                viewModel.createOrder()
            }
            .show(this)
    }

    /**
     * Always passes the order quantity field to KeyboardUtil, whichever field currently has focus.
     */
    private fun hideSoftKeyboard() {
        KeyboardUtil.hideKeyboard(this, binding.itemOrderCount.mEtContent)
    }
}
