/*
 * Shows an analysis of selling one option contract, built from a PremiumsItem that arrives in the
 * intent as JSON. onCreate fills the header and the fixed scenario text from that item once,
 * registers observers on the view model's LiveData, and then asks the view model to load the
 * scenario analysis and the transaction orders. Both the above/below-strike choice and the
 * analysis data call updateChart. updateChart picks one of four layouts from put/call and the
 * chosen side, then has renderKChart draw price history plus a dashed trend line on a y-range
 * centred on the strike. Scrolling of the trades section and the page's lifetime feed tracking
 * events.
 */
package com.quaroza.stockdetail.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Rect
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.stock.data.Currency
import base.stock.data.Region
import base.stock.data.contract.OptRight
import base.stock.tiger.trade.utils.launch
import base.stock.tools.GsonHelper
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.TimeUtil
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.hardware.DensityUtil.dp2px
import base.stock.tools.isVisible
import base.stock.tools.lazyFind
import base.stock.tools.view.TextViewUtil
import base.stock.tools.view.ViewUtil
import base.stock.tools.visible
import base.stock.tools.visibleOrGone
import base.stock.tools.gone
import base.stock.widget.FakeActionBar
import com.quaroza.chart.Chart
import com.quaroza.chart.data.Data
import com.quaroza.chart.data.DataSet
import com.quaroza.chart.data.Entry
import com.quaroza.chart.data.Highlight
import com.quaroza.chart.renderer.LineChartRenderer
import com.quaroza.chart.renderer.additionRenderer.AdditionRenderer
import com.quaroza.kernel.data.quote.OptionScenarioAnalysisData
import com.quaroza.kernel.data.trade.OrderOrientation
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.utils.ImpressionExposure
import com.quaroza.kernel.utils.TrackPageUtils
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.quote.model.PremiumsItem
import com.quaroza.stock.model.CommonPrefs
import com.quaroza.stock.navigation.ITradeNavigations
import com.quaroza.stock.ui.BaseStockActivity
import com.quaroza.stock.ui.ThemeManager
import com.quaroza.stock.ui.drawable.RoundedRectColorDrawable
import com.quaroza.stock.ui.widget.SingleChoiceView
import com.quaroza.stock.utils.StockLogoHelper
import com.quaroza.stockdetail.R
import com.quaroza.stockdetail.ui.adapter.OptionSellScenarioTransactionOrdersAdapter
import com.quaroza.stockdetail.ui.viewmodel.OptionSellScenarioViewModel
import kotlin.math.absoluteValue
import kotlinx.coroutines.delay
import kotlinx.coroutines.Job

class OptionSellScenarioActivity : BaseStockActivity() {
    companion object {
        const val TRACK_PAGE_NAME = "期权易上手合约分析详情页"
        /**
         * Serialises the item with GsonHelper under the "premiumItem" key. onCreate reads the same
         * key and force-unwraps the parsed result, so the key strings must stay identical and this
         * is the way to open the screen.
         */
        fun startThisActivity(context: Context, premiumItem: PremiumsItem) {
            Navigations.startActivity(
                context,
                Intent(context, OptionSellScenarioActivity::class.java).apply {
                    putExtra("premiumItem", GsonHelper.toJson(premiumItem))
                }
            )
        }
    }
    /**
     * Stays 0 until onCreate reaches its assignment. onDestroy checks for 0, so no leave-page
     * event with a bogus duration is sent if that point was never reached.
     */
    private var onCreateTimeMillis: Long = 0

    private val viewModel: OptionSellScenarioViewModel by viewModels()

    /**
     * Built at construction, but both lambdas touch viewModel only when the adapter invokes them.
     * "View more" requests orders with true, whereas the first load in onCreate passes false.
     */
    private val transactionOrdersAdapter = OptionSellScenarioTransactionOrdersAdapter(
        transactionOrdersShowHasMore = { viewModel.transactionOrdersShowHasMore },
        onViewMoreClick = { viewModel.getTransactionOrders(true)}
    )


    private val scenarioAnalysisDesc2: TextView by lazyFind(R.id.scenario_analysis_desc_2)

    private val transactionTradesLayout: View by lazyFind(R.id.transaction_trades_layout)

