/*
 * Place-order panel combining a stock quote header, an underlying quote row for options and WI
 * contracts, and three K-line views for regular, outside-RTH and overnight sessions. setIBContract
 * stores the contract that gates later updates. updatePrice, updateOptionData and
 * updateWIDetailData apply data only when contract.match(detail) holds, and with no contract they
 * do nothing. Clicks on the underlying row open stock detail for the contract kept in its tag.
 * Clicks on the header reach the external listener only while interaction is enabled.
 */
package base.stock.trade.ui.placeorder

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import base.stock.community.ui.AbRelativeStockDetailQuoteView
import base.stock.consts.AppBehaviorCons
import base.stock.data.ChartPeriod
import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.tools.gone
import base.stock.tools.lazyFind
import base.stock.tools.orFalse
import base.stock.tools.view.ViewUtil
import base.stock.trade.ui.R
import base.stock.trade.ui.placeorder.po.PODuringMarketKLineView
import base.stock.trade.ui.placeorder.po.POOutsideRthKLineView
import base.stock.trade.ui.widget.POStockDetailView
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.QuoteMarket
import com.quaroza.kernel.data.quote.OptionDetail
import com.quaroza.kernel.data.quote.StockDetail
import com.quaroza.kernel.data.quote.StockMarket
import com.quaroza.kernel.data.quote.WIDetail
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.quotechart.TimeCandleChartComboProvider

class POBasePanelView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        LinearLayout(context, attrs, defStyleAttr),
        View.OnClickListener {
    private val stockDetailView: POStockDetailView by lazyFind(R.id.layout_stock_quote)

    private val duringMarketKLineView: PODuringMarketKLineView by lazyFind(R.id.place_order_during_market_kline)
    private val outsideRthKLineView: POOutsideRthKLineView by lazyFind(R.id.place_order_outside_rth_kline)
    private val overnightKLineView: POOutsideRthKLineView by lazyFind(R.id.place_order_overnight_kline)

    private val quoteView: AbRelativeStockDetailQuoteView by lazyFind(R.id.layout_option_detail_stock_quote)
    private var contract: IBContract? = null

    private var codeClickListener: View.OnClickListener? = null

    init {
        inflate(context, R.layout.widget_po_base_panel_view, this)
        quoteView.hideOptionChainEnter()
        quoteView.setOnClickListener(this)
        stockDetailView.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.layout_option_detail_stock_quote -> {
                (v.tag as IBContract?)?.let {
                    Navigations.startStockDetail(context, it)
                }
            }
            R.id.layout_stock_quote -> {
                if (stockDetailView.enableInteract) {
                    codeClickListener?.onClick(stockDetailView)
                }
            }
        }
    }

    fun setIBContract(contract: IBContract?, quoteMarket: QuoteMarket = QuoteMarket.NORMAL) {
        // Multi-leg contracts are ignored entirely, leaving the previous contract and charts as
        // they were.
        if (contract?.isMLEG.orFalse()) {
            return
        }
        this.contract = contract
        stockDetailView.setIBContract(contract, quoteMarket)
        if (contract != null) {
            // The underlying-quote row only appears for options and WI contracts.
            ViewUtil.setVisibleOrGone(quoteView, contract.isOption || contract.isWI)
            stockDetailView.isClickable = true
        } else {
            ViewUtil.setVisibleOrGone(quoteView, false)
        }

        // With a contract, the chart parts are hidden before each K-line view receives it; with
        // null they keep their current visibility.
        contract?.let {
            duringMarketKLineView.comboView.gone()
            outsideRthKLineView.timeIndexChartLayout.gone()
            overnightKLineView.timeIndexChartLayout.gone()
        }
        duringMarketKLineView.setIBContract(contract)
        outsideRthKLineView.setIBContract(contract)
        // The overnight view reuses the outside-RTH class and differs only in the extra true
        // argument.
        overnightKLineView.setIBContract(contract, true)
    }

    fun loadChartDataIfDuringMarket() {
        duringMarketKLineView.comboView.loadChartDataWithAskBidTapeSchedule()
    }

    /**
     * Only the two extended-session views take the lifecycle; the regular-session chart gets one
     * through onResume instead.
     */
    fun registerLifeCycle(lifecycle: Lifecycle) {
        outsideRthKLineView.registerLifeCycle(lifecycle)
        overnightKLineView.registerLifeCycle(lifecycle)
    }

    fun enableInteract(enable: Boolean) {
        stockDetailView.enableInteract(enable)
    }

    /**
     * Hides the header content and all chart parts and reports a close behavior for the current
     * account type. The stored contract is kept, so updates still apply.
     */
    fun clear() {
        stockDetailView.clear()
        duringMarketKLineView.comboView.gone()
        outsideRthKLineView.timeIndexChartLayout.gone()
        overnightKLineView.timeIndexChartLayout.gone()
        TrackUtils.onAppBehavior(
                TigerAccountModel.currentAccountType(),
                AppBehaviorCons.Trade.getPlaceOrderAction("行情-关闭"),
                false
        )
    }

    /**
     * Always stores the contract, even null, as the click target; the displayed quote changes only
     * for a non-null value.
     */
    fun setStockQuoteInfo(contract: IBContract?) {
        quoteView.tag = contract
        contract?.let {
            quoteView.setStockQuoteInfo(it)
        }
    }

    fun updatePrice(detail: StockDetail, quoteMarket: QuoteMarket = QuoteMarket.NORMAL) {
        // Only data for the current contract reaches the chart; the detail is treated as a
        // StockMarket here.
        if (contract?.match(detail).orFalse()) {
            duringMarketKLineView.updatePriceInfo((detail as StockMarket), quoteMarket)
        }
    }

    fun updateStockQuoteInfo(detail: IBContract) {
        // Underlying quote data is applied only while the current contract is a WI or an option,
        // matching when the row is visible.
        if (contract?.isWI.orFalse() || contract?.isOption.orFalse()) {
            setStockQuoteInfo(detail)
        }
    }

    fun updateOptionData(detail: OptionDetail) {
        if (contract?.match(detail).orFalse()) {
            duringMarketKLineView.updatePriceInfo(detail, QuoteMarket.NORMAL)
            stockDetailView.updateStockDetail(detail)
        }
    }

    /**
     * Besides price and header, a WI update refreshes the underlying row from its ulStockBrief.
     */
    fun updateWIDetailData(detail: WIDetail) {
        if (contract?.match(detail).orFalse()) {
            duringMarketKLineView.updatePriceInfo(detail, QuoteMarket.NORMAL)
            stockDetailView.updateStockDetail(detail)
            setStockQuoteInfo(detail.ulStockBrief)
        }
    }

    fun setOnCodeClickListener(codeClickListener: View.OnClickListener?) {
        this.codeClickListener = codeClickListener
    }

    fun setOnCloseClickListener(closeClickListener: View.OnClickListener?) {
        stockDetailView.closeClickListener = closeClickListener
    }

    /**
     * Hands the regular-session chart its period, contract, host and data provider, then hides its
     * settings control.
     */
    fun onResume(period: ChartPeriod, contract: IBContract, activity: FragmentActivity, lifecycle: Lifecycle, dataProvider: TimeCandleChartComboProvider) {
        duringMarketKLineView.comboView.onResume(period, contract, activity, lifecycle, dataProvider)
        duringMarketKLineView.comboView.hideChartSetting()
    }

    fun updateByPeriod(period: ChartPeriod) {
        duringMarketKLineView.comboView.updateByPeriod(period)
    }
}
