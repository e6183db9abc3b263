/*
 * Shows an options strategy guide for one stock: the user picks one of four market-outlook tabs,
 * and the fragment fills in the strategy's explanation, picks four option-chain rows near the
 * stock price, and seeds the price-estimate calculator from one contract in those rows. Data flows
 * from loadData through doLoad and loadChains to OptionModel, then back through
 * onLoadAllChainsComplete or onLoadSingleChainComplete into the shared chains map.
 * refreshOptionListData then slices the current date's lines and passes them through
 * initOptionCalculator to the adapter. Polling runs through the base handler, with isNextInQueue
 * preventing duplicate posts; onPause clears every pending post. The isRefreshCalculator flag
 * re-seeds the calculator only after a tab change, a date change or a resume.
 */
package com.quaroza.option.ui

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView

import base.stock.consts.Event
import base.stock.data.config.ColorConfigs
import base.stock.data.contract.OptRight
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.TimeUtil
import base.stock.tools.gone
import base.stock.tools.visible
import base.stock.tools.visibleOrGone
import base.stock.tools.component.BroadcastUtil
import base.stock.tools.component.IntentUtil
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.view.ViewUtil

import com.quaroza.common.QuoteTime
import com.quaroza.kernel.KernelPrefs
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.BaseQuoteTime
import com.quaroza.kernel.data.quote.OptionChain
import com.quaroza.kernel.data.quote.OptionChains
import com.quaroza.kernel.data.quote.OptionCorporateActions
import com.quaroza.kernel.data.quote.StockDetail
import com.quaroza.kernel.data.quote.StockMarket
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.kernel.retrofit.scheduleUIResumed
import com.quaroza.kernel.ui.MessageDialogs
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.option.ui.adapter.OptionChainGuideAdapter
import com.quaroza.option.ui.widget.OptionDateChooser
import com.quaroza.option.ui.widget.OptionPriceEstimate
import com.quaroza.quote.QuotePrefs
import com.quaroza.quote.model.OptionModel
import com.quaroza.quote.model.QuoteModel
import com.quaroza.quote.option.OptionCalcHelper
import com.quaroza.quote.option.OptionCalcUtils
import com.quaroza.stock.interfaces.BaseStockDetailFragment
import com.quaroza.stock.ui.fullheight.FullHeightListView
import com.quaroza.stock.ui.guide.GuideHelper
import com.quaroza.stock.ui.guide.PopupComponent2
import com.quaroza.stock.ui.widget.ScrollableContentFragment
import com.quaroza.stockdetail.R

import java.util.ArrayList

class OptionChainGuideFragment : BaseStockDetailFragment(), ScrollableContentFragment, OptionDateChooser.onDateChooseListener {

    /**
     * Icon and illustration theme attributes used while getCurrentRise picks the red-rise scheme,
     * which happens whenever KernelPrefs.isRedDown() is false.
     */
    private var redRiseResource = ImageResource(
        R.attr.btnWinRed,
        R.attr.btnLossRed,
        R.attr.btnWinLittleRed,
        R.attr.btnLossLittleRed,
        R.attr.imageOptionExplainWinRedRise,
        R.attr.imageOptionExplainLossRedRise,
        R.attr.imageOptionExplainWinLittleRedRise,
        R.attr.imageOptionExplainLossLittleRedRise
    )

    /**
     * Counterpart of redRiseResource, returned by getCurrentRise when KernelPrefs.isRedDown() is
     * true, so the tab icons follow the user's rise/fall colour setting.
     */
    private var greenRiseResource = ImageResource(
        R.attr.btnWinGreen,
        R.attr.btnLossGreen,
        R.attr.btnWinLittleGreen,
        R.attr.btnLossLittleGreen,
        R.attr.imageOptionExplainWinGreenRise,
        R.attr.imageOptionExplainLossGreenRise,
        R.attr.imageOptionExplainWinLittleGreenRise,
        R.attr.imageOptionExplainLossLittleGreenRise
    )

    override val rootLayoutId = R.layout.fragment_option_chain_guide
    /**
     * Adapter for the option rows; its showType of 0 shows the call side and 1 the put side, which
     * item clicks and forecast calculation both read.
     */
    private lateinit var optionChainGuideAdapter: OptionChainGuideAdapter
    private lateinit var mScrollContainer: ScrollView
    private lateinit var mTextStockName: TextView
    private lateinit var mLayoutTabItems: View
    private lateinit var mBtnTabItemWin: View
    private lateinit var mBtnTabItemLoss: View
    private lateinit var mBtnTabItemWinLittle: View
    private lateinit var mBtnTabItemLoseLittle: View
    private lateinit var mTabItemWin: TextView
    private lateinit var mTabItemLose: TextView
    private lateinit var mTabItemWinLittle: TextView
    private lateinit var mTabItemLoseLittle: TextView
    private lateinit var mIcTabItemWin: ImageView
    private lateinit var mIcTabItemLose: ImageView
    private lateinit var mIcTabItemWinLittle: ImageView
    private lateinit var mIcTabItemLoseLittle: ImageView
    private lateinit var mTextStrategyPrefix: TextView
    private lateinit var mTextStrategy: TextView
    private lateinit var mTextFold: TextView
    private lateinit var mTextStrategyExplain: TextView
    private lateinit var mTextWinMax: TextView
    private lateinit var mTextLossMax: TextView
    private lateinit var mTextOther: TextView

