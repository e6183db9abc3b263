/*
 * Turns taps on a holding's action buttons into navigation and analytics for that one holding.
 * onClick branches on the tapped view's id. Trading actions first pass a fast-click guard, then
 * wrap their work in a Runnable that the trading-hours check (and, for closing, the
 * fractional-share check) decides whether to run. Inside that Runnable, account and permission
 * checks run before a trade verification dialog, and navigation happens only in its callback. Most
 * navigation and tracking need an Activity, which asActivity recovers from the view's context.
 */
package base.stock.trade.ui.position

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.tiger.trade.utils.HoldingShareUtil
import base.stock.tools.FontScaleContext
import base.stock.tools.ResourceUtil
import base.stock.tools.TigerThemeContext
import base.stock.tools.view.ViewUtil
import base.stock.trade.ui.R
import base.stock.trade.ui.TradeDialogs
import base.stock.trade.ui.TradePermissionDialogs
import com.quaroza.kernel.data.Holding
import com.quaroza.kernel.data.trade.OrderOrientation
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.utils.TrackPageUtils
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.navigation.ICommunityNavigations
import com.quaroza.stock.navigation.IPNLNavigations
import com.quaroza.stock.navigation.ITradeNavigations

/**
 * Both properties are fixed at construction. mlegHoldingParent defaults to null and is read only
 * by the close-position and P&L branches, where it stands in for or accompanies holding.
 */
class TradeOperationOnClickListener(val holding: Holding, val mlegHoldingParent: Holding? = null): View.OnClickListener {

    // Unwraps font-scale and theme wrapper contexts and returns the hosting activity, if any.
    private fun Context.asActivity(): Activity? {
        // Only one wrapper layer is removed here: a FontScaleContext or TigerThemeContext gives
        // its originalContext, and any other context is kept as it is.
        val original = when (this) {
            is FontScaleContext -> originalContext
            is TigerThemeContext -> originalContext
            else -> this
        }
        // The result is null for any context that is not an Activity, such as an application
        // context. Every asActivity()?.let block in onClick then skips its work without any error,
        // so that tracking or navigation simply does not happen.
        return if (Activity::class.java.isAssignableFrom(original.javaClass)) original as Activity else null
    }

