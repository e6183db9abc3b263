/*
 * Bottom drawer dialog for an order ticket with two panels: a reference list of margin rates,
 * short-sale data, buying power and cash, and an order preview built from an order check.
 * Assigning contract, currency, contractInfo or placeOrderInfo rebuilds the reference rows through
 * saveDataFields. That method fills the otherInfo and otherInfoTips maps, then
 * updateOtherContainer inflates one row per entry. The show* methods load the tab labels that
 * show() and selected() read, and the selected label decides which panels are visible. Showing the
 * preview sends a check through ElmeRioModel.checkOrder, and updateCheckOrderResult renders a
 * CheckOrderResult into tips, metric rows and charge rows, falling back to resetOrderPreview on
 * null or network errors.
 */
package base.stock.trade.ui.dialogs

import android.content.Context
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import base.stock.consts.Event
import base.stock.data.Currency
import base.stock.data.SegType
import base.stock.tiger.trade.TradePrefs
import base.stock.tiger.trade.data.CheckOrderResult
import base.stock.tiger.trade.data.PlaceOrderInfo
import base.stock.tiger.trade.data.omnibus.OmnibusAsset
import base.stock.tiger.trade.data.omnibus.OrderCoupon
import base.stock.tiger.trade.data.omnibus.TradeQuantityData
import base.stock.tiger.trade.model.ExchangeModel
import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.tiger.trade.model.ElmeRioDataModel
import base.stock.tiger.trade.model.ElmeRioModel
import base.stock.tiger.trade.utils.PriceDisplayHelper
import base.stock.tools.LanguageUtil
import base.stock.tools.NumberUtil.doubleToIntPercentageString
import base.stock.tools.NumberUtil.doubleToString
import base.stock.tools.NumberUtil.formatInteger
import base.stock.tools.NumberUtil.formatNumber
import base.stock.tools.NumberUtil.formatPrice
import base.stock.tools.ResourceUtil
import base.stock.tools.gone
import base.stock.tools.isVisible
import base.stock.tools.lazyFind
import base.stock.tools.orFalse
import base.stock.tools.visible
import base.stock.tools.visibleOrGone
import base.stock.tools.view.Toasts
import base.stock.tools.view.ViewUtil
import base.stock.tools.view.setSpanForColor
import base.stock.trade.ui.R
import base.stock.trade.ui.placeorder.poi.OrderInfoGenerator
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.ContractInfo
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.trade.OrderSide
import com.quaroza.kernel.data.trade.OrderType
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.order.utils.ChargeDetailUtil
import com.quaroza.stock.ui.dialogs.DrawerDialog
import com.quaroza.stock.ui.widget.LeftRightTextView
import com.quaroza.stock.ui.widget.SingleChoiceView

/**
 * The content view is inflated from dialog_po_bottom_other_info_and_preview, and every lazyFind
 * field below resolves its view by an id from that layout.
 */
