/*
 * Applies a rate-of-return type picked from a dropdown; params holds the type for each item at the
 * same position in data.
 */
package com.quaroza.stock.pnl

import base.stock.tiger.trade.TradePrefs
import com.quaroza.stock.ui.widget.DropdownPopupWindow

class TextEaringRateSelectListener(val params: List<String>, val data: List<DropdownPopupWindow.ItemData>, val fragment: PnlAccountAnalysisFragment): (DropdownPopupWindow.ItemData) -> Unit {

    override fun invoke(it: DropdownPopupWindow.ItemData) {
        val index = data.indexOf(it)
        val rorType = params[index]
        // Reselecting the current type does nothing; otherwise the type is set, saved to
        // TradePrefs and shown, and then data is requested again.
        if (rorType != fragment.rorType) {
            fragment.rorType = rorType
            TradePrefs.setPnlAnalysisRortype(fragment.rorType)
            fragment.updateTextEaringRate(fragment.rorType)
            fragment.requestData()
        }
    }
}
