package com.quaroza.option.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import base.stock.consts.Event
import base.stock.data.Region
import base.stock.data.contract.ContractLeg
import base.stock.data.contract.SecType
import base.stock.tools.GsonHelper
import base.stock.tools.ResourceUtil
import base.stock.tools.TimeUtil
import base.stock.tools.gone
import base.stock.tools.visible
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.view.ViewUtil
import com.quaroza.kernel.KernelPrefs
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.OptionDetail
import com.quaroza.kernel.data.trade.OrderOrientation
import com.quaroza.kernel.utils.MathUtils
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.option.ui.util.OptionsPathGuideHelper
import com.quaroza.stock.ui.BaseLoaderFragment
import com.quaroza.stock.ui.drawable.RoundedRectColorDrawable
import com.quaroza.stock.ui.widget.optionComboAnalysisPNLChart.Config
import com.quaroza.stock.ui.widget.optionComboAnalysisPNLChart.OnLoadMoreListener
import com.quaroza.stockdetail.R

class OptionComboAnalysisFragment : BaseLoaderFragment() {

    private var legViewHolders = listOf<LegViewHolder>()

    lateinit var legs: List<ContractLeg>
    private val legsOptionDetailMap = mutableMapOf<String, OptionDetail>()
    private var singleStockOrientation: OrderOrientation? = null
    private var currentSelectedStrategyKey: String? = null
    private var pnlChartDateTime: Long? = null
    private var isSingleOptionAddStock = false
    private var isOptionComboActivity = false
    private var isBottomButtonOnlyDone = false
    private var onClickDone: (()->Unit)? = null
    private var onSaveToWatchlistClick: ((inPortfolio: Boolean, legs: IBContract) -> Unit)? = null
    private val onPnlChartDrawCallBack =PnlChartHelper::updateHorizontalRangeText

    private fun getLegsFromInitLegsArg(): List<ContractLeg> {
        // This throws if initLegsArg does not parse to a list. Every parsed leg is then forced to
        // the US region and the option sec type, whatever the JSON said.
        return GsonHelper.listFromJson(initLegsArg, ContractLeg::class.java)!!.apply {
            forEach {
                it.region = Region.US
                it.secType = SecType.OPT
            }
        }
    }

    private fun resetLegsAndLoadOptionDetail(legs: List<ContractLeg>) {
        this.legs = legs
        legsContainer.removeAllViews()
        // Holders are built in the same index order as legs. Each switch listener captures its
        // index, so the two must stay aligned.
        legViewHolders = List(legs.size) { index ->
            val legView = LayoutInflater.from(context).inflate(R.layout.view_option_combo_analysis_leg, legsContainer, false)
            legsContainer.addView(legView)
            legView.background = RoundedRectColorDrawable(
                ResourceUtil.getColorFromTheme(context, R.attr.optionComboStrategyOptionsItemBg),
                DensityUtil.dp2px(context, 6f)
            )
            // The first leg shows only its bottom mask and the last leg only its top mask. Middle
            // legs show both. A single leg falls in the index 0 branch, so it gets the bottom mask
            // only.
            when (index) {
                0 -> {
                    legView.findViewById<View>(R.id.mask_bottom).visible()
                }
                else -> {
                    ViewUtil.setMarginTopPixel(legView, DensityUtil.dp2px(2f))
                    legView.findViewById<View>(R.id.mask_top).visible()
                    if (index != legs.size - 1) {
                        legView.findViewById<View>(R.id.mask_bottom).visible()
                    }
                }
            }
            val orientationSwitch = legView.findViewById<View>(R.id.leg_orientation_switch) as SwitchCompat
            // Thumb and track drawables follow the user's red-up or red-down colour preference.
            orientationSwitch.setThumbResource(
                if (KernelPrefs.isRedDown()) R.drawable.bg_buy_sell_switch_thumb_red_down
                else R.drawable.bg_buy_sell_switch_thumb_red_raise
            )
            orientationSwitch.setTrackResource(
                if (KernelPrefs.isRedDown()) R.drawable.bg_buy_sell_switch_track_red_down
                else R.drawable.bg_buy_sell_switch_track_red_raise
            )
            // The switch being checked means BUY and unchecked means SELL. The leg direction
            // stores the enum name.
            orientationSwitch.setOnCheckedChangeListener { _, isChecked ->
                val targetOrientation = if (isChecked) OrderOrientation.BUY else OrderOrientation.SELL
                // Only a real change of direction triggers the reloads, so re-applying the current
                // state does not reload anything. The steps run in order: options, buttons,
                // strategy, calculation, net credit, then margin.
                if (targetOrientation.name != legs[index].direction) {
                    legs[index].direction = targetOrientation.name
                    updateOptions()
                    updateBottomButtons()
                    loadStrategyByOptions()
                    calcOptionComboStrategy()
                    updateStrategyDetailItemNetCredit()
                    loadMargin()
                }
            }
            LegViewHolder(
                legView,
                orientationSwitch,
                legView.findViewById(R.id.leg_orientation) as TextView,
                legView.findViewById(R.id.leg_name) as TextView
            )
        }
        // Option details are requested only after every leg view and holder exists.
        loadAllLegOptionDetails()
    }