    /**
     * The two halves of the centre divider: updateChart paints the half on the chosen side in the
     * stress colour and the other half in colorA3.
     */
    private val chartCenterVerticalSplitTop: View by lazyFind(R.id.chart_center_vertical_split_top)
    private val chartCenterVerticalSplitBottom: View by lazyFind(R.id.chart_center_vertical_split_bottom)

    /**
     * The right-hand top/bottom panels are shown only by updateChart, once it has valid data. The
     * chosen side gets the translucent tint and the other side gets colorA5.
     */
    private val chartRightTopLayout: View by lazyFind(R.id.chart_right_top_layout)
    private val chartRightBottomLayout: View by lazyFind(R.id.chart_right_bottom_layout)

    /**
     * Only one of these two text layouts is visible at a time: top when the above-strike choice is
     * selected, bottom otherwise.
     */
    private val chartRightTopTextLayout: View by lazyFind(R.id.chart_right_top_text_layout)
    private val chartRightTopText: TextView by lazyFind(R.id.chart_right_top_text)
    private val chartRightBottomTextLayout: View by lazyFind(R.id.chart_right_bottom_text_layout)
    private val chartRightBottomText: TextView by lazyFind(R.id.chart_right_bottom_text)



    // k线图
    private val kChart: Chart by lazyFind(R.id.k_chart)



