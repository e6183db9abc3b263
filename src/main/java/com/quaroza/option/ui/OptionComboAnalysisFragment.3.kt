package com.quaroza.option.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.helper.widget.Flow
import base.stock.data.contract.ContractLeg
import base.stock.tools.ResourceUtil
import base.stock.tools.gone
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.view.ViewUtil
import base.stock.tools.visible
import base.stock.tools.visibleOrGone
import com.google.android.material.internal.FlowLayout
import com.quaroza.kernel.KernelPrefs
import com.quaroza.option.ui.widget.OptionComboStrategyDetailItems
import com.quaroza.stock.ui.BaseLoaderFragment
import com.quaroza.stock.ui.drawable.RoundedRectColorDrawable
import com.quaroza.stock.ui.widget.OptionComboAnalysisPNLChart
import com.quaroza.stock.ui.widget.SingleChoiceView
import com.quaroza.stockdetail.R

/**
 * Shows the P&L chart, strategy details, greeks and editable legs for an option combo. When
 * isOptionComboActivity is set, editing controls and the net credit item are hidden and the
 * refresh button is shown instead.
 */
class OptionComboAnalysisFragment : BaseLoaderFragment() {
    lateinit var initLegsArg: String
    var stockLatestPrice: Double = 0.0
    var showPnlOnly: Boolean = false
    private var comboSpread: Double? = null
    private var comboQty: Int? = null
    private var isBottomButtonOnlyDone: Boolean = false
    private var netCredit: Double? = null
    private var isOptionComboActivity = false
    private var pnlChartDateTime: Long? = null
    /**
     * Invoked only from the refresh view, which is visible only when isOptionComboActivity is
     * true. If this is null, a tap does nothing.
     */
    var onClickRefresh: (() -> Unit)? = null

    lateinit var legs: List<ContractLeg>

    //region Views
    private val scrollContainer: OptionComboAnalysisNestedScrollView by delegate(R.id.content_container_scroll_container)
    private val strategyTags: FlowLayout by delegate(R.id.strategy_tags)

    private val pAndLDate: TextView by delegate(R.id.p_and_l_date)
    private val pAndLChart: OptionComboAnalysisPNLChart by delegate(R.id.p_and_l_chart)
    private val pAndLChartNoData: View by delegate(R.id.p_and_l_chart_no_data)
    private val bottomButtons: View by delegate(R.id.bottom_buttons)
    private val bottomLeftButton: View by delegate(R.id.bottom_left_button)
    private val bottomLeftButtonText: TextView by delegate(R.id.bottom_left_button_text)
    private val addWatchlistButtonSmall: TextView by delegate(R.id.add_watchlist_button_small)

    private val strategyTypeTitle: TextView by delegate(R.id.strategy_type_title)
    private val strategyName: TextView by delegate(R.id.strategy_name)
    private val strategyDetailItemMaxProfit: OptionComboStrategyDetailItems by delegate(R.id.strategy_detail_item_max_profit)
    private val strategyDetailItemMaxLoss: OptionComboStrategyDetailItems by delegate(R.id.strategy_detail_item_max_loss)
    private val strategyDetailItemNetCredit: OptionComboStrategyDetailItems by delegate(R.id.strategy_detail_item_net_credit)
    private val strategyDetailItemBreakEvenPoint: OptionComboStrategyDetailItems by delegate(R.id.strategy_detail_item_break_even_point)
    private val strategyDetailItemEstimatedMargin: OptionComboStrategyDetailItems by delegate(R.id.strategy_detail_item_estimated_margin)
    private val addStock: View by delegate(R.id.add_stock)
    private var addStockInfoViewHolder: LegViewHolder? = null

    private val priceModeSingleChoice: SingleChoiceView by delegate(R.id.price_mode_single_choice)

    private val deltaValue: AppCompatTextView by delegate(R.id.delta_value)
    private val gammaValue: AppCompatTextView by delegate(R.id.gamma_value)
    private val thetaValue: AppCompatTextView by delegate(R.id.theta_value)
    private val vegaValue: AppCompatTextView by delegate(R.id.vega_value)

    private val editContainer: View by delegate(R.id.edit_container)
    private val optionsContainer: LinearLayout by delegate(R.id.optionsContainer)
    private val legsContainer: LinearLayout by delegate(R.id.legsContainer)

    /**
     * Stays null until the choice listener first fires; it is not set from the initial selection
     * made in onViewCreated.
     */
    private var priceMode: PriceMode? = null

