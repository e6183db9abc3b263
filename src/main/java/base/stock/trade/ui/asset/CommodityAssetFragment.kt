/*
 * Shows the futures (SegType.FUT) asset summary: an account name and currency header, rows for
 * equity, profit and loss and funds, per-currency cash balances with a repay button, and intraday
 * and overnight risk cards. Drawing always reads cached data from ElmeRioDataModel in updateViews.
 * Fresh data is requested in loadDataOnVisible and comes back through the ASSETS_UPDATE broadcast,
 * which calls updateViews again. Repayment is a chain of asynchronous steps: the repay button,
 * verifyTrade, a check request, the check event, the parsed Repayment, one or more dialogs, the
 * done event, and finally the confirm page. The forexCurrency and repayment fields carry state
 * between those steps.
 */
package base.stock.trade.ui.asset

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import base.stock.consts.AppBehaviorCons
import base.stock.consts.Event
import base.stock.data.Currency
import base.stock.data.SegType
import base.stock.data.config.ColorConfigs
import base.stock.tiger.trade.TradePrefs
import base.stock.tiger.trade.data.ForexCurrency
import base.stock.tiger.trade.data.Repayment
import base.stock.tiger.trade.data.omnibus.AccountRisk
import base.stock.tiger.trade.data.omnibus.OmnibusAsset
import base.stock.tiger.trade.model.OrdersForexService
import base.stock.tiger.trade.model.PositionSettingsModel
import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.tiger.trade.model.ElmeRioDataModel
import base.stock.tiger.trade.model.ElmeRioModel
import base.stock.tools.GsonHelper
import base.stock.tools.ResourceUtil
import base.stock.tools.gone
import base.stock.tools.visible
import base.stock.tools.component.IntentUtil
import base.stock.tools.component.isSegTypeNullOr
import base.stock.tools.data.CollectionUtil
import base.stock.trade.ui.R
import base.stock.trade.ui.TradeDialogs
import base.stock.trade.ui.viewmodel.AssetDetailModel
import base.stock.trade.utils.TradeUiUtils

import com.quaroza.kernel.KernelService
import com.quaroza.kernel.api.WebApi
import com.quaroza.kernel.model.ConfigModel
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.retrofit.scheduleUIResumed
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.navigation.ITradeNavigations
import com.quaroza.stock.ui.BaseLoaderFragment

import base.stock.tools.formatFloor

/**
 * Also acts as the click listener for the three views registered near the end of onCreateView. The
 * switch over view ids is in onClick.
 */
class CommodityAssetFragment : BaseLoaderFragment(), View.OnClickListener {

    /**
     * The lateinit adapters, lists and text views are assigned only in onCreateView. Reading any
     * of them before that throws UninitializedPropertyAccessException.
     */
    private lateinit var itemAdapter: AssetItemAdapter
    private lateinit var cashAdapter: CashBalanceAdapter
    private lateinit var riskItemAdapterNew: RiskItemAdapter
    private lateinit var recyclerRisk: RecyclerView
    private lateinit var recyclerItem: RecyclerView
    private lateinit var recyclerCash: RecyclerView

    private lateinit var textAccountName: TextView
    private lateinit var textCurrency: TextView

    private lateinit var riskStateKey: TextView
    private lateinit var riskStateValue: TextView
    private lateinit var riskStateView: View

