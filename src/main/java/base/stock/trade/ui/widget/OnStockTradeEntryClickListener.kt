/*
 * Callbacks for stock and fund trade entry taps. Every method has an empty default, so
 * implementers override only the actions they handle, and the others do nothing.
 */
package base.stock.trade.ui.widget

interface OnStockTradeEntryClickListener {
    fun onClickDeal() {}
    fun onClickStockRI() {}
    fun onClickDeposit() {}
    fun onClickTransfer() {}
    fun onClickAccount() {}
    fun onClickOrder() {}
    fun onClickOrderApproval() {}
    fun onClickAnalysis(){}
    fun onClickMore() {}

    /**
     * Fund-specific actions, with the same empty defaults.
     */
    fun onClickFundBp() {}
    fun onClickFundIncome() {}
    fun onClickFundRecord() {}
    fun onClickFundRiskRating() {}
    fun onClickFundRsp() {}
    fun onClickFundTsp() {}
    fun onClickExchange() {}
    fun onClickEntry(entry: TradeEntry) {}
    fun onClickIpo() {}
    fun onClickConfirm() {}
    fun onClickStatement() {}
    fun onClickWithdraw() {}
    fun onClickNotes() {}
}
