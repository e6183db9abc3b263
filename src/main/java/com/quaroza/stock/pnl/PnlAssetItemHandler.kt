/*
 * Handles an asset item from the exchange window by destructuring it and taking its second
 * component.
 */
package com.quaroza.stock.pnl

import com.quaroza.stock.ui.dialogs.AssetExchangeWindow

object PnlAssetItemHandler: (AssetExchangeWindow.AssetItem) -> Unit {
    override fun invoke(it: AssetExchangeWindow.AssetItem) {
        val (_, value) = it
    }
}