    private lateinit var mLayoutWarning: View
    private lateinit var mTextWarning: TextView

    private lateinit var mLayoutWinMaxExplain: View
    private lateinit var mLayoutLossMaxExplain: View
    private lateinit var mLayoutOtherRiskExplain: View
    private lateinit var mTextWinMaxExplain: TextView
    private lateinit var mTextLossMaxExplain: TextView
    private lateinit var mTextOtherExplain: TextView
    private lateinit var mImageStrategyExplain: ImageView

    private lateinit var mTextApply: TextView
    private lateinit var mTextMoreKnowledge: TextView
    private lateinit var mTextOptionsTitle: TextView

    private lateinit var mOptionChainChooser: OptionDateChooser
    private lateinit var mListOption: FullHeightListView
    private lateinit var mListOptionHeader: View
    private lateinit var mLayoutListCalculator: View
    private lateinit var mTextPredict: TextView
    private lateinit var mBtnOptionCalculator: TextView
    private lateinit var mIcOptionCalculator: ImageView
    private lateinit var mOptionPriceEstimate: OptionPriceEstimate
    /**
     * Null until the first non-empty all-chains load; after that, single-date loads merge their
     * chain into it by date key.
     */
    @JvmField
    protected var chains: OptionChains? = null
    @JvmField
    var dividend: OptionCorporateActions.DividendBean? = null

    @JvmField
    protected var currentDate: String? = null

    /**
     * The outer return is redundant; each branch returns directly, so the result depends only on
     * the isRedDown preference at call time.
     */
    private fun getCurrentRise(): ImageResource {
        return if (KernelPrefs.isRedDown()) {
            return greenRiseResource
        } else {
            return redRiseResource
        }
    }

    /**
     * initView must run before initListeners because the listeners read the lateinit view fields
     * that initView assigns.
     */
    override fun onCreateView() {
        super.onCreateView()
        initView()
        initListeners()
    }

    /**
     * Binds every lateinit view from backgroundView; any access to these fields before this runs
     * throws.
     */
    private fun initView() {
        mScrollContainer = backgroundView!!.findViewById(R.id.scroll_container)
        mTextStockName = backgroundView!!.findViewById(R.id.text_stock_name)

        mLayoutTabItems = backgroundView!!.findViewById(R.id.layout_trend_btns)
        mTabItemWin = backgroundView!!.findViewById(R.id.tab_item_win)
        mTabItemLose = backgroundView!!.findViewById(R.id.tab_item_lose)
        mTabItemWinLittle = backgroundView!!.findViewById(R.id.tab_item_win_little)
        mTabItemLoseLittle = backgroundView!!.findViewById(R.id.tab_item_lose_little)
        mIcTabItemWin = backgroundView!!.findViewById(R.id.tab_image_win)
        mIcTabItemLose = backgroundView!!.findViewById(R.id.tab_image_lose)
        mIcTabItemWinLittle = backgroundView!!.findViewById(R.id.tab_image_win_little)
        mIcTabItemLoseLittle = backgroundView!!.findViewById(R.id.tab_image_lose_little)
        mBtnTabItemWin = backgroundView!!.findViewById(R.id.btn_win)
        mBtnTabItemLoss = backgroundView!!.findViewById(R.id.btn_loss)
        mBtnTabItemWinLittle = backgroundView!!.findViewById(R.id.btn_win_little)
        mBtnTabItemLoseLittle = backgroundView!!.findViewById(R.id.btn_loss_little)
        mTextStrategyPrefix = backgroundView!!.findViewById(R.id.text_strategy_prefix)
        mTextStrategy = backgroundView!!.findViewById(R.id.text_strategy)
        mTextFold = backgroundView!!.findViewById(R.id.text_fold)
        mTextStrategyExplain = backgroundView!!.findViewById(R.id.text_strategy_explain)
        mTextWinMax = backgroundView!!.findViewById(R.id.text_win_max)
        mTextLossMax = backgroundView!!.findViewById(R.id.text_loss_max)
        mTextOther = backgroundView!!.findViewById(R.id.text_other)

        mLayoutWarning = backgroundView!!.findViewById(R.id.layout_warning)
        mTextWarning = backgroundView!!.findViewById(R.id.text_risk_warning)

        mLayoutWinMaxExplain = backgroundView!!.findViewById(R.id.layout_win_max)
        mLayoutLossMaxExplain = backgroundView!!.findViewById(R.id.layout_loss_max)
        mLayoutOtherRiskExplain = backgroundView!!.findViewById(R.id.layout_other_risk)
        mTextWinMaxExplain = backgroundView!!.findViewById(R.id.text_win_max_explain)
        mTextLossMaxExplain = backgroundView!!.findViewById(R.id.text_loss_max_explain)
        mTextOtherExplain = backgroundView!!.findViewById(R.id.text_other_explain)
        mImageStrategyExplain = backgroundView!!.findViewById(R.id.image_strategy_explain)

        mTextApply = backgroundView!!.findViewById(R.id.text_apply)
        mTextMoreKnowledge = backgroundView!!.findViewById(R.id.text_more_knowledge)
        mTextOptionsTitle = backgroundView!!.findViewById(R.id.text_options_title)

        mOptionChainChooser = backgroundView!!.findViewById(R.id.option_chain_chooser)
        mListOption = backgroundView!!.findViewById(R.id.list_option)
        mTextPredict = backgroundView!!.findViewById(R.id.text_predict)
        mBtnOptionCalculator = backgroundView!!.findViewById(R.id.btn_hide_calculator)
        mIcOptionCalculator = backgroundView!!.findViewById(R.id.ic_hide_calculator)
        mOptionPriceEstimate = backgroundView!!.findViewById(R.id.option_price_estimate)
        mLayoutListCalculator = backgroundView!!.findViewById(R.id.layout_option_list_calculator)
        // The list falls back to the empty-data layout when the adapter has no rows.
        mListOption.setEmptyView(backgroundView!!.findViewById(R.id.list_layout_empty_data))
        mListOptionHeader = backgroundView!!.findViewById(R.id.layout_lise_header)

        mTextStockName.text = contract.nameCN + ResourceUtil.getString(R.string.common_will)
        // All four tab icons start in their coloured state; the tab listener later greys them and
        // recolours only the selected one.
        mIcTabItemWin.setImageResource(ResourceUtil.getDrawableResId(context, getCurrentRise().btnWin))
        mIcTabItemLose.setImageResource(ResourceUtil.getDrawableResId(context, getCurrentRise().btnLoss))
        mIcTabItemWinLittle.setImageResource(ResourceUtil.getDrawableResId(context, getCurrentRise().btnWinLittle))
        mIcTabItemLoseLittle.setImageResource(ResourceUtil.getDrawableResId(context, getCurrentRise().btnLossLittle))
        // The HK flag is passed into the adapter at construction; a contract that later changes
        // market does not rebuild the adapter.
        optionChainGuideAdapter = OptionChainGuideAdapter(requireContext(), contract.isHk)
        mListOption.setAdapter(optionChainGuideAdapter)

        mBtnTabItemWin.performClick()
    }

