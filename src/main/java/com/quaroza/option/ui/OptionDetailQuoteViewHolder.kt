/*
 * Binds and fills the quote header of an option detail screen. initView has to run before the
 * other methods, because it assigns every lateinit view from the given layout and chooses the pro
 * or standard ids for the price, change text and arrow from BaseUIPrefs.isProVersion(). The same
 * flag decides which fundamental widget is shown and which one updateFundamentalView feeds.
 * initPrice writes the latest price and its change into the bound views, and
 * initOptionClickListener makes chart taps toggle the float button. KernelService.thirdPartService
 * is switched to detail tracing in initView and later given the price text and the chart to
 * record.
 */
package com.quaroza.option.ui

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import base.stock.chart.BaseCombinedChart
import base.stock.data.config.ColorConfigs
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.view.ViewUtil

import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.OptionDetail
import com.quaroza.option.ui.widget.RelativeStockDetailQuoteView
import com.quaroza.stock.BaseUIPrefs
import com.quaroza.stockdetail.R
import com.quaroza.stockdetail.ui.widget.StockDetailQuoteChart
import com.quaroza.stockdetail.ui.widget.StockFundamentalLiteView
import com.quaroza.stockdetail.ui.widget.StockFundamentalView
import com.quaroza.stockdetail.ui.widget.fundamentpresenter.AbStockFundamentalPresenter

/**
 * @类描述:option 详情的行情内容
 **/
open class OptionDetailQuoteViewHolder {
    //收起展开图表
    lateinit var stockDetailQuoteChart: StockDetailQuoteChart
    lateinit var textLatestPrice: TextView
    lateinit var textChange: TextView
    lateinit var ivChange: ImageView

    //窗口关联股票行情视图
    lateinit var relativeStockDetailQuoteView: RelativeStockDetailQuoteView
    //基础数据View
    lateinit var fundamentalView: StockFundamentalView
    lateinit var fundamentalLiteView: StockFundamentalLiteView

    fun initView(view: ViewGroup) {
        stockDetailQuoteChart = view.findViewById(R.id.layout_stock_detail_quote_chart)

        // Only the set of ids matching the pro flag is bound, so initPrice writes to whichever
        // header variant this flag selected.
        if (BaseUIPrefs.isProVersion()) {
            textLatestPrice = view.findViewById(R.id.text_option_detail_latest_price_pro)
            textChange = view.findViewById(R.id.text_option_detail_change_ratio_pro)
            ivChange = view.findViewById(R.id.iv_option_detail_change_ratio_pro)
        } else {
            textLatestPrice = view.findViewById(R.id.text_option_detail_latest_price)
            textChange = view.findViewById(R.id.text_option_detail_change_ratio)
            ivChange = view.findViewById(R.id.iv_option_detail_change_ratio)
        }
        relativeStockDetailQuoteView = view.findViewById(R.id.layout_option_detail_stock_quote)

        fundamentalView = view.findViewById(R.id.widget_stock_detail_fundamental)
        fundamentalLiteView = view.findViewById(R.id.widget_stock_detail_lite_fundamental)
        // Exactly one of the two fundamental widgets stays visible, and updateFundamentalView
        // checks the same flag so it updates only that one.
        ViewUtil.setVisibleOrGone(fundamentalView, BaseUIPrefs.isProVersion())
        ViewUtil.setVisibleOrGone(fundamentalLiteView, !BaseUIPrefs.isProVersion())

        KernelService.thirdPartService.setRecordDetailTrace()

    }

    /**
     * 设置股票的行情信息
     * @param contract
     */
    fun setStockQuoteInfo(contract: IBContract){
        relativeStockDetailQuoteView.setStockQuoteInfo(contract)
    }

    fun updateFundamentalView(optionDetail: IBContract?, fundamentalPresenter: AbStockFundamentalPresenter<*>?){
        // Returns without touching either widget when either argument is null.
        if (optionDetail == null || fundamentalPresenter == null) return
        if (BaseUIPrefs.isProVersion()) {
            fundamentalView.updateView(fundamentalPresenter)
        } else {
            // The lite widget is given the contract and then the presenter, while the full widget
            // receives only the presenter.
            fundamentalLiteView.setContract(optionDetail)
            fundamentalLiteView.updateView(fundamentalPresenter)
        }
    }

    fun initPrice(optionDetail: OptionDetail) {

        var mLatestPrice = optionDetail.latestPrice

        //设置当前价的颜色
        textLatestPrice.text = optionDetail.latestPriceString
        textLatestPrice.setTextColor(optionDetail.changeColor)
        KernelService.thirdPartService.recordDetailTrace(textLatestPrice, "basicHeader");

        // For latestPrice 1.25 and preClose 1.00, changeToString gets the difference 0.25, the
        // price 1.25 and precision 2, or 3 for HK options, and its result is followed by the
        // signed changeRatio percentage in parentheses.
        var changeData: String = NumberUtil.changeToString(mLatestPrice - optionDetail.preClose, mLatestPrice, (if (optionDetail.isHKOption) 3 else 2)) + " (" + NumberUtil.doubleToSignedPercentageString(optionDetail.changeRatio) + ")"
        textChange.text = changeData
        textChange.setTextColor(optionDetail.changeColor)
        // The arrow is shown first so that an earlier hide for a flat price is undone, and it is
        // hidden again in the last branch.
        ViewUtil.setVisibleOrGone(ivChange, true)
        // The sign of latest minus previous close picks the arrow: a positive value gives the up
        // arrow in the rise color, a negative one gives the down arrow in the down color, and
        // exactly zero hides it. The text color comes from changeColor instead.
        if (mLatestPrice - optionDetail.preClose > 0) {
            val ivUpDownDrawable = ResourceUtil.getDrawable(R.drawable.ic_arrow_red_up)
            ivUpDownDrawable.setTint(ColorConfigs.getRiseColor())
            ivChange.setImageDrawable(ivUpDownDrawable)
        } else if (mLatestPrice - optionDetail.preClose < 0) {
            val ivUpDownDrawable = ResourceUtil.getDrawable(R.drawable.ic_arrow_green_down)
            ivUpDownDrawable.setTint(ColorConfigs.getDownColor())
            ivChange.setImageDrawable(ivUpDownDrawable)
        } else {
            ViewUtil.setVisibleOrGone(ivChange, false)
        }
    }

    fun initOptionClickListener(){
        KernelService.thirdPartService.recordDetailTrace(stockDetailQuoteChart, "quoteChart");
        // A single tap on the main chart or the index chart toggles the float button, and double
        // taps do nothing.
        stockDetailQuoteChart.timeCandleChartCombo.setTimeIndexChartClickListener(object : BaseCombinedChart.BaseCombinedChartOnClickListener {
            override fun onMainChartClick() {
                stockDetailQuoteChart.timeCandleChartCombo.switchFloatButtonVisibleState()
            }

            override fun onIndexChartClick() {
                stockDetailQuoteChart.timeCandleChartCombo.switchFloatButtonVisibleState()
            }

            override fun onMainChartDoubleClick() {
            }

            override fun onIndexChartDoubleClick() {

            }
        })

    }
}
