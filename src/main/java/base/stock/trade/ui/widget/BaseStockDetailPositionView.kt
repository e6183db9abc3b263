/*
 * Shows one position on a stock detail screen: it fills in quantity, unit, average cost,
 * profit-and-loss, market value and option leg rows from a Holding, then decides which action
 * buttons appear. Subclasses must call init() once the layout exists, because init() wires click
 * listeners to lazily looked-up child views and applies the saved expand state of the action row.
 * Tapping the whole view flips that saved state. update() stores the holding that onClick later
 * reads, so every button acts on the last holding passed, and a null holding hides the view.
 * Subclasses may supply the close icon attribute and the button background.
 */
package base.stock.trade.ui.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentActivity
import base.stock.data.config.ColorConfigs
import base.stock.data.contract.SecType
import base.stock.tiger.trade.TradePrefs
import base.stock.tiger.trade.model.PortfolioConfigModel
import base.stock.tiger.trade.model.PositionSettingsModel
import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.tiger.trade.model.ElmeRioModel
import base.stock.tiger.trade.utils.HoldingShareUtil
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.gone
import base.stock.tools.orFalse
import base.stock.tools.visible
import base.stock.tools.visibleOrGone
import base.stock.tools.view.ViewUtil
import base.stock.trade.ui.R
import base.stock.trade.ui.TradeDialogs
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.Holding
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.PnlShareData
import com.quaroza.kernel.data.quote.OptionDetail
import com.quaroza.kernel.data.trade.OrderOrientation
import com.quaroza.kernel.model.FeaturesConfigModel
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.model.CommonPrefs
import com.quaroza.stock.navigation.ICommunityNavigations
import com.quaroza.stock.navigation.IPNLNavigations
import com.quaroza.stock.navigation.ITradeNavigations

/**
 * 持仓模块
 *
 */
abstract class BaseStockDetailPositionView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr), View.OnClickListener {
    /**
     * Activity used for trade flows. When null, the view's own context is used instead.
     */
    var currentActivity: FragmentActivity? = null
    /**
     * Call this after the child views exist, since the first access of each lazy field runs
     * findViewById. The refreshActionLayoutVisibility call here applies the stored preference
     * without sending a tracking event.
     */
    protected fun init() {
        pnlAction.setOnClickListener(this)
        share.setOnClickListener(this)
        close.setOnClickListener(this)
        roll.setOnClickListener(this)
        optionExercise.setOnClickListener(this)
        refreshActionLayoutVisibility()
        // Each tap on the view first toggles the stored flag, then redraws from it, so the shown
        // state always matches the preference. Passing true also records a tracking event.
        setOnClickListener {
            TradePrefs.setStockDetailHoldingActionExpand(!TradePrefs.isStockDetailHoldingActionExpand())
            refreshActionLayoutVisibility(true)
        }
    }

    /**
     * Needed where the caller requires an AppCompatActivity, since the view's own context may not
     * be one.
     */
    private fun getContextFixed(): Context {
        return currentActivity ?: context
    }

    /**
     * The last value passed to update(); onClick reads it, so actions target the position
     * currently shown.
     */
    private var holding: Holding? = null
    /**
     * Each child view is looked up on first use and then cached for later calls.
     */
    private	val count: AppCompatTextView by lazy { findViewById(R.id.stock_detail_position_count) }
    private	val unit: AppCompatTextView by lazy { findViewById(R.id.stock_detail_position_unit) }
    private	val avgCost: AppCompatTextView by lazy { findViewById(R.id.stock_detail_position_avg_cost) }
    private	val pnl: AppCompatTextView by lazy { findViewById(R.id.stock_detail_position_pnl) }
    private	val vRatio: AppCompatTextView by lazy { findViewById(R.id.stock_detail_position_ratio) }

    private	val actionLayout: ViewGroup by lazy { findViewById(R.id.stock_detail_position_action_layout) }
    private	val mktValue: AppCompatTextView by lazy { findViewById(R.id.stock_detail_position_market_value) }
    private	val mktValueLayout: ViewGroup by lazy { findViewById(R.id.stock_detail_position_market_value_layout) }
    private	val pnlAction: AppCompatTextView by lazy { findViewById(R.id.stock_detail_position_pnl_action) }
    private	val share: AppCompatTextView by lazy { findViewById(R.id.stock_detail_position_share) }
    private	val close: AppCompatTextView by lazy { findViewById(R.id.stock_detail_position_close) }
    private	val roll: AppCompatTextView by lazy { findViewById(R.id.stock_detail_position_roll) }
    private	val optionExercise: AppCompatTextView by lazy { findViewById(R.id.stock_detail_position_option_exercise) }
    private	val legsInfo: TextView by lazy { findViewById(R.id.legs_info) }

    /**
     * The result depends only on three global flags: not isTradeUp, the portfolio lite config is
     * on, and the account is not virtual.
     */
    private fun showPositionPnl(
            secType: SecType
    ): Boolean {
        return !KernelService.getAndroidService().isTradeUp()
                && PortfolioConfigModel.isPortfolioLite()
                && !TigerAccountModel.isUsingVirtual()
    }

