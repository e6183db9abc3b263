/*
 * Callbacks for future trade entry taps; implementers must supply every method except
 * onClickEntry, which does nothing by default.
 */
package base.stock.trade.ui.widget

interface OnFutureTradeEntryClickListener {
    fun onClickDeal()
    fun onClickDeposit()
    fun onClickTransfer()
    fun onClickAccount()
    fun onClickOrder()
    fun onClickAnalysis()
    fun onClickStockRI()
    fun onClickExchange()
    fun onClickEntry(entry: TradeEntry) {}
}
