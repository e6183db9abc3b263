/*
 * Inflates a three-tab selector and, when the selection changes, swaps one of three lazily created
 * chart fragments into a container through a caller-supplied FragmentManager. Nothing is drawn
 * until both setFragmentManager and setContract have been called, since setContract installs the
 * tab listener. bindData stores the fund bean and returns to the first tab, and attaching to a
 * window does the same. The first tab renders the stored bean, while the other two only receive
 * the contract.
 */
package com.quaroza.stockdetail.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import base.stock.tools.ResourceUtil
import base.stock.tools.lazyFind
import base.stock.tools.hardware.DensityUtil
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.utils.ContractTrackUtils
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.quote.data.StockFundMergeData
import com.quaroza.stock.ui.widget.SingleChoiceView
import com.quaroza.stockdetail.R

class StockDetailFundAnalysisView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private val singleChoiceFundChart: SingleChoiceView by lazyFind(R.id.tab_bar_fund)
    private val explainView: TextView by lazyFind(R.id.text_explain_fund)

    /**
     * Each fragment is created once and reused, so switching tabs re-adds the same instance and
     * keeps its state.
     */
    private val todayFund: TodayFundView by lazy {
        TodayFundView()
    }

    private val fundFlow: FundFlowView by lazy {
        FundFlowView()
    }

    private val bigOrderChart: FiveDayBigOrderView by lazy {
        FiveDayBigOrderView()
    }

    /**
     * Stays DEFAULT_CONTRACT until setContract, and setDefaultData puts it back.
     */
    private var contract: IBContract = IBContract.DEFAULT_CONTRACT
    private var stockFundMergeData: StockFundMergeData.PublicityFundBean? = null

    init {
        View.inflate(context, R.layout.layout_stock_detail_fund_analysis, this)
        singleChoiceFundChart.setCustomWidth(DensityUtil.dp2px(255f).toFloat())

        singleChoiceFundChart.setData(listOf<String>(
            ResourceUtil.getString(R.string.common_flow),
            ResourceUtil.getString(R.string.common_capital_flow),
            ResourceUtil.getString(R.string.common_large_order)))
    }


    fun getStockFundMergeData(): StockFundMergeData.PublicityFundBean? {
        return stockFundMergeData
    }

    fun setStockFundMergeData(stockFundMergeData: StockFundMergeData.PublicityFundBean?) {
        this.stockFundMergeData = stockFundMergeData
    }

    private var fragmentManager: FragmentManager? = null

    fun getFragmentManager(): FragmentManager? {
        return fragmentManager
    }

    fun setFragmentManager(fragmentManager: FragmentManager?) {
        this.fragmentManager = fragmentManager
    }

    fun bindData(publicityFundBean: StockFundMergeData.PublicityFundBean?) {
        this.stockFundMergeData = publicityFundBean
        // Returns to the first tab; the position-0 branch of the listener reads the bean just
        // stored.
        singleChoiceFundChart.initReselect(0)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The listener ignores selections while detached, so the first tab is selected again once
        // the view is on screen.
        singleChoiceFundChart.initReselect(0)
    }

    fun setContract(contract: IBContract) {
        this.contract = contract

        // Opens the explanation page for the current contract, passing 3 as its argument.
        explainView.setOnClickListener { // 资金分析更多
            Navigations.startIndexExplainPage(context, contract, 3)
            ContractTrackUtils.onActionClick("标的详情页", "资金分析-查看更多", contract)
        }

        // Every setContract call replaces this listener, and the closure captures the contract
        // passed to that call.
        singleChoiceFundChart.setOnChoiceChangedListener(object : SingleChoiceView.OnChoiceChangedListener {
            override fun onChoiceChanged(pos: Int, byUser: Boolean) {
                // Skips the swap when there is no manager, the manager is destroyed, or the view
                // is detached, because a transaction cannot run then.
                if (getFragmentManager() == null || (getFragmentManager() != null && getFragmentManager()!!.isDestroyed) || !isAttachedToWindow)
                    return

                when (pos) {
                    0 -> {
                        // commitNow runs the transaction synchronously, so the fragment has been
                        // added before it receives data below.
                        getFragmentManager()!!.beginTransaction().replace(R.id.layout_fund_chart_container, todayFund).commitNow()
                        // With no bean the pie chart shows its no-data state; otherwise a null
                        // cashFlowStat skips the bar chart and a null cashFlowList binds as an
                        // empty list.
                        if (getStockFundMergeData() == null) {
                            todayFund.setPieChartNoDataState()
                        } else {
                            getStockFundMergeData()!!.cashFlowStat?.let { todayFund.setMoneyFlowBarChartData(it) }
                            todayFund.bindMoneyFlowData(getStockFundMergeData()!!.cashFlowList.orEmpty())
                        }
                    }
                    1 -> {
                        getFragmentManager()!!.beginTransaction().replace(R.id.layout_fund_chart_container, fundFlow).commitNow()
                        // The contract is handed over only after the commit, each time this tab is
                        // chosen.
                        fundFlow.contract = contract
                        TrackUtils.onAppBehavior("标的详情页", "行情Tab-资金分析-资金流向btn")
                    }
                    2 -> {
                        getFragmentManager()!!.beginTransaction().replace(R.id.layout_fund_chart_container, bigOrderChart).commitNow()
                        bigOrderChart.contract = contract
                        TrackUtils.onAppBehavior("标的详情页", "行情Tab-资金分析-5日大单btn")
                    }
                }
            }
        })
    }

    fun addExposure() {
        KernelService.getAndroidService().addExposureTarget(this, "行情", "标的详情页", "行情Tab-资金分析")
    }

    /**
     * Keeps the stored bean; until a new manager is set, tab changes return early.
     */
    fun setDefaultData() {
        contract = IBContract.DEFAULT_CONTRACT
        fragmentManager = null
    }
}