class POSecondaryInfoBottomDialog(context: Context) : DrawerDialog(
    DrawerDialog.Builder(context)
        .setContentView(ViewUtil.newInstance(context, R.layout.dialog_po_bottom_other_info_and_preview))
) {

    /**
     * Changing the contract clears tradeQuantityData before the rebuild. Until
     * setTradeQuantityData supplies figures for the new contract, the sell-limit row disappears
     * and the buying-power and cash rows fall back to account-level values.
     */
    var contract: IBContract? = null
        set(value) {
            field = value
            tradeQuantityData = null
            saveDataFields()
        }
    /**
     * Target currency for every converted amount. formatNumberWithCurrency converts into it and
     * the available-cash row label is formatted with it; an invalid currency name makes converted
     * rows read "--".
     */
    var currency: String? = null
        set(value) {
            field = value
            saveDataFields()
        }

    /**
     * Source of margin rates, short fee rate and shortable count. While it is null, saveDataFields
     * adds no margin or short rows.
     */
    var contractInfo: ContractInfo? = null
        set(value) {
            field = value
            saveDataFields()
        }

    /**
     * Used only to validate the order, build the order form for checks and produce order hints.
     * While it is null, show() skips validation and checkOrderPreview sends no check.
     */
    var orderInfoGenerator: OrderInfoGenerator? = null

    /**
     * Assigning it triggers a rebuild of the reference rows through saveDataFields.
     */
    var placeOrderInfo: PlaceOrderInfo? = null
        set(value) {
            field = value
            saveDataFields()
        }

    private var tradeQuantityData: TradeQuantityData? = null
    /**
     * Stores quantity figures and the order side without rebuilding rows. The new values appear on
     * the next saveDataFields run, which comes from one of the setters above or from
     * updateCheckOrderResult while the reference panel is visible.
     */
    fun setTradeQuantityData(tradeQuantityData: TradeQuantityData?, orderSide: OrderSide) {
        this.tradeQuantityData = tradeQuantityData
        this.orderSide = orderSide
    }

    // tab选择框
    private val tabLayoutContainer by lazyFind<View>(R.id.other_info_preview_tab_layout_container)
    /**
     * Tab strip whose data is a list of label strings. selected() compares these labels against
     * resource strings to choose panels, so the labels set in the show* methods must match those
     * comparisons exactly.
     */
    private val tabLayout by lazyFind<SingleChoiceView>(R.id.po_other_info_preview_tab_layout)

    // 仅显示一个标题
    private val singleTitleContainer by lazyFind<View>(R.id.other_info_preview_single_title_container)
    /**
     * Static title used instead of the tab strip when only one panel mode exists (showOnlyPreview,
     * or a cash account in showOtherInfoAndPreview).
     */
    private val singleTitle by lazyFind<TextView>(R.id.po_other_info_preview_single_title)

    // 其他参考信息
    private val otherInfoContainer by lazyFind<LinearLayout>(R.id.po_other_info_preview_container)
    /**
     * Disclosure text that showOtherInfo hides and showOrderPreview shows, and only while
     * isTradeUp is true; otherwise its visibility is left as the layout set it.
     */
    private val otherInfoContainerDisclosure by lazyFind<TextView>(R.id.po_other_info_preview_container_disclosure)

    // 订单预览
    private val previewContainer by lazyFind<LinearLayout>(R.id.layout_place_order_preview)
    private val previewContainerTips by lazyFind<LinearLayout>(R.id.layout_place_order_preview_tips)
    private val chargesPreviewContainer by lazyFind<LinearLayout>(R.id.charges_preview)
    /**
     * Preview metric rows. resetOrderPreview hides each one with "--", and updateCheckOrderResult
     * decides per account type which rows are visible and what they contain.
     */
    private val lrtvPreviewMarginChange by lazyFind<LeftRightTextView>(R.id.lrtv_place_order_preview_margin_change)
    private val lrtvPreviewMargin by lazyFind<LeftRightTextView>(R.id.lrtv_place_order_preview_margin)
    private val lrtvPreviewElv by lazyFind<LeftRightTextView>(R.id.lrtv_place_order_preview_elv)
    private val vRcvAfterExecution by lazyFind<LeftRightTextView>(R.id.rcv_after_execution)
    private val availableEEAfterExecution by lazyFind<LeftRightTextView>(R.id.available_ee_after_execution)
    private val lrtvPreviewCommission by lazyFind<LeftRightTextView>(R.id.lrtv_place_order_preview_commission)
    private val textPreviewInfo by lazyFind<TextView>(R.id.text_place_order_preview_info)
    private val textPreviewOrderTips by lazyFind<TextView>(R.id.text_place_order_tips)
    /**
     * Shown only through togglePreviewPanel(true), which resetOrderPreview calls; any received
     * non-network result hides it again.
     */
    private val textPreviewNetworkError by lazyFind<TextView>(R.id.text_place_order_network_error)
    private val chargeDetailIcon by lazyFind<ImageView>(R.id.charge_detail_icon)
    private val singleChargeDetailIcon by lazyFind<ImageView>(R.id.single_charge_detail_icon)
    /**
     * Top tip banner: hidden on every show(), then filled with a block error, a check error or an
     * order hint by updateCheckOrderResult.
     */
    private val topTipsView by lazyFind<View>(R.id.top_tips)
    private val topTipsTv by lazyFind<TextView>(R.id.top_tips_text)
    /**
     * Defaults to the sell side. Until setTradeQuantityData supplies a side, saveDataFields takes
     * the sell branch, which adds a row only when tradeQuantityData is present.
     */
    private var orderSide: OrderSide = OrderSide.CDP_SELL

    /**
     * Reference rows keyed by localized label. mutableMapOf keeps insertion order, which becomes
     * the on-screen order, and a repeated label overwrites the earlier value in its original
     * position.
     */
    private val otherInfo = mutableMapOf<String, String>()
    /**
     * Optional explanatory text keyed by the same labels. A row whose label has an entry gets a
     * question icon that opens this text in a drawer dialog.
     */
    private val otherInfoTips = mutableMapOf<String, String>()

    /**
     * Last received check result. saveDataFields reads it for the buying-power change rows; while
     * it is null those rows are formatted from Double.NaN.
     */
    private var checkOrderResult: CheckOrderResult? = null

    init {
        tabLayout.setOnChoiceChangedListener(object : SingleChoiceView.OnChoiceChangedListener {
            override fun onChoiceChanged(pos: Int, byUser: Boolean) {
                selected(pos)
                // The position is saved only when more than one tab exists. Single-tab modes
                // (showOnlyOtherInfo, showOnlyPreview, cash accounts) therefore never overwrite
                // the tab the user last chose.
                if (tabLayout.data.size > 1) {
                    TradePrefs.setOrderPreviewTabPos(pos)
                }
                // Only user taps are tracked. On non-Chinese locales the label is mapped to one of
                // two fixed Chinese names, so any tab other than the preview tab, including the
                // combined tab, is reported under the margin-detail name.
                if (byUser) {
                    val str = tabLayout.data[pos] as String
                    TrackUtils.onActionClick(
                        "订单预览页",
                        if (LanguageUtil.isNonChinese()) {
                            if (str == ResourceUtil.getString(R.string.common_order_detail_preview)) {
                                "订单明细预览"
                            } else {
                                "保证金详情"
                            }
                        } else {
                            str
                        }
                    )
                }
            }
        })

        // When not using FD or ND, the charge icon opens the charge description page and sends a
        // tracking event. Otherwise the icon is hidden and the tab strip gets the dp_15 right
        // margin instead.
        if (!KernelService.getTradeService().isUsingFdOrNd()) {
            chargeDetailIcon.setOnClickListener {
                ChargeDetailUtil.goChargeDesPage(context)
                TrackUtils.onActionClick("订单预览页", "费用详情")
            }
        } else {
            gone(chargeDetailIcon)
            ViewUtil.setMarginRight(tabLayout, R.dimen.dp_15)
        }
    }

    /**
     * Chooses panels by comparing the tab label with current resource strings. The combined label
     * shows both panels, the margin-detail label shows reference info only, and any other label,
     * including the preview label, shows the preview only. An empty tab list does nothing, and
     * both preview paths start a fresh order check.
     */
    private fun selected(pos: Int) {
        if (tabLayout.data.isEmpty()) return
        val s: String = tabLayout.data[pos] as String
        if (s == tabTextOtherInfoAndPreview()) {
            showOtherInfoAndOrderPreview()
        } else {
            if (s == ResourceUtil.getString(R.string.mobile_comm_common_margin_detail)) {
                showOtherInfo()
            } else {
                showOrderPreview()
            }
        }
    }

    /**
     * The dialog does not appear at all when orderInfoGenerator reports a failed validation for
     * arguments (true, false). A null generator lets it show.
     */
    override fun show() {
        // 校验失败则不展示
        if (orderInfoGenerator?.validateOrderFailed(true, false) == true) {
            return
        }
        // Clears a tip left by an earlier check before the dialog appears.
        gone(topTipsView)
        super.show()

        // Restores the saved tab. A saved index that is not below the current tab count, e.g. 1
        // when only one tab is loaded, falls back to 0.
        val pos = TradePrefs.getOrderPreviewTabPos()
        if (tabLayout.data.size > pos) {
            tabLayout.setSelectedPos(pos)
        } else {
            tabLayout.setSelectedPos(0)
        }
    }

    /**
     * Hides both preview sections and shows the reference list. No order check is sent in this
     * mode.
     */
    private fun showOtherInfo() {
        gone(previewContainer)
        gone(previewContainerTips)
        if (KernelService.getAndroidService().isTradeUp()) {
            gone(otherInfoContainerDisclosure)
        }
        visible(otherInfoContainer)
    }

    /**
     * Shows the preview sections alone and immediately requests a new check, so every switch to
     * this tab refreshes the preview.
     */
    private fun showOrderPreview() {
        gone(otherInfoContainer)
        visible(previewContainer)
        visible(previewContainerTips)
        if (KernelService.getAndroidService().isTradeUp()) {
            visible(otherInfoContainerDisclosure)
        }
        checkOrderPreview()
    }

    /**
     * Mode for the merged cash-account tab. It leaves the disclosure untouched and starts an order
     * check.
     */
    private fun showOtherInfoAndOrderPreview() {
        visible(previewContainer)
        visible(previewContainerTips)
        visible(otherInfoContainer)
        checkOrderPreview()
    }

    /**
     * updateCheckOrderResult uses this to decide whether the reference rows must be rebuilt with
     * the new result.
     */
    private fun isOtherInfoVisible(): Boolean {
        return otherInfoContainer.isVisible()
    }

    /**
     * Rebuilds every reference row from contractInfo, contract, currency, tradeQuantityData,
     * orderSide, checkOrderResult and account models, then redraws the list. The first block adds
     * margin and short-sale rows; the second adds side-specific funds rows.
     */
    private fun saveDataFields() {
        // Both maps are cleared first, so rows and tips from a previous contract or account type
        // never survive a rebuild.
        otherInfo.clear()
        otherInfoTips.clear()
        contractInfo?.apply {
            // Each margin text starts as "--" and is replaced only by a positive value, so a zero
            // margin shows "--". sMargin first takes shortMargin as a percentage. The branches
            // below replace it only when shortInitialMargin is positive, so with
            // shortInitialMargin 0 and shortMargin positive, the short side still comes from
            // shortMargin.
            val initial = "--"
            var sMargin = initial
            var lMargin = initial

            if (shortMargin > 0) {
                sMargin = doubleToIntPercentageString(shortMargin)
            }
            // Omnibus and virtual accounts split futures from securities: futures show margins as
            // amounts with two decimals, securities show percentages.
            if (ElmeRioModel.isUsingOmnibus() || ElmeRioModel.isUsingVirtual()) {
                if (contract?.isFuture() == true) {
                    if (longInitialMargin > 0) {
                        lMargin = formatPrice(longInitialMargin, 2)
                    }
                    if (shortInitialMargin > 0) {
                        sMargin = formatPrice(shortInitialMargin, 2)
                    }
                    // The intraday margin has no positive check, so a zero value is formatted as a
                    // number rather than replaced by "--".
                    val discountMargin = formatPrice(discountedDayInitialMargin, 2)
                    otherInfo[ResourceUtil.getString(R.string.common_intraday_initial_margin)] = discountMargin
                    otherInfo[ResourceUtil.getString(R.string.common_initial_margin)] =
                        ResourceUtil.getString(R.string.common_nan_223, lMargin, sMargin)
                } else {
                    // Securities margin and short rows are added only when the asset of the
                    // contract's segment is not a cash account; cash accounts get none of these
                    // rows.
                    val assets = ElmeRioDataModel.getAssets(SegType.fromContract(contract))
                    if (!assets.isCashAccount) {
                        if (longInitialMargin > 0) {
                            lMargin = doubleToIntPercentageString(longInitialMargin)
                        }
                        if (shortInitialMargin > 0) {
                            sMargin = doubleToIntPercentageString(shortInitialMargin)
                        }
                        otherInfo[ResourceUtil.getString(R.string.common_margin_1)] =
                            ResourceUtil.getString(R.string.common_nan_241, lMargin, sMargin)
                        // Precision depends on size. A rate of 3.2 takes two decimals, 0.35 takes
                        // four, and 0 or below gives "--", which then shows as "--%" because the
                        // percent sign is always appended.
                        val shortRateText = if (shortFeeRate > 1) {
                            formatNumber(shortFeeRate, 2, false)
                        } else if (shortFeeRate > 0) {
                            formatNumber(shortFeeRate, 4, false)
                        } else {
                            initial
                        }
                        otherInfo[ResourceUtil.getString(R.string.common_short_ratereference)] = "$shortRateText%"
                        otherInfo[ResourceUtil.getString(R.string.common_remaining_short_pool)] =
                            if (shortableCount > 0) formatInteger(shortableCount, true) else initial
                    }
                }
            } else {
                // Accounts that are neither omnibus nor virtual always get the percentage margin
                // row, followed by the short rate and pool from the shortable and feeRate fields.
                if (longInitialMargin > 0) {
                    lMargin = doubleToIntPercentageString(longInitialMargin)
                }
                if (shortInitialMargin > 0) {
                    sMargin = doubleToIntPercentageString(shortInitialMargin)
                }
                otherInfo[ResourceUtil.getString(R.string.common_margin_1)] =
                    ResourceUtil.getString(R.string.common_nan_241, lMargin, sMargin)

                updateShortableAndFeeRate(shortable, feeRate)
            }
        }

        contract?.apply {
            // The sell side shows only the available sell limit. A NaN limit is shown as 0, and
            // source and target currency are both the currency field.
            if (orderSide == OrderSide.CDP_SELL) {
                if (tradeQuantityData != null) {
                    otherInfo[ResourceUtil.getString(R.string.mobile_comm_common_available_sell_limit)] =
                        formatNumberWithCurrency(if (tradeQuantityData!!.availableSellLimit.isNaN()) 0.0 else tradeQuantityData!!.availableSellLimit, currency)
                }
            } else {
                // Futures buy side reads the omnibus futures asset in every account mode. Equity
                // and funds are shown in the asset's own currency without conversion; the risk
                // ratio uses the asset's own formatter.
                if (isFuture()) {
                    val assets = ElmeRioDataModel.getOmnibusFutAsset()
                    otherInfo[ResourceUtil.getString(R.string.common_total_equity_1)] =
                        formatPrice(assets.netLiquidation) + assets.currency
                    otherInfo[ResourceUtil.getString(R.string.mobile_comm_common_available_funds)] =
                        (formatNumber(assets.availableEE, true) + assets.currency)
                    otherInfo[ResourceUtil.getString(R.string.common_risk_ratio)] = assets.formatIntradayRiskRatioPercentString()
                } else {
                    // Securities buy side branches on cash account or margin account, and inside
                    // the cash branch on whether isTradeUp is true.
                    val assets = ElmeRioDataModel.getAssets(false)
                    if (assets.isCashAccount) {
                        if (!KernelService.getAndroidService().isTradeUp()) {
                            // Prefers the per-order buying power from tradeQuantityData when it is
                            // present and not NaN, treating it as already in the ticket currency.
                            // Otherwise the account's tradeBuyingPower is converted from the asset
                            // currency.
                            if (tradeQuantityData?.availableBuyingPower != null && !tradeQuantityData!!.availableBuyingPower.isNaN()) {
                                otherInfo[ResourceUtil.getString(R.string.common_buying_power)] =
                                    formatNumberWithCurrency(tradeQuantityData!!.availableBuyingPower, currency)
                                // When contra trading is on for the account but the contract's
                                // canContraTrading is false or missing (a null contractInfo counts
                                // as false), the buying-power row gets an explanatory tip.
                                if (!contractInfo?.canContraTrading.orFalse() && TigerAccountModel.isUsingContra()) {
                                    otherInfoTips[ResourceUtil.getString(R.string.common_buying_power)] =
                                        ResourceUtil.getString(R.string.mobile_comm_common_buying_power_notice)
                                }
                            } else {
                                otherInfo[ResourceUtil.getString(R.string.common_buying_power)] =
                                    formatNumberWithCurrency(assets.tradeBuyingPower, assets.currency.name)
                            }

                            // Both rows come from checkOrderResult. Before any check result
                            // arrives they are formatted from NaN, and each rebuild after a new
                            // result refreshes them.
                            if (TigerAccountModel.isTBAU() && TigerAccountModel.isUsingOmnibus()) {
                                otherInfo[ResourceUtil.getString(R.string.mobile_comm_common_change_bp)] =
                                    formatNumberWithCurrency(checkOrderResult?.assetPreviewChange?.availableEE ?: Double.NaN, checkOrderResult?.assetPreviewChange?.currency)
                                otherInfo[ResourceUtil.getString(R.string.mobile_comm_common_bp_execution)] =
                                    formatNumberWithCurrency(
                                        checkOrderResult?.availableEE ?: Double.NaN,
                                        checkOrderResult?.assetCurrency
                                    )
                            }

                            // With contra trading on, the per-order cash from tradeQuantityData
                            // wins when present and not NaN. Otherwise, and always without contra,
                            // aggregate cash in the ticket currency is used, shown unconverted
                            // with the currency code appended.
                            val availableXCurrency = if (TigerAccountModel.isUsingContra()) {
                                if (tradeQuantityData?.availableCash != null && !tradeQuantityData!!.availableCash.isNaN()) {
                                    tradeQuantityData!!.availableCash
                                } else {
                                    assets.getAggregateCashByCurrency(Currency.getCurrencyByName(currency))
                                }
                            } else {
                                assets.getAggregateCashByCurrency(Currency.getCurrencyByName(currency))
                            }
                            otherInfo.put(
                                String.format(ResourceUtil.getString(R.string.mobile_comm_common_available_xcurrency), currency),
                                "${formatPrice(availableXCurrency)}$currency"
                            )
                        } else {
                            // When isTradeUp is true, cash accounts instead show available cash in
                            // the ticket currency and the total cash balance converted from the
                            // asset currency.
                            otherInfo[ResourceUtil.getString(R.string.common_available_cash)] =
                                formatNumberWithCurrency(assets.getCashBalanceByCurrency(Currency.getCurrencyByName(currency), true), currency)
                            otherInfo[ResourceUtil.getString(R.string.common_cash_balance)] =
                                formatNumberWithCurrency(assets.cashBalance, assets.currency.name)
                        }
                    } else {
                        // Margin-account rows appear only for contracts that are not options or
                        // WI, and CN contracts get them only under omnibus; other margin accounts
                        // get no buy-side rows.
                        if (!isOption() && !isWI() && (ElmeRioModel.isUsingOmnibus() || !isCn())) {
                            if (ElmeRioModel.isUsingOmnibus() || ElmeRioModel.isUsingVirtual()) {
                                if (KernelService.getAndroidService().isTradeUp()) {
                                    // When isTradeUp is true, an OmnibusAsset with isUserPdtStatus
                                    // shows pdtAvailableBuyingPower as max buying power. Any other
                                    // OmnibusAsset shows tradeBuyingPower, and through the ?:
                                    // fallback a non-omnibus asset does too.
                                    assets.takeIf { it is OmnibusAsset }?.also {
                                        if ((assets as OmnibusAsset)?.isUserPdtStatus() == true) {
                                            otherInfo[ResourceUtil.getString(R.string.common_max_bp_1)] =
                                                formatNumberWithCurrency(assets.pdtAvailableBuyingPower, assets.currency.name)
                                        } else {
                                            otherInfo[ResourceUtil.getString(R.string.common_max_bp_1)] =
                                                formatNumberWithCurrency(assets.tradeBuyingPower, assets.currency.name)
                                        }

                                    } ?: assets.also {
                                        otherInfo[ResourceUtil.getString(R.string.common_max_bp_1)] =
                                            formatNumberWithCurrency(assets.tradeBuyingPower, assets.currency.name)
                                    }
                                } else {
                                    otherInfo[ResourceUtil.getString(R.string.common_max_bp_1)] =
                                        formatNumberWithCurrency(assets.tradeBuyingPower, assets.currency.name)
                                }
                                otherInfo[ResourceUtil.getString(R.string.mobile_comm_common_est_cash_balance)] =
                                    formatNumberWithCurrency(assets.cashBalance, assets.currency.name)
                                // The available-in-currency row is added only when isTradeUp is
                                // false.
                                if (!KernelService.getAndroidService().isTradeUp()) {
                                    otherInfo[String.format(ResourceUtil.getString(R.string.mobile_comm_common_available_xcurrency), currency)] =
                                        ("${formatPrice(assets.getAggregateCashByCurrency(Currency.getCurrencyByName(currency)))}$currency")
                                }
                            } else {
                                // Remaining margin accounts show buying power and cash balance.
                                // For US contracts, when not an omnibus cash setup, a
                                // day-trades-remaining row sits between them.
                                otherInfo[ResourceUtil.getString(R.string.common_buying_power)] =
                                    formatNumberWithCurrency(assets.tradeBuyingPower, assets.currency.name)
                                if ((isOption() || isUs()) && !ElmeRioModel.isOmnibusCash()) {
                                    otherInfo[ResourceUtil.getString(R.string.common_t_6)] =
                                        assets.todayTradesRemainingText
                                }
                                otherInfo[ResourceUtil.getString(R.string.common_cash_balance)] =
                                    formatNumberWithCurrency(assets.cashBalance, assets.currency.name)
                            }
                        }
                    }
                }
            }
        }
        // Rows are re-inflated after every rebuild, even when the values did not change.
        updateOtherContainer()
    }

    /**
     * Non-omnibus short-sale rows. Any rate of 1 or below, including 0, is formatted with four
     * decimals, and a zero shortable count is printed as a number rather than "--".
     */
    private fun updateShortableAndFeeRate(shortable: Long, feeRate: Double) {
        //费率
        val shortRateText = if (feeRate > 1) formatNumber(feeRate, 2, false) else formatNumber(feeRate, 4, false)
        otherInfo.put(
            ResourceUtil.getString(R.string.common_short_ratereference),
            "${shortRateText}%"
        )
        otherInfo.put(ResourceUtil.getString(R.string.common_remaining_short_pool), formatInteger(shortable.toDouble(), true))
    }

    /**
     * Discards all row views and inflates one row per map entry in insertion order. The counter
     * finds the final entry so only its background is cleared; with three entries, only the third
     * row loses it.
     */
    private fun updateOtherContainer() {
        otherInfoContainer.removeAllViews()
        var count = 0
        otherInfo.forEach { mapEntry ->
            count++
            val itemView = ViewUtil.newInstance(otherInfoContainer, R.layout.layout_place_order_short_item)
            val textViewTitle = itemView.findViewById<TextView>(R.id.text_title)
            val textViewValue = itemView.findViewById<TextView>(R.id.text_value)

            if (count == otherInfo.size) {
                itemView.background = null
            }
            textViewTitle.text = mapEntry.key
            textViewValue.text = mapEntry.value
            // Only labels with a tip get the question icon and click handler. Other rows have both
            // explicitly cleared.
            if (otherInfoTips[mapEntry.key] != null) {
                textViewValue.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    ResourceUtil.getDrawableFromAttr(textViewValue, R.attr.questionBigIcon),
                    null
                )
                textViewValue.setOnClickListener {
                    // The tip text is read from otherInfoTips at tap time, so it reflects the
                    // latest rebuild.
                    DrawerDialog.Builder(it.context)
                        .setContent(otherInfoTips[mapEntry.key])
                        .setPositiveButton(ResourceUtil.getString(R.string.mobile_comm_common_ok), null)
                        .show()
                }
            } else {
                textViewValue.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                textViewValue.setOnClickListener(null)

            }
            otherInfoContainer.addView(itemView)
        }
    }

    /**
     * Converts number from mainCurrency into the currency field and appends that field's code. It
     * returns "--" when the field is not a valid currency name or exchange rates are not loaded
     * yet; mainCurrency itself is not validated here.
     */
    private fun formatNumberWithCurrency(number: Double, mainCurrency: String?): String {
        return if (Currency.isValidCurrencyName(currency) && ExchangeModel.isExchangeRatesReady()) {
            val exchangeData = ExchangeModel.exchange(number, mainCurrency, currency)
            "${formatPrice(exchangeData)}$currency"
        } else {
            "--"
        }
    }

    /**
     * A failed local validation with arguments (false, false) resets the preview instead of
     * sending a request. Otherwise the order form is sent with Event.TRADE_ORDER_CHECK, and the
     * result is rendered by updateCheckOrderResult.
     */
    private fun checkOrderPreview() {
        if (orderInfoGenerator?.validateOrderFailed(false, false) == true) {
            resetOrderPreview()
            return
        }
        orderInfoGenerator?.createOrderForm()?.let {
            ElmeRioModel.checkOrder(it, Event.TRADE_ORDER_CHECK, true)
        }
    }

    /**
     * Empty preview state: the network-error text is shown, every metric row is hidden with "--",
     * charge rows are removed and the market-order tip is hidden. It is used after failed
     * validation and after a null or network-error result.
     */
    private fun resetOrderPreview() {
        togglePreviewPanel(true)
        resetLeftRightTextView(lrtvPreviewMarginChange)
        resetLeftRightTextView(lrtvPreviewMargin)
        resetLeftRightTextView(lrtvPreviewElv)
        resetLeftRightTextView(availableEEAfterExecution)
        resetLeftRightTextView(vRcvAfterExecution)
        resetLeftRightTextView(lrtvPreviewCommission)
        chargesPreviewContainer.removeAllViews()
        gone(textPreviewOrderTips)
    }

    /**
     * Tolerates a null view; otherwise hides it and sets its value text to "--" so stale figures
     * never reappear when it is shown again.
     */
    private fun resetLeftRightTextView(textView: LeftRightTextView?) {
        textView?.let { gone(it) }
        textView?.setTextRight("--")
    }

    /**
     * Controls only the network-error text; every other preview view keeps its state.
     */
    private fun togglePreviewPanel(showNetworkError: Boolean) {
        ViewUtil.setVisibleOrGone(textPreviewNetworkError, showNetworkError)
    }

    /**
     * A single margin-detail tab, which selected() maps to showOtherInfo. With one tab, the
     * selection is not saved.
     */
    fun showOnlyOtherInfo() {
        tabLayout.setData(listOf(ResourceUtil.getString(R.string.mobile_comm_common_margin_detail)))
        tabLayout.setSelectedPos(0)
    }

    /**
     * The preview label reaches showOrderPreview through the fallback branch of selected(). The
     * tab strip is swapped for a static title whose charge icon gets its own listener.
     */
    fun showOnlyPreview() {
        tabLayout.setData(listOf(ResourceUtil.getString(R.string.common_order_detail_preview)))
        tabLayout.setSelectedPos(0)
        visibleOrGone(tabLayoutContainer, false)
        singleTitle.text = ResourceUtil.getString(R.string.common_order_detail_preview)
        visibleOrGone(singleTitleContainer, true)
        singleChargeDetailIcon.setOnClickListener { ChargeDetailUtil.goChargeDesPage(context) }
    }

    /**
     * Builds the combined label "<preview> & <margin detail>". It is used both as tab data and as
     * the comparison key in selected(), so both sides must come from this method.
     */
    private fun tabTextOtherInfoAndPreview(): String {
        return ResourceUtil.getString(R.string.common_order_detail_preview) + " & " +
                ResourceUtil.getString(R.string.mobile_comm_common_margin_detail)
    }

    /**
     * FD or ND accounts always get two tabs. Other accounts get two tabs for margin accounts and
     * one merged tab for cash accounts of the contract.
     */
    fun showOtherInfoAndPreview() {
        if (ElmeRioModel.isUsingFdOrNd()) {
            tabLayout.setData(
                listOf(
                    ResourceUtil.getString(R.string.common_order_detail_preview),
                    ResourceUtil.getString(R.string.mobile_comm_common_margin_detail)
                ),
                TradePrefs.getOrderPreviewTabPos()
            )
            // The saved position goes both to setData and to setSelectedPos. Unlike show(), this
            // call does not check it against the tab count.
            tabLayout.setSelectedPos(TradePrefs.getOrderPreviewTabPos())
            visibleOrGone(tabLayoutContainer, true)
            visibleOrGone(singleTitleContainer, false)
        } else {
            // Cash accounts get the single combined tab, so both panels show together under a
            // title that reads only the preview label.
            if (ElmeRioDataModel.getAssets(contract).isCashAccount) {
                tabLayout.setData(listOf(tabTextOtherInfoAndPreview()))
                tabLayout.setSelectedPos(0)
                visibleOrGone(tabLayoutContainer, false)
                singleTitle.text = ResourceUtil.getString(R.string.common_order_detail_preview)
                visibleOrGone(singleTitleContainer, true)
                singleChargeDetailIcon.setOnClickListener { ChargeDetailUtil.goChargeDesPage(context) }
            } else {
                tabLayout.setData(
                    listOf(
                        ResourceUtil.getString(R.string.common_order_detail_preview),
                        ResourceUtil.getString(R.string.mobile_comm_common_margin_detail)
                    ),
                    TradePrefs.getOrderPreviewTabPos()
                )
                tabLayout.setSelectedPos(TradePrefs.getOrderPreviewTabPos())
                visibleOrGone(tabLayoutContainer, true)
                visibleOrGone(singleTitleContainer, false)
            }
        }
    }

    /**
     * Renders a check result. Null or network-error results reset the preview, a block error shows
     * only a toast and tip, and any other result fills the tip banner, the metric rows and, for
     * omnibus or virtual accounts, the charge rows. orderCoupon supplies labels for discounted
     * charges.
     */
    fun updateCheckOrderResult(checkOrderResult: CheckOrderResult?, orderCoupon: OrderCoupon?) {
        // Stored before the rebuild below so the buying-power change rows read this result.
        this.checkOrderResult = checkOrderResult
        // Reference rows that depend on the result are refreshed only while their panel is
        // visible; otherwise they update on the next setter-triggered rebuild.
        if (isOtherInfoVisible()) {
            saveDataFields()
        }
        if (checkOrderResult != null && !checkOrderResult.networkError) {
            // A block error shows a toast and the same message in the top tip and hides the
            // network-error text. The metric rows keep whatever the previous render left.
            if (checkOrderResult.blockError) {
                Toasts.show(checkOrderResult.errorMsg)
                togglePreviewPanel(false)
                visible(topTipsView)
                topTipsTv.text = checkOrderResult.errorMsg
            } else {
                togglePreviewPanel(false)
                // When no order form can be built, nothing beyond hiding the network-error text
                // happens.
                orderInfoGenerator?.createOrderForm()?.also { order ->
                    ViewUtil.setVisibleOrGone(textPreviewOrderTips, OrderType.MKT == order.getType())
                    val orderHint = orderInfoGenerator?.generateOrderHint(order)
                    // The generated hint is written into the result object itself, so later
                    // readers of this CheckOrderResult see it.
                    checkOrderResult.orderHint = orderHint

                    var tipsInfoStr = ""
                    var isErrorTips = false
                    val assets = ElmeRioDataModel.getAssets(false)
                    // Margin errors are ignored for cash accounts and for a net liquidation of
                    // exactly 0.0. In that case a result with only a margin error shows no red tip
                    // and no red values.
                    val hideMarginCalculation = assets.isCashAccount || assets.netLiquidation == 0.0
                    val isMarginError = !hideMarginCalculation && checkOrderResult.marginError()
                    // Errors take priority over hints. A hint is shown only when isHint is set and
                    // no error applies, and an empty text hides the banner.
                    if (checkOrderResult.showErrorMsg() || isMarginError) {
                        isErrorTips = true
                        tipsInfoStr = checkOrderResult.getErrorText() ?: ""
                    } else if (checkOrderResult.isHint) {
                        tipsInfoStr = checkOrderResult.orderHint ?: ""
                    }

                    // 顶部提示信息
                    if (tipsInfoStr.isNotEmpty()) {
                        val tipsInfo = SpannableStringBuilder(tipsInfoStr)
                        if (isErrorTips) {
                            // The span target is the whole tip string, so the entire error text is
                            // colored.
                            setSpanForColor(tipsInfoStr, tipsInfoStr, ResourceUtil.getColor(R.color.text_error), tipsInfo)
                        }
                        visible(topTipsView)
                        topTipsTv.text = tipsInfo
                    } else {
                        gone(topTipsView)
                    }
                    // 非 Omnibus / Virtual 账户的处理
                    if (!(ElmeRioModel.isUsingOmnibus() || ElmeRioModel.isUsingVirtual())) {
                        visible(lrtvPreviewMarginChange)
                        visible(lrtvPreviewMargin)
                        visible(lrtvPreviewElv)
                        gone(availableEEAfterExecution)
                        gone(vRcvAfterExecution)
                        // Non-omnibus accounts show margin change, post-order margin and loanable
                        // assets. Commission is shown only when valid and the order is not UK.
                        ViewUtil.setVisibleOrGone(
                            lrtvPreviewCommission,
                            checkOrderResult.isCommissionValid && !order.isUk
                        )

                        lrtvPreviewMarginChange.setTextLeft(R.string.common_margin_changes)
                        lrtvPreviewMarginChange.setTextRight(
                            PriceDisplayHelper.getOrderMarginChangeText(
                                checkOrderResult,
                                false
                            )
                        )

                        lrtvPreviewMargin.setTextLeft(R.string.common_margin_of_account_after_orderin_1)
                        lrtvPreviewMargin.setTextRight(
                            PriceDisplayHelper.getMarginAfterOrderText(
                                checkOrderResult,
                                false
                            )
                        )
                        lrtvPreviewElv.setTextLeft(R.string.common_loanable_assets_after_ordering)
                        lrtvPreviewElv.setTextRight(PriceDisplayHelper.getEquityWithLoanText(checkOrderResult))
                        // Views are reused across checks, so the normal theme color is restored
                        // explicitly when there is no margin error.
                        if (isMarginError) {
                            lrtvPreviewMargin.setTextColorRight(
                                ResourceUtil.getColor(R.color.text_error)
                            )
                            lrtvPreviewElv.setTextColorRight(
                                ResourceUtil.getColor(R.color.text_error)
                            )
                        } else {
                            lrtvPreviewMargin.setTextColorRight(
                                ResourceUtil.getColorFromTheme(
                                    context,
                                    android.R.attr.textColorPrimary
                                )
                            )
                            lrtvPreviewElv.setTextColorRight(
                                ResourceUtil.getColorFromTheme(
                                    context,
                                    android.R.attr.textColorPrimary
                                )
                            )
                        }

                        lrtvPreviewCommission.setTextLeft(R.string.mobile_comm_common_commission_estimated)
                        lrtvPreviewCommission.setTextRight(
                            PriceDisplayHelper.getOrderCommissionText(
                                checkOrderResult
                            )
                        )
                    } else {
                        // Omnibus and virtual accounts start from a blank set of rows and
                        // re-enable them per instrument type below.
                        gone(lrtvPreviewMarginChange)
                        gone(lrtvPreviewMargin)
                        gone(lrtvPreviewElv)
                        gone(availableEEAfterExecution)
                        gone(vRcvAfterExecution)
                        visible(lrtvPreviewCommission)
                        // 期货预览
                        if (order.isFuture()) {
                            visible(lrtvPreviewMarginChange)
                            // 期货保证金增加
                            lrtvPreviewMarginChange.setTextLeft(R.string.common_increase_margin)
                            // 下单后期货保证金增加数额
                            lrtvPreviewMarginChange.setTextRight(
                                PriceDisplayHelper.getOrderMarginChangeText(
                                    checkOrderResult,
                                    ElmeRioModel.isUsingOmnibus() || ElmeRioModel.isUsingVirtual()
                                )
                            )
                            // 预估佣金
                            lrtvPreviewCommission.setTextLeft(R.string.mobile_comm_common_commission_and_fees_estimated)
                            lrtvPreviewCommission.setTextRight(
                                PriceDisplayHelper.getOrderCommissionText(
                                    checkOrderResult
                                )
                            )
                            // Here and in the securities branches below, commission is shown only
                            // when isTradeUp is true, even though it was made visible above.
                            if (!KernelService.getAndroidService().isTradeUp()) {
                                visibleOrGone(lrtvPreviewCommission, false)
                            }
                        } else {
                            // 证券预览
                            if (assets.isMarginAccount) {
                                visible(lrtvPreviewMarginChange)
                                visible(lrtvPreviewMargin)
                                visible(lrtvPreviewElv)
                                visibleOrGone(
                                    availableEEAfterExecution,
                                    ElmeRioModel.isUsingOmnibus()
                                )
                                visibleOrGone(
                                    vRcvAfterExecution,
                                    ElmeRioModel.isUsingOmnibus()
                                )
                                // 增加保证金
                                lrtvPreviewMarginChange.setTextLeft(
                                    appendCurrency(
                                        R.string.common_increases_initial_margin_by,
                                        checkOrderResult.orderCurrency
                                    )
                                )
                                // 下单后保证金增加数额
                                lrtvPreviewMarginChange.setTextRight(
                                    PriceDisplayHelper.getOrderMarginChangeText(
                                        checkOrderResult,
                                        ElmeRioModel.isUsingOmnibus() || ElmeRioModel.isUsingVirtual()
                                    )
                                )
                                // 下单后保证金
                                lrtvPreviewMargin.setTextLeft(
                                    appendCurrency(
                                        R.string.common_initial_margin_after_execution,
                                        checkOrderResult.assetCurrency
                                    )
                                )
                                lrtvPreviewMargin.setTextRight(
                                    PriceDisplayHelper.getMarginAfterOrderText(
                                        checkOrderResult,
                                        true
                                    )
                                )
                                // 下单后ELV
                                lrtvPreviewElv.setTextLeft(
                                    appendCurrency(
                                        R.string.common_elv_after_execution,
                                        checkOrderResult.assetCurrency
                                    )
                                )
                                lrtvPreviewElv.setTextRight(
                                    PriceDisplayHelper.getEquityWithLoanText(
                                        checkOrderResult
                                    )
                                )
                                // 下单后账户剩余购买力
                                availableEEAfterExecution.setTextLeft(
                                    appendCurrency(
                                        R.string.common_aee_after_execution,
                                        checkOrderResult.assetCurrency
                                    )
                                )
                                availableEEAfterExecution.setTextRight(
                                    PriceDisplayHelper.getAvailableEEText(
                                        checkOrderResult
                                    )
                                )
                                // 下单后账户过剩流动性
                                vRcvAfterExecution.setTextLeft(
                                    appendCurrency(
                                        R.string.common_excess_liquidity_after_execution,
                                        checkOrderResult.assetCurrency
                                    )
                                )
                                vRcvAfterExecution.setTextRight(
                                    PriceDisplayHelper.getExcessLiquidityText(
                                        checkOrderResult
                                    )
                                )
                                // 预估佣金
                                lrtvPreviewCommission.setTextLeft(
                                    appendCurrency(
                                        R.string.mobile_comm_common_commission_and_fees_estimated,
                                        checkOrderResult.commissionCurrency
                                    )
                                )
                                lrtvPreviewCommission.setTextRight(
                                    PriceDisplayHelper.getOrderCommissionText(
                                        checkOrderResult
                                    )
                                )
                                if (!KernelService.getAndroidService().isTradeUp()) {
                                    visibleOrGone(lrtvPreviewCommission, false)
                                }
                            } else {
                                // 现金账户预览
                                // 预估佣金
                                lrtvPreviewCommission.setTextLeft(R.string.mobile_comm_common_commission_and_fees_estimated)
                                lrtvPreviewCommission.setTextRight(
                                    PriceDisplayHelper.getOrderCommissionText(
                                        checkOrderResult
                                    )
                                )
                                if (!KernelService.getAndroidService().isTradeUp()) {
                                    visibleOrGone(lrtvPreviewCommission, false)
                                }
                            }
                        }

                        // Charge rows are rebuilt only in this omnibus or virtual branch.
                        chargesPreviewContainer.removeAllViews()
                        checkOrderResult.orderPreview?.commissionPreview?.charges?.forEach {
                            // Charges in the "TIGER" category are expanded into one row per detail
                            // with its original amount; every other category becomes a single row
                            // with its total.
                            if (it.category == "TIGER") {
                                it.details?.forEach {
                                    val itemView = ViewUtil.newInstance(
                                        otherInfoContainer,
                                        R.layout.layout_place_order_short_item
                                    )
                                    val textViewTitle = itemView.findViewById<TextView>(R.id.text_title)
                                    val textViewValue = itemView.findViewById<TextView>(R.id.text_value)
                                    textViewTitle.text = "${it.typeDesc}(${chargesPreviewContainer.resources.getString(R.string.common_estimated)})(${checkOrderResult.commissionCurrency})"
                                    textViewValue.text = doubleToString(it.originalAmount)

                                    val commissionLabel = itemView.findViewById<TextView>(R.id.commission_label)
                                    // USER_COMMISSION 按 COMMISSION 匹配优惠范围
                                    val type = if (it.type == "USER_COMMISSION") "COMMISSION" else it.type
                                    // The first scope with a matching type supplies the label. No
                                    // coupon, no match or a blank description hides it, because
                                    // also runs on a null result too.
                                    orderCoupon?.free_scope?.firstOrNull { scope ->
                                        scope.type == type
                                    }?.desc.also { desc ->
                                        if (desc.isNullOrBlank()) {
                                            gone(commissionLabel)
                                        } else {
                                            visible(commissionLabel)
                                            commissionLabel.text = desc
                                        }
                                    }
                                    chargesPreviewContainer.addView(itemView)
                                }
                            } else {
                                val itemView = ViewUtil.newInstance(
                                    otherInfoContainer,
                                    R.layout.layout_place_order_short_item
                                )
                                val textViewTitle = itemView.findViewById<TextView>(R.id.text_title)
                                val textViewValue = itemView.findViewById<TextView>(R.id.text_value)
                                textViewTitle.text = "${it.categoryDesc}(${chargesPreviewContainer.resources.getString(R.string.common_estimated)})(${checkOrderResult.commissionCurrency})"
                                textViewValue.text = doubleToString(it.total)
                                chargesPreviewContainer.addView(itemView)
                            }
                        }
                    }
                }
            }
        } else {
            // A null result or a network error puts the preview back into its empty state with the
            // network-error text shown.
            resetOrderPreview()
        }
    }

    /**
     * Appends the currency in parentheses, e.g. label "Margin" with "USD" gives "Margin(USD)". A
     * null or empty currency returns the bare label.
     */
    private fun appendCurrency(resId: Int, currency: String?): String {
        return ResourceUtil.getString(resId) + (if (currency.isNullOrEmpty()) "" else "($currency)")
    }
}