    /**
     * Queues two one-time guide popups, one anchored on the outlook tab row and one on the fold
     * toggle, each keyed by its own GuideHelper event. It is posted from loadDataOnResume and
     * dismissed in onPause.
     */
    private fun showGuide() {
        val preChooseDate = PopupComponent2(
            context,
            R.drawable.guide_pop_top_left,
            ResourceUtil.getString(R.string.common_select_the_expectation_of_the),
            5,
            48,
            0,
            DensityUtil.dp2px(10f)
        )
        GuideHelper.showPopupGuide(GuideHelper.GuideEvent.OPTION_GUIDE_FORECAST, activity as Activity?, mLayoutTabItems, preChooseDate, true)

        val expandTip = PopupComponent2(
            context,
            R.drawable.guide_pop_top_right,
            ResourceUtil.getString(R.string.common_unfold_to_see_more),
            1,
            32,
            DensityUtil.dp2px(10f),
            DensityUtil.dp2px(13f)
        )

        GuideHelper.showPopupGuide(GuideHelper.GuideEvent.OPTION_GUIDE_EXPAND, activity as Activity?, mTextFold, expandTip, true)
    }

    private fun initListeners() {
        backgroundView!!.findViewById<View>(R.id.btn_selection_explain).setOnClickListener {
            MessageDialogs.showMessage(context, R.string.empty, R.string.common_surgenthe_stock_is_expected_to)
        }

        mTextPredict.setOnClickListener {
            MessageDialogs.showMessage(context, R.string.empty, R.string.common_datenif_all_else_being_equal)
        }

        mOptionChainChooser.setOnChooseListener(this)
        // Opens the detail page of the tapped row's call or put, matching the adapter's showType.
        // For HK stocks it navigates only once the stock detail carries an optionSymbol, which
        // replaces the contract symbol; otherwise the tap does nothing.
        mListOption.setOnItemClickListener { _, _, position, _ ->
            val item = optionChainGuideAdapter.getItem(position)
            TrackUtils.onAppBehavior("标的详情页", "单期权页")
            val fullContract = item.getFullContract(contract, if (optionChainGuideAdapter.showType == 0) OptRight.CALL else OptRight.PUT)
            if (contract.isHk) {
                val optionSymbol = stockDetail?.optionSymbol
                if (optionSymbol != null) {
                    fullContract.symbol = optionSymbol
                    Navigations.startStockDetail(context, fullContract)
                }
            } else {
                Navigations.startStockDetail(context, fullContract)
            }
        }

        // Shared handler for the four outlook tabs. It clears every selection and greys every
        // icon, then recolours and fills the texts for the tapped tab only. The risk warning is
        // shown only for the two selling strategies.
        val listener = View.OnClickListener { v ->
            mBtnTabItemWin.isSelected = false
            mBtnTabItemLoss.isSelected = false
            mBtnTabItemWinLittle.isSelected = false
            mBtnTabItemLoseLittle.isSelected = false
            mIcTabItemWin.setImageResource(ResourceUtil.getDrawableResId(context, R.attr.btnWinGrey))
            mIcTabItemLose.setImageResource(ResourceUtil.getDrawableResId(context, R.attr.btnLossGrey))
            mIcTabItemWinLittle.setImageResource(ResourceUtil.getDrawableResId(context, R.attr.btnWinLiteGrey))
            mIcTabItemLoseLittle.setImageResource(ResourceUtil.getDrawableResId(context, R.attr.btnLossLiteGrey))

            when (v.id) {
                R.id.btn_win -> {
                    mIcTabItemWin.setImageResource(ResourceUtil.getDrawableResId(context, getCurrentRise().btnWin))
                    mTextStrategy.setText(R.string.common_long_call)
                    mTextStrategy.setTextColor(ColorConfigs.getRiseColor())
                    mTextWinMaxExplain.setText(R.string.common_unlimited_the_underlying_stock_price)
                    mTextLossMaxExplain.setText(R.string.common_if_the_stock_does)
                    mTextOtherExplain.setText(R.string.common_you_can_buy_call_alone)
                    mTextApply.setText(R.string.common_application_you_can_buy_call)
                    mImageStrategyExplain.setImageResource(ResourceUtil.getDrawableResId(context, getCurrentRise().imageWin))
                    mTextStrategyExplain.setText(R.string.common_the_more_an_underlying_stock)
                    gone(mLayoutWarning)
                    TrackUtils.onAppBehavior("标的详情页", "期权Tab-大涨")
                }
                R.id.btn_loss -> {
                    mIcTabItemLose.setImageResource(ResourceUtil.getDrawableResId(context, getCurrentRise().btnLoss))
                    mTextStrategy.setText(R.string.common_long_put)
                    mTextStrategy.setTextColor(ColorConfigs.getDownColor())
                    mTextWinMaxExplain.setText(R.string.common_unlimited_stocks_fall_call_leverage)
                    mTextLossMaxExplain.setText(R.string.common_if_the_stock_does_1)
                    mTextOtherExplain.setText(R.string.common_stocks_rise_put_falls_stocks)
                    mTextApply.setText(R.string.common_application_you_can_buy_puts)
                    mImageStrategyExplain.setImageResource(ResourceUtil.getDrawableResId(context, getCurrentRise().imageLoss))
                    mTextStrategyExplain.setText(R.string.common_the_more_the_price_of)
                    gone(mLayoutWarning)
                    TrackUtils.onAppBehavior("标的详情页", "期权Tab-大跌")
                }
                R.id.btn_win_little -> {
                    mIcTabItemWinLittle.setImageResource(ResourceUtil.getDrawableResId(context, getCurrentRise().btnWinLittle))
                    mTextStrategy.setText(R.string.common_after_selling_put_prepare_to)
                    mTextStrategy.setTextColor(ColorConfigs.getRiseColor())
                    mTextWinMaxExplain.setText(R.string.common_get_the_profit_of_selling_1)
                    mTextLossMaxExplain.setText(R.string.common_when_buying_the_underlying_stock)
                    mTextOtherExplain.setText(R.string.common_may_buy_the_stock_before)
                    mTextApply.setText(R.string.common_applicationbuy_the_stock_at_the)
                    mImageStrategyExplain.setImageResource(ResourceUtil.getDrawableResId(context, getCurrentRise().imageWinLittle))
                    mTextStrategyExplain.setText(R.string.common_obtain_cash_income_and_may)
                    visible(mLayoutWarning)
                    mTextWarning.text = ResourceUtil.getString(R.string.common_selling_naked_puts_is_risky)
                    TrackUtils.onAppBehavior("标的详情页", "期权Tab-温和上涨")
                }
                R.id.btn_loss_little -> {
                    mIcTabItemLoseLittle.setImageResource(ResourceUtil.getDrawableResId(context, getCurrentRise().btnLossLittle))
                    mTextStrategy.setText(R.string.common_sell_a_covered_call)
                    mTextStrategy.setTextColor(ColorConfigs.getDownColor())
                    mTextWinMaxExplain.setText(R.string.common_get_the_profit_of_selling)
                    mTextLossMaxExplain.setText(R.string.common_when_selling_the_underlying_stock)
                    mTextOtherExplain.setText(R.string.common_may_sell_the_stock_before)
                    mTextApply.setText(R.string.common_applicationsell_the_stock_at_the)
                    mImageStrategyExplain.setImageResource(ResourceUtil.getDrawableResId(context, getCurrentRise().imageLossLittle))
                    mTextStrategyExplain.setText(R.string.common_obtain_cash_income_and_may_1)
                    visible(mLayoutWarning)
                    mTextWarning.text = ResourceUtil.getString(R.string.common_selling_naked_calls_without_holding)
                    TrackUtils.onAppBehavior("标的详情页", "期权Tab-温和下跌")
                }
            }
            // Selection must be set before refreshOptionListData, which reads the tabs' selected
            // flags to choose the row slice. The flag makes that refresh re-seed the calculator
            // for the new strategy.
            v.isSelected = true
            isRefreshCalculator = true
            refreshOptionListData()
        }

        mBtnTabItemWin.setOnClickListener(listener)
        mBtnTabItemLoss.setOnClickListener(listener)
        mBtnTabItemWinLittle.setOnClickListener(listener)
        mBtnTabItemLoseLittle.setOnClickListener(listener)

        mTextMoreKnowledge.setOnClickListener {
            TrackUtils.onAppBehavior("标的详情页", "期权Tab-学院课程")
            Navigations.startOptionTradeCollege(activity as Activity?, contract.region)
        }

        // Uses the visibility of the prediction label as the on/off state, so the icon and the
        // button toggle the same state.
        val foldExpandListener = View.OnClickListener {
            if (mTextPredict.isShown) {
                TrackUtils.onAppBehavior("标的详情页", "期权Tab-关闭预测")
                optionCalculatorVisibleOrGone(false)
            } else {
                TrackUtils.onAppBehavior("标的详情页", "期权Tab-开启预测")
                optionCalculatorVisibleOrGone(true)
            }
        }

        mIcOptionCalculator.setOnClickListener(foldExpandListener)
        mBtnOptionCalculator.setOnClickListener(foldExpandListener)

        // The fold state is held only in the toggle's own text: if it reads the fold string, the
        // section is expanded and this click collapses it; any other text expands it.
        mTextFold.setOnClickListener {

            if (mTextFold.text == ResourceUtil.getString(R.string.common_fold)) {
                mTextFold.text = ResourceUtil.getString(R.string.common_more_2)
                ViewUtil.setTextViewDrawable(
                    mTextFold,
                    ResourceUtil.getDrawableResId(context, R.attr.arrowDownIcon),
                    2
                )

                gone(mLayoutWinMaxExplain)
                gone(mLayoutLossMaxExplain)
                gone(mLayoutOtherRiskExplain)
                gone(mImageStrategyExplain)
                gone(mTextMoreKnowledge)
                gone(mTextApply)
            } else {
                TrackUtils.onAppBehavior("标的详情页", "期权Tab-展开说明")
                ViewUtil.setTextViewDrawable(
                    mTextFold,
                    ResourceUtil.getDrawableResId(context, R.attr.arrowUpIcon),
                    2
                )
                mTextFold.text = ResourceUtil.getString(R.string.common_fold)
                // When the isTradeUp flag is set, the course link stays hidden even in the
                // expanded state.
                if (KernelService.getAndroidService().isTradeUp) {
                    gone(mTextMoreKnowledge)
                } else {
                    visible(mTextMoreKnowledge)
                }
                visible(mLayoutWinMaxExplain)
                visible(mLayoutLossMaxExplain)
                visible(mLayoutOtherRiskExplain)
                visible(mImageStrategyExplain)
                visible(mTextApply)
            }
        }

        // The formatter and the calculator callback are installed only if stock detail exists when
        // listeners are set up; a later-arriving detail does not install them.
        if (stockDetail != null) {
            mOptionPriceEstimate.priceFormatter = (object : OptionPriceEstimate.PriceFormatter {
                override fun formatPrice(price: Double): String {
                    // HK option prices show three decimals; all others show two.
                    return if (contract.isHk) {
                        NumberUtil.formatPrice(price, 3, 3)
                    } else {
                        NumberUtil.formatPrice(price, 2, 2)
                    }
                }
            })

            mOptionPriceEstimate.calcListener = (object : OptionPriceEstimate.CalcListener {
                // While the prediction label is hidden, old forecasts are wiped and nothing is
                // computed. Otherwise each row's call or put, per showType, is priced for the
                // target price. Those prices arrive asynchronously through calcForecastPrice,
                // after the notify at the end of this method.
                override fun calc(targetPrice: Double, currentTime: Long, volatility: Double, byUser: Boolean) {
                    if (mTextPredict.visibility != View.VISIBLE) {
                        optionChainGuideAdapter.clearForecastPrice()
                        optionChainGuideAdapter.notifyDataSetChanged()
                        return
                    }

                    val list = optionChainGuideAdapter.list

                    optionChainGuideAdapter.clearForecastPrice()

                    for (i in list) {
                        if (optionChainGuideAdapter.showType == 0) {
                            calcForecastPrice(i.call, targetPrice, currentTime, volatility)
                        } else {
                            calcForecastPrice(i.put, targetPrice, currentTime, volatility)
                        }
                    }

                    optionChainGuideAdapter.notifyDataSetChanged()
                }
            })
        }
    }

