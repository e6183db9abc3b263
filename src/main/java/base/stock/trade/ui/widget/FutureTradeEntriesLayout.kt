/*
 * Builds the futures trade entry panel from eight fixed slots. It either wires each slot to its
 * own callback by view id or fills the slots in order from a remote portfolio config. In fixed
 * mode the layout is the click listener, and onClick dispatches on the view id. In config mode
 * each shown slot gets a lambda that reports its TradeEntry. useBff runs first because it reloads
 * bffConfig. Both modes read onFutureTradeEntryClickListener at click time, so it can be set after
 * construction.
 */
package base.stock.trade.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import base.stock.data.SegType
import base.stock.tiger.trade.model.PortfolioConfigModel
import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.tools.ResourceUtil
import base.stock.tools.gone
import base.stock.tools.visible
import base.stock.trade.ui.R
import com.quaroza.kernel.data.config.PortfolioFunctionEntry

class FutureTradeEntriesLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr), View.OnClickListener {

    var onFutureTradeEntryClickListener: OnFutureTradeEntryClickListener? = null

    /**
     * These lazy lookups must not be read before the inflate call in init, since findViewById
     * would find no views until then.
     */
    private val deal: TradeEntryView by lazy { findViewById<TradeEntryView>(R.id.stock_trade_entry_deal) }
    private val order: TradeEntryView by lazy { findViewById<TradeEntryView>(R.id.stock_trade_entry_order) }
    private val analysis: TradeEntryView by lazy { findViewById<TradeEntryView>(R.id.stock_trade_entry_analysis) }
    private val stockri: TradeEntryView by lazy { findViewById<TradeEntryView>(R.id.stock_trade_entry_stockri) }
    private val exchange: TradeEntryView by lazy { findViewById<TradeEntryView>(R.id.stock_trade_entry_exchange) }
    private val transfer: TradeEntryView by lazy { findViewById<TradeEntryView>(R.id.stock_trade_entry_transfer) }
    private val deposit: TradeEntryView by lazy { findViewById<TradeEntryView>(R.id.stock_trade_entry_deposit) }
    private val account: TradeEntryView by lazy { findViewById<TradeEntryView>(R.id.stock_trade_entry_account) }

    /**
     * This value is replaced when useBff reloads the config during init.
     */
    private var bffConfig: List<PortfolioFunctionEntry> = PortfolioConfigModel.getBffConfigModulePro()
    private lateinit var viewList: List<TradeEntryView>

    init {
        orientation = VERTICAL

        inflate(context, R.layout.widget_trade_entries_layout_future, this)
        // The list order is the slot order used in config mode; exchange comes before stockri
        // here.
        viewList = mutableListOf(deal, order, analysis, exchange, stockri, transfer, deposit, account)
        if (!useBff()) {
            viewList.forEach {
                it.setOnClickListener(this)
            }
            // Only the stockri slot has its visibility set in fixed mode; the others keep whatever
            // the inflated layout gives them.
            if (TigerAccountModel.showStockRIEntry()) {
                visible(stockri)
            } else {
                gone(stockri)
            }
        } else {
            // Every slot starts hidden, so slots left unfilled stay gone. For example, three FUT
            // entries with one unsupported show only the deal and order views.
            viewList.forEach { gone(it) }
            // Fill the slots in order with the supported futures entries from the remote config
            var index = 0
            bffConfig.forEach { bffEntry ->
                if (bffEntry.omnibusSegmentType == SegType.FUT.name && index < viewList.size) {
                    // A null name becomes an empty string, which no enum constant name can equal,
                    // so that entry is skipped.
                    val entry = getEntryByName(bffEntry.name ?: "")
                    if (entry != null && entry.isSupported()) {
                        visible(viewList[index])
                        viewList[index].text = ResourceUtil.getString(entry.nameRes)
                        viewList[index].icon = ResourceUtil.getDrawableFromTheme(getContext(), entry.iconRes)
                        viewList[index].tag = entry
                        viewList[index].setOnClickListener {
                            onFutureTradeEntryClickListener?.onClickEntry(entry)
                        }
                        // The index advances only when a slot is filled, so skipped entries leave
                        // no gaps, and entries past the eighth are dropped.
                        index++
                    }
                }
            }
        }
    }

    private fun useBff(): Boolean {
        // This refreshes bffConfig as a side effect, so init sees the current config.
        bffConfig = PortfolioConfigModel.getBffConfigModulePro()
        // Config mode needs both a non-omnibus FA account and a non-empty config; otherwise the
        // fixed mode is used.
        return !TigerAccountModel.isUsingOmnibusFA() && !bffConfig.isEmpty()
    }

    /**
     * Does a linear, case-sensitive match on the constant name and returns null when nothing
     * matches.
     */
    private fun getEntryByName(name: String): TradeEntry? = TradeEntry.values().asSequence().filter { it.name == name }.firstOrNull()

    override fun onClick(v: View?) {
        // Slots bound from the remote config carry their entry as tag and are handled elsewhere.
        if (v?.tag is TradeEntry) {
            return
        }
        // A null view or an unlisted id falls through and does nothing.
        when (v?.id) {
            R.id.stock_trade_entry_deal -> onFutureTradeEntryClickListener?.onClickDeal()
            R.id.stock_trade_entry_order -> onFutureTradeEntryClickListener?.onClickOrder()
            R.id.stock_trade_entry_analysis -> onFutureTradeEntryClickListener?.onClickAnalysis()
            R.id.stock_trade_entry_stockri -> onFutureTradeEntryClickListener?.onClickStockRI()
            R.id.stock_trade_entry_exchange -> onFutureTradeEntryClickListener?.onClickExchange()
            R.id.stock_trade_entry_transfer -> onFutureTradeEntryClickListener?.onClickTransfer()
            R.id.stock_trade_entry_deposit -> onFutureTradeEntryClickListener?.onClickDeposit()
            R.id.stock_trade_entry_account -> onFutureTradeEntryClickListener?.onClickAccount()
        }
    }
}