    override fun onCreate(savedInstanceState: Bundle?) {
        ThemeManager.disableActionBar(this)
        setActionBarBackgroundColor(ResourceUtil.getColorFromTheme(this, R.attr.colorA1))

        super.onCreate(savedInstanceState)
        onCreateTimeMillis = System.currentTimeMillis()
        // A missing or unparsable extra throws here. premiumItem is assigned before any other view
        // model member is read further down.
        viewModel.premiumItem = GsonHelper.fromJson(intent.getStringExtra("premiumItem"),PremiumsItem::class.java)!!
        setContentView(R.layout.activity_option_sell_scenario)
        // 头部
        findViewById<FakeActionBar>(R.id.action_bar_option_sell_scenario).run {
            setBackEnabled(true)
            // An 8-character expiry such as ABCDEFGH is shown as ABCD/EF/GH; any other length is
            // shown unchanged.
            titleView.text = "${viewModel.premiumItem.symbol} ${viewModel.premiumItem.expiry?.run {
                if (length==8) substring(0,4)+"/"+substring(4,6)+"/"+substring(6,8) 
                else this 
            }} ${viewModel.premiumItem.strike} ${viewModel.premiumItem.right?.uppercase()}"
                setTitleLayoutLeft()
                ViewUtil.setMarginLeftPixel(this.titleLayout, dp2px(48f))
            setOnActionListener(object : FakeActionBar.SimpleOnActionListener() {
                override fun onClickIconLeft() {
                    activity!!.onBackPressed()
                }
            })
        }


        findViewById<View>(R.id.header_card).run {
            background = RoundedRectColorDrawable(
                color = ResourceUtil.getColorFromTheme(this@OptionSellScenarioActivity, R.attr.colorA5),
                radius = dp2px(8F)
            )
            // Tapping the header card opens the detail page of the view model's option contract.
            setOnClickListener {
                Navigations.startStockDetail(this@OptionSellScenarioActivity, viewModel.optionContract)
            }
        }
        findViewById<ImageView>(R.id.header_card_logo).run {
            StockLogoHelper.displayLogo(viewModel.optionContract, this)
        }
        findViewById<TextView>(R.id.header_card_left_top_txt).run {
            // Falls back to "--" if any of symbol, strike or right is null or empty. The check
            // guarantees right is non-null at the !! below.
            text = if (viewModel.premiumItem.symbol.isNullOrEmpty() || viewModel.premiumItem.strike.isNullOrEmpty() || viewModel.premiumItem.right.isNullOrEmpty())
                "--"
            else
            "${viewModel.premiumItem.symbol} ${viewModel.premiumItem.strike} ${viewModel.premiumItem.right!!.uppercase()}"
        }
        findViewById<TextView>(R.id.header_card_right_top_txt).run {
            text = viewModel.premiumItem.bxmProfitProbability ?: "--"
            setTextColor(CommonPrefs.getDisplayColor(true))
        }
        findViewById<TextView>(R.id.header_card_left_bottom_txt).run {
            // The currency symbol comes from the region derived from the symbol alone. Premium and
            // days left each fall back to "--".
            text = ResourceUtil.getString(R.string.mobile_comm_common_chance_to_earn_in_days,
                "${Currency.getCurrencyByRegion(Region.getRegionBySymbol(viewModel.premiumItem.symbol)).getSymbol()}${viewModel.premiumItem.premium ?: "--"}",
                viewModel.premiumItem.leftDays ?: "--")
        }

        // 场景分析
        findViewById<TextView>(R.id.scenario_analysis_title_1).run {
            text = "${ResourceUtil.getString(R.string.common_sell_6)} ${viewModel.premiumItem.symbol} ${viewModel.premiumItem.expiry?.run {
                if (length==8) substring(0,4)+"/"+substring(4,6)+"/"+substring(6,8)
                else this
            }} ${viewModel.premiumItem.strike} ${viewModel.premiumItem.right?.uppercase()}"
        }
        findViewById<TextView>(R.id.scenario_analysis_desc_1).run {
            // Here the currency comes from Region.fromString(market, symbol), not from the symbol
            // alone as in the header. The premium plus the currency's long name is then located
            // with indexOf so only that part is coloured colorB30; for example, premium 1.20 and
            // name X gives the coloured run "1.20X".
            val desc2Str = "${viewModel.premiumItem.premium}${Currency.getCurrencyByRegion(Region.fromString(viewModel.premiumItem.market, viewModel.premiumItem.symbol)).longDetailName}"
            var txt = ResourceUtil.getString(R.string.mobile_comm_common_premium_get_regardless, desc2Str)
            val spannableStr = SpannableStringBuilder(txt)
            spannableStr.setSpan(
                ForegroundColorSpan(ResourceUtil.getColorFromTheme(context,R.attr.colorB30)),
                txt.indexOf(desc2Str),
                txt.indexOf(desc2Str) + desc2Str.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            text = spannableStr
        }
        findViewById<TextView>(R.id.scenario_analysis_title_2).run {
            // leftDays is passed as-is, with no "--" fallback here.
            text = ResourceUtil.getString(R.string.mobile_comm_common_wait_exp, viewModel.premiumItem.leftDays)
        }
        findViewById<SingleChoiceView>(R.id.if_stock_price_single_choice).run {
            // Position 0 means "stock above strike" and any other position means below. Either way
            // the value goes to the view model, whose LiveData observer redraws the chart.
            // Tracking fires only for choices the user makes.
            onChoiceChangedListener = object : SingleChoiceView.OnChoiceChangedListener {
                override fun onChoiceChanged(pos: Int, byUser: Boolean) {
                    if (pos == 0){
                        viewModel.setIsStockPriceBiggerThenStrikePriceSelected(true)
                    } else {
                        viewModel.setIsStockPriceBiggerThenStrikePriceSelected(false)
                    }
                    if (byUser) TrackUtils.onActionClick(TRACK_PAGE_NAME, "行权价tab", mapOf("requirement_id" to 149,"track_sign" to
                            "adetails.b15925.c15931.behavior.action"
                    ))
                }
            }
            // Each label gets a suffix in brackets. For a put, "above" shows OTM and "below" shows
            // ITM; for a call the two are swapped. right is compared case-insensitively by
            // uppercasing both sides, and a null ITM or OTM shows "--".
            setData(listOf(
                ResourceUtil.getString(R.string.mobile_comm_common_if_stock_above, viewModel.premiumItem.strike),
                ResourceUtil.getString(R.string.mobile_comm_common_if_stock_below, viewModel.premiumItem.strike)
            ), listOf(
                " (${if (viewModel.premiumItem.right?.uppercase() == OptRight.PUT.value.uppercase()) viewModel.OTM ?: "--" else viewModel.ITM ?: "--"})",
                " (${if (viewModel.premiumItem.right?.uppercase() == OptRight.PUT.value.uppercase()) viewModel.ITM ?: "--" else viewModel.OTM ?: "--"})"))
        }

        // 图表
        findViewById<TextView>(R.id.chart_strike_tv).run {
            text = viewModel.premiumItem.strike
        }

        findViewById<TextView>(R.id.chart_expiration_date).run {
            // Formats the view model's expiry timestamp in the view model's time zone.
            text = TimeUtil.toDate(viewModel.expiryLong, viewModel.timeZone)
        }

        // 交易分享
        findViewById<RecyclerView>(R.id.transaction_trades_rv).run {
            layoutManager = LinearLayoutManager(context)
            adapter = transactionOrdersAdapter
        }


        // Both the selection observer and the analysis observer call updateChart, which reads both
        // values. So whichever arrives last triggers the first complete render.
        observeIsStockPriceBiggerThenStrikePriceSelected()
        observeTransactionOrders()
        observeOptionScenarioAnalysisData()


        // 获取数据
        viewModel.getOptionScenarioAnalysis()
        viewModel.getTransactionOrders(false)


        findViewById<TextView>(R.id.place_order_button).run {
            TextViewUtil.setTextBold(this, true)
            setOnClickListener {
                startPlaceOrder()
                TrackUtils.onActionClick(TRACK_PAGE_NAME,
                    "交易", mapOf("requirement_id" to 149,"track_sign" to
                        "adetails.b15925.c15926.behavior.action"
                ))
            }
        }
        // tmpJob and tmpRect are captured once and shared by every scroll callback, so each
        // callback can cancel the job started by the one before it.
        var tmpJob: Job? = null
        val tmpRect = Rect()
        findViewById<androidx.core.widget.NestedScrollView>(R.id.scroll_layout).apply {
            setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY -> 
                if (transactionTradesLayout.isVisible()){
                    transactionTradesLayout.getLocalVisibleRect(tmpRect)
                    // The local visible rect's bottom equals the view's height only while the
                    // section's bottom edge is on screen. Each such scroll restarts a 2-second
                    // job, so the exposure event fires only after 2 s with no further scroll. A
                    // scroll that clips the bottom edge cancels the pending job.
                    if (tmpRect.bottom == transactionTradesLayout.height) {
                        tmpJob?.cancel()
                        tmpJob = launch {
                            delay(2000)
                            TrackUtils.onImpressionExposure(ImpressionExposure(TRACK_PAGE_NAME,"交易分享模块", mapOf("requirement_id" to 149,"track_sign" to
                                "adetails.b15925.c15927.exposure.impression"
                            )))
                        }
                    } else tmpJob?.cancel()
                }
            })
        }

        TrackUtils.onPageView(TRACK_PAGE_NAME, TrackPageUtils.getSourcePagePosition(this), mapOf("requirement_id" to 149,"track_sign" to
                "adetails.b15925.pageview.page_view"))

    }
    
    override fun onDestroy() {
        super.onDestroy()
        if (onCreateTimeMillis != 0L)
            // stay_duration is in milliseconds, measured from the time captured in onCreate.
            TrackUtils.onLeavePage(TRACK_PAGE_NAME, null, mapOf("requirement_id" to 149,"track_sign" to
                "adetails.b15925.behavior.action",
            "stay_duration" to System.currentTimeMillis()-onCreateTimeMillis))
    }

    private fun startPlaceOrder(){
        // The sell order for the option contract is opened only from inside the verifyTrade
        // callback.
        ITradeNavigations.verifyTrade(this) {
            ITradeNavigations.startPlaceOrder(
                this,
                viewModel.optionContract,
                OrderOrientation.SELL
            )
        }
    }

    private fun observeIsStockPriceBiggerThenStrikePriceSelected(){
        viewModel.isStockPriceBiggerThenStrikePriceSelected
            .observe(this) {
                updateChart()
            }
    }




    private fun observeTransactionOrders(){
        viewModel.transactionOrders.observe(this) {
            (transactionTradesLayout).visibleOrGone(it.isNotEmpty())
            transactionOrdersAdapter.setData(it)
        }
    }


    private fun observeOptionScenarioAnalysisData(){
        viewModel.optionScenarioAnalysisData.observe(this){
            updateChart()
        }
    }

    private fun updateChart(){
        // Nothing is drawn until the analysis data exists. After that, every selection change
        // re-renders from the latest value.
        val currentOptionScenarioAnalysisData = viewModel.optionScenarioAnalysisData.value ?: return

        // The current price is taken only from the last history item. If that item's realClose is
        // null, latestPrice is null and the chart is not updated, even though renderKChart would
        // skip null closes.
        val latestPrice: Double? = currentOptionScenarioAnalysisData.items?.lastOrNull()?.realClose
        val strike: String = viewModel.premiumItem.strike ?: ""
        val strikePrice:Double? = viewModel.premiumItem.strike?.toDoubleOrNull()
        val ITMStr: String = viewModel.ITM?:"--"
        val OTMStr: String = viewModel.OTM?:"--"
        val premiumStr = viewModel.premiumItem.premium + " " + Currency.getCurrencyByRegion(Region.fromString(viewModel.premiumItem.market, viewModel.premiumItem.symbol)).longDetailName
        // Requires a selection, a current price, a strike that parses as a number, and a non-zero
        // price; the assignment branches divide by latestPrice. If any check fails, the panels and
        // chart keep their previous state.
        if (viewModel.isStockPriceBiggerThenStrikePriceSelected.value!=null && latestPrice!=null && strikePrice!=null && latestPrice!=0.0){
            visible(chartRightTopLayout)
            visible(chartRightBottomLayout)

            // Four cases. Put+above: top panel, premium only, colorB6, extraProbability trend.
            // Put+below: bottom panel, premium plus buy rate, colorB5, withinProbability trend.
            // Call+above: top panel, premium plus sell rate, colorB5, withinProbability trend.
            // Call+below: bottom panel, premium only, colorB6, extraProbability trend.
            if (viewModel.premiumItem.right?.uppercase() == OptRight.PUT.value.uppercase()) {// put
                if (viewModel.isStockPriceBiggerThenStrikePriceSelected.value==true){
                    visible(chartRightTopTextLayout)
                    gone(chartRightBottomTextLayout)
                    chartRightTopLayout.setBackgroundColor(Color.parseColor("#2927C77E"))
                    chartRightBottomLayout.setBackgroundColor(ResourceUtil.getColorFromTheme(context, R.attr.colorA5))
                    val colorRed = ResourceUtil.getColorFromTheme(context, R.attr.colorB6)
                    chartCenterVerticalSplitTop.setBackgroundColor(colorRed)
                    chartCenterVerticalSplitBottom.setBackgroundColor(ResourceUtil.getColorFromTheme(context, R.attr.colorA3))


                    chartRightTopText.text = ResourceUtil.getString(R.string.mobile_comm_common_get_prem, "$premiumStr")
                    val str = ResourceUtil.getString(R.string.mobile_comm_common_put_not_assign, strike, OTMStr)
                    val spannableString = SpannableStringBuilder(str)
                    val tmpSpan = ForegroundColorSpan(ResourceUtil.getColorFromTheme(context, R.attr.colorB30))
                    spannableString.setSpan(
                        tmpSpan,
                        str.indexOf(OTMStr),
                        str.indexOf(OTMStr) + OTMStr.length,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    // The strike is searched only in the text before the OTM value, so a strike
                    // such as "5" cannot match digits inside the OTM figure.
                    val tmpStr = str.substring(0,str.indexOf(OTMStr))
                    spannableString.setSpan(
                        ForegroundColorSpan(ResourceUtil.getColorFromTheme(context, R.attr.colorB30)),
                        tmpStr.indexOf(strike),
                        tmpStr.indexOf(strike) + strike.length,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    scenarioAnalysisDesc2.text = spannableString

                    renderKChart(
                        currentOptionScenarioAnalysisData,
                        strikePrice,
                        colorRed,
                        false
                    )
                    } else {
                    gone(chartRightTopTextLayout)
                    visible(chartRightBottomTextLayout)
                    chartRightTopLayout.setBackgroundColor(ResourceUtil.getColorFromTheme(context, R.attr.colorA5))
                    chartRightBottomLayout.setBackgroundColor(Color.parseColor("#2900B5FF"))
                    val colorBlue = ResourceUtil.getColorFromTheme(context, R.attr.colorB5)
                    chartCenterVerticalSplitTop.setBackgroundColor(ResourceUtil.getColorFromTheme(context, R.attr.colorA3))
                    chartCenterVerticalSplitBottom.setBackgroundColor(colorBlue)
                    // Distance from the current price down to the strike, as a percentage of the
                    // current price. For example, latest 100 and strike 95 give (100-95)/100*100 =
                    // 5, formatted by NumberUtil.formatNumber with 2 as the second argument, plus
                    // "%".
                    val rateStr = "${(NumberUtil.formatNumber(((latestPrice-strikePrice)/latestPrice*100),2))}%"
                    chartRightBottomText.text = ResourceUtil.getString(R.string.mobile_comm_common_get_prem_buy_stk, "$premiumStr","$rateStr")
                    val str = ResourceUtil.getString(R.string.mobile_comm_common_put_assign, strike, strike, ITMStr)
                    val spannableString = SpannableStringBuilder(str)
                    val tmpSpan = ForegroundColorSpan(ResourceUtil.getColorFromTheme(context, R.attr.colorB30))
                    spannableString.setSpan(
                        tmpSpan,
                        str.indexOf(ITMStr),
                        str.indexOf(ITMStr) + ITMStr.length,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    // As in the other branches, the strike highlights are confined to the text
                    // before the ITM value.
                    val tmpStr = str.substring(0,str.indexOf(ITMStr))
                    spannableString.setSpan(
                        ForegroundColorSpan(ResourceUtil.getColorFromTheme(context, R.attr.colorB30)),
                        tmpStr.indexOf(strike),
                        tmpStr.indexOf(strike) + strike.length,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    // This string formats the strike twice. lastIndexOf colours the second
                    // occurrence and indexOf above colours the first. If the prefix holds the
                    // strike only once, both spans cover the same run.
                    spannableString.setSpan(
                        ForegroundColorSpan(ResourceUtil.getColorFromTheme(context, R.attr.colorB30)),
                        tmpStr.lastIndexOf(strike),
                        tmpStr.lastIndexOf(strike) + strike.length,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    scenarioAnalysisDesc2.text = spannableString
                    renderKChart(
                        currentOptionScenarioAnalysisData,
                        strikePrice,
                        colorBlue,
                        true
                    )
                }
            } else {
                if (viewModel.isStockPriceBiggerThenStrikePriceSelected.value==true){//卖出
                    visible(chartRightTopTextLayout)
                    gone(chartRightBottomTextLayout)
                    chartRightTopLayout.setBackgroundColor(Color.parseColor("#2900B5FF"))
                    chartRightBottomLayout.setBackgroundColor(ResourceUtil.getColorFromTheme(context, R.attr.colorA5))
                    val colorBlue = ResourceUtil.getColorFromTheme(context, R.attr.colorB5)
                    chartCenterVerticalSplitTop.setBackgroundColor(colorBlue)
                    chartCenterVerticalSplitBottom.setBackgroundColor(ResourceUtil.getColorFromTheme(context, R.attr.colorA3))
                    
                    // Mirror of the put case: the strike's distance above the current price. For
                    // example, strike 110 and latest 100 give (110-100)/100*100 = 10, shown as
                    // 10.00-style text with "%".
                    val rateStr = "${(NumberUtil.formatNumber(((strikePrice-latestPrice)/latestPrice*100),2))}%"
                    chartRightTopText.text = ResourceUtil.getString(R.string.mobile_comm_common_get_prem_sell_stk, "$premiumStr","$rateStr")
                    val str = ResourceUtil.getString(R.string.mobile_comm_common_call_assign, strike, strike, ITMStr)
                    val spannableString = SpannableStringBuilder(str)
                    val tmpSpan = ForegroundColorSpan(ResourceUtil.getColorFromTheme(context, R.attr.colorB30))
                    spannableString.setSpan(
                        tmpSpan,
                        str.indexOf(ITMStr),
                        str.indexOf(ITMStr) + ITMStr.length,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    val tmpStr = str.substring(0,str.indexOf(ITMStr))
                    spannableString.setSpan(
                        ForegroundColorSpan(ResourceUtil.getColorFromTheme(context, R.attr.colorB30)),
                        tmpStr.indexOf(strike),
                        tmpStr.indexOf(strike) + strike.length,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    spannableString.setSpan(
                        ForegroundColorSpan(ResourceUtil.getColorFromTheme(context, R.attr.colorB30)),
                        tmpStr.lastIndexOf(strike),
                        tmpStr.lastIndexOf(strike) + strike.length,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    scenarioAnalysisDesc2.text = spannableString

                    renderKChart(
                        currentOptionScenarioAnalysisData,
                        strikePrice,
                        colorBlue,
                        true
                    )
                }
                else {//不卖
                    gone(chartRightTopTextLayout)
                    visible(chartRightBottomTextLayout)
                    chartRightTopLayout.setBackgroundColor(ResourceUtil.getColorFromTheme(context, R.attr.colorA5))
                    chartRightBottomLayout.setBackgroundColor(Color.parseColor("#2927C77E"))
                    // This holds colorB6, the same colour the put+above case uses for the divider
                    // and line.
                    val colorBlue = ResourceUtil.getColorFromTheme(context, R.attr.colorB6)
                    chartCenterVerticalSplitTop.setBackgroundColor(ResourceUtil.getColorFromTheme(context, R.attr.colorA3))
                    chartCenterVerticalSplitBottom.setBackgroundColor(colorBlue)
                    chartRightBottomText.text = ResourceUtil.getString(R.string.mobile_comm_common_get_prem, "$premiumStr")
                    val str = ResourceUtil.getString(R.string.mobile_comm_common_call_not_assign, strike, OTMStr)
                    val spannableString = SpannableStringBuilder(str)
                    val tmpSpan = ForegroundColorSpan(ResourceUtil.getColorFromTheme(context, R.attr.colorB30))
                    spannableString.setSpan(
                        tmpSpan,
                        str.indexOf(OTMStr),
                        str.indexOf(OTMStr) + OTMStr.length,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    val tmpStr = str.substring(0,str.indexOf(OTMStr))
                    spannableString.setSpan(
                        ForegroundColorSpan(ResourceUtil.getColorFromTheme(context, R.attr.colorB30)),
                        tmpStr.indexOf(strike),
                        tmpStr.indexOf(strike) + strike.length,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    scenarioAnalysisDesc2.text = spannableString
                    renderKChart(
                        currentOptionScenarioAnalysisData,
                        strikePrice,
                        colorBlue,
                        false
                    )
                }
            }
        }
    }


    /**
     * History closes and trend points share one counter, idx, for their x values, so the trend
     * continues to the right of the last history point. withinProbability chooses which trend list
     * is drawn. stressColor colours the history line, the marker and the price card.
     */
    private fun renderKChart(optionScenarioAnalysisData: OptionScenarioAnalysisData, strikePrice: Double, stressColor: Int, withinProbability: Boolean) {
        visible(kChart)
        var idx = 0
        val kList = mutableListOf<Entry>().apply {
            // Items with a null realClose are dropped before numbering, so x values stay
            // consecutive, for example 0, 1, 2 even if the second of four items was null.
            optionScenarioAnalysisData.items?.filter { it.realClose != null }
                ?.forEach {
                    add(Entry(idx++.toFloat(), it.realClose!!))
                }
        }
        // With no history the chart is left visible but keeps its previous renderer.
        if (kList.isEmpty()) return
        val lastKEntry = kList.last()
        val trendList = mutableListOf<Entry>().apply {
            // The trend starts with a copy of the last history point, so the dashed line joins the
            // solid one. This also keeps trendList non-empty for maxOf and minOf below.
            add(Entry(lastKEntry.x, lastKEntry.y))
            val list = if (withinProbability) optionScenarioAnalysisData.trend?.withinProbability
            else optionScenarioAnalysisData.trend?.extraProbability
            list?.filter { it.realClose != null }?.forEach {
                add(Entry(idx++.toFloat(), it.realClose!!))
            }
        }

        // maxY and minY span both lines together.
        val maxY = kList.maxOf { it.y }.coerceAtLeast(trendList.maxOf { it.y })
        val minY = kList.minOf { it.y }.coerceAtMost(trendList.minOf { it.y })

        // Half the visible range is 2.5 times the larger distance from the strike to either
        // extreme, so the strike sits mid-height. For example, strike 100, max 110 and min 96 give
        // dis = max(10, 4) * 2.5 = 25, so the y-range is 75..125.
        val dis = (maxY - strikePrice).absoluteValue.coerceAtLeast((minY - strikePrice).absoluteValue) * 2.5

        val data = Data(
            *arrayOf(
                DataSet(kList).apply {
                    setStrokeWidth(dp2px(1.5f).toFloat())
                    setColor(stressColor)
                },
                DataSet(trendList).apply {
                    setStrokeWidth(dp2px(1.5f).toFloat())
                    setColor(ResourceUtil.getColorFromTheme(context, R.attr.colorB3))
                    setPathDashEffect(DashPathEffect(floatArrayOf(dp2px(2f).toFloat(),dp2px(2f).toFloat()), 0f))
                }
            )
        )
        // The paint, rect and font metrics are created once and reused on every draw instead of
        // being allocated inside onDraw.
        val tmpPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            textSize = DensityUtil.sp2px(10f).toFloat()
            isFakeBoldText = true
        }
        val tmpRect = Rect()
        val tmpFontMetrics = Paint.FontMetrics()
        val lineChartRenderer = LineChartRenderer(data).apply {
            setCustomMaxY(strikePrice.toFloat() + dis.toFloat())
            setCustomMinY(strikePrice.toFloat() - dis.toFloat())
            setLeftRightChartMargin(0f)
            addAdditionRenderer(object : AdditionRenderer() {
                override fun onDraw(canvas: Canvas, highlight: Highlight?) {
                    // Draws a ring on the latest price: a 4.5dp disc in the stress colour with a
                    // 3dp colorA1 disc on top.
                    val lastKEntry = kList.last()
                    tmpPaint.color = stressColor
                    canvas.drawCircle(this@apply.value2PosX(lastKEntry.x), this@apply.value2PosY(lastKEntry.y.toFloat()), dp2px(4.5f).toFloat(), tmpPaint)
                    tmpPaint.color = ResourceUtil.getColorFromTheme(this@OptionSellScenarioActivity.context, R.attr.colorA1)
                    canvas.drawCircle(this@apply.value2PosX(lastKEntry.x), this@apply.value2PosY(lastKEntry.y.toFloat()), dp2px(3f).toFloat(), tmpPaint)

                    // two-line current price label, placed above or below the last point
                    val currentPriceLine1 = ResourceUtil.getString(R.string.mobile_comm_common_current_price_1)
                    val currentPriceLine2 = NumberUtil.formatPrice(lastKEntry.y, 2)
                    tmpPaint.getTextBounds(currentPriceLine1, 0, currentPriceLine1.length, tmpRect)
                    tmpPaint.getFontMetrics(tmpFontMetrics)
                    var line1Width = tmpRect.width()
                    var cardHeadHeight: Float = tmpFontMetrics.descent - tmpFontMetrics.ascent
                    tmpPaint.getTextBounds(currentPriceLine2, 0, currentPriceLine2.length, tmpRect)
                    line1Width = line1Width.coerceAtLeast(tmpRect.width())
                    cardHeadHeight += dp2px(4f) + tmpRect.height()
                    val x = this@apply.value2PosX(lastKEntry.x)
                    val y = this@apply.value2PosY(lastKEntry.y.toFloat())
                    val cardPadding = dp2px(4f)
                    val cardWidth = line1Width + cardPadding.times(2)
                    val cardHeight = cardHeadHeight + cardPadding.times(2)
                    var cardX = x - dp2px(16f)
                    var cardY: Float
                    // The card goes 8dp above the point when the price is above the strike, and
                    // 8dp below it otherwise.
                    if (lastKEntry.y > strikePrice) {
                        cardY = y - dp2px(8f) - cardHeight
                    } else {
                        cardY = y + dp2px(8f)
                    }
                    // keep layout in chartboard
                    if (cardX + cardWidth > this@apply.getChartContent().right) {
                        cardX = this@apply.getChartContent().right - cardWidth
                    }
                    if (cardX < this@apply.getChartContent().left) {
                        cardX = this@apply.getChartContent().left
                    }

                    tmpPaint.color = stressColor
                    canvas.drawRoundRect(
                        cardX, cardY, cardX + cardWidth,
                        cardY + cardHeight, dp2px(4f).toFloat(), dp2px(4f).toFloat(), tmpPaint)
                    tmpPaint.color = Color.WHITE
                    canvas.drawText(currentPriceLine1, cardX + cardPadding, cardY + cardPadding - tmpFontMetrics.ascent, tmpPaint)
                    canvas.drawText(currentPriceLine2, cardX + cardPadding, cardY + cardHeight - cardPadding - tmpFontMetrics.descent, tmpPaint)
                }
            })
        }
        // The top offset is cleared before the renderer is attached; attaching the renderer is the
        // last step.
        kChart.topOffset = 0
        kChart.setChartRenderer(lineChartRenderer)
    }
}
