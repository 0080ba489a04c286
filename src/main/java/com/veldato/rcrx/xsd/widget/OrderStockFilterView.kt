/*
 * Inflates a layout holding a WarehouseFilterView and exposes only that view's stock-filter
 * callback to callers.
 */
package com.veldato.rcrx.xsd.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.AttrRes
import com.veldato.rcrx.xsd.R

class OrderStockFilterView @JvmOverloads constructor(context: Context, attr: AttributeSet? = null, @AttrRes defStyleAttr: Int = 0, defStyle: Int = 0) : FrameLayout(context, attr, defStyleAttr, defStyle) {
    private val warehouseFilterView: WarehouseFilterView

    init {
        View.inflate(context, R.layout.view_order_stock_filter, this)
        warehouseFilterView = findViewById(R.id.warehouse_filer_view)
    }

    fun setOnStockFilterChange(onChange: (List<Long>) -> Unit) {
        // This replaces any earlier callback. The Long list is passed through exactly as the
        // warehouse view supplies it.
        warehouseFilterView.onStockFilterChange = onChange
    }
}
