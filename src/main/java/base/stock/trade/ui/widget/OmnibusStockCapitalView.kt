/*
 * Renders the securities-segment capital summary for an omnibus account and reacts to taps on its
 * fields. Each refresh runs through updateView, which reloads the asset snapshot into the shared
 * assets field, picks the profit figure into pnl, and then fills the second row according to
 * account kind (cash or margin), whether the app is a TradeUp build, and contra or omnibus mode.
 * Click handling is split between onClick for the view's own listener and per-field lambdas set
 * during the refresh. Sharing today's profit and the holdings pie chart read the same assets and
 * pnl, so they reflect the most recent updateView.
 */
package base.stock.trade.ui.widget

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View

import base.stock.consts.AppBehaviorCons
import base.stock.data.Currency
import base.stock.data.SegType
import base.stock.data.config.ColorConfigs
import base.stock.tiger.trade.TradePrefs
import base.stock.tiger.trade.data.GFVStatus
import base.stock.tiger.trade.data.omnibus.AccountRisk
import base.stock.tiger.trade.data.omnibus.OmnibusAsset
import base.stock.tiger.trade.model.AssetModel
import base.stock.tiger.trade.model.PositionSettingsModel
import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.tiger.trade.model.ElmeRioDataModel
import base.stock.tiger.trade.model.ElmeRioModel
import base.stock.tiger.trade.utils.HoldingShareUtil
import base.stock.tools.FontScaleContext
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.TigerThemeContext
import base.stock.tools.formatFloor
import base.stock.tools.formatPnlPercent
import base.stock.tools.formatSignedFloor
import base.stock.tools.format
import base.stock.tools.gone
import base.stock.tools.visible
import base.stock.tools.visibleOrGone
import base.stock.tools.view.ViewUtil
import base.stock.trade.ui.R
import base.stock.trade.utils.TradeUiUtils

import com.quaroza.common.StringsData
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.api.WebApi
import com.quaroza.kernel.data.PnlShareData
import com.quaroza.kernel.data.account.Account
import com.quaroza.kernel.data.quote.fundamental.ShareHolderCount
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.ui.MessageDialogs
import com.quaroza.kernel.utils.TrackPageUtils
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.navigation.ICommunityNavigations
import com.quaroza.stock.navigation.ITradeNavigations
import com.quaroza.stock.navigation.ITradeUPNavigations

/**
 * Fixes the segment to SEC and never reports itself as a futures view, so every asset and holding
 * lookup below is keyed to the securities segment.
 */
open class OmnibusStockCapitalView : BaseCapitalView {

    /**
     * Initial snapshot taken at construction with the currency preference of that moment;
     * updateView replaces it, and the share action reads whichever snapshot is current.
     */
    var assets: OmnibusAsset = ElmeRioDataModel.getOmnibusAsset(SegType.SEC, TradePrefs.getAssetCurrency())
    /**
     * Declared after assets so it can read the snapshot just loaded; it holds whichever profit
     * figure updateView last put in the middle column, and the share action reuses it.
     */
    private var pnl: Double? = assets.unrealizedPnl

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    override fun getLayoutRes(): Int =
        R.layout.widget_trade_capital

    override fun isFuture(): Boolean =
        false

    override val segType: SegType
        get() = SegType.SEC

    /**
     * Dispatches taps on views that use this object as their listener; anything not matched here
     * goes to the base class.
     */
    override fun onClick(view: View?) {
        // Taps within 600 ms of the previous one are dropped, so a double tap cannot open the risk
        // page twice.
        if (ViewUtil.isFastClick(600L, false)) {
            return
        }
        val id = view?.id

        if (id == R.id.img_account_risk_very_dangerous) {
            onClickRisk()
        } else if (id == R.id.text_asset_key_right || id == R.id.text_assets_value_right || id == R.id.img_account_risk_triangle) {
            // The right-hand key, value and triangle all open the same account-risk page for the
            // SEC segment and record one behaviour event.
            ITradeNavigations.startOmnibusAccountRiskActivity(context, segType)
            TrackUtils.onAppBehavior(TigerAccountModel.currentAccountType(), AppBehaviorCons.Holding.getPositionAction("风控状态"))
        } else {
            super.onClick(view)
        }


    }