    /**
     * Shows or hides the prediction label and calculator together and saves the choice in
     * QuotePrefs, which loadDataOnResume reads to restore it. Hiding also clears all forecast
     * prices from the list.
     */
    private fun optionCalculatorVisibleOrGone(visible: Boolean) {
        if (!visible) {
            gone(mTextPredict)
            gone(mOptionPriceEstimate)
            optionChainGuideAdapter.clearForecastPrice()
            optionChainGuideAdapter.notifyDataSetChanged()
            mIcOptionCalculator.setImageResource(R.drawable.ic_option_guide_invisible)
            QuotePrefs.showOptionGuideForecast(false)
        } else {
            visible(mTextPredict)
            visible(mOptionPriceEstimate)
            // Recomputes right away so the list gets forecasts as soon as the calculator appears;
            // the argument is passed as false.
            mOptionPriceEstimate.calcResult(false)
            mIcOptionCalculator.setImageResource(R.drawable.ic_option_guide_visible)
            QuotePrefs.showOptionGuideForecast(true)
            // Posted so the scroll runs after layout, when the calculator's measuredHeight
            // reflects its newly visible size.
            mScrollContainer.post { mScrollContainer.smoothScrollBy(0, mOptionPriceEstimate.measuredHeight) }
        }
    }

    /**
     * Prices one contract with OptionCalcHelper's American BAW routine, passing 0.0 in the slot
     * after the bond rate. The time parameters come from the chains' trading hours, so chains must
     * be non-null here. The result is stored in the adapter under the contract's fullSymbol; the
     * error argument is not read.
     */
    fun calcForecastPrice(it: IBContract, targetPrice: Double, currentTime: Long, volatility: Double) {
        val timeParams = OptionCalcUtils.getTimeParams(chains!!.openAndCloseTime, it.region, currentTime)

        OptionCalcHelper.optionPriceAmericanBaw(
            it.isIndex,
            it.right,
            targetPrice,
            it.strikeDouble,
            it.ratesBonds,
            0.0,
            volatility,
            it.expiryLong,
            timeParams
        ).scheduleUIResumed(this).whenComplete { result, e ->
            optionChainGuideAdapter.addForecastPrice(it.fullSymbol, result)
        }
    }

