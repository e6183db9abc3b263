/*
 * Runs the local checks that come before an order is placed, on the client, and turns them into
 * one yes-or-no answer. Most checks either return null to pass quietly or show a dialog or bottom
 * sheet that the user confirms or cancels. The entry points join them with short-circuiting `&&`,
 * so a later prompt appears only after every earlier check has passed. Which checks run depends on
 * the account type in `TigerAccountModel`. Account values, preferences and feature switches are
 * read fresh on each call, so nothing is cached between orders.
 */
package base.stock.trade.ui

import android.content.Context
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import base.stock.data.Currency
import base.stock.data.Region
import base.stock.data.config.UriConfigs
import base.stock.tiger.trade.TradePrefs
import base.stock.tiger.trade.TradeWeb
import base.stock.tiger.trade.data.omnibus.OmnibusAsset
import base.stock.tiger.trade.model.ExchangeModel
import base.stock.tiger.trade.model.OrderModel
import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.tiger.trade.model.ElmeRioDataModel
import base.stock.tiger.trade.network.api.TradeApi
import base.stock.tiger.trade.utils.OrderFinancingHintGenerator
import base.stock.tools.FontScaleContext
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.TigerThemeContext
import base.stock.tools.orFalse
import base.stock.tools.data.mapValuesToString
import base.stock.tools.view.ViewUtil
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.api.WebApi
import com.quaroza.kernel.data.Holding
import com.quaroza.kernel.data.trade.OddLotsOrder
import com.quaroza.kernel.data.trade.Order
import com.quaroza.kernel.data.trade.OrderOrientation
import com.quaroza.kernel.data.trade.OrderType
import com.quaroza.kernel.model.FeaturesConfigModel
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.ui.DeferredCommonDialog
import com.quaroza.kernel.ui.commonBottomSheet
import com.quaroza.kernel.ui.isNullOrPositive
import com.quaroza.kernel.utils.toDeferred2
import com.quaroza.stock.navigation.ITradeNavigations
import kotlinx.coroutines.Deferred