    /**
     * The base refresh runs first and the omnibus fields are then overwritten on top of it. Every
     * branch below resets the text, drawable and listener of the fields it owns, because the same
     * views are reused across account types.
     */
    override fun updateView() {
        super.updateView()
        // Reloaded on every refresh so that a change of the asset-currency preference is picked
        // up.
        assets = ElmeRioDataModel.getOmnibusAsset(segType, TradePrefs.getAssetCurrency())
        val currency = assets.getCurrency()
        // The asset notice level is 0 when notices are hidden or warnAsset finds nothing;
        // otherwise it is 1 in notice mode and 2 otherwise. The risk level is only ever 0 or 2.
        val noticeLevelAsset = if (AssetModel.isHideAssetsNotice().not() && warnAsset(assets)) {
            if (AssetModel.isNoticeAssets()) 1 else 2
        } else {
            0
        }
        val noticeLevelRisk = if (warnRisk(assets)) 2 else 0
        val drawableId = getNoticeDrawableByLevel(noticeLevelAsset)
        // A level that maps to drawable 0 hides the icon instead of showing an empty image.
        visibleOrGone(totalRisk, drawableId != 0)
        totalRisk.setImageDrawable(ResourceUtil.getDrawable(drawableId))
        // Virtual (demo) accounts get a demo title; real accounts get the estimated-total label
        // followed by the currency name.
        if (TigerAccountModel.isUsingVirtual()) {
            textKeyTotal.text = ResourceUtil.getString(R.string.common_demo_assets_s_1, currency.getName())
        } else {
            textKeyTotal.text = ResourceUtil.getString(R.string.mobile_comm_common_est_total_assets_of_security) + " " + currency.getName()
        }
        assets.getNetLiquidationString()?.let { setTotalValue(it) }
        // The percentage is formatted on its own. When it is exactly 0.0 while the amount is a
        // loss (for example amount -3.5, percent 0.0), any "+" in the text becomes "-" so the sign
        // matches the amount.
        var pnlrStr = assets.totalTodayPnlPercent.formatPnlPercent().toString()
        if (assets.totalTodayPnlPercent == 0.0 && assets.totalTodayPnl < 0) {
            pnlrStr = pnlrStr.replace("+", "-")
        }

        setDailyPnl(assets.totalTodayPnl.formatSignedFloor(), pnlrStr)
        // The amount and the rate are both coloured by the sign of the amount, not of the
        // percentage, so they always share one colour.
        updateTextTaggedColor(todayPnlValue, ColorConfigs.getColor(assets.totalTodayPnl))

        todayPnlRate?.let {
            updateTextTaggedColor(it, ColorConfigs.getColor(assets.totalTodayPnl))
        }

        // Starts from unrealized P/L and is replaced by total position P/L only when the condition
        // below holds.
        pnl = assets.unrealizedPnl
        // Position P/L is used when it is supported, the build is not TradeUp, and either the
        // account is not contra or the contra cost algorithm cannot give an unrealized P/L.
        if (PositionSettingsModel.isPositionPnlSupported() && !KernelService.getAndroidService().isTradeUp() && (!TigerAccountModel.isUsingContra() || PositionSettingsModel.getCostAlgo(Account.OMNIBUS, segType).unsupportedUnrealPnl())) {
            pnl = assets.totalPositionPnl
            textKeyMiddle.text = ResourceUtil.getString(R.string.common_pl_5)
            ViewUtil.setTextViewDrawable(textKeyMiddle, ResourceUtil.getDrawableFromTheme(context, R.attr.explanationIcon), 2)
            // The asset is fetched again at click time, so the margin or cash explanation page
            // matches the account as it is then. If the matching URL is null, a plain message
            // dialog is shown instead.
            textKeyMiddle.setOnClickListener {
                val secMarginAccountAssetPNL = WebApi.getSecMarginAccountAssetPNLUrl()
                val secCashAccountAssetPNL = WebApi.getSecCashAccountAssetPNLUrl()
                if (secMarginAccountAssetPNL != null && !ElmeRioDataModel.getOmnibusAsset(segType, TradePrefs.getAssetCurrency()).isCashAccount()) {
                    Navigations.startInnerBrowser(context, secMarginAccountAssetPNL)
                } else if (secCashAccountAssetPNL != null && ElmeRioDataModel.getOmnibusAsset(segType, TradePrefs.getAssetCurrency()).isCashAccount()) {
                    Navigations.startInnerBrowser(context, secCashAccountAssetPNL)
                } else {
                    MessageDialogs.showMessage(context, 0, R.string.common_total_pampl_of_holding_stocks, R.string.common_ok_4, 0, null, null)
                }
            }
        } else {
            // Falls back to the unrealized label with no icon, and the key's clicks go to onClick,
            // which hands them to the base class.
            textKeyMiddle.text = ResourceUtil.getString(R.string.mobile_comm_common_unrealized_pl)
            ViewUtil.setTextViewDrawable(textKeyMiddle, null, 2)
            textKeyMiddle.setOnClickListener(this)
        }

        setMiddleValue(formatFloor(pnl))
        // The profit value keeps its sign colour only for non-virtual accounts.
        if (!ElmeRioModel.isUsingVirtual()) {
            updateTextTaggedColor(textValueMiddle, ColorConfigs.getColor(pnl!!))
        }

        // Cash accounts show gross position value on the left and drop the right column's risk
        // affordances. The triangle is hidden and the right key and value lose their listeners and
        // drawables before the branch assigns new content.
        if (assets.isCashAccount) {
            textKeyLeft.setText(R.string.common_total_securities_value)
            ViewUtil.setTextViewDrawable(textKeyLeft, 0, 2)
            val grossPositionValue = NumberUtil.formatNumber(assets.grossPositionValue, true)
            setLeftValue(grossPositionValue)

            // The risk icon is given its drawable but then hidden, so it never shows for cash
            // accounts.
            warningIcon.setImageResource(getNoticeDrawableByLevel(noticeLevelRisk))
            ViewUtil.setVisibleOrGone(warningIcon, false)
            triangleRight.visibility = View.GONE
            textKeyRight.setOnClickListener(null)
            triangleRight.setOnClickListener(null)
            textValueRight.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
            // In TradeUp the right column becomes the GFV status and the second row is hidden
            // entirely.
            if (KernelService.getAndroidService().isTradeUp()) {
                updateGVFView(gfvStatus)
                gone(vRow2)
            } else {
                visible(vRow2)
                // In contra mode the right column shows buying power, with an explanation icon
                // that opens the maximum buying power page.
                if (TigerAccountModel.isUsingContra()) {
                    setItem(textKeyRight, textValueRight, ResourceUtil.getString(R.string.mobile_comm_common_buying_power), NumberUtil.formatNumber(assets.tradeBuyingPower, true), ResourceUtil.getDrawableFromTheme(context, R.attr.explanationIcon), 0, View.OnClickListener {
                        Navigations.startInnerBrowser(context, WebApi.getSecMarginAccountAssetMaxBuyingPowerUrl())
                    }, null)
                    // The cash-balance dropdown arrow and popup appear only when the popup has
                    // rows; with no rows, taps on the key go to onClick.
                    val isEmpty = CashBalancePopupWindow.generateList().isEmpty()
                    setItem(textKeyLeft2, textValueLeft2, ResourceUtil.getString(R.string.mobile_comm_common_est_cash_balance_with_newline), formatFloor(assets.cashBalance),
                            if (!isEmpty) ResourceUtil.getDrawableFromTheme(context, R.attr.triangleDownIcon) else null, 0, if (isEmpty) this else View.OnClickListener { showCashBalancePopupWindow(it) }, this)
                    val arrowRightDrawable = ResourceUtil.getDrawableFromTheme(context, R.attr.arrowRightIcon)
                    // One listener is shared by the key and the value, so tapping either opens the
                    // contra limit page for this segment and records the tap.
                    val creditLimitClick = View.OnClickListener {
                        ITradeNavigations.startContraTradeLimitActivity(it.context, segType, "Pro额度管理按钮")
                        TrackUtils.onActionClick("Pro持仓页", "Pro额度管理按钮")
                    }
                    setItem(textKeyMiddle2, textValueMiddle2, ResourceUtil.getString(StringsData.getTotalBuyLimitRes()), assets.creditLineAmount.format(), arrowRightDrawable, 0, creditLimitClick, creditLimitClick)
                } else {
                    // Without contra, the right column shows estimated cash in the primary text
                    // colour, and its key opens the cash popup only when the popup has rows.
                    textValueRight.setOnClickListener(this)
                    textKeyRight.setText(R.string.mobile_comm_common_est_cash_balance)
                    setRightValue(formatFloor(assets.cashBalance))
                    updateTextTaggedColor(textValueRight, ResourceUtil.getColorFromTheme(context, android.R.attr.textColorPrimary))

                    if (CashBalancePopupWindow.generateList().isEmpty()) {
                        ViewUtil.setTextViewDrawable(textKeyRight, null, 2)
                        textKeyRight.setOnClickListener(null)
                    } else {
                        ViewUtil.setTextViewDrawable(textKeyRight, ResourceUtil.getDrawableResId(textKeyRight.getContext(), R.attr.triangleDownIcon), 2)
                        textKeyRight.setOnClickListener { v -> showCashBalancePopupWindow(v) }
                    }

                    // The second row's left cell shows trade buying power with no icon; taps on
                    // the key go to onClick.
                    textKeyLeft2.setText(R.string.common_buying_power)
                    textKeyLeft2.setOnClickListener(this)
                    ViewUtil.setTextViewDrawable(textKeyLeft2, 0, 2)
                    val tradeBuyingPower = NumberUtil.formatNumber(assets.tradeBuyingPower, true)
                    setCommonValue(textValueLeft2, tradeBuyingPower)
                    updateTextTaggedColor(textValueLeft2, ResourceUtil.getColorFromTheme(context, android.R.attr.textColorPrimary))
                    // Idle-cash interest is shown only when the feature is enabled and the value
                    // is a number. Otherwise the cell is blanked and its listeners are removed, so
                    // it cannot keep an earlier refresh's link.
                    if (ElmeRioModel.isUninvestedCashSupported() && !(assets.idleCashInterest.isNaN())) {
                        textKeyMiddle2.setText(R.string.mobile_comm_common_uninvested_cash_accrued_int)
                        val idleCashClick = View.OnClickListener {
                            ITradeNavigations.startIdleCashPage(it.context);
                            TrackUtils.onActionClick("Pro持仓页", "闲置资金按钮");
                        }
                        textKeyMiddle2.setOnClickListener(idleCashClick);
                        textValueMiddle2.setOnClickListener(idleCashClick);
                        var str = NumberUtil.formatNumber(assets.idleCashInterest, true);
                        setCommonValue(textValueMiddle2, str)
                        ViewUtil.setTextViewDrawable(textKeyMiddle2, ResourceUtil.getDrawableResId(textKeyLeft2.getContext(), R.attr.arrowRightIcon), 2);
                    } else {
                        textKeyMiddle2.text = "";
                        textKeyMiddle2.setOnClickListener(null);
                        textValueMiddle2.setOnClickListener(null);
                        setCommonValue(textValueMiddle2, "");
                        ViewUtil.setTextViewDrawable(textKeyMiddle2, 0, 2);
                    }
                }
                // The last cell of the second row is blank for cash accounts, but its key and
                // value stay wired to onClick.
                textKeyRight2.text = ""
                textKeyRight2.setOnClickListener(this)
                textValueRight2.text = ""
                textValueRight2.setOnClickListener(this)
                setCommonValue(textValueRight2, "")

            }

        } else {
            // Margin accounts show gross position value on the left and excess liquidity on the
            // right.
            textKeyLeft.setText(R.string.common_total_securities_value)
            val grossPositionValue = NumberUtil.formatNumber(assets.grossPositionValue, true)
            setLeftValue(grossPositionValue)
            textKeyRight.setText(R.string.mobile_comm_common_excess_liqudity)

            ViewUtil.setTextViewDrawable(textKeyRight, 0, 2)
            setRightValue(assets.formatExcessLiquidationFloorString())
            // The intraday risk state derived from the asset sets the trailing drawable on the
            // excess-liquidity value.
            textValueRight.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, TradeUiUtils.getTextDrawable(AccountRisk.accountRiskIntradayFrom(assets), context), null)
            if (!isVirtual()) {
                updateTextTaggedColor(textValueRight, ResourceUtil.getColorFromTheme(context, android.R.attr.textColorPrimary))
            }
            gone(warningIcon)
            // The triangle is visible again and the right key, value and triangle all send taps to
            // onClick.
            triangleRight.visibility = View.VISIBLE
            textKeyRight.setOnClickListener(this)
            textValueRight.setOnClickListener(this)
            triangleRight.setOnClickListener(this)
            visible(vRow2)
            // In TradeUp omnibus, the second row's left cell shows the day trades remaining.
            if (KernelService.getAndroidService().isTradeUp() && TigerAccountModel.isUsingOmnibus()) {
                textKeyLeft2.setText(R.string.common_t)
                // When day trading is limited, the cell gets an explanation icon, the warning
                // colour and a link to the day-trades page. "PDT" is appended unless pdtStatus is
                // exactly "NONE".
                if (assets.isDayTradeLimited) {
                    ViewUtil.setTextViewDrawable(textKeyLeft2, ResourceUtil.getDrawableResId(textKeyLeft2.getContext(), R.attr.explanationIcon), 0)
                    if (assets.pdtStatus != "NONE") {
                        setCommonValue(textValueLeft2, assets.dayTradesRemainingOmnibusText+"PDT")
                    }else{
                        setCommonValue(textValueLeft2, assets.dayTradesRemainingOmnibusText)
                    }

                    updateTextTaggedColor(textValueLeft2, ResourceUtil.getColor(R.color.warning))
                    textValueLeft2.setOnClickListener(View.OnClickListener { ITradeUPNavigations.startDayTradesLeftActivity(context) })
                } else {
                    setCommonValue(textValueLeft2, assets.dayTradesRemainingOmnibusText)
                }
            } else if (KernelService.getAndroidService().isTradeUp()) {
                textKeyLeft2.setText(R.string.mobile_comm_common_est_cash_balance_with_newline)
                setCommonValue(textValueLeft2, formatFloor(assets.cashBalance))
            } else {
                // Outside TradeUp the cash balance gets the same dropdown rule as in the
                // cash-account branch: an arrow and popup only when the popup list has rows.
                textKeyLeft2.setText(R.string.mobile_comm_common_est_cash_balance_with_newline)
                setCommonValue(textValueLeft2, formatFloor(assets.cashBalance))
                if (CashBalancePopupWindow.generateList().isEmpty()) {
                    ViewUtil.setTextViewDrawable(textKeyLeft2, null, 2)
                    textKeyLeft2.setOnClickListener(null)
                } else {
                    ViewUtil.setTextViewDrawable(textKeyLeft2, ResourceUtil.getDrawableResId(textKeyRight.getContext(), R.attr.triangleDownIcon), 2)
                    textKeyLeft2.setOnClickListener { v -> showCashBalancePopupWindow(v) }
                }

            }


            // The middle cell is labelled maximum buying power; both its key and value send taps
            // to onClick.
            textKeyMiddle2.setText(R.string.common_max_bp_1)
            textKeyMiddle2.setOnClickListener(this)
            textValueMiddle2.setOnClickListener(this)
            // For TradeUp omnibus users with PDT status the PDT buying power is shown; everyone
            // else sees trade buying power.
            if (KernelService.getAndroidService().isTradeUp() && TigerAccountModel.isUsingOmnibus() && assets.isUserPdtStatus()) {
                val grossPositionValue = NumberUtil.formatNumber(assets.pdtAvailableBuyingPower, true)
                setCommonValue(textValueMiddle2, grossPositionValue)
            } else {

                val grossPositionValue = NumberUtil.formatNumber(assets.tradeBuyingPower, true)
                setCommonValue(textValueMiddle2, grossPositionValue)
            }
            ViewUtil.setTextViewDrawable(textKeyMiddle2, 0, 2)
            // The last cell shows leverage as text supplied by the asset.
            textKeyRight2.setText(R.string.common_leverage)
            setCommonValue(textValueRight2, assets.getLeverageText())


        }

    }

    /**
     * Records the tap, then anchors a new cash-balance popup below the tapped view.
     */
    private fun showCashBalancePopupWindow(v: View) {
        TrackUtils.onActionClick("持仓页面", "现金额详情")
        CashBalancePopupWindow(v.context).showAsDropDown(v)
    }

    /**
     * Runs after the base GFV update and overrides the right column only for TradeUp cash
     * accounts.
     */
    override fun updateGVFView(gfvStatus: GFVStatus?) {
        super.updateGVFView(gfvStatus)
        // Reads the omnibus SEC asset directly rather than the assets field, so the check works
        // even when called outside updateView.
        val assets = ElmeRioDataModel.getOmnibusSecAsset()
        if (assets.isCashAccount && KernelService.getAndroidService().isTradeUp()) {
            textKeyRight.setText(R.string.common_gfv_status)
            // A missing status is treated as a trigger count of 0.
            setRightValue(GFVStatus.getGFVStatus(gfvStatus?.triggerCount ?: 0))
            updateTextTaggedColor(textValueRight, ResourceUtil.getColorFromTheme(context, android.R.attr.textColorPrimary))
            textValueRight.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
            textKeyRight.setOnClickListener { ITradeUPNavigations.openGFVActivity(context) }
            textValueRight.setOnClickListener { ITradeUPNavigations.openGFVActivity(context) }
        }
    }


    /**
     * Builds the share payload for today's P/L from the text stored in the views' tags plus the
     * current assets and pnl, opens the share page, and records tracking events.
     */
    override fun shareCapitalTodayPnl() {
        var shareData: PnlShareData?

        if (KernelService.getAndroidService().isTradeUp()) {
            // TradeUp shares only the amount, so only the amount tag is needed; with no tag there
            // is nothing to share and the method returns.
            if (todayPnlValue.tag == null) {
                return
            }

            // The tag is read as a String with "+" removed; for example "+12.30" becomes "12.30".
            val todayPnlNumberStr = (todayPnlValue.tag as String).replace("+", "")
            // When no asset currency is set (Currency.NULL), USD is used for the share content.
            shareData = if (TradePrefs.getAssetCurrency() == Currency.NULL) {
                HoldingShareUtil.fulfillContent(todayPnlNumberStr, Currency.USD)
            } else {
                HoldingShareUtil.fulfillContent(todayPnlNumberStr, TradePrefs.getAssetCurrency())
            }
            shareData.setFrom("from_stock_position_profit")
            shareData.setAssetValue(formatFloor(pnl))
            shareData.setAssetTotal(assets.grossPositionValue.toString().replace("+", "") ?: "")
            shareData.setTradeCount(tradeCount)
            shareData.setCash(assets.cashBalance)
            shareData.setTotal(assets.netLiquidation)
            shareData.pieChartData = holdingsPieChartData
        } else {
            // Outside TradeUp the rate is also shared, so both tags must be present; "%" is
            // removed from the rate, for example "1.25%" becomes "1.25".
            if (todayPnlValue.tag == null || todayPnlRate?.tag == null) {
                return
            }
            val todayPnlNumberStr = (todayPnlValue.tag as String).replace("+", "")
            val todayPnlRateStr = (todayPnlRate?.tag as String?)?.replace("%", "") ?: ""

            shareData = if (TradePrefs.getAssetCurrency() == Currency.NULL) {
                HoldingShareUtil.fulfillContent(todayPnlNumberStr, Currency.USD, todayPnlRateStr)
            } else {
                HoldingShareUtil.fulfillContent(todayPnlNumberStr, TradePrefs.getAssetCurrency(), todayPnlRateStr)
            }
            shareData.setFrom("from_stock_position_profit")
            shareData.setAssetValue(formatFloor(pnl))
            shareData.setAssetTotal(assets.grossPositionValue.toString().replace("+", "") ?: "")
            shareData.setTradeCount(tradeCount)
            shareData.setCash(assets.cashBalance)
            shareData.setTotal(assets.netLiquidation)
            shareData.pieChartData = holdingsPieChartData
        }

        // The share page opens before tracking runs, so tracking cannot hold it up.
        ICommunityNavigations.startPnlSharePage(context, shareData)
        TrackUtils.onActionClick("持仓页", " 证券今日盈亏分享按钮")
        TrackUtils.onAppBehavior("持仓", "今日盈亏分享_点击")
        var activity: Activity? = null

        // Unwrap font-scale and theme wrappers to reach the hosting activity
        val originalContext = context
        val activityContext = when (originalContext) {
            is FontScaleContext -> originalContext.originalContext
            is TigerThemeContext -> originalContext.originalContext
            else -> originalContext
        }
        // Only one wrapper level is removed; the page-name event is recorded only if the result is
        // an Activity, and skipped otherwise.
        if (Activity::class.java.isAssignableFrom(activityContext.javaClass)) {
            activity = activityContext as Activity
        }

        if (activity != null) {
            TrackUtils.onActionClick(TrackPageUtils.getPageName(activity), "今日盈亏分享按钮", mapOf(
                    "account_type" to TrackUtils.getCurrentAccountStatsName()
            ))
        }
    }

    /**
     * Builds pie-chart entries from this segment's holdings, with each holding's position percent
     * as its slice and its name and symbol as labels.
     */
    private val holdingsPieChartData: ArrayList<ShareHolderCount.DataBean.ClassifyShareHeldSummarysBean.ClassifyShareHeldDTOSBean>
        get() {
            val symbolHoldingMap = ElmeRioDataModel.omnibusInstance().getHoldings(segType)
            val classifyShareHeldDTOS = ArrayList<ShareHolderCount.DataBean.ClassifyShareHeldSummarysBean.ClassifyShareHeldDTOSBean>()
            for (holding in symbolHoldingMap?.values!!) {
                // One holding with a NaN percent empties the whole chart. For example, holdings at
                // 60% and NaN produce an empty list, not a single 60% slice.
                if (holding.positionsPercent.isNaN()) {
                    return ArrayList()
                }
                val bean = ShareHolderCount.DataBean.ClassifyShareHeldSummarysBean.ClassifyShareHeldDTOSBean()
                bean.heldPercent = holding.positionsPercent
                bean.classify = holding.getNameString()
                bean.classifyId = holding.getSymbol()
                classifyShareHeldDTOS.add(bean)
            }
            return classifyShareHeldDTOS
        }
}
