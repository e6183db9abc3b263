package base.stock.trade.ui

import base.stock.trade.data.TradeAssetsData
import base.stock.trade.ui.widget.HomeTradeAssetsView

/** Binds a home list item's TradeAssetsData to its HomeTradeAssetsView. */
class TradeAssetsOnBind(private val view: HomeTradeAssetsView) : (TradeAssetsData) -> Unit {
    override fun invoke(data: TradeAssetsData) {
        view.onChanged(data)
    }
}