    /**
     * Refreshes every label and button from the holding. The contract is only passed on to format
     * the position count.
     */
    fun update(
            holding: Holding?,
            contract: IBContract? = null
    ) {
        if (holding != null) {
            count.text = holding.getFormattedScaledPositionFixedString(contract)
            unit.setText(
                    when {
                        // Futures, options and multi-leg holdings count in lots, digital currency
                        // counts in coins, and everything else counts in shares.
                        holding.isFuture || holding.isOption || holding.isMLEG -> R.string.common_lots
                        holding.isDigiccy -> R.string.common_coins
                        else -> R.string.common_shares
                    }
            )
            // Bonds show an empty unit, which overrides the choice above.
            if (holding.isBond) {
                unit.setText("")
            }

            avgCost.text = holding.getAverageCostPerShareText(ElmeRioModel.isUsingOmnibus())

            val secType = holding.secType

            // In position-PnL mode a single figure is shown, colored by its sign, and the ratio is
            // hidden. Otherwise unrealized PnL and its ratio share one color, and the ratio is
            // hidden for futures and multi-leg holdings.
            if (showPositionPnl(secType)) {
                pnl.text = holding.positionPnlString
                pnl.setTextColor(ColorConfigs.getColor(holding.positionPnl))
                vRatio.text = ""
                vRatio.gone()
            } else {
                pnl.text = holding.unrealPnlString
                vRatio.text = holding.unrealPnlrString
                pnl.setTextColor(holding.upnlColor)
                vRatio.setTextColor(holding.upnlColor)
                vRatio.visibleOrGone(!(holding.isFuture || holding.isMLEG))
            }

            // For a Cn region holding, this field shows the sellable quantity text when omnibus is
            // off or isTradeUp is set. In every other case it shows the market value.
            mktValue.text = if ((holding.region.isCn() && (!KernelService.getTradeService().isUsingOmnibus() || KernelService.getAndroidService().isTradeUp())))
                holding.usableSalableString else
                holding.marketValueString
            mktValueLayout.visibleOrGone(!holding.isFuture)

                // HK odd-lot holdings relabel the close button as an odd-lot sell, which onClick
                // sends to a separate flow.
                close.setText(if (holding.isHKOddLots) R.string.common_odd_lot_sell else R.string.common_close)

                if (holding.isMLEG) {
                    val legPositions = holding.legPositions
                    if (!legPositions.isNullOrEmpty()) {
                        legsInfo.visible()
                        val legsText = SpannableStringBuilder()
                        // Each leg becomes one line, with newlines between lines and none before
                        // the first. Only the signed quantity prefix is colored, by the sign of
                        // the scaled position. Example: a scaled position of -2 gives a minus
                        // sign, then 2 formatted with zero to two decimals, then expiry, strike
                        // and right.
                        legPositions.forEachIndexed { index, legPosition ->
                            val actionText = NumberUtil.getSign(legPosition.getScaledPosition()) + NumberUtil.formatNumber(Math.abs(legPosition.scaledPosition), 0, 2, false)
                            val legText = SpannableString("$actionText ${legPosition.expiry} ${legPosition.strike} ${legPosition.right}")
                            legText.setSpan(ForegroundColorSpan(CommonPrefs.getDisplayColor(legPosition.getScaledPosition())),
                                    0, actionText.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                            if (index > 0) legsText.append("\n")
                            legsText.append(legText)
                        }
                        legsInfo.text = legsText
                    } else {
                        legsInfo.gone()
                    }

                } else {
                    legsInfo.gone()
                }


            // The icon comes from the current theme through the attribute chosen by
            // getCloseIcAttrId, and it is placed on the left side.
            ViewUtil.setTextViewDrawables(close, ResourceUtil.getDrawableFromTheme(
                    context, getCloseIcAttrId(
                    holding
            )), null, null, null)
            // getActionBackground() is called once per button, so each button gets its own call's
            // result.
            pnlAction.background = getActionBackground()
            share.background = getActionBackground()
            close.background = getActionBackground()

            // A zero position shows no close button.
            close.visibleOrGone(holding.position != 0L)
            roll.background = getActionBackground()
            roll.visibleOrGone(PositionSettingsModel.isRolloverSupported(holding))
            pnlAction.visibleOrGone(!ElmeRioModel.isUsingVirtual() && !holding.isBond && !holding.isDigiccy)
            share.visibleOrGone(!FeaturesConfigModel.isTrue("ShareHide") && !holding.isDigiccy)
            optionExercise.background = getActionBackground()
            // Exercise appears only for a long US option whose quote detail is not marked as an
            // index option. A missing detail counts as not index. Example: a scaled position of 1
            // with no detail shows the button, while -1 hides it.
            val optionExerciseVisible =
                if (holding.isOption && holding.isUsOption) {
                    val optionDetail: OptionDetail? = KernelService.getQuoteService().getOptionDetail(holding.key)
                    !optionDetail?.isIndexOption().orFalse() && holding.getScaledPosition() > 0
                } else {
                    false
                }
            optionExercise.visibleOrGone(optionExerciseVisible)
        } else {
            // For a null holding, the fields show a placeholder string and the leg rows and the
            // PnL and share buttons are hidden. Close, roll and exercise keep their earlier state,
            // but the whole view is hidden below.
            count.setText(R.string.common_22)
            unit.setText(R.string.common_22)
            avgCost.setText(R.string.common_22)
            pnl.setText(R.string.common_22)
            vRatio.setText(R.string.common_22)
            vRatio.setTextColor(ColorConfigs.getDefaultColor())
            legsInfo.gone()
            pnlAction.gone()
            share.gone()

        }
        // Stored after the UI update. A null value here makes the view gone, and later clicks see
        // null.
        this.holding = holding
        if (this.holding != null) this.visible() else this.gone()
    }

    /**
     * Subclasses override this to pick a different theme attribute for each holding.
     */
    open fun getCloseIcAttrId(holding: Holding) = R.attr.icPosOrderClose
    /**
     * The default of null leaves the buttons without a background.
     */
    open fun getActionBackground(): Drawable? {
        return null
    }

    /**
     * by_click separates user toggles, which are tracked, from the initial apply in init().
     */
    private fun refreshActionLayoutVisibility(by_click: Boolean = false) {
        val show = TradePrefs.isStockDetailHoldingActionExpand()
        actionLayout.visibleOrGone(show)
        if (by_click) {
            TrackUtils.onAppBehavior("标的详情页", if (show) "持仓展开" else "持仓收起")
        }
    }

    override fun onClick(v: View?) {
        // Ignores taps that ViewUtil.isFastClick judges too close to the previous one.
        if (ViewUtil.isFastClick()) return

         when (v?.id) {
            R.id.stock_detail_position_pnl_action -> {
                // Opens PnL detail with the holding's contract and records page tracking. The last
                // tracking event fires even when holding is null.
                holding?.run {
                    val holdingContract = getHoldingContract();
                    IPNLNavigations.startPnlDetail(context,holdingContract,this)
                    TrackUtils.onAppBehavior("标的详情页", "个股盈亏")
                    TrackUtils.onAppBehavior("个股盈亏明细页_持仓", "页面曝光", mapOf(Pair("entrance_type", "标的详情页持仓个股盈亏按钮") , Pair("sec_type", secTypeString)))
                }
                TrackUtils.onAppBehavior("标的详情页", "持仓盈亏")

            }
            R.id.stock_detail_position_close -> {
                holding?.let {
                    TrackUtils.onAppBehavior(TigerAccountModel.currentAccountType(), "持仓个股-平仓")
                    // The holding is cast to IBContract for the limited-account check.
                    val contract = it as IBContract
                    // A long position closes with a sell. Any other position, including zero,
                    // closes with a buy.
                    val orientation: OrderOrientation = if (it.position > 0) {
                        OrderOrientation.SELL
                    } else {
                        OrderOrientation.BUY
                    }
                    //限制账户验证
                    if (TradeDialogs.verifyLimitedAccount(v!!.context, contract, orientation)) {
                        // When the limited-account check returns true, the return skips the trade
                        // flow and the tracking event below.
                        return
                    } else {
                        // 非限制账户验证
                        val context: Context = getContextFixed()
                        // The trade flow starts only when the fixed context is an
                        // AppCompatActivity; otherwise nothing opens, though the event below is
                        // still tracked. Odd-lot holdings go to the odd-lot sell with the raw
                        // position and its scale.
                        if (context is AppCompatActivity) TradeDialogs.verifyTrade(context) {
                            if (it.isHKOddLots) {
                                ITradeNavigations.sellHKOddLots(
                                        context,
                                        it as IBContract,
                                        it.position,
                                        it.getPositionScale()
                                )
                            } else {
                                ITradeNavigations.closePosition(context, it, null)
                            }
                        }
                    }
                }
                TrackUtils.onAppBehavior("标的详情页", "持仓平仓")
            }
            R.id.stock_detail_position_roll -> {
                holding?.let {
                    // The return leaves onClick right after opening the rollover page. With a null
                    // holding, this branch does nothing.
                    Navigations.startOptionRolloverPage(context, it)
                    return
                }
            }
            R.id.stock_detail_position_option_exercise -> {
                // Opens the exercise screen without passing the holding.
                ITradeNavigations.startOptionExerciseActivity(context)
            }
            //share
            R.id.stock_detail_position_share -> {
                   holding?.let {
                       TrackUtils.onAppBehavior(TigerAccountModel.currentAccountType(), "持仓个股-分享")
                       // Builds share content from the holding, marks the source as the stock
                       // detail screen and turns off the holding note before opening the share
                       // page.
                       val shareData: PnlShareData = HoldingShareUtil.fulfillContent(it, false)
                       shareData.from = "from_stock_detail"
                       shareData.enableHoldingNote = false
                       ICommunityNavigations.startPnlSharePage(context, shareData)
                   }
               TrackUtils.onActionClick("行情持仓订单页", "持仓订单分享按钮 ")
               TrackUtils.onAppBehavior("标的详情页", "持仓分享")
                }

        }
    }
}