    /**
     * Accepts the expiry chosen on the landscape chain screen. The chooser is refreshed only if
     * chains already exist, but the load always runs.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data != null && requestCode == OPTION_CHAIN_LANDSCAPE_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            currentDate = data.getStringExtra("expire_date")
            if (chains != null) {
                mOptionChainChooser.setDates(chains!!.dates.keys, currentDate)
            }
            doLoad()
        }
    }

    /**
     * Pull-to-refresh always forces a load and shows the progress bar.
     */
    override fun onRefresh() {
        showProgressBar()
        loadData(true)
    }

    override fun onUIRender() {

    }

    /**
     * True while a pollingData post is pending, so scheduleNext never stacks a second one.
     */
    private var isNextInQueue = false
    /**
     * The flag is cleared first so the scheduleNext inside loadData can queue the next round. If
     * the page is not visible in the pager, nothing is loaded or rescheduled, and polling stops
     * until loadDataOnResume schedules it again.
     */
    private val pollingData: Runnable = Runnable {
        isNextInQueue = false
        if (isVisibleInViewPager) loadData(false)
    }

    /**
     * A forced call always loads. Without force, a load also happens during market hours or when
     * chains is still null. Outside market hours with chains known, it loads only if server time
     * falls inside the chains' own trading window.
     */
    protected fun loadData(force: Boolean) {
        val needLoad = if (!force && !QuoteTime.isDuringMarket(contract.region) && chains != null) {
            StockMarket.OpenAndCloseTime.isInTradingTime(BaseQuoteTime.serverTime, chains?.openAndCloseTime)
        } else true
        if (needLoad) {
            doLoad()
        }
        scheduleNext()
    }

