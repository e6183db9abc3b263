/*
 * A landscape trade group layout that returns false from setGoneForever and, after applying a new
 * contract through the parent class, refreshes itself for the current period.
 */
package com.quaroza.stockdetail.ui.widget

import android.content.Context
import android.util.AttributeSet

import com.quaroza.kernel.data.IBContract
import com.quaroza.quotechart.tradedata.MarketTradeGroupLayout

class MarketTradeGroupLayoutLandscape : MarketTradeGroupLayout {
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr)

    override fun setGoneForever(): Boolean = false

    override fun updateContract(contract: IBContract) {
        super.updateContract(contract)
        updateByPeriod(period)
    }
}
