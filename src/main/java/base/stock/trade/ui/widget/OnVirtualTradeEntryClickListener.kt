package base.stock.trade.ui.widget

/** Clicks on the entries of VirtualTradeEntriesLayout (the paper-trading account's entry row). */
interface OnVirtualTradeEntryClickListener {
    fun onClickDeal()
    fun onClickOrder()
    fun onClickAnalysis()
    fun onClickTransfer()
    fun onClickDeposit()
    fun onClickAccount()
}