    /**
     * The cash row whose repay button was last pressed. It is stored before the check request is
     * sent, so that onRepaymentCheckComplete can hand it to doRepayment when the event arrives. It
     * is never cleared.
     */
    private var forexCurrency: ForexCurrency? = null
    /**
     * The Repayment parsed from the last successful check response. onRepaymentDone reads it later
     * to build the order brief.
     */
    private var repayment: Repayment? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.fragment_omnibus_commodity_asset, container, false)
        recyclerItem = root.findViewById(R.id.recycler_item_future)
        recyclerCash = root.findViewById(R.id.recycler_cash_balance)
        // Assigns the inherited progressBar property from this layout's container.
        progressBar = root.findViewById(R.id.progress_container_solid)
        textAccountName = root.findViewById(R.id.text_asset_detail_account_type)
        textCurrency = root.findViewById(R.id.text_asset_detail_currency)
        recyclerRisk = root.findViewById(R.id.recycler_risk)

        (root.findViewById<TextView>(R.id.text_risk_level)).apply {
            setText(R.string.mobile_comm_common_account_risk)
        }
        riskStateView = root.findViewById(R.id.account_risk_state)
        riskStateKey = root.findViewById(R.id.text_asset_detail_key)
        riskStateValue = root.findViewById(R.id.text_asset_detail_value)

        // The risk state row is always shown. Its click opens the account risk screen with no key,
        // whereas riskItemListener passes the key of the clicked card.
        riskStateView.visible()
        riskStateView.setOnClickListener {
            ITradeNavigations.startOmnibusAccountRiskActivity(root.context, SegType.FUT)
            // Uses the same literal pair as riskItemListener, but sends it through onAppBehavior
            // instead of onAppBehaviorWithSuffix.
            TrackUtils.onAppBehavior(
                TigerAccountModel.getCurrentTradeAccount(),
                "\u8bc1\u5238",
                AppBehaviorCons.Asset.getAction(
                    "\u8d26\u6237",
                    "\u98ce\u63a7\u503c\u4e0b\u5b57\u6bb5"
                )
            )
        }

        // Routes a click on a summary row by comparing the row key with the localized titles that
        // updateItems uses. If a title string changes in one place but not the other, that row
        // falls through to assetHelp. Example: a key equal to the common_pl_5 title while
        // getFutAssetPNLUrl() returns null matches no later branch either, so assetHelp runs.
        val dataItemListener = object : AssetDetailModel.ItemClickListener {
            override fun onClickItem(tag: String, key: String) {
                // All seven URLs are fetched on every click, although at most one of them is used.
                val url = WebApi.getFutAssetEstTotalEquityUrl()
                val pnlUrl = WebApi.getFutAssetPNLUrl()
                val unRealizedPnlUrl = WebApi.getFutAssetUnrealizedPNLUrl()
                val realizedPnlUrl = WebApi.getFutAssetRealizedPNLUrl()
                val todayRealizedPnlUrl = WebApi.getFutAssetTodayRealizedPNLUrl()
                val availableFundsUrl = WebApi.getFutAssetAvailableFundsUrl()
                val frozenFundsUrl = WebApi.getFutAssetFrozenFundsUrl()
                // Branches are tested top to bottom and the first match wins. A match needs both a
                // non-null URL and an equal title.
                when {
                    (url != null && key == ResourceUtil.getString(R.string.common_total_equity_1)) -> {
                        Navigations.startInnerBrowser(root.context, url)
                    }
                    (pnlUrl != null && key == ResourceUtil.getString(R.string.common_pl_5)) -> {
                        Navigations.startInnerBrowser(root.context, pnlUrl)
                    }
                    (unRealizedPnlUrl != null && key == ResourceUtil.getString(R.string.mobile_comm_common_unrealized_pl)) -> {
                        Navigations.startInnerBrowser(root.context, unRealizedPnlUrl)
                    }
                    (realizedPnlUrl != null && key == ResourceUtil.getString(R.string.mobile_comm_common_realized_pl)) -> {
                        Navigations.startInnerBrowser(root.context, realizedPnlUrl)
                    }
                    (todayRealizedPnlUrl != null && key == ResourceUtil.getString(R.string.common_today_realized_pnl)) -> {
                        Navigations.startInnerBrowser(root.context, todayRealizedPnlUrl)
                    }
                    (availableFundsUrl != null && key == ResourceUtil.getString(R.string.mobile_comm_common_available_funds)) -> {
                        Navigations.startInnerBrowser(root.context, availableFundsUrl)
                    }
                    (frozenFundsUrl != null && key == ResourceUtil.getString(R.string.common_frozen_funds)) -> {
                        Navigations.startInnerBrowser(root.context, frozenFundsUrl)
                    }
                    else -> {
                        AssetDetailModel.assetHelp(root.context, key, SegType.FUT)
                    }
                }
                // The tracking call runs after whichever branch was taken, including the help
                // fallback.
                TrackUtils.onAppBehaviorWithSuffix(
                    TigerAccountModel.getCurrentTradeAccount(),
                    "\u671f\u8d27",
                    AppBehaviorCons.Asset.getAction(
                        "\u8d26\u6237",
                        "\u8d44\u4ea7\u6982\u51b5\u4e0b\u5b57\u6bb5"
                    )
                )
            }
        }
        // The listener above ignores its tag parameter, so the "item" tag only identifies this
        // adapter to AssetItemAdapter.
        itemAdapter = AssetItemAdapter(root.context, "item", dataItemListener)
        // Opens the risk screen with the clicked card's key, so the target screen receives which
        // risk entry was chosen.
        val riskItemListener = object : AssetDetailModel.ItemClickListener {
            override fun onClickItem(tag: String, key: String) {
                ITradeNavigations.startOmnibusAccountRiskActivity(root.context, key, SegType.FUT)
                TrackUtils.onAppBehaviorWithSuffix(
                    TigerAccountModel.getCurrentTradeAccount(),
                    "\u8bc1\u5238",
                    AppBehaviorCons.Asset.getAction(
                        "\u8d26\u6237",
                        "\u98ce\u63a7\u503c\u4e0b\u5b57\u6bb5"
                    )
                )
            }
        }
        riskItemAdapterNew = RiskItemAdapter(root.context, "risk", riskItemListener)
        recyclerRisk.adapter = riskItemAdapterNew

        // Sends tracking first, then gates everything else behind verifyTrade. The loading dialog,
        // the stored currency and the check request only happen inside its callback. The check
        // result comes back as ASSETS_CASH_REPAYMENT_CHECK_FUT, and the receiver for it hides this
        // loading dialog.
        val listener = object : CashBalanceAdapter.Listener {
            override fun onPaymentButtonClick(data: ForexCurrency) {
                TrackUtils.onAppBehavior(
                    TigerAccountModel.currentAccountType(),
                    "\u4e00\u952e\u8fd8\u6b3e"
                )
                ITradeNavigations.verifyTrade(activity) {
                    showLoadingDialog(R.string.common_loading)
                    // This must be set before the request is sent, because the check event handler
                    // reads it to choose the repayment path.
                    forexCurrency = data
                    ElmeRioModel.cashPaymentOmnibusCheck(
                        data.currency, SegType.FUT, Event.ASSETS_CASH_REPAYMENT_CHECK_FUT
                    )
                }
            }
        }
        cashAdapter = CashBalanceAdapter(root.context, listener, true, SegType.FUT)

        // All three lists get their layout manager from AssetDetailModel before their adapters are
        // attached.
        AssetDetailModel.setLayoutManager(recyclerItem)
        AssetDetailModel.setLayoutManager(recyclerCash)
        AssetDetailModel.setLayoutManager(recyclerRisk)
        recyclerItem.adapter = itemAdapter
        recyclerCash.adapter = cashAdapter

        root.findViewById<View>(R.id.text_asset_detail_exchange_value).setOnClickListener(this)
        root.findViewById<View>(R.id.layout_asset_detail_asset).setOnClickListener(this)
        root.findViewById<View>(R.id.layout_asset_detail_risk).setOnClickListener(this)

        // Visibility depends only on the "account_description" config flag. The text depends only
        // on whether the account is using omnibus.
        root.findViewById<TextView>(R.id.tips_cash_sec).also {
            if (ConfigModel.isHide("account_description")) {
                it.gone()
            } else {
                it.visible()
            }
            it.setText(
                if (ElmeRioModel.isUsingOmnibus()) {
                    R.string.mobile_comm_common_repay_notes
                } else {
                    R.string.common_tipsn_your_option_orders_are
                }
            )
        }

        // Paper account view.
        AssetDetailModel.initPaperAccountView(root)

        // Scrolls only when the arguments exist and "scroll_down" is true. Missing arguments or a
        // missing key both count as false.
        if (arguments?.getBoolean("scroll_down") == true) {
            AssetDetailModel.smoothScrollDown(root)
        }

        return root
    }

    /**
     * Redraws at once from cached model data. The fresh data requested in loadDataOnVisible
     * redraws again when ASSETS_UPDATE arrives.
     */
    override fun onVisible() {
        super.onVisible()
        updateViews()
    }

    override fun loadDataOnVisible() {
        super.loadDataOnVisible()
        // The total assets reply does not come back here. It is delivered through the
        // ASSETS_UPDATE receiver.
        ElmeRioModel.loadTotalAssets()
        loadLoanStatus()
    }

    /**
     * Requests the FUT currencies and passes result?.data to the cash adapter. When result is
     * null, the adapter receives null. The error argument is not read.
     */
    private fun loadLoanStatus() {
        OrdersForexService.currencies(SegType.FUT.name).scheduleUIResumed(this)
            .whenComplete { result, error ->
                cashAdapter.updateLoanStatus(result?.data)
            }
    }

    /**
     * Registers three receivers. ASSETS_UPDATE refreshes the screen. The two repayment events
     * continue the repay chain started by the cash adapter listener.
     */
    override fun onCreateEventHandler() {
        super.onCreateEventHandler()

        registerEvent(Event.ASSETS_UPDATE, object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // Accepts updates that carry no segment type or carry FUT. An update for another
                // segment, or a null intent, leaves the views unchanged.
                if (intent != null && intent.isSegTypeNullOr(SegType.FUT)) {
                    hideProgressBar()
                    updateViews()
                }
            }
        })

        // The loading dialog shown by the repay button is hidden for any result, but the chain
        // continues only on success.
        registerEvent(Event.ASSETS_CASH_REPAYMENT_CHECK_FUT, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                hideLoadingDialog()
                if (IntentUtil.isSuccess(intent)) {
                    onRepaymentCheckComplete(intent)
                }
            }
        })

        // On success, onRepaymentDone opens the confirm page. On failure, only the progress bar is
        // hidden.
        registerEvent(Event.ASSETS_CASH_REPAYMENT_DONE_FUT, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                hideProgressBar()
                if (IntentUtil.isSuccess(intent)) {
                    onRepaymentDone()
                }
            }
        })
    }

    /**
     * Fetches the FUT asset once, in the currency saved in TradePrefs, and passes the same object
     * to all four section updates. None of the four depends on another.
     */
    private fun updateViews() {
        val asset = ElmeRioDataModel.getOmnibusAsset(SegType.FUT, TradePrefs.getAssetCurrency())
        updateRiskState(asset)
        updateItems(asset)
        updateCashBalance(asset)
        updateRiskViews(asset)
    }

    /**
     * The header row always shows the overnight risk level. Both its text and its color come from
     * accountRiskFrom.
     */
    private fun updateRiskState(asset: OmnibusAsset) {
        riskStateKey.setText(R.string.common_overnight_risk_level)
        val overnightRisk = AccountRisk.accountRiskFrom(asset)
        val intradayRisk = AccountRisk.accountRiskIntradayFrom(asset)
        riskStateValue.text = overnightRisk.text
        riskStateValue.setTextColor(overnightRisk.getRiskColor(context))
    }

    /**
     * Builds rows as (title, formatted value, color). A null color is used for the two fund rows.
     * The row count depends on two switches. If position PnL is supported and the cost algorithm
     * supports unrealized PnL, there are 7 rows: equity, PnL, unrealized, realized, today
     * realized, available, frozen. Supported but without unrealized support gives 4 rows.
     * Unsupported with unrealized support gives 5 rows. Unsupported without it gives 4 rows:
     * equity, unrealized, available, frozen.
     */
    private fun updateItems(asset: OmnibusAsset) {
        textAccountName.text = asset.accountTypeText
        textCurrency.text = asset.currency.name
        val items = mutableListOf<Triple<String, String, Int?>>()
        items.add(
            Triple(
                ResourceUtil.getString(R.string.common_total_equity_1),
                asset.netLiquidation.formatFloor(),
                ResourceUtil.getColorFromTheme(requireContext(), R.attr.valueTextColor)
            )
        )

        val costAlgo = PositionSettingsModel.getCostAlgo(SegType.FUT)
        if (PositionSettingsModel.isPositionPnlSupported()) {
            items.add(
                Triple(
                    ResourceUtil.getString(R.string.common_pl_5),
                    asset.totalPositionPnl.formatFloor(),
                    ColorConfigs.getColor(asset.totalPositionPnl)
                )
            )
            if (!costAlgo.unsupportedUnrealPnl()) {
                items.add(
                    Triple(
                        ResourceUtil.getString(R.string.mobile_comm_common_unrealized_pl),
                        asset.unrealizedPnl.formatFloor(),
                        ColorConfigs.getColor(asset.unrealizedPnl)
                    )
                )
                items.add(
                    Triple(
                        ResourceUtil.getString(R.string.mobile_comm_common_realized_pl),
                        asset.realizedPnl.formatFloor(),
                        ColorConfigs.getColor(asset.realizedPnl)
                    )
                )
            }
        } else {
            // This unrealized row is added without checking costAlgo, unlike the one in the branch
            // above.
            items.add(
                Triple(
                    ResourceUtil.getString(R.string.mobile_comm_common_unrealized_pl),
                    asset.unrealizedPnl.formatFloor(),
                    ColorConfigs.getColor(asset.unrealizedPnl)
                )
            )
        }
        // Today's realized PnL uses the same cost algorithm check as the unrealized and realized
        // rows.
        if (!costAlgo.unsupportedUnrealPnl()) {
            items.add(
                Triple(
                    ResourceUtil.getString(R.string.common_today_realized_pnl),
                    asset.todayRealizedPnl.formatFloor(),
                    ColorConfigs.getColor(asset.todayRealizedPnl)
                )
            )
        }
        // The fund rows pass a null color. The PnL rows are colored by ColorConfigs from their own
        // value.
        items.add(
            Triple(
                ResourceUtil.getString(R.string.mobile_comm_common_available_funds),
                asset.availableEE.formatFloor(),
                null
            )
        )
        items.add(
            Triple(
                ResourceUtil.getString(R.string.common_frozen_funds),
                asset.lockedEE.formatFloor(),
                null
            )
        )
        // The titles in these rows are the keys that dataItemListener matches on a click.
        itemAdapter.updateItems(items)
    }

    /**
     * USD and HKD rows are always listed. CNH and SGD are added under omnibus, or under virtual
     * when isTradeUp is false. Under those same conditions, AUD, EUR, JPY, GBP and NZD are added
     * only when getCash returns an entry for them. Example: an omnibus asset whose only extra
     * entry is JPY gives USD, HKD, CNH, SGD, JPY, in that order.
     */
    private fun updateCashBalance(asset: OmnibusAsset) {
        val necessaryCash = mutableListOf<Pair<Currency, Double>>()
        necessaryCash += Currency.USD to asset.getCashBalanceByCurrency(Currency.USD)
        necessaryCash += Currency.HKD to asset.getCashBalanceByCurrency(Currency.HKD)
        if (ElmeRioModel.isUsingOmnibus() || (ElmeRioModel.isUsingVirtual() && !KernelService.getAndroidService().isTradeUp)) {
            necessaryCash += Currency.CNH to asset.getCashBalanceByCurrency(Currency.CNH)
            necessaryCash += Currency.SGD to asset.getCashBalanceByCurrency(Currency.SGD)
            if (asset.getCash(Currency.AUD.name) != null) {
                necessaryCash += Currency.AUD to asset.getCashBalanceByCurrency(Currency.AUD)
            }
            if (asset.getCash(Currency.EUR.name) != null) {
                necessaryCash += Currency.EUR to asset.getCashBalanceByCurrency(Currency.EUR)
            }
            if (asset.getCash(Currency.JPY.name) != null) {
                necessaryCash += Currency.JPY to asset.getCashBalanceByCurrency(Currency.JPY)
            }
            if (asset.getCash(Currency.GBP.name) != null) {
                necessaryCash += Currency.GBP to asset.getCashBalanceByCurrency(Currency.GBP)
            }
            if (asset.getCash(Currency.NZD.name) != null) {
                necessaryCash += Currency.NZD to asset.getCashBalanceByCurrency(Currency.NZD)
            }
        }
        cashAdapter.updateCash(necessaryCash)
    }

    /**
     * Builds two cards, intraday first and overnight second. A card gets a warning sentence only
     * when its risk is a warning or a special warning, and null otherwise. Each card uses one risk
     * color for both its ratio and its rating.
     */
    private fun updateRiskViews(asset: OmnibusAsset) {
        val intradayRisk = AccountRisk.accountRiskIntradayFrom(asset)
        val overnightRisk = AccountRisk.accountRiskFrom(asset)
        val intradayRiskItem = RiskItem(
            excessLiquidText = ResourceUtil.getString(R.string.common_current_excess_liquidity),
            excessLiquidFormat = asset.formatExcessLiquidationFloorString(),
            detailIconDrawable = null,
            balloonDrawable = TradeUiUtils.getBalloonDrawable(intradayRisk),
            riskRatioFormat = asset.formatIntradayLiquidationRatioString(),
            riskRatioColor = intradayRisk.getRiskColor(context),
            riskRating = if (intradayRisk.isWarningOrSpecialWarning) {
                ResourceUtil.getString(R.string.common_warning_your_current_risk_is, intradayRisk.text)
            } else null,
            riskRatingColor = intradayRisk.getRiskColor(context)
        )
        val overnightRiskItem = RiskItem(
            excessLiquidText = ResourceUtil.getString(R.string.mobile_comm_common_overnight_excess_liquidty),
            excessLiquidFormat = asset.formatOvernightLiquidationFloorString(),
            detailIconDrawable = null,
            balloonDrawable = TradeUiUtils.getBalloonDrawable(overnightRisk),
            riskRatioFormat = asset.formatOvernightLiquidationRatioString(),
            riskRatioColor = overnightRisk.getRiskColor(context),
            riskRating = if (overnightRisk.isWarningOrSpecialWarning) {
                ResourceUtil.getString(R.string.common_warning_your_overnight_risk_is_2, overnightRisk.text)
            } else null,
            riskRatingColor = overnightRisk.getRiskColor(context)
        )
        riskItemAdapterNew.updateItems(listOf(intradayRiskItem, overnightRiskItem))
    }

    /**
     * A null view gives a null id, which matches no branch, so the click does nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.text_asset_detail_exchange_value -> {
                // Opens currency exchange for FUT with both currencies null. doRepayment's dialog
                // opens the same screen with a fixed currency pair.
                ITradeNavigations.startCurrencyExchange(requireActivity(), SegType.FUT, null, null)
                TrackUtils.onAppBehaviorWithSuffix(
                    TigerAccountModel.getCurrentTradeAccount(),
                    "\u671f\u8d27",
                    AppBehaviorCons.Asset.getAction(
                        "\u8d26\u6237",
                        "\u73b0\u91d1\u4e0b\u5b57\u6bb5"
                    )
                )
            }
            // Opens the web explanation when WebApi gives a URL. Otherwise it falls back to
            // assetHelp with a null key. The tracking label depends on whether getAssets(true)
            // reports a margin account.
            R.id.layout_asset_detail_asset -> {
                val help = WebApi.getAssetDetailAccountTypeExplainUrl()
                if (help != null) {
                    Navigations.startInnerBrowser(context, help)
                } else {
                    AssetDetailModel.assetHelp(context, null, SegType.FUT)
                }
                if (ElmeRioDataModel.getAssets(true).isMarginAccount) {
                    TrackUtils.onAppBehaviorWithSuffix(
                        TigerAccountModel.getCurrentTradeAccount(),
                        "\u671f\u8d27",
                        AppBehaviorCons.Asset.getAction(
                            "\u8d26\u6237",
                            "\u4fdd\u8bc1\u91d1\u8d26\u6237"
                        )
                    )
                } else {
                    TrackUtils.onAppBehaviorWithSuffix(
                        TigerAccountModel.getCurrentTradeAccount(),
                        "\u671f\u8d27",
                        AppBehaviorCons.Asset.getAction(
                            "\u8d26\u6237",
                            "\u73b0\u91d1\u8d26\u6237"
                        )
                    )
                }
            }
            R.id.layout_asset_detail_risk -> {
                ITradeNavigations.startOmnibusAccountRiskActivity(context, SegType.FUT)
                TrackUtils.onAppBehaviorWithSuffix(
                    TigerAccountModel.getCurrentTradeAccount(),
                    "\u671f\u8d27",
                    AppBehaviorCons.Asset.getAction(
                        "\u8d26\u6237",
                        "\u98ce\u63a7\u503c\u4e0b\u5b57\u6bb5"
                    )
                )
            }
        }
    }

    /**
     * Parses the event's message as JSON into a Repayment and stores it. If parsing yields null,
     * the chain stops here with no message to the user.
     */
    private fun onRepaymentCheckComplete(intent: Intent) {
        val response = IntentUtil.extractMsg(intent)
        repayment = GsonHelper.fromJson(response, Repayment::class.java)
        repayment?.also { doRepayment(forexCurrency, it) }
    }

    /**
     * The method-choice dialog appears only when isTradeUp is false, omnibus is in use,
     * forexCurrency has repay methods, and one of isTBSG, isTBNZ or isTBHK holds. Every other case
     * goes directly to doRepaymentByConversion.
     */
    private fun doRepayment(forexCurrency: ForexCurrency?, repayment: Repayment) {
        if (!KernelService.getAndroidService().isTradeUp && KernelService.getTradeService().isUsingOmnibus() &&
                !CollectionUtil.isEmpty(forexCurrency?.repayMethods) && (
                    KernelService.getTradeService().isTBSG() ||
                        KernelService.getTradeService().isTBNZ() ||
                        KernelService.getTradeService().isTBHK()
                    )
        ) {
            TradeDialogs.showRepaymentMethodDialog(context, childFragmentManager, repayment, forexCurrency) {
                // The dialog's callback opens currency exchange with repayment.soldCurrency and
                // repayment.debtCurrency as the pair, then records the click.
                ITradeNavigations.startCurrencyExchange(
                    context, SegType.FUT, repayment.soldCurrency, repayment.debtCurrency
                )
                TrackUtils.onActionClick(
                    "\u6362\u6c47\u63d0\u9192\u5f39\u7a97",
                    "\u53bb\u6362\u6c47",
                    null
                )
            }
        } else {
            doRepaymentByConversion(repayment)
        }
    }

    /**
     * Shows the not-enough dialog when hasEnoughPaymentAmount is false. Otherwise it shows the
     * preview dialog and passes it ASSETS_CASH_REPAYMENT_DONE_FUT, the event this fragment's
     * receiver listens for.
     */
    private fun doRepaymentByConversion(repayment: Repayment?) {
        repayment?.also {
            if (!it.hasEnoughPaymentAmount) {
                TradeDialogs.showRepaymentNotEnoughDialog(context, childFragmentManager, SegType.FUT, it)
            } else {
                TradeDialogs.showRepaymentPreviewDialog(
                    activity, childFragmentManager,
                    it, SegType.FUT, Event.ASSETS_CASH_REPAYMENT_DONE_FUT
                )
            }
        }
    }

    /**
     * Uses the stored repayment to open the confirm page, then refreshes the views. If repayment
     * is null, neither step happens.
     */
    private fun onRepaymentDone() {
        repayment?.also {
            ITradeNavigations.startExchangeConfirmPage(context, it.getRepaymentOrderBrief(), SegType.FUT)
            updateViews()
        }
    }
}
