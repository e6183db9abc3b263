/*
 * Combines a portrait time/candle chart and an ask/bid trade group in one inflated layout, and
 * forwards contract, lifecycle, period and loading calls to both. A period switch bar is created
 * in code and placed above or below the chart, depending on isProVersion for the contract.
 * onResume does the main wiring: it binds the trade group to the chart, passes the data provider
 * to the switch bar and the chart, registers the lifecycle, and installs a tap handler that starts
 * a quick limit order. updateContract passes the holding's cost and latest price to the chart so
 * it can show the cost position.
 */
package com.quaroza.stockdetail.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import base.stock.community.ui.ITimeCandleChartComboPortrait
import base.stock.data.ChartPeriod
import base.stock.tools.isShowToUser
import base.stock.tools.lazyFind
import base.stock.tools.component.ViewBroadCastHelper
import base.stock.tools.view.ViewUtil
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.Holding
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.OptionDetail
import com.quaroza.kernel.data.quote.StockDetail
import com.quaroza.kernel.data.quote.StockMarket
import com.quaroza.kernel.data.trade.OrderOrientation
import com.quaroza.kernel.data.trade.OrderType
import com.quaroza.quotechart.EditPeriodHelper
import com.quaroza.quotechart.TimeCandleChartComboProvider
import com.quaroza.quotechart.tradedata.MarketTradeGroupLayout
import com.quaroza.stock.interfaces.MarketTradeItemClickListener3
import com.quaroza.stock.navigation.ITradeNavigations
import com.quaroza.stockdetail.R
import com.quaroza.stockdetail.utils.StockDetailUIUtil
import com.quaroza.stockdetail.utils.isProVersion

