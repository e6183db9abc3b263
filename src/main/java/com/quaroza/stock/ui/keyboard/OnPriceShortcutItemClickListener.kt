/*
 * Click callback for a price shortcut item, together with a shared table of 51 price ratios built
 * once.
 */
package com.quaroza.stock.ui.keyboard

import com.quaroza.stock.ui.widget.AdjustNumEditText

interface OnPriceShortcutItemClickListener {
    
    fun onItemClick(view: AdjustNumEditText, position: Int, price: String)
    
    companion object {
        
        // The table runs from 0.05 down to 0.002 in steps of 0.002, then 0.0 at index 25, then
        // -0.002 down to -0.05.
        private fun ratios(): List<Double> {
            val ratios = mutableListOf<Double>()
            (0 until 25).forEach {
                ratios.add((25 - it) * 0.002)
            }
            
            ratios.add(0.0)
            
            (0 until 25).forEach {
                ratios.add((-1 - it) * 0.002)
            }
            
            return ratios
        }
        
        val ratios = ratios()
    }
    
}
