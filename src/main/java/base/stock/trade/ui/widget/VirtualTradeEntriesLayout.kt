/*
 * Builds a vertical panel of six trade entry views from one layout. All six send their clicks to a
 * shared handler, which calls the matching callback on an optional listener.
 */
package base.stock.trade.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import base.stock.trade.ui.R

class VirtualTradeEntriesLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr), View.OnClickListener {
    private val deal: TradeEntryView by lazy { findViewById<TradeEntryView>(R.id.stock_trade_entry_deal) }
    private val order: TradeEntryView by lazy { findViewById<TradeEntryView>(R.id.stock_trade_entry_order) }
    private val analysis: TradeEntryView by lazy { findViewById<TradeEntryView>(R.id.stock_trade_entry_analysis) }
    private val transfer: TradeEntryView by lazy { findViewById<TradeEntryView>(R.id.stock_trade_entry_transfer) }
    private val deposit: TradeEntryView by lazy { findViewById<TradeEntryView>(R.id.stock_trade_entry_deposit) }
    private val account: TradeEntryView by lazy { findViewById<TradeEntryView>(R.id.stock_trade_entry_account) }
    /**
     * The host sets this listener. Clicks before it is set, or after it is cleared to null, are
     * dropped by the safe calls in onClick.
     */
    var onVirtualTradeEntryClickListener: OnVirtualTradeEntryClickListener? = null

    init {
        // This inflates with this view as root, so the entries become its children. It must come
        // before the listener setup below, because that first access resolves the lazy lookups.
        View.inflate(context, R.layout.widget_trade_entries_layout_future, this)
        orientation = VERTICAL
        deal.setOnClickListener(this)
        order.setOnClickListener(this)
        analysis.setOnClickListener(this)
        transfer.setOnClickListener(this)
        deposit.setOnClickListener(this)
        account.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // Matches on the clicked view's id. A null view, or an id outside the six, matches no
        // branch and is ignored.
        when(v?.id) {
            R.id.stock_trade_entry_deal -> onVirtualTradeEntryClickListener?.onClickDeal()
            R.id.stock_trade_entry_order -> onVirtualTradeEntryClickListener?.onClickOrder()
            R.id.stock_trade_entry_analysis -> onVirtualTradeEntryClickListener?.onClickAnalysis()
            R.id.stock_trade_entry_transfer -> onVirtualTradeEntryClickListener?.onClickTransfer()
            R.id.stock_trade_entry_deposit -> onVirtualTradeEntryClickListener?.onClickDeposit()
            R.id.stock_trade_entry_account -> onVirtualTradeEntryClickListener?.onClickAccount()
        }
    }
}