    /**
     * During market hours polling always continues. Outside them it continues only within the
     * chains' trading window. The delay comes from AccountKernelModel's option polling interval.
     */
    private fun scheduleNext() {
        val needScheduleNext = if (!QuoteTime.isDuringMarket(contract.region)) {
            StockMarket.OpenAndCloseTime.isInTradingTime(BaseQuoteTime.serverTime, chains?.openAndCloseTime)
        } else true
        if (needScheduleNext && !isNextInQueue) {
            handler.postDelayed(pollingData, AccountKernelModel.getOptionQuotePolling().toLong())
            isNextInQueue = true
        }
    }

    /**
     * For HK contracts the chain load waits for cached stock detail under contract.key, retrying
     * every second with no limit; onPause's removal of handler callbacks ends the retries.
     */
    private fun doLoad() {
        if (contract.isHk && QuoteModel.getStockDetail(contract.key) == null) {
            handler.postDelayed({ doLoad() }, 1000)
        } else {
            loadChains()
        }
    }

    /**
     * Does nothing without stock detail. An empty currentDate fetches all chains. Otherwise it
     * fetches one date using a copy of the detail whose symbol is replaced by the chains' per-date
     * symbol, which is null if chains is still null.
     */
    protected fun loadChains() {
        if (stockDetail == null) return

        if (TextUtils.isEmpty(currentDate)) {
            OptionModel.loadAllOptionChains(
                stockDetail!!,
                contract.latestPrice
            ).scheduleUIResumed(this).whenComplete { t, u -> onLoadAllChainsComplete(t) }
        } else {
            val detail = StockDetail(stockDetail)
            detail.etf = stockDetail!!.etf
            detail.symbolType = stockDetail!!.symbolType
            val symbol = chains?.dates?.get(currentDate)
            detail.symbol = symbol
            OptionModel.loadSingleOptionChain(
                detail,
                currentDate,
                contract.latestPrice
            ).scheduleUIResumed(this).whenComplete { t, u -> onLoadSingleChainComplete(t) }
        }
    }