    // Scratch buffer for two float values
    private val tmp2FloatArray: FloatArray by lazy { FloatArray(2) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_option_combo_analysis, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            // getString returns null when the key is absent, so a missing "legs" argument throws
            // here. If arguments itself is null the whole block is skipped and initLegsArg stays
            // uninitialised, so any later read of it throws.
            initLegsArg = it.getString("legs")!!
            // A missing key yields 0.0 here, which matches the field default.
            stockLatestPrice = it.getDouble("stockLatestPrice")
            showPnlOnly = it.getBoolean("showPnlOnly")
            isBottomButtonOnlyDone = it.getBoolean("isBottomButtonOnlyDone")
            // Bundle.getDouble returns 0.0 for a missing key, so containsKey keeps comboSpread
            // null when it was never supplied, distinct from a real zero. The same applies to
            // comboQty and netCredit below.
            if (it.containsKey("comboSpread")) {
                comboSpread = it.getDouble("comboSpread")
            }
            if (it.containsKey("comboQty")) {
                comboQty = it.getInt("comboQty")
            }
            if (it.containsKey("netCredit")) {
                netCredit = it.getDouble("netCredit")
            }
            isOptionComboActivity = it.getBoolean("isOptionComboActivity")
        }

        // Legs are rebuilt from the arguments before any view state is configured, so everything
        // below starts from the new legs.
        val newLegs = getLegsFromInitLegsArg()
        resetLegsAndLoadOptionDetail(newLegs)

        // Computed before updatePnlChartDateText and initPNLChart run further down this method.
        pnlChartDateTime = getPnlChartLastDateTime()

        editContainer.visibleOrGone(!showPnlOnly)
        // Inside the combo activity this container does not scroll, and several editing sections
        // are hidden.
        scrollContainer.setScrollAble(!isOptionComboActivity)
        requireView().findViewById<View>(R.id.strategy_option_button_container).visibleOrGone(!isOptionComboActivity)
        requireView().findViewById<View>(R.id.strategy_option_button_divider).visibleOrGone(!isOptionComboActivity)
        optionsContainer.visibleOrGone(!isOptionComboActivity)
        requireView().findViewById<View>(R.id.strategy_type_title).visibleOrGone(!isOptionComboActivity)
        requireView().findViewById<View>(R.id.strategy_tags).visibleOrGone(!isOptionComboActivity)
        requireView().findViewById<View>(R.id.greek_alphabet_params).visibleOrGone(!isOptionComboActivity)

        val refreshIv = requireView().findViewById<View>(R.id.refresh)
        refreshIv.visibleOrGone(isOptionComboActivity)
        refreshIv.setOnClickListener {
            onClickRefresh?.invoke()
        }

        // Reassigning layoutParams makes the view request a new layout; changing the margin field
        // alone would not be applied.
        if (isOptionComboActivity) {
            val layoutParams = pAndLChart.layoutParams
            if (layoutParams is ViewGroup.MarginLayoutParams) {
                layoutParams.bottomMargin = DensityUtil.dp2px(20f)
                pAndLChart.layoutParams = layoutParams
            }
        }

        requireView().findViewById<View>(R.id.clear_all).setOnClickListener {
            // Rapid repeated taps are dropped, so only the first of a burst triggers the action.
            if (ViewUtil.isFastClick()) {
                return@setOnClickListener
            }
            clearAll()
        }

        requireView().findViewById<View>(R.id.strategy_option_button).run {
            background = RoundedRectColorDrawable(
                0,
                DensityUtil.dp2px(4f),
                ResourceUtil.getColorFromTheme(context, android.R.attr.textColorTertiary),
                DensityUtil.dp2px(0.5f))
            setOnClickListener {
                if (ViewUtil.isFastClick()) {
                    return@setOnClickListener
                }
                showStrategySelector()
            }
        }

        priceModeSingleChoice.run {
            setCustomWidth(DensityUtil.dp2px(233f))
            setMaxTextSize(DensityUtil.sp2px(context, 14f))
            setData(listOf(ResourceUtil.getString(R.string.common_mid), ResourceUtil.getString(R.string.common_bidask)))
            // Index 0 is the mid label, matching the order passed to setData and the pos == 0
            // check in the listener.
            initReselect(0)
            setOnChoiceChangedListener(object : SingleChoiceView.OnChoiceChangedListener {
                override fun onChoiceChanged(pos: Int, byUser: Boolean) {
                    // Any position other than 0 is treated as bid/ask.
                    priceMode = if (pos == 0) PriceMode.MID else PriceMode.BID_ASK
                    // Net credit, the strategy calculation and margin all depend on the price
                    // mode, so all three are refreshed on every change.
                    updateStrategyDetailItemNetCredit()
                    calcOptionComboStrategy()
                    loadMargin()
                }
            })
        }

