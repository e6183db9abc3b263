/*
 * Callbacks for choosing a price shortcut; the percent callback does nothing by default.
 */
package com.quaroza.stock.ui.keyboard

interface OnPriceShortcutTypeClickListener {
    
    fun onItemClick(type: PriceShortcut)
    
    fun onTradeAmountPercentClick(percent: TradeAmountPercent) {}
}