    /**
     * Choosing a date forces a load of that single chain and re-seeds the calculator once it
     * arrives.
     */
    override fun onChooseDate(date: String?) {
        this.currentDate = date
        isRefreshCalculator = true
        loadData(true)
    }

    /**
     * Ignored until chains exists. A response for a date the user has since left is still stored,
     * but it refreshes the chooser and list only if its date still matches currentDate.
     */
    protected fun onLoadSingleChainComplete(chain: OptionChain?) {
        if (chains == null) return

        if (chain != null) {
            val date = chain.date
            chains!!.put(date, chain)
            if (date == currentDate) {
                mOptionChainChooser.setDates(chains!!.dates.keys, currentDate)
                refreshOptionListData()
            }
        }
    }

    /**
     * On a first successful stock-detail broadcast, replaces contract with the cached detail
     * looked up by symbol; a missing cache entry leaves contract as it was.
     */
    protected fun onLoadStockDataComplete(intent: Intent?) {
        if (IntentUtil.isSuccessNotRepeat(intent)) {
            val stockDetail = QuoteModel.getStockDetail(contract.symbol) ?: return
            contract = stockDetail
        }
    }

    /**
     * An empty or null result is announced by broadcast and leaves existing chains untouched. Each
     * successful load resets currentDate to the default date. Only the first successful load
     * clicks the big-rise tab, which refreshes the list again through the tab handler.
     */
    protected fun onLoadAllChainsComplete(chain: OptionChains?) {
        if (chain?.chains.isNullOrEmpty()) {
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.STOCK_DETAIL_OPTION_CHAIN_EMPTY))
            return
        }
        val initial = (chains == null)
        chains = chain
        if (chains == null) return

        currentDate = chains!!.defaultDate
        mOptionChainChooser.setDates(chains!!.dates.keys, currentDate)
        refreshOptionListData()
        if (initial) mBtnTabItemWin.performClick()
    }

    /**
     * Every resume re-seeds the calculator, restores the saved calculator visibility, refreshes
     * the list from cached chains, restarts polling and queues the guide popups.
     */
    override fun loadDataOnResume() {
        super.loadDataOnResume()
        isRefreshCalculator = true
        if (QuotePrefs.isShowOptionGuideForecast()) {
            optionCalculatorVisibleOrGone(true)
        }
        refreshOptionListData()
        scheduleNext()
        handler.post { showGuide() }
    }

    /**
     * Removing all handler messages drops the polling post, any HK retry and a pending guide post.
     * The flag must be reset too, or scheduleNext would never queue again.
     */
    override fun onPause() {
        super.onPause()
        handler.removeCallbacksAndMessages(null)
        isNextInQueue = false
        GuideHelper.dismissAll()
    }

    /**
     * Each tab slices four rows relative to selectIndex, the first line whose strike exceeds the
     * real latest price (-1 if none); missing indices are skipped. Example: strikes 90 to 160 in
     * steps of 5 and price 121 give selectIndex 7 (strike 125). Big rise shows 115-130 calls and
     * seeds with the 130 call at 1.05 times the price; big fall shows 115-130 puts with the 115
     * put at 0.95 times.
     */
    private fun refreshOptionListData() {
        if (chains == null) return

        if (chains!![currentDate] == null) return

        val line = chains!![currentDate].data
        val data = ArrayList<OptionChain.Line>()
        val temp = stockDetail!!.realLatestPrice

        // The rows reach the adapter only through initOptionCalculator, so a slice is pushed only
        // when the contract chosen for the calculator exists.
        if (mBtnTabItemWin.isSelected) {
            optionChainGuideAdapter.showType = 0
            val selectIndex = line.indexOfFirst { line ->
                return@indexOfFirst NumberUtil.parseDouble(line.strike) > temp
            }

            for (i in -2 until 2) {
                line.getOrNull(selectIndex + i)?.let { data.add(it) }
            }

            line.getOrNull(selectIndex + 1)?.call?.let { c -> initOptionCalculator(c, 1.05f, data) }

        } else if (mBtnTabItemLoss.isSelected) {
            optionChainGuideAdapter.showType = 1
            val selectIndex = line.indexOfFirst { line ->
                return@indexOfFirst NumberUtil.parseDouble(line.strike) > temp
            }

            for (i in -2 until 2) {
                line.getOrNull(selectIndex + i)?.let { data.add(it) }
            }

            line.getOrNull(selectIndex - 2)?.put?.let { p -> initOptionCalculator(p, 0.95f, data) }

        } else if (mBtnTabItemWinLittle.isSelected) {
            optionChainGuideAdapter.showType = 1
            val selectIndex = line.indexOfFirst { line ->
                return@indexOfFirst NumberUtil.parseDouble(line.strike) > temp
            }

            // Continuing the example: mild rise walks indices 1 to 4 (strikes 95-110, put side)
            // and seeds with the 95 put at 1.01 times the price.
            for (i in 6 downTo 3) {
                line.getOrNull(selectIndex - i)?.let { data.add(it) }
            }

            line.getOrNull(selectIndex - 6)?.put?.let { p -> initOptionCalculator(p, 1.01f, data) }

        } else if (mBtnTabItemLoseLittle.isSelected) {
            optionChainGuideAdapter.showType = 0
            val selectIndex = line.indexOfFirst { line ->
                return@indexOfFirst NumberUtil.parseDouble(line.strike) > temp
            }

            // Continuing the example: mild fall takes indices 9 to 12 (strikes 135-150, call side)
            // and seeds with the 150 call at 0.99 times the price.
            for (i in 2 until 6) {
                line.getOrNull(selectIndex + i)?.let { data.add(it) }
            }

            line.getOrNull(selectIndex + 5)?.call?.let { c -> initOptionCalculator(c, 0.99f, data) }
        }
        // List and header visibility follow the slice just built, even when it was not pushed to
        // the adapter.
        visibleOrGone(mListOption, !data.isEmpty())
        visibleOrGone(mListOptionHeader, !data.isEmpty())
    }

    /**
     * Set by tab clicks, date choices and resume; cleared after one calculator seeding, so polling
     * refreshes update the rows without resetting what the user entered in the calculator.
     */
    private var isRefreshCalculator = true

    /**
     * Always replaces the adapter rows. It seeds the calculator only when stock detail exists and
     * the refresh flag is set. The target is the real latest price times stockPriceTime, with
     * implied volatility from OptionCalcUtils scaled by the square root of the time distance. The
     * expiry is parsed from currentDate.
     */
    private fun initOptionCalculator(line: IBContract, stockPriceTime: Float, data: ArrayList<OptionChain.Line>) {
        optionChainGuideAdapter.addAllAfterClear(data)
        if (stockDetail == null || !isRefreshCalculator) return

        isRefreshCalculator = false

        val impliedPrice = OptionCalcUtils.calcTargetPrice(line.askPrice, line.bidPrice)

        val optionCalculateIndex = OptionCalcUtils.calcOptionIndex(
            stockDetail!!.isIndex,
            chains?.openAndCloseTime,
            line.expiryLong,
            line.ratesBonds,
            stockDetail!!.latestPrice,
            impliedPrice,
            stockDetail!!.dividendRate,
            NumberUtil.parseDouble(line.strike),
            line.right,
            stockDetail!!.region,
            line.latestPrice
        )

        mOptionPriceEstimate.setPrice(stockDetail!!.realLatestPrice.toFloat() * stockPriceTime, optionCalculateIndex.impliedVolailty * Math.sqrt(optionCalculateIndex.timeDistance))
        mOptionPriceEstimate.setVolatility(optionCalculateIndex.impliedVolailty)

        var format = currentDate
        // currentDate may carry trailing characters; only the first eight, in yyyyMMdd form, are
        // parsed as the expiry.
        if (!TextUtils.isEmpty(format) && format!!.length > "yyyyMMdd".length) {
            format = format.substring(0, "yyyyMMdd".length)
        }
        val date = TimeUtil.fromString(format, "yyyyMMdd")
        mOptionPriceEstimate.setExpire(date, contract.region)
    }

    /**
     * Stock-detail broadcasts refresh the contract; banner broadcasts carry the corporate-action
     * JSON that supplies the dividend.
     */
    override fun onCreateEventHandler() {
        super.onCreateEventHandler()
        registerEvent(Event.STOCK_DETAIL_DATA, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadStockDataComplete(intent)
            }
        })
        registerEvent(Event.US_STOCK_BANNERS, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadOptionCorporateActionComplete(intent)
            }
        })
    }

    private fun onLoadOptionCorporateActionComplete(intent: Intent?) {
        if (IntentUtil.isSuccess(intent)) {
            val json = IntentUtil.extractMsg(intent)
            OptionCorporateActions.fromJson(json)?.dividend?.let {
                dividend = it
            }
        }
    }

    /**
     * Reading the lateinit scroll container before initView throws, so the fragment's root view is
     * returned instead.
     */
    override fun getScrollableView(): ViewGroup? {
        return try {
            mScrollContainer
        } catch (e: Exception) {
            return view as ViewGroup
        }
    }

    /**
     * Holds theme attribute ids, not drawables: four tab icons and four strategy illustrations,
     * resolved through ResourceUtil.getDrawableResId against the current context.
     */
    data class ImageResource(
        val btnWin: Int,
        val btnLoss: Int,
        val btnWinLittle: Int,
        val btnLossLittle: Int,
        val imageWin: Int,
        val imageLoss: Int,
        val imageWinLittle: Int,
        val imageLossLittle: Int
    )

    companion object {
        /**
         * Request code that onActivityResult matches to accept an expiry date from the landscape
         * chain screen.
         */
        const val OPTION_CHAIN_LANDSCAPE_REQUEST_CODE = 0xC8
    }
}
