/*
 * Wraps an EntityFilterView inflated from a layout and passes the data and the change callback
 * straight through to it.
 */
package com.veldato.rcrx.xsd.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

import androidx.annotation.AttrRes

import com.veldato.rcrx.xsd.R
import com.veldato.rcrx.xsd.bean.ShippingEntityBean

class OrderEntityFilterView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, @AttrRes defStyleAttr: Int = 0, defStyleRes: Int = 0) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    private val entityFilterView : EntityFilterView


    init {
        inflate(context, R.layout.view_order_entity_filter, this)
        entityFilterView = findViewById(R.id.entity_filer_view)
    }

    fun setFilterData(entityList:List<ShippingEntityBean>, selectedList: List<Long>?) {
        entityFilterView.setData(entityList, selectedList)
    }

    /**
     * Replaces any callback set earlier.
     */
    fun setOnStockFilterChange(onChange: (List<Long>?) -> Unit) {
        entityFilterView.onStockFilterChange = onChange
    }
}