        requireView().findViewById<Flow>(R.id.strategy_detail_items).run {
            // Flow lays out items in the order of the referenced ids. This branch leaves out net
            // credit, so it must also be hidden, which happens below.
            if (isOptionComboActivity) {
                setReferencedIds(intArrayOf(
                        R.id.strategy_detail_item_max_profit,
                        R.id.strategy_detail_item_break_even_point,
                        R.id.strategy_detail_item_max_loss,
                        R.id.strategy_detail_item_estimated_margin,
                ))
                strategyDetailItemMaxProfit.setLargeWidth()
                strategyDetailItemMaxLoss.setLargeWidth()
                strategyDetailItemNetCredit.setLargeWidth()
                strategyDetailItemBreakEvenPoint.setLargeWidth()
                strategyDetailItemEstimatedMargin.setLargeWidth()
                strategyDetailItemNetCredit.gone()
            } else {
                // Five items at small width; net credit is made visible again in case it was
                // hidden.
                setReferencedIds(intArrayOf(
                        R.id.strategy_detail_item_max_profit,
                        R.id.strategy_detail_item_max_loss,
                        R.id.strategy_detail_item_net_credit,            //净赚净赔
                        R.id.strategy_detail_item_break_even_point,
                        R.id.strategy_detail_item_estimated_margin,      //估算保证金
                ))
                strategyDetailItemMaxProfit.setSmallWidth()
                strategyDetailItemMaxLoss.setSmallWidth()
                strategyDetailItemNetCredit.setSmallWidth()
                strategyDetailItemBreakEvenPoint.setSmallWidth()
                strategyDetailItemEstimatedMargin.setSmallWidth()
                strategyDetailItemNetCredit.visible()
            }
        }

        requireView().findViewById<AppCompatTextView>(R.id.delta_prefix).setText(ResourceUtil.getString(R.string.common_delta) + ":")
        requireView().findViewById<AppCompatTextView>(R.id.gamma_prefix).setText(ResourceUtil.getString(R.string.common_gamma) + ":")
        requireView().findViewById<AppCompatTextView>(R.id.theta_prefix).setText(ResourceUtil.getString(R.string.common_theta) + ":")
        requireView().findViewById<AppCompatTextView>(R.id.vega_prefix).setText(ResourceUtil.getString(R.string.common_vega) + ":")

        requireView().findViewById<View>(R.id.price_mode_tips).setOnClickListener {
            if (ViewUtil.isFastClick()) {
                return@setOnClickListener
            }
            showPriceModeTips()
        }

        optionsContainer.background = RoundedRectColorDrawable(
                ResourceUtil.getColorFromTheme(context, R.attr.optionComboStrategyOptionsBg),
                DensityUtil.dp2px(context, 8f)
        )

        requireView().findViewById<View>(R.id.greek_alphabet_params).background = RoundedRectColorDrawable(
                ResourceUtil.getColorFromTheme(context, R.attr.colorA5),
                DensityUtil.dp2px(context, 4f)
        )

        //region P&L chart
        requireView().findViewById<View>(R.id.p_and_l_chart_title).setOnClickListener {
            if (ViewUtil.isFastClick()) {
                return@setOnClickListener
            }
            showPNLChartTips()
        }
        pAndLDate.setOnClickListener { onPAndLDateClick(it) }
        updatePnlChartDateText()
        initPNLChart()
        //endregion

        //region leg item
        addStock.setOnClickListener { onAddStockClick(it) }
        requireView().findViewById<View>(R.id.add_stock_info).run {
            // The cast throws if the layout's leg_orientation_switch is not a SwitchCompat.
            val switch = findViewById<View>(R.id.leg_orientation_switch) as SwitchCompat
            // Thumb and track follow the user's colour convention, red meaning down or red meaning
            // rise, so buy and sell colours match the rest of the app.
            switch.setThumbResource(if (KernelPrefs.isRedDown()) R.drawable.bg_buy_sell_switch_thumb_red_down else R.drawable.bg_buy_sell_switch_thumb_red_raise)
            switch.setTrackResource(if (KernelPrefs.isRedDown()) R.drawable.bg_buy_sell_switch_track_red_down else R.drawable.bg_buy_sell_switch_track_red_raise)
            switch.setOnCheckedChangeListener { buttonView, isChecked -> onLegOrientationCheckedChange(buttonView, isChecked) }

            addStockInfoViewHolder = LegViewHolder(
                    this,
                    switch,
                    findViewById(R.id.leg_orientation),
                    (findViewById<View>(R.id.leg_name) as TextView).apply {
                        setTextColor(ResourceUtil.getColorFromTheme(context, android.R.attr.textColorPrimary))
                        setCompoundDrawables(null, null, null, null)
                    }
            )
        }
        //endregion

        resetValues()
        // Runs after resetValues, so the title and options start from cleared values.
        updateStrategyTypeTitle(null)
        updateOptions()
    }

}