    override fun onClick(v: View) {
        // A view id that matches no branch is ignored, so a view can share this listener without
        // wiring every action.
        when (v.id) {
            // The page position is set before navigating and the click is tracked after it, so the
            // tracking label is in place by the time the detail page opens.
            R.id.action_stock_detail -> {
                v.context.asActivity()?.let {
                    TrackPageUtils.setPagePosition(it, { "行情按钮" })
                }
                // Unlike most other steps, this navigation uses v.context directly, so it runs
                // even when no Activity can be recovered.
                Navigations.startStockDetail(v.context, holding.holdingContract)
                v.context.asActivity()?.let {
                    TrackUtils.onActionClick(
                        TrackPageUtils.getPageName(it),
                        if (holding.isMLEG()) "portfolio_mleg_detail_quote" else "行情按钮",
                        mapOf(
                            "account_type" to TrackUtils.getCurrentAccountStatsName()
                        )
                    )
                }
            }
            R.id.action_stock_share -> {
                // Share and review build the same content object from the holding and differ only
                // in their flags. Share turns the holding note off, while review turns it on and
                // also sets customize.
                val content = HoldingShareUtil.fulfillContent(holding)
                content.shareLinkBeforeText =
                    ResourceUtil.getString(R.string.mobile_comm_common_share_positons_content)
                content.from = "from_position"
                content.enableHoldingNote = false
                ICommunityNavigations.startPnlSharePage(v.context, content)
                v.context.asActivity()?.let {
                    TrackUtils.onActionClick(
                        TrackPageUtils.getPageName(it),
                        if (holding.isMLEG()) "portfolio_mleg_share" else "持仓分享按钮",
                        mapOf(
                            "account_type" to TrackUtils.getCurrentAccountStatsName()
                        )
                    )
                }

            }
            R.id.action_review -> {
                val content = HoldingShareUtil.fulfillContent(holding)
                content.shareLinkBeforeText =
                    ResourceUtil.getString(R.string.mobile_comm_common_share_positons_content)
                content.from = "from_position"
                content.enableHoldingNote = true
                content.customize = true
                ICommunityNavigations.startPnlSharePage(v.context, content)
                // Review is tracked through onAppBehavior with the current account type, not
                // through onActionClick with a page name, so it needs no Activity.
                TrackUtils.onAppBehavior(
                    TigerAccountModel.currentAccountType(),
                    "持仓个股-分享"
                )
            }
            R.id.action_stock_buy -> {
                // When isFastClick reports true, the whole branch, tracking included, is skipped.
                if (!ViewUtil.isFastClick()) {
                    // The Runnable is only built here. checkNoTradingHours below decides whether
                    // and when it runs, while the tracking call after it fires as soon as the tap
                    // passes the guard.
                    val action = Runnable {
                        // Each check returns true to block the order, and the Runnable then
                        // returns early. The order of steps is fixed: limited-account check,
                        // verification-info check, trade verification, and only then navigation.
                        if (TradeDialogs.verifyLimitedAccount(
                                v.context,
                                holding,
                                OrderOrientation.BUY
                            )
                        ) return@Runnable
                        if (TradePermissionDialogs.isVerificationInfoLimited(
                                v.context,
                                holding
                            )
                        ) return@Runnable
                        v.context.asActivity()?.let {
                            // The buy branch verifies through TradeDialogs.verifyTrade, while the
                            // sell and add-position branches use ITradeNavigations.verifyTrade.
                            TradeDialogs.verifyTrade(it) {
                                TrackPageUtils.setPagePosition(it, { "持仓个股-买入" })
                                ITradeNavigations.startPlaceOrder(
                                    it,
                                    holding.getHoldingContract(),
                                    OrderOrientation.BUY
                                )
                            }
                        }
                    }
                    TradeDialogs.checkNoTradingHours(v.context, holding, action)
                    TrackUtils.onAppBehavior(
                        TigerAccountModel.currentAccountType(),
                        "持仓个股-买入"
                    )
                }
            }
            R.id.action_stock_sell -> {
                if (!ViewUtil.isFastClick()) {
                    val action = Runnable {
                        if (TradeDialogs.verifyLimitedAccount(
                                v.context,
                                holding,
                                OrderOrientation.SELL
                            )
                        ) return@Runnable
                        if (TradePermissionDialogs.isVerificationInfoLimited(
                                v.context,
                                holding
                            )
                        ) return@Runnable

                        // Hong Kong odd-lot holdings take a separate sell flow, and all other
                        // holdings open the normal order page with only the contract.
                        if (holding.isHKOddLots()) {
                            v.context.asActivity()?.let {
                                ITradeNavigations.verifyTrade(it) {
                                    if (holding.isHKOddLots()) {
                                        TrackPageUtils.setPagePosition(it, { "持仓个股-卖出" })
                                        // The odd-lot sell page is given the raw position together
                                        // with positionScale, so the page applies the scale
                                        // itself.
                                        ITradeNavigations.sellHKOddLots(
                                            it,
                                            holding,
                                            holding.position,
                                            holding.positionScale
                                        )
                                    } else {
                                        val optQty =
                                            if (holding.isCn()) holding.usableSalable else holding.scaledPosition
                                        TrackPageUtils.setPagePosition(it, { "持仓个股-卖出" })
                                        ITradeNavigations.startPlaceOrder(
                                            it,
                                            holding,
                                            OrderOrientation.SELL,
                                            optQty
                                        )
                                    }
                                }
                            }
                        } else {
                            v.context.asActivity()?.let {
                                ITradeNavigations.verifyTrade(it) {
                                    TrackPageUtils.setPagePosition(it, { "持仓个股-卖出" })
                                    // Only the contract and the side are passed here, with no
                                    // quantity, unlike the odd-lot path.
                                    ITradeNavigations.startPlaceOrder(
                                        it,
                                        holding.getHoldingContract(),
                                        OrderOrientation.SELL
                                    )
                                }
                            }
                        }
                    }
                    TradeDialogs.checkNoTradingHours(v.context, holding, action)
                    TrackUtils.onAppBehavior(
                        TigerAccountModel.currentAccountType(),
                        "持仓个股-卖出"
                    )
                }
            }
            R.id.action_position_add_pos -> {
                if (!ViewUtil.isFastClick()) {
                    val action = Runnable {
                        // The side follows the sign of the position. With position 100, adding
                        // means BUY. With position -5 or 0, the default SELL is kept, so a short
                        // position grows by selling.
                        var orientation = OrderOrientation.SELL
                        if (holding.position > 0) {
                            orientation = OrderOrientation.BUY
                        }
                        // The computed orientation is what the limited-account check sees, even
                        // for MLEG holdings whose order below is always BUY.
                        if (TradeDialogs.verifyLimitedAccount(v.context, holding, orientation)) {
                            return@Runnable
                        }

                        if (TradePermissionDialogs.isVerificationInfoLimited(
                                v.context,
                                holding
                            )
                        ) return@Runnable

                        v.context.asActivity()?.let {
                            ITradeNavigations.verifyTrade(it) {
                                TrackPageUtils.setPagePosition(it, { "portfolio_add_position" })
                                // MLEG holdings ignore orientation and open a BUY order on
                                // getHoldingAddContract(), not on the plain holding contract.
                                if (holding.isMLEG()) {
                                    ITradeNavigations.startPlaceOrder(
                                        it,
                                        holding.getHoldingAddContract(),
                                        OrderOrientation.BUY
                                    )
                                } else {
                                    ITradeNavigations.startPlaceOrder(
                                        it,
                                        holding.getHoldingContract(),
                                        orientation
                                    )
                                }
                            }
                        }
                    }
                    TradeDialogs.checkNoTradingHours(v.context, holding, action)
                    v.context.asActivity()?.let {
                        TrackUtils.onActionClick(
                            TrackPageUtils.getPageName(it),
                            if (holding.isMLEG()) "portfolio_mleg_add_position" else "portfolio_add_position",
                            mapOf(
                                "account_type" to TrackUtils.getCurrentAccountStatsName()
                            )
                        )
                    }
                }
            }
            R.id.action_position_close -> {
                if (!ViewUtil.isFastClick()) {
                    val action = Runnable {
                        // Closing takes the side opposite to the position. With position 100 the
                        // order is SELL. With position -5, or 0, it stays BUY.
                        var orientation = OrderOrientation.BUY
                        if (holding.position > 0) {
                            orientation = OrderOrientation.SELL
                        }
                        if (TradeDialogs.verifyLimitedAccount(v.context, holding, orientation)) {
                            return@Runnable
                        }

                        v.context.asActivity()?.let {
                            // Closing needs an AppCompatActivity. Any other Activity makes this
                            // branch do nothing after the limited-account check.
                            if (it is AppCompatActivity) {
                                TradeDialogs.verifyTrade(it) {
                                    TrackPageUtils.setPagePosition(it, { "持仓个股-平仓" })
                                    // mlegHoldingParent is passed through, so for a leg the close
                                    // flow also gets its parent holding, which may be null.
                                    ITradeNavigations.closePosition(
                                        it,
                                        holding,
                                        mlegHoldingParent
                                    )
                                }
                            }
                        }
                    }

                    // The checks nest in a fixed order: the trading-hours check runs first, its
                    // callback runs the fractional-share check, and that check gets the action.
                    TradeDialogs.checkNoTradingHours(v.context, holding) {
                        TradeDialogs.checkFractionalShare(v.context, holding, action)
                    }
                    v.context.asActivity()?.let {
                        // MLEG closes are tracked with a page name through onActionClick. Other
                        // holdings use onAppBehavior with the account type.
                        if (holding.isMLEG()) {
                            TrackUtils.onActionClick(
                                TrackPageUtils.getPageName(it),
                                if (holding.isMLEG()) "portfolio_mleg_close_position" else "持仓个股-平仓",
                                mapOf(
                                    "account_type" to TrackUtils.getCurrentAccountStatsName()
                                )
                            )
                        } else {
                            TrackUtils.onAppBehavior(
                                TigerAccountModel.currentAccountType(),
                                "持仓个股-平仓"
                            )
                        }
                    }
                }
            }
            R.id.action_position_roll -> {
                // Rollover opens straight away, with no fast-click guard, no checks and no
                // tracking.
                Navigations.startOptionRolloverPage(v.context, holding)
            }
            R.id.action_stock_pnl -> {
                // This guard returns from onClick itself, so neither navigation nor tracking
                // happens on a rejected tap.
                if (ViewUtil.isFastClick(false)) {
                    return
                }
                // When a parent holding was given, the P&L detail and its tracking use the
                // parent's contract and sec type instead of this holding's own.
                val tempHolding = mlegHoldingParent ?: holding
                IPNLNavigations.startPnlDetail(v.context, tempHolding.holdingContract, tempHolding)
                TrackUtils.onAppBehavior(
                    "个股盈亏明细页_持仓",
                    "页面曝光",
                    mapOf("entrance_type" to "持仓页个股盈亏按钮",
                        "sec_type" to tempHolding.getSecTypeString()
                    )
                )
            }
        }
    }
}