class StockDetailQuoteChart : ITimeCandleChartComboPortrait, ViewBroadCastHelper.OnRegisterEvent {
    //  图形
    val timeCandleChartCombo: TimeCandleChartComboPortrait by lazyFind(R.id.layout_time_candle_chart_combo)
    private val timeCandleChartComboParent: ViewGroup by lazyFind(R.id.chart_combo_portrait_parent)
    private val timeCandleChartComboParentTop: ViewGroup by lazyFind(R.id.chart_combo_portrait_parent_top)
    private val timeCandleChartComboParentBottom: ViewGroup by lazyFind(R.id.chart_combo_portrait_parent_bottom)
    // 切换K线周期栏
    private val timeCandleChartComboSwitchBar: ChartPeriodSwitchBar by lazy {
        // The bar is built in code rather than found in the layout, so initViews can move this
        // single instance between the top and bottom containers.
        ChartPeriodSwitchBar(context)
    }
    //  委买委卖
    val chartMarketGroup: MarketTradeGroupLayout by lazyFind(R.id.widget_market_trade_group_combo)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        // The layout must be inflated before initViews runs, because the lazyFind delegates look
        // up their views in this inflated layout.
        LayoutInflater.from(context).inflate(R.layout.layout_stock_quote_chart, this)
        initViews()
    }

    fun initViews(detail: IBContract? = null) {
        // The bar is removed from both containers first, so a later call with a real contract can
        // move it. Without this, addView would throw, because a view that already has a parent
        // cannot be added again.
        timeCandleChartComboParentTop.removeView(timeCandleChartComboSwitchBar)
        timeCandleChartComboParentBottom.removeView(timeCandleChartComboSwitchBar)
        if (isProVersion(detail)) {
            timeCandleChartComboParentTop.addView(timeCandleChartComboSwitchBar)
        } else {
            timeCandleChartComboParentBottom.addView(timeCandleChartComboSwitchBar)
        }
    }

    override fun updateContract(detail: IBContract) {
        chartMarketGroup.updateContract(detail)

        // 多腿合约按 tradeKey 找不到持仓时，翻转方向取一次 tradeKey 后再翻转回来
        val tradeKey = detail.tradeKey
        if (detail.isMLEG) {
            val holding = KernelService.getTradeService().getHolding(tradeKey)
            if (holding == null) {
                (detail as OptionDetail).flipDirections()
                (detail as OptionDetail).tradeKey
                (detail as OptionDetail).flipDirections()
            }
        }

        // The contract's latest price is written onto the holding, so the getLatestPrice call
        // below reads it from the same detail.
        val holding = KernelService.getTradeService().getHolding(detail)
        if(holding is Holding && detail is StockDetail) {
            // 期货用rawLatestPrice，其余用realLatestPrice
            holding.setLatestPrice(if (detail.isFuture) detail.getRawLatestPrice() else detail.getRealLatestPrice())
        }
        // The chart learns that there is no holding even when updateCostPrice is skipped.
        timeCandleChartCombo.haveHolding = holding != null
        if (holding != null){
            // This is true when either the omnibus account or the virtual account is in use, and
            // the flag is passed straight to getLatestPrice.
            val showThousandCopy = KernelService.getTradeService().isUsingOmnibus || KernelService.getTradeService().isUsingVirtual
            val price = holding.getLatestPrice(showThousandCopy)

            // The short flag takes the sign of the scaled position, negated when the holding
            // contract's symbol differs from detail.key. For example, a scaled position of 2 on a
            // different symbol becomes -2, so the chart treats it as short.
            if (holding.isMLEG) {// multi-leg
                val mldgContract = holding.getHoldingContract()
                if (mldgContract.symbol == detail.key) {
                    val positionInMLDG = holding.getScaledPosition()
                    // 普通标的单子 持仓小于0时是沽空
                    timeCandleChartCombo.updateCostPrice(holding.getAverageCostPerShare(), price, positionInMLDG < 0)
                } else {
                    // 方向相反
                    val positionInMLDG = -holding.getScaledPosition()
                    // 普通标的单子 持仓小于0时是沽空
                    timeCandleChartCombo.updateCostPrice(holding.getAverageCostPerShare(), price, positionInMLDG < 0)
                }
            } else {
                // 普通标的单子 持仓小于0时是沽空
                timeCandleChartCombo.updateCostPrice(holding.getAverageCostPerShare(), price, holding.getPosition() < 0)
            }
        }
    }

    /**
     * Both child widgets observe the same lifecycle.
     */
    override fun registerLifeCycle(lifecycle: Lifecycle) {
        timeCandleChartCombo.registerLifeCycle(lifecycle)
        chartMarketGroup.registerLifeCycle(lifecycle)
    }

    fun onPause() {
        // The chart's three listeners are cleared, so it holds no callbacks while the screen is
        // paused.
        timeCandleChartCombo.setTimeIndexChartClickListener(null)
        timeCandleChartCombo.setCandleIndexChartClickListener(null)
        timeCandleChartCombo.setChipsVisibilityUpdatedListener(null)
    }

    override fun onResume(period: ChartPeriod, contract: IBContract, activity: FragmentActivity, lifecycle: Lifecycle, dataProvider: Any) {
        // Precondition: any other provider type throws before any view is touched.
        if (dataProvider !is TimeCandleChartComboProvider) {
            throw RuntimeException("dataProvider should be TimeCandleChartComboProvider")
        }
        chartMarketGroup.bindArrowBtn(timeCandleChartCombo, period)
        chartMarketGroup.updateContract(contract, true)
        chartMarketGroup.setActivity(activity)
        // The switch bar's presenter is created from the provider before the chart updates its
        // views and before the bar's initOnResume runs.
        timeCandleChartComboSwitchBar.createPresenterByType(timeCandleChartCombo, dataProvider)
        timeCandleChartCombo.updateViews(dataProvider)
        timeCandleChartComboSwitchBar.initOnResume()
        registerLifeCycle(lifecycle)
        // The chip distribution chart is registered for exposure tracking with fixed page and
        // section labels.
        KernelService.getAndroidService().addExposureTarget(timeCandleChartCombo.layoutChipsDistributionChart, "行情", "标的详情页", "行情Tab-主图筹码分布")

        chartMarketGroup.setMarketTradeItemClickListener(object : MarketTradeItemClickListener3 {
            override fun onMarketItemClicked(price: Double, isSell: Boolean) {
                // Taps that come too fast, or come before the provider has contract info, are
                // ignored. Otherwise a limit order opens at the tapped price, selling for the ask
                // side and buying for the bid side. The cast to StockMarket? throws if stockDetail
                // is non-null and of another type.
                if (!ViewUtil.isFastClick() && dataProvider.contractInfoo != null) {
                    ITradeNavigations.quickPlaceOrderAction(chartMarketGroup.getActivity() as FragmentActivity, chartMarketGroup.stockDetail as StockMarket?, OrderType.LMT, if (isSell) OrderOrientation.SELL else OrderOrientation.BUY, price, dataProvider.contractInfoo)
                }
            }
        })
    }

    /**
     * Both child widgets reset to their default content.
     */
    fun setDefaultData() {
        chartMarketGroup.setDefaultData()
        timeCandleChartCombo.setDefaultData()
    }

    /**
     * The switch bar reacts first, then the trade group takes the new period.
     */
    override fun updateByPeriod(period: ChartPeriod) {
        timeCandleChartComboSwitchBar.onSwitchPeriod()
        chartMarketGroup.updateByPeriod(period)
    }

    /**
     * This path loads unconditionally; the scheduled variant below adds guards.
     */
    override fun loadChartDataWithAskBidTape() {
        timeCandleChartCombo.loadChartData()
        chartMarketGroup.loadData()
    }

    override fun loadChartDataWithAskBidTapeSchedule() {
        // A timed refresh only reloads when the provider is ready and isNeedRefreshChart approves
        // the current contract and period.
        if (timeCandleChartCombo.isDataProviderReady()) {
            val curContract = timeCandleChartCombo.curContract
            val dataProvider = timeCandleChartCombo.dataProvider
            if (StockDetailUIUtil.isNeedRefreshChart(curContract, dataProvider?.currentPeriod)) {
                timeCandleChartCombo.loadChartData()
                chartMarketGroup.loadData()
            }
        }
    }

    override fun refreshChartData(resetKLine: Boolean, manualRefresh: Boolean) {
        // Only the chart is refreshed; the ask/bid group is left as it is.
        timeCandleChartCombo.refreshChartData(resetKLine, manualRefresh)
    }

    override fun registerEvent() {
    }

    override fun hideChartSetting() {
        // The chart settings are hidden through the switch bar.
        timeCandleChartComboSwitchBar.hideChartSetting()
    }

    fun onQuotePermissionChange(contract: IBContract) {
        // The switch runs 1000 ms later, and only if the view is shown to the user at that moment.
        postDelayed({
            if (isShowToUser(false)) {
                // 切换为当前默认的K线周期
                val period = if (contract.isFuture) EditPeriodHelper.getCurrentFutPeriod() else EditPeriodHelper.getCurrentPeriod()
                timeCandleChartComboSwitchBar.performPeriodBtnClickByPeriod(period)
                // The lookup uses the same id as timeCandleChartCombo, and the safe call skips the
                // switch if the view is not found.
                findViewById<TimeCandleChartComboPortrait>(R.id.layout_time_candle_chart_combo)?.switchPeriod(period)
            }
        }, 1000)
    }
}