    /**
     * Options and strategies are requested before loading the strategy that matches the current
     * options.
     */
    override fun loadDataOnCreate() {
        loadAllOptions()
        loadAllStrategies()
        loadStrategyByOptions()
    }

    override fun onCreateEventHandler() {
        super.onCreateEventHandler()
        // A portfolio toggle elsewhere re-runs updateBottomButtons so the watchlist icon matches
        // the new state.
        registerEvent(Event.PORTFOLIO_SINGLE_TOGGLE, object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                updateBottomButtons()
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // This also refreshes the watchlist icon after returning from another screen.
        updateBottomButtons()
    }

    private fun initPNLChart() {
        val pnlLinearGradientColorsGreen: IntArray = intArrayOf(Color.parseColor("#4D27C77E"), Color.parseColor("#0D27C77E"))/*固定值*/
        val pnlLinearGradientColorsRed: IntArray = intArrayOf(Color.parseColor("#4DF25855"), Color.parseColor("#0DF25855"))/*固定值*/
        pAndLChart.setConfig(Config(
            pnlChartMinDisplayRange = DensityUtil.dp2px(20f),
            pnlChartMaxDisplayRange = DensityUtil.dp2px(28f),
            pnlChartMinRange = DensityUtil.dp2px(10f),
            pnlChartBottomTextColor = ResourceUtil.getColorFromTheme(context,android.R.attr.textColorTertiary),
            pnlChartBottomTextSize = DensityUtil.sp2px(context,16f),
            pnlChartBottomTextCount = 5,
            pnlChartLabelTextColor = ResourceUtil.getColorFromTheme(context,android.R.attr.textColorTertiary),
            pnlChartValueTextToLeft = { it.toString() },
            pnlChartLabelTextSize = DensityUtil.dp2px(2f),
            pnlChartValueTextSize = DensityUtil.sp2px(context,14f),
            pnlChartVerGradient1Color = ResourceUtil.getColor(if (KernelPrefs.isRedDown()) R.color.color_b6_white else R.color.color_b7_white),
            pnlChartVerGradient2Color = ResourceUtil.getColor(if (KernelPrefs.isRedDown()) R.color.color_b7_white else R.color.color_b6_white),
            pnlChartVerGradient1 = if (KernelPrefs.isRedDown())pnlLinearGradientColorsGreen else pnlLinearGradientColorsRed,
            pnlChartVerGradient2 = if (KernelPrefs.isRedDown())pnlLinearGradientColorsRed else pnlLinearGradientColorsGreen,
            pnlChartBgLineWidth = DensityUtil.dp2px(1f),
            pnlChartBgLineColor = ResourceUtil.getColorFromTheme(context, R.attr.colorB5),
            pnlChartBgLineLength = DensityUtil.dp2px(1f),
            pnlChartBgLineAssistantColor = ResourceUtil.getColorFromTheme(context,android.R.attr.textColorTertiary),
            pnlChartAxisLineWidth = DensityUtil.dp2px(1f),
            chartPntCircle2Radius = DensityUtil.dp2px(3f),
            chartPntCircle3Radius = DensityUtil.dp2px(4f),
            pnlChartTipTextColor = ResourceUtil.getColorFromTheme(context, R.attr.ttsdk_btnTextColor),
            pnlChartTipTitleText = { it.toString() },
            pnlChartTipValueText = { it.toString() },
            pnlChartTipTextSize = DensityUtil.sp2px(context, 12f),
            pnlChartTipBgRadius = DensityUtil.dp2px(2f),
            pnlChartTipPadding = DensityUtil.dp2px(4f),
            pnlChartGridLineColor = ResourceUtil.getColorFromTheme(context, android.R.attr.textColorTertiary),
            pnlChartGridLineWidth = DensityUtil.dp2px(0.5f),
            pnlChartTipBgColor = ResourceUtil.getColorFromTheme(context, R.attr.colorB4),
            pnlChartDividerColor = ResourceUtil.getColorFromTheme(context, android.R.attr.listDivider),
            pnlChartDividerWidth = DensityUtil.dp2px(1f),
            chartStrikePriceLineLength = DensityUtil.dp2px(23f),
            chartStrikePriceLabelHeight =DensityUtil.dp2px(5f),
            pnlChartEmptyText = { "" },
            drawCallBack = onPnlChartDrawCallBack,
            loadMoreListener = object : OnLoadMoreListener{
                // The left edge calls onPnlChartLoadMore with true and the right edge with false.
                override fun onLeftLoadMore() {
                    onPnlChartLoadMore(true)
                }

                override fun onRightLoadMore() {
                    onPnlChartLoadMore(false)
                }
            }
        ))
    }

    private fun updatePnlChartDateText() {
        // The date text stays unchanged until pnlChartDateTime has been set.
        pnlChartDateTime?.let {
            pAndLDate.text = TimeUtil.toString(it, "yyyy/MM/dd", firstLegTimeZone)
        }
    }

    private fun updateBottomButtons() {
        // The combo activity hides every bottom button. The done-only mode shows a single done
        // button and hides the watchlist button.
        if (isOptionComboActivity) {
            bottomButtons.gone()
        } else {
            if (isBottomButtonOnlyDone) {
                bottomButtons.visible()
                bottomLeftButton.visible()
                addWatchlistButtonSmall.gone()
                bottomLeftButtonText.text = ResourceUtil.getString(R.string.common_done)
                bottomLeftButton.setOnClickListener {
                    onClickDone?.invoke()
                }
            } else {
                // For a single option the key comes from its loaded option detail. It stays null
                // until that detail is in legsOptionDetailMap.
                val key = if (isSingleOption()) {
                    legsOptionDetailMap[getLegOptionDetailMapKey(legs[0])]?.key
                } else {
                    // Leg sizes are divided by their GCD so that equal ratios share one key. For
                    // example, sizes 2 and 4 become 1 and 2, the same as sizes 1 and 2. Sorting
                    // the symbols makes the key independent of leg order.
                    val minSize = MathUtils.getGCD(legs.map { it.size })
                    legs
                        .map { ContractLeg(it).apply { this.size = it.size/minSize; this.direction = it.direction } }
                        .map { it.toComplexSymbol() }
                        .sorted()
                        .joinToString("|")
                }
                bottomButtons.visible()
                bottomLeftButton.visible()
                addWatchlistButtonSmall.visible()
                ViewUtil.setTextViewDrawables(
                    addWatchlistButtonSmall,
                    null,
                    if (KernelService.getQuoteService().isInPortfolio(key)) ResourceUtil.getDrawableFromTheme(context, R.attr.addedPortfolioIcon)
                    else ResourceUtil.getDrawableFromTheme(context, R.attr.tabbarAddPortfolio),
                    null,
                    null
                )
                bottomLeftButtonText.text = ResourceUtil.getString(R.string.common_place_order)
                bottomLeftButton.setOnClickListener { onTradeClick() }
                addWatchlistButtonSmall.setOnClickListener {
                    // Rapid repeated taps are ignored so the watchlist action does not fire twice.
                    if (ViewUtil.isFastClick()) return@setOnClickListener
                    onSaveToWatchlistClick()
                    TrackUtils.onActionClick("期权详情页", "加入自选")
                }
                // This runs on every button refresh. The guide only appears while guiding is
                // active and nextStep accepts the trade step.
                showTradeClickGuide()
            }
        }
    }

    private fun showTradeClickGuide() {
        if (OptionsPathGuideHelper.isGuiding() && OptionsPathGuideHelper.nextStep(context, OptionsPathGuideHelper.GuideStep.StepOptionTrade)) {
            // Screen positions of bottomLeftButtonText are read when the runnable runs, 500 ms
            // later, not at posting time.
            handler.postDelayed({
                showGuide(
                    R.drawable.icon_portion_guide_option_detail_goto_trade,
                    ViewUtil.getRealLocationOfViewOnScreen(bottomLeftButtonText)[1] + DensityUtil.dp2px(-62f),
                    ViewUtil.getLocationOnScreen(bottomLeftButtonText)[0] + DensityUtil.dp2px(50f),
                    dismissTouchOutside = true,
                    dismissListener = { dialog ->
                        OptionsPathGuideHelper.nextStep(context, OptionsPathGuideHelper.GuideStep.StepOptionNewPage)
                        dialog.dismiss()
                    }
                )
            }, 500)
        }
    }

}