class DeferredTradeDialogs {
    companion object {
        /**
         * Suspends until every prompt in the chain is answered. The chain stops at the first
         * cancel or failed check, and later prompts are never shown. For omnibus or virtual
         * accounts it adds the cash, grey-limit and options-combo checks. For FD/ND accounts it
         * adds the attached-option market-order and day-trade checks. Setting `extra.quickMode`
         * skips both the outside-trading-hours prompt and the market-order prompt. Any other
         * account type passes with no checks.
         */
        suspend fun orderLocalPretrade(
            context: Context,
            order: Order,
            holding: Holding?,
            extra: LocalPretradeExtra
        ): Boolean {
            // Order matters here because each check is a visible prompt. Reordering the chain
            // changes which warning the user sees first and which ones they never reach.
            if (TigerAccountModel.isUsingOmnibus() || TigerAccountModel.isUsingVirtual()) {
                return checkLimitedRegTLimit(context, order, holding).isNullOrPositive() &&
                        checkCashLimit(context, order).isNullOrPositive() &&
                        checkNetLiquidationLimit(context, order, holding).isNullOrPositive() &&
                        checkOrderTopLimit(context, order).isNullOrPositive() &&
                        (extra.quickMode || (checkOutsideRth(context, order).isNullOrPositive() &&
                                checkMktOrder(context, order).isNullOrPositive())) &&
                        checkGreyLimitRisk(context, order) &&
                        checkStockRisk(context, order, extra.isRisk, extra.isShownRisk).isNullOrPositive() &&
                        checkOrderShortRisk(context, order, holding).isNullOrPositive() &&
                        checkOptionsCombo(context, order).isNullOrPositive()
            } else if (TigerAccountModel.isUsingFdOrNd()) {
                return checkLimitedRegTLimit(context, order, holding).isNullOrPositive() &&
                        checkNetLiquidationLimit(context, order, holding).isNullOrPositive() &&
                        checkOrderTopLimit(context, order).isNullOrPositive() &&
                        (extra.quickMode || (checkOutsideRth(context, order).isNullOrPositive() &&
                                checkMktOrder(context, order).isNullOrPositive())) &&
                        checkOptionAddiMktOrder(context, order).isNullOrPositive() &&
                        checkStockRisk(context, order, extra.isRisk, extra.isShownRisk).isNullOrPositive() &&
                        checkDayTradesRemaining(context, order).isNullOrPositive() &&
                        checkOrderShortRisk(context, order, holding).isNullOrPositive()
            }
            return true
        }

        /**
         * Odd-lot orders get only the market-order prompt, and only on omnibus accounts. It checks
         * the order type directly because there is no full `Order` to pass.
         */
        suspend fun oddLotsOrderLocalPretrade(context: Context, order: OddLotsOrder): Boolean {
            if (TigerAccountModel.isUsingOmnibus()) {
                return checkMktOrder(context, order.orderType).isNullOrPositive()
            }
            return true
        }

        /**
         * Warns when a sell on a limited Reg T account would leave a negative position. For
         * example, holding 100 and selling 150 gives 100 − 150 = −50, so the dialog shows. A null
         * holding counts as 0, so any sell with a positive quantity warns. Buy orders never warn.
         */
        private fun checkLimitedRegTLimit(
            context: Context,
            order: Order,
            holding: Holding?
        ): DeferredCommonDialog? {
            // Applies only when `isTradeUp` is set. Otherwise the check passes at once.
            if (KernelService.androidService.isTradeUp && ElmeRioDataModel.getAssets(order).isLimitedRegT) {
                val quantity = order.scaledTotalQuantity
                val position = if (holding != null) holding.scaledPosition else 0.0
                if (order.orientation == OrderOrientation.SELL) {
                    if (position - quantity < 0) {
                        return DeferredCommonDialog.Builder(context)
                            .setTitle(R.string.common_trade_alerts)
                            .setContent(R.string.common_you_are_not_allowed_to)
                            .setPositiveButton(R.string.common_continue, null)
                            .setNegativeButton(R.string.mobile_comm_common_cancel, null)
                            .show()
                    }
                }
            }
            return null
        }

        /**
         * Applies to buy orders on cash omnibus accounts. Available funds are first converted into
         * the order's currency so both sides of the comparison use one unit. For example, if funds
         * convert to 800 and the total price is 1000, the dialog shows "800" plus the order
         * currency code.
         */
        private fun checkCashLimit(
            context: Context,
            order: Order
        ): DeferredCommonDialog? {
            if (KernelService.androidService.isTradeUp && TigerAccountModel.isUsingOmnibus()) {
                val assets = ElmeRioDataModel.getAssets(order)
                if (assets.isCashAccount && order.orientation == OrderOrientation.BUY) {
                    val availableFunds = ExchangeModel.exchange(
                        assets.availableFunds,
                        assets.currency.name,
                        order.currency
                    )

                    if (availableFunds < order.getTotalPrice()) {
                        return DeferredCommonDialog.Builder(context)
                            .setTitle(ResourceUtil.getString(R.string.common_trade_alerts))
                            .setContent(ResourceUtil.getString(R.string.common_your_settled_cash_balance_cannot_1,
                                NumberUtil.formatNumber(availableFunds, true) + order.currency))
                            .setPositiveButton(R.string.common_continue, null)
                            .setNegativeButton(R.string.mobile_comm_common_cancel, null)
                            .show()
                    }
                }
            }
            return null
        }

        private fun checkNetLiquidationLimit(
            context: Context,
            order: Order,
            holding: Holding?
        ): DeferredCommonDialog? {
            // Applies only to option orders on non-virtual accounts, and only with `isTradeUp`.
            if (order.isOption && KernelService.androidService.isTradeUp && !TigerAccountModel.isUsingVirtual()) {
                // The threshold is in USD. The account value is converted to USD before the
                // comparison below.
                val limit = 2000.0
                val assets = ElmeRioDataModel.getAssets(order)
                // Omnibus assets measure account value as equity-with-loan minus instant deposit.
                // For example, 2500 − 1000 = 1500, which is under the limit once converted to USD.
                // Other assets use net liquidation as reported.
                val netLiquidation = if (TigerAccountModel.isUsingOmnibus() && assets is OmnibusAsset) {
                    assets.equityWithLoan - assets.instantDeposit
                } else {
                    assets.netLiquidation
                }
                // A flat position (0) matches both conditions below, so opening a new position in
                // either direction also warns.
                val position = if (holding != null) holding.scaledPosition else 0.0

                // orientation为BUY且持仓为正(买持仓)
                // orientation为SELL且持仓为负(卖持仓)
                if (ExchangeModel.exchange(netLiquidation, assets.currency.name, Currency.USD.name) < limit &&
                    (order.orientation == OrderOrientation.BUY && position >= 0 ||
                            order.orientation == OrderOrientation.SELL && position <= 0)
                ) {
                    return DeferredCommonDialog.Builder(context)
                        .setTitle(ResourceUtil.getString(R.string.common_low_account_value))
                        .setContent(ResourceUtil.getString(R.string.common_your_account_value_is_below_2, limit.toString()))
                        .setPositiveButton(R.string.common_continue_1, null)
                        .setNegativeButton(R.string.mobile_comm_common_cancel, null)
                        .show()
                }
            }
            return null
        }

        /**
         * Warns when the order exceeds the user's configured size or amount limit. Options show a
         * bare amount. Other orders show the market name and an amount with currency.
         */
        private fun checkOrderTopLimit(
            context: Context,
            order: Order
        ): Deferred<Boolean>? {
            if (OrderFinancingHintGenerator.isExceedTopLimit(order)) {
                val contentView = ViewUtil.newInstance(context, R.layout.dialog_order_limit_exceed)
                val stockName: TextView = contentView.findViewById(R.id.text_limit_stock)
                val amountText: TextView = contentView.findViewById(R.id.text_limit_amount)
                val modifyText: TextView = contentView.findViewById(R.id.text_limit_modify)
                // Reads the limit item for this order's market and type from preferences. The item
                // supplies the text shown above.
                val limitItem = TradePrefs.getOrderLimit().getLimitItem(order)
                if (order.isOption) {
                    stockName.text = ResourceUtil.getString(R.string.mobile_comm_common_option_maximum)
                    amountText.text = limitItem.amountString
                } else {
                    stockName.text = ResourceUtil.getString(R.string.common_the_maximum_allowed_s_order, Region.getMarketString(order.region))
                    amountText.text = limitItem.amountWithCurrency
                }
                val dialog = commonBottomSheet {
                    setExpandable(false)
                    setTitle(R.string.common_maximum_quantity_and_amount_for)
                    setCompatPlainBottomCTA(R.string.mobile_comm_common_ok)
                    setContentView(contentView)
                }
                // The modify link closes the sheet before opening the limit settings page. The
                // pretrade result then follows however `dialog` reports its closing.
                modifyText.setOnClickListener {
                    dialog.dismiss()
                    ITradeNavigations.startOrderLimitSettingPage(context)
                }
                // Casts the context directly, with no unwrapping. If it is not an
                // `AppCompatActivity`, the check returns null and passes without a prompt.
                return ((context as? AppCompatActivity) ?: return null).let {
                    dialog.show(it)
                }
            }
            return null
        }

        /**
         * Applies only to new US overnight orders for NZ entities or licenses, when `isTradeUp` is
         * off. Every other order falls through to the generic outside-trading-hours check at the
         * end.
         */
        private fun checkOutsideRth(context: Context, order: Order): Deferred<Boolean>? {
            if (!KernelService.androidService.isTradeUp && !order.modify &&
                order.isUs && order.isOvernight() &&
                (TigerAccountModel.isTBNZ() || TigerAccountModel.isLicenseNZ())
            ) {
                // The common preference selects the behaviour. Null or empty uses the generic
                // check. "1" shows the NZ overnight disclosure. Any other value suppresses the
                // prompt, so the check passes.
                val supervisor = TradePrefs.getCommon("OverNightRiskAlertPopup")
                return if (supervisor.isNullOrEmpty()) {
                    checkOutsideRthCommon(context, order)
                } else {
                    // hide
                    if (TradePrefs.getCommon("OverNightRiskAlertPopup") != "1") return null
                    // show
                    val content = ViewUtil.addLink(ResourceUtil.getString(R.string.mobile_comm_common_nz_overnight_disclosure),
                        ResourceUtil.getString(R.string.mobile_comm_common_nz_overnight_disclosure_link)) { _, _ ->
                        Navigations.startInnerBrowser(context, TradeWeb.getExtendedHoursTradingRiskDisclosureStatementUrl())
                    }
                    // unwrap wrapper contexts to reach the hosting activity
                    val originalContext = when (context) {
                        is FontScaleContext -> context.originalContext
                        is TigerThemeContext -> context.originalContext
                        else -> context
                    }
                    // If no activity or fragment manager is reached after one unwrap, the check
                    // passes silently instead of blocking the order.
                    return ((originalContext as? AppCompatActivity ?: return null).supportFragmentManager ?: return null).let {
                        commonBottomSheet {
                            this.content = content
                            setPositiveButton(R.string.common_continue, null)
                            setNegativeButton(R.string.mobile_comm_common_cancel, null)
                        }.show(it)
                    }
                }
            }
            return checkOutsideRthCommon(context, order)
        }

        /**
         * Decides whether the order counts as trading outside regular hours. The rule differs by
         * account type, then a risk sheet is shown when the preference allows.
         */
        private fun checkOutsideRthCommon(context: Context, order: Order): Deferred<Boolean>? {
            var outsideRth = order.outsideRth
            // On omnibus accounts the order also counts as outside hours if its bracket order is
            // flagged. A null bracket counts as false.
            if (TigerAccountModel.isUsingOmnibus()) {
                outsideRth = if (!outsideRth) {
                    order.hasBracketOrder() && order.bracketOrder?.outsideRth.orFalse()
                } else true
            } else if (TigerAccountModel.isUsingFdOrNd()) {
                outsideRth = outsideRth || (order.hasProfitAddiOrder() && order.profitTakerRth)
            }
            // Hong Kong orders and modifications never get this prompt. It is also skipped when
            // the alert preference is off or `isTradeUp` is set.
            if (!order.isHk && !order.modify && outsideRth && TradePrefs.isOutsideRthAlert() &&
                !KernelService.androidService.isTradeUp
            ) {
                val content = ViewUtil.addLink(ResourceUtil.getString(R.string.mobile_comm_common_others_overnight_disclosure),
                    ResourceUtil.getString(R.string.mobile_comm_common_risk_disclosure_here)) { _, _ ->
                    Navigations.startInnerBrowser(context, TradeWeb.getExtendedHoursTradingRiskDisclosureStatementUrl())
                }
                // unwrap wrapper contexts to reach the hosting activity
                val originalContext = when (context) {
                    is FontScaleContext -> context.originalContext
                    is TigerThemeContext -> context.originalContext
                    else -> context
                }
                return ((originalContext as? AppCompatActivity ?: return null).supportFragmentManager ?: return null).let {
                    commonBottomSheet {
                        this.content = content
                        setPositiveButton(R.string.common_continue, null)
                        setNegativeButton(R.string.mobile_comm_common_cancel, null)
                    }.show(it)
                }
            }
            return null
        }

        /**
         * Forwards the full order's type to the shared overload, the same one used for odd lots.
         */
        private fun checkMktOrder(context: Context, order: Order): Deferred<Boolean>? =
            checkMktOrder(context, order.getType())

        /**
         * Warns for market, stop and trailing order types while the tips preference is on. A null
         * order type never warns.
         */
        private fun checkMktOrder(context: Context, orderType: OrderType?): Deferred<Boolean>? {
            if ((orderType == OrderType.MKT || orderType == OrderType.STP || orderType?.isTrail.orFalse()) &&
                TradePrefs.isPlaceMktOrderTipsEnable()) {

                // Uses the context itself as the activity, with no unwrapping. A non-activity
                // context means no prompt.
                return ((context as? AppCompatActivity ?: return null).supportFragmentManager ?: return null).let {
                    commonBottomSheet {
                        setTitle(R.string.common_trade_alerts)
                        setPositiveButton(R.string.common_continue, null)
                        setNegativeButton(R.string.mobile_comm_common_cancel, null)
                    }.show(it)
                }
            }
            return null
        }

        /**
         * Warns when a US order on an FD/ND account carries an attached option order whose own
         * type is market.
         */
        private fun checkOptionAddiMktOrder(context: Context, order: Order): DeferredCommonDialog? {
            if (order.isUs && order.isOptionAddiOrder() &&
                OrderType.MKT == order.optionAddiOrderType &&
                TigerAccountModel.isUsingFdOrNd()
            ) {
                return DeferredCommonDialog.Builder(context)
                    .setTitle(ResourceUtil.getString(R.string.common_prompt_1))
                    .setContent(ResourceUtil.getString(R.string.common_the_type_you_selected_for_2))
                    .setPositiveButton(R.string.mobile_comm_common_confirm, null)
                    .setNegativeButton(R.string.mobile_comm_common_cancel, null)
                    .show()
            }
            return null
        }

        /**
         * Returns a plain Boolean and shows no dialog. A Hong Kong order with a grey-limit type,
         * under limited grey-trade permission, makes the whole pretrade return false.
         */
        private fun checkGreyLimitRisk(context: Context, order: Order): Boolean {
            return if (order.isHk && order.getType()?.isLimitGrey.orFalse() &&
                ITradeNavigations.isGreyTradePermissionLimited(context)
            ) {
                false
            } else true
        }

        /**
         * `isShownRisk` stops a second risk prompt when the caller has already shown one for this
         * stock. The sheet appears only while the stock risk preference is on and `isTradeUp` is
         * off.
         */
        private fun checkStockRisk(
            context: Context,
            order: Order,
            isRisk: Boolean,
            isShownRisk: Boolean
        ): Deferred<Boolean>? {
            if (isRisk && !isShownRisk && TradePrefs.isStockRiskAlert() &&
                !KernelService.androidService.isTradeUp
            ) {
                return ((context as? AppCompatActivity ?: return null).supportFragmentManager ?: return null).let {
                    commonBottomSheet {
                        setTitle(R.string.common_trade_alerts)
                        setPositiveButton(R.string.common_continue_placing_order, null)
                        setNegativeButton(R.string.mobile_comm_common_cancel, null)
                    }.show(it)
                }
            }
            return null
        }

        /**
         * Warns on new US orders from FD/ND margin accounts when exactly zero day trades remain
         * today. Cash accounts are exempt.
         */
        private fun checkDayTradesRemaining(context: Context, order: Order): Deferred<Boolean>? {
            val assets = ElmeRioDataModel.getAssets(order)
            if (order.isUs &&
                !order.modify && assets.todayTradesRemaining == 0 &&
                !assets.isCashAccount &&
                TradePrefs.isDayTradeRemainingRiskAlert() &&
                TigerAccountModel.isUsingFdOrNd()
            ) {
                // The order of this list lines up with the link texts that `ViewUtil.addLink`
                // finds in the content string.
                val links = ArrayList<String>()
                links.add(ResourceUtil.getString(R.string.common_click_here_1))
                links.add(ResourceUtil.getString(R.string.common_deposit))
                // The click handler tells the links apart by comparing the tapped text with the
                // same resource strings. Both target URLs get the "Popup" and "Trade" parameters
                // appended.
                val content = ViewUtil.addLink(ResourceUtil.getString(R.string.common_you_have_reached_the_daily),
                    links) { _, linkText ->
                    when (linkText) {
                        ResourceUtil.getString(R.string.common_click_here_1) -> {
                            val url = UriConfigs.appendParams(WebApi.URL_DAY_TRADE_REMAINING, "Popup", "Trade")
                            Navigations.startInnerBrowser(context, url)
                        }
                        ResourceUtil.getString(R.string.common_deposit) -> {
                            val url = UriConfigs.appendParams(WebApi.URL_WEB_DEPOSIT, "Popup", "Trade")
                            ITradeNavigations.startDepositPage(context, url)
                        }
                    }
                }

                // unwrap wrapper contexts to reach the hosting activity
                val originalContext = when (context) {
                    is FontScaleContext -> context.originalContext
                    is TigerThemeContext -> context.originalContext
                    else -> context
                }
                return ((originalContext as? AppCompatActivity ?: return null).supportFragmentManager ?: return null).let {
                    commonBottomSheet {
                        this.content = content
                        setPositiveButton(R.string.common_continue_placing_order, null)
                        setNegativeButton(R.string.mobile_comm_common_cancel, null)
                    }.show(it)
                }
            }
            return null
        }

        /**
         * Shows a short-sale warning only for new orders that are not CDP or multi-leg. The order
         * must be a main order or not an attached one. Options and stocks are controlled by
         * separate preferences.
         */
        private fun checkOrderShortRisk(context: Context, order: Order, holding: Holding?): Deferred<Boolean>? {
            if (Order.shortOrderWarning(order, holding) && !order.modify && !order.isCDP && !order.isMLEG &&
                (order.isMainOrder() || !order.isAttachOrder) &&
                ((order.isOption && TradePrefs.isOptionShortRiskAlert()) || (!order.isOption && TradePrefs.isShortRiskAlert()))
            ) {
                // unwrap wrapper contexts to reach the hosting activity
                val originalContext = when (context) {
                    is FontScaleContext -> context.originalContext
                    is TigerThemeContext -> context.originalContext
                    else -> context
                }
                return ((originalContext as? AppCompatActivity ?: return null).supportFragmentManager ?: return null).let {
                    commonBottomSheet {
                        setTitle(R.string.common_trade_alerts)
                        setPositiveButton(R.string.common_continue_placing_order, null)
                        setNegativeButton(R.string.mobile_comm_common_cancel, null)
                    }.show(it)
                }
            }
            return null
        }

        /**
         * Suspends for a server-side order check before it decides whether to prompt, so it can be
         * slow. It is last in the omnibus chain, so it runs only after every local prompt has
         * passed.
         */
        private suspend fun checkOptionsCombo(context: Context, order: Order): DeferredCommonDialog? {
            // 是否显示提示，当FeatureSwitch 取值为true时不显示
            if (FeaturesConfigModel.isTrue("TradeComboTypeCheckHide")) {
                return null
            }

            // 持仓中已经有组合了
            val holding = ElmeRioDataModel.getHolding(order) ?: return null
            if (!holding.isOptionComboCovered) return null

            // The product is negative only when the order's sign is opposite the position's, so
            // the order reduces a covered combo position. A null orientation gives 0, which never
            // triggers. The check runs only on omnibus accounts.
            if (holding.position * (order.orientation?.sign() ?: 0) < 0 &&
                TigerAccountModel.isUsingOmnibus()) {
                // If building the params returns null, an empty map is sent. A null response or a
                // failed response then falls through and passes.
                val result = OrderModel.orderCheck(
                    TradeApi.makePlaceOmnibusCheckOrderParams(order, false)?.mapValuesToString().orEmpty()
                ).toDeferred2().await().t

                // Prompts only when the server reports that the order reduces excess liquidity and
                // supplies a non-empty message. That server message becomes the dialog text.
                if (result?.isSuccess.orFalse() &&
                    result?.data?.assetPreview?.excessLiquidityPreview?.reduceExcessLiquidity.orFalse() &&
                    result?.data?.assetPreview?.excessLiquidityPreview?.message?.isNotEmpty().orFalse()) {
                    return DeferredCommonDialog.Builder(context)
                        .setContent(result?.data?.assetPreview?.excessLiquidityPreview?.message)
                        .setPositiveButton(R.string.common_continue_placing_order, null)
                        .setNegativeButton(R.string.mobile_comm_common_cancel, null)
                        .show()
                }
            }
            return null
        }
    }
}

/** A check that shows no dialog (null) passes; otherwise it passes when the dialog ends positively. */
private suspend fun DeferredCommonDialog?.isNullOrPositive(): Boolean = this?.isPositive() ?: true
