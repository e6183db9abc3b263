/*
 * Renders the FUND segment asset detail screen: account type and currency, summary rows,
 * per-currency cash with a repay action, buying power, intraday risk and FA fees, each section
 * backed by its own adapter. onActivityCreated builds the adapters. onVisible and every FUND
 * ASSETS_UPDATE broadcast rebuild all sections through updateViews from ElmeRioDataModel's cached
 * asset, while loadDataOnVisible starts the fetches behind that broadcast. Repayment is a chain
 * across broadcasts: a cash row tap stores forexCurrency and sends a check, the check reply fills
 * repayment and leads to a dialog or preview, and the done reply opens the confirmation page and
 * arms one delayed reload.
 */
package base.stock.trade.ui.asset

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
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
import base.stock.tiger.trade.data.omnibus.AccountRiskImpl
import base.stock.tiger.trade.data.omnibus.OmnibusAsset
import base.stock.tiger.trade.model.OrdersForexService
import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.tiger.trade.model.ElmeRioDataModel
import base.stock.tiger.trade.model.ElmeRioModel
import base.stock.tools.GsonHelper
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.formatFloor
import base.stock.tools.formatPositive
import base.stock.tools.gone
import base.stock.tools.lazyFind
import base.stock.tools.visible
import base.stock.tools.visibleOrGone
import base.stock.tools.component.IntentUtil
import base.stock.tools.component.isSegTypeNullOr
import base.stock.tools.data.CollectionUtil
import base.stock.trade.ui.R
import base.stock.trade.ui.TradeDialogs
import base.stock.trade.ui.viewmodel.AssetDetailModel
import base.stock.trade.utils.TradeUiUtils
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.api.WebApi
import com.quaroza.kernel.data.fund.FundAssetOverview
import com.quaroza.kernel.model.ConfigModel
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.kernel.retrofit.scheduleUIResumed
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.navigation.ITradeNavigations
import com.quaroza.stock.ui.BaseLoaderFragment

/**
 * Implements View.OnClickListener so the header views wired in onCreateView share one onClick
 * dispatcher keyed by view id. The lazyFind fields below are first read in onActivityCreated,
 * after onCreateView has returned the root.
 */
class TBSGFundAssetFragment : BaseLoaderFragment(), View.OnClickListener {

    private val recyclerItem: RecyclerView by lazyFind(R.id.recycler_item)
    private val textAccountType: TextView by lazyFind(R.id.text_asset_detail_account_type)
    private val textCurrency: TextView by lazyFind(R.id.text_asset_detail_currency)
    private val recyclerCash: RecyclerView by lazyFind(R.id.recycler_cash_balance)
    private val buyingPowerLayout: RelativeLayout by lazyFind(R.id.purchasing_power_layout)
    private val textBuyingPowerCurrency: TextView by lazyFind(R.id.text_purchasing_power_currency)
    private val recyclerPurchasingPower: RecyclerView by lazyFind(R.id.recycler_purchasing_power)
    private val layoutRisk: View by lazyFind(R.id.layout_asset_detail_risk)
    private val recyclerRisk: RecyclerView by lazyFind(R.id.recycler_risk)
    /**
     * This row is made visible and clickable in onActivityCreated, and its key, value and warning
     * texts are refilled on every updateRiskState call.
     */
    private val riskStateView: View by lazyFind(R.id.account_risk_state) //风险值下面的字段
    private val riskStateKey: TextView by lazyFind(R.id.text_asset_detail_key)
    private val riskStateValue: TextView by lazyFind(R.id.text_asset_detail_value)
    private val riskStateWarning: TextView by lazyFind(R.id.text_asset_detail_warning)
    private val layoutFaAccountFee: View by lazyFind(R.id.layout_fa_account_fee)
    private val recyclerFaAccountFee: RecyclerView by lazyFind(R.id.recycler_fa_account_fee)

    /**
     * These lateinit adapters are created only by the init*View methods called from
     * onActivityCreated. updateViews, loadLoanStatus and the receivers write to them, so they must
     * not run earlier or Kotlin throws UninitializedPropertyAccessException.
     */
    private lateinit var itemAdapter: AssetItemAdapter
    private lateinit var cashBalanceAdapter: CashBalanceAdapter
    private lateinit var purchasingPowerAdapter: AssetItemAdapter
    private lateinit var riskItemAdapterNew: RiskItemAdapter
    private lateinit var faAccountFeeAdapter: AssetItemAdapter

    /**
     * Holds the cash row whose repay button was tapped last. It is read when the check broadcast
     * returns, so a second tap before the reply replaces it.
     */
    private var forexCurrency: ForexCurrency? = null
    /**
     * Parsed result of the last successful repayment check. onRepaymentDone reads it, and it stays
     * null when the check payload parses to null.
     */
    private var repayment: Repayment? = null
    /**
     * Set after a successful repayment so the next loadDataOnVisible loads once at once and again
     * 1200 ms later. It is cleared on first use, so each repayment causes only one delayed reload.
     */
    private var loadDataDelay: Boolean = false

    /**
     * Inflates the layout and wires the header views that need no adapter. progressBar is not
     * declared in this class; it is assigned here so that hideProgressBar in the receivers has a
     * view to act on.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.fragment_omnibus_fund_asset, container, false)
        progressBar = root.findViewById(R.id.progress_container_solid)
        root.findViewById<TextView>(R.id.text_risk_level).setText(R.string.mobile_comm_common_account_risk)
        // The exchange-value link is hidden but still gets the listener, so onClick's exchange
        // branch fires only if the view is shown again.
        root.findViewById<View>(R.id.text_asset_detail_exchange_value).apply {
            gone()
            setOnClickListener(this@TBSGFundAssetFragment)
        }
        root.findViewById<View>(R.id.layout_asset_detail_risk).setOnClickListener(this)
        root.findViewById<View>(R.id.layout_asset_detail_asset).setOnClickListener(this)
        root.findViewById<View>(R.id.purchasing_power_title_layout).setOnClickListener(this)
        root.findViewById<TextView>(R.id.tips_cash_sec).apply {
            // The repayment notes appear only when the account_description config is not hidden
            // and isTradeUp is false.
            visibleOrGone(!ConfigModel.isHide("account_description") && !KernelService.androidService.isTradeUp)
            setText(ResourceUtil.getString(R.string.mobile_comm_common_repay_notes))
        }
        // With isTradeUp the cash balance section is gone, though updateViews still fills its
        // adapter.
        if (KernelService.androidService.isTradeUp) {
            root.findViewById<View>(R.id.layout_asset_detail_cash_balance).gone()
        }
        // scroll_down is optional. A missing argument or false leaves the scroll position alone.
        arguments?.getBoolean("scroll_down")?.let {
            if (it) AssetDetailModel.smoothScrollDown(root)
        }

        return root
    }

    /**
     * Runs after the view exists. It makes the risk state row visible and clickable, then builds
     * the five adapters. Each init call touches only its own RecyclerView, so their order does not
     * matter.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        //添加风险值下面的字段
        riskStateView.visible()
        // Tapping the risk state row opens the same FUND risk activity as the risk header in
        // onClick and logs the same analytics action.
        riskStateView.setOnClickListener {
            ITradeNavigations.startOmnibusAccountRiskActivity(context, SegType.FUND)
            TrackUtils.onAppBehavior(
                    TigerAccountModel.getCurrentTradeAccount(), "证券",
                    AppBehaviorCons.Asset.getAction("账户", "风控值下字段")
            )
        }
        initAssetView()
        initCashView()
        initBuyingPowerView()
        initRiskView()
        initFaAccountFeeView()
    }

    /**
     * Summary rows carry no id, so the handler matches key, which is the row's displayed label,
     * against localized strings. These labels must stay identical to the ones built in
     * updateAssetItems, or clicks fall through to generic help.
     */
    private fun initAssetView() {
        val itemClickListener = object : AssetDetailModel.ItemClickListener {
            override fun onClickItem(tag: String, key: String) {
                // All ten URLs are fetched on every click. Any of them may be null, and a null URL
                // makes its branch fail so the next match or the generic help is used.
                val fundMarginAccountAssetFunds = WebApi.getFundMarginAccountAssetFundsUrl()
                val fundMarginAccountAssetPNL = WebApi.getFundMarginAccountAssetPNLUrl()
                val fundMarginAccountAssetEstCashBalance = WebApi.getFundMarginAccountAssetEstCashBalanceUrl()
                val fundMarginAccountAssetFrozenFunds = WebApi.getFundMarginAccountAssetFrozenFundsUrl()
                val fundMarginAccountAssetLeverage = WebApi.getFundMarginAccountAssetLeverageUrl()
                val fundCashAccountAssetFunds = WebApi.getFundCashAccountAssetFundsUrl()
                val fundCashAccountAssetPNL = WebApi.getFundCashAccountAssetPNLUrl()
                val fundCashAccountAssetEstCashBalance = WebApi.getFundCashAccountAssetEstCashBalanceUrl()
                val fundCashAccountAssetBuyingPower = WebApi.getFundCashAccountAssetBuyingPowerUrl()
                val fundCashAccountAssetFrozenFunds = WebApi.getFundCashAccountAssetFrozenFundsUrl()

                // Branches are checked in order, first the margin-account URLs (isCashAccount
                // false), then the cash-account ones. Example: a cash account tapping the total
                // fund value row skips every margin branch and opens fundCashAccountAssetFunds if
                // it is set; otherwise it reaches assetHelp.
                when {
                    fundMarginAccountAssetFunds != null && !isCashAccount() &&
                            (key == ResourceUtil.getString(R.string.common_total_fund_assets) ||
                                    key == ResourceUtil.getString(R.string.common_total_fund_value) ||
                                    key == ResourceUtil.getString(R.string.mobile_comm_common_assets_in_transit)) -> {
                        Navigations.startInnerBrowser(context, fundMarginAccountAssetFunds)
                    }
                    fundMarginAccountAssetPNL != null && !isCashAccount() &&
                            (key == ResourceUtil.getString(R.string.common_ydas_earning) ||
                                    key == ResourceUtil.getString(R.string.mobile_comm_common_unrealized_pl) ||
                                    key == ResourceUtil.getString(R.string.common_accum_revenue)) -> {
                        Navigations.startInnerBrowser(context, fundMarginAccountAssetPNL)
                    }
                    fundMarginAccountAssetEstCashBalance != null && !isCashAccount() && key == ResourceUtil.getString(R.string.mobile_comm_common_est_cash_balance) -> {
                        Navigations.startInnerBrowser(context, fundMarginAccountAssetEstCashBalance)
                    }
                    fundMarginAccountAssetFrozenFunds != null && !isCashAccount() && key == ResourceUtil.getString(R.string.common_frozen_funds) -> {
                        Navigations.startInnerBrowser(context, fundMarginAccountAssetFrozenFunds)
                    }
                    fundMarginAccountAssetLeverage != null && !isCashAccount() && key == ResourceUtil.getString(R.string.common_leverage) -> {
                        Navigations.startInnerBrowser(context, fundMarginAccountAssetLeverage)
                    }
                    fundCashAccountAssetFunds != null && isCashAccount() &&
                            (key == ResourceUtil.getString(R.string.common_total_fund_assets) ||
                                    key == ResourceUtil.getString(R.string.common_total_fund_value) ||
                                    key == ResourceUtil.getString(R.string.mobile_comm_common_assets_in_transit)) -> {
                        Navigations.startInnerBrowser(context, fundCashAccountAssetFunds)
                    }
                    fundCashAccountAssetPNL != null && isCashAccount() &&
                            (key == ResourceUtil.getString(R.string.common_ydas_earning) ||
                                    key == ResourceUtil.getString(R.string.mobile_comm_common_unrealized_pl) ||
                                    key == ResourceUtil.getString(R.string.common_accum_revenue)) -> {
                        Navigations.startInnerBrowser(context, fundCashAccountAssetPNL)
                    }
                    fundCashAccountAssetEstCashBalance != null && isCashAccount() && key == ResourceUtil.getString(R.string.mobile_comm_common_est_cash_balance) -> {
                        Navigations.startInnerBrowser(context, fundCashAccountAssetEstCashBalance)
                    }
                    // Only the cash-account summary has a buying power row. Margin accounts show
                    // buying power in the separate purchasing power section.
                    fundCashAccountAssetBuyingPower != null && isCashAccount() && key == ResourceUtil.getString(R.string.common_buying_power) -> {
                        Navigations.startInnerBrowser(context, fundCashAccountAssetBuyingPower)
                    }
                    fundCashAccountAssetFrozenFunds != null && isCashAccount() && key == ResourceUtil.getString(R.string.common_frozen_funds) -> {
                        Navigations.startInnerBrowser(context, fundCashAccountAssetFrozenFunds)
                    }
                    else -> {
                        // Fallback for every unmatched label, for example leverage on a margin
                        // account when no leverage URL is configured.
                        AssetDetailModel.assetHelp(context, key, SegType.FUND)
                    }
                }
                // Analytics is logged after every click, whichever branch ran.
                TrackUtils.onAppBehaviorWithSuffix(
                        TigerAccountModel.getCurrentTradeAccount(), "证券",
                        AppBehaviorCons.Asset.getAction("账户", "资产概况下字段")
                )
            }
        }

        itemAdapter = AssetItemAdapter(context, "item", itemClickListener)
        AssetDetailModel.setLayoutManager(recyclerItem)
        recyclerItem.adapter = itemAdapter
    }

    /**
     * Each cash row shows one currency's balance. The repay button first goes through trade
     * verification. Only once that passes does it show loading, remember the row and start the
     * check, whose answer arrives as ASSETS_CASH_REPAYMENT_CHECK_FUND.
     */
    private fun initCashView() {
        val listener = object : CashBalanceAdapter.Listener {
            override fun onPaymentButtonClick(data: ForexCurrency) {
                // 一键还款埋点
                TrackUtils.onAppBehavior(TigerAccountModel.currentAccountType(), "一键还款")
                ITradeNavigations.verifyTrade(activity) {
                    showLoadingDialog(R.string.common_loading)
                    // Must be set before the check is sent, because onRepaymentCheckComplete
                    // passes it to doRepayment to decide whether the method dialog appears.
                    forexCurrency = data
                    ElmeRioModel.cashPaymentOmnibusCheck(data.currency, SegType.FUND, Event.ASSETS_CASH_REPAYMENT_CHECK_FUND)
                }
            }
        }
        cashBalanceAdapter = CashBalanceAdapter(context, listener, true, SegType.FUND)
        AssetDetailModel.setLayoutManager(recyclerCash)
        recyclerCash.adapter = cashBalanceAdapter
    }

    /**
     * Only max buying power and available funds link to web help, and only for margin accounts.
     * For cash accounts updatePurchasingItems hides this whole section.
     */
    private fun initBuyingPowerView() {
        val itemClickListener = object : AssetDetailModel.ItemClickListener {
            override fun onClickItem(tag: String, key: String) {
                val fundMarginAccountAssetBuyingPower = WebApi.getFundMarginAccountAssetBuyingPowerUrl()
                val fundMarginAccountAssetAvailableFunds = WebApi.getFundMarginAccountAssetAvailableFundsUrl()
                when {
                    // Keys are matched against the same labels that updatePurchasingItems puts in
                    // the rows.
                    fundMarginAccountAssetBuyingPower != null && !isCashAccount() && key == ResourceUtil.getString(R.string.common_max_bp_1) ->
                        Navigations.startInnerBrowser(context, fundMarginAccountAssetBuyingPower)
                    fundMarginAccountAssetAvailableFunds != null && !isCashAccount() && key == ResourceUtil.getString(R.string.common_avl_funds) ->
                        Navigations.startInnerBrowser(context, fundMarginAccountAssetAvailableFunds)
                    else ->
                        AssetDetailModel.assetHelp(context, key, SegType.FUND)
                }
                TrackUtils.onAppBehaviorWithSuffix(
                        TigerAccountModel.getCurrentTradeAccount(), "证券",
                        AppBehaviorCons.Asset.getAction("账户", "购买力下字段")
                )
            }
        }

        purchasingPowerAdapter = AssetItemAdapter(context, "item", itemClickListener)
        AssetDetailModel.setLayoutManager(recyclerPurchasingPower)
        recyclerPurchasingPower.adapter = purchasingPowerAdapter
    }

    /**
     * The clicked row's label is passed as key to the FUND risk activity. This differs from the
     * header and state-row taps, which open it without a key.
     */
    private fun initRiskView() {
        val adapterClickListener = object : AssetDetailModel.ItemClickListener {
            override fun onClickItem(tag: String, key: String) {
                ITradeNavigations.startOmnibusAccountRiskActivity(context, key, SegType.FUND)
                TrackUtils.onAppBehaviorWithSuffix(
                        TigerAccountModel.getCurrentTradeAccount(), "证券",
                        AppBehaviorCons.Asset.getAction("账户", "风控值下字段")
                )
            }
        }
        riskItemAdapterNew = RiskItemAdapter(context, "risk", adapterClickListener)
        AssetDetailModel.setLayoutManager(recyclerRisk)
        recyclerRisk.adapter = riskItemAdapterNew
    }

    /**
     * Fills the FA fee list, which updateFaAccountFees shows only for omnibus FA accounts.
     */
    private fun initFaAccountFeeView() {
        val itemClickListener = object : AssetDetailModel.ItemClickListener {
            override fun onClickItem(tag: String, key: String) {
            }
        }
        faAccountFeeAdapter = AssetItemAdapter(context, "item", itemClickListener)
        AssetDetailModel.setLayoutManager(recyclerFaAccountFee)
        recyclerFaAccountFee.adapter = faAccountFeeAdapter
    }

    /**
     * Redraws from cached data each time the fragment becomes visible, without waiting for a new
     * fetch.
     */
    override fun onVisible() {
        super.onVisible()
        updateViews()
    }

    /**
     * Starts fresh fetches. Their results reach the screen through the ASSETS_UPDATE receiver, not
     * through this method.
     */
    override fun loadDataOnVisible() {
        super.loadDataOnVisible()
        loadData()

        if (loadDataDelay) {
            loadDataDelay = false
            // Posted on the view, so nothing is scheduled when view is null. loadData runs again
            // 1200 ms after the immediate call.
            view?.postDelayed({
                loadData() // 延迟后刷新资产
            }, 1200)
        }
    }

    /**
     * Requests total assets and the per-currency loan status. The two requests run independently
     * of each other.
     */
    private fun loadData() {
        ElmeRioModel.loadTotalAssets()
        loadLoanStatus()
    }

    private fun loadLoanStatus() {
        // Loan status comes from the currencies call for the FUND segment, delivered through
        // scheduleUIResumed with this fragment as owner. The error argument is ignored, and a null
        // response passes null to updateLoanStatus.
        scheduleUIResumed(OrdersForexService.currencies(SegType.FUND.name), this@TBSGFundAssetFragment)
                .whenComplete { data, _ ->
                    cashBalanceAdapter.updateLoanStatus(data?.data)
                }
    }

    /**
     * Reads the securities omnibus asset, not the FUND asset used for rendering. Click routing
     * therefore follows that account's cash flag.
     */
    private fun isCashAccount() = ElmeRioDataModel.getOmnibusSecAsset().isCashAccount

    /**
     * Registers three receivers: asset updates, repayment check results and repayment completion.
     */
    override fun onCreateEventHandler() {
        super.onCreateEventHandler()
        val assetsUpdateReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // Only intents for FUND or with no segment are handled. Updates for other segments
                // are ignored.
                if (intent != null && intent.isSegTypeNullOr(SegType.FUND)) {
                    hideProgressBar()
                    updateViews()
                    // GVF status is requested only for isTradeUp, non-virtual, cash securities
                    // accounts. Its reply event, ASSETS_GFV_STATUS, has no receiver in this class.
                    if (KernelService.androidService.isTradeUp && !AccountKernelModel.isUsingVirtual() && ElmeRioDataModel.getOmnibusSecAsset().isCashAccount) {
                        ElmeRioModel.getGVF(Event.ASSETS_GFV_STATUS)
                    }
                }
            }
        }

        registerEvent(Event.ASSETS_UPDATE, assetsUpdateReceiver)

        registerEvent(
                Event.ASSETS_CASH_REPAYMENT_CHECK_FUND,
                object : BroadcastReceiver() {
                    override fun onReceive(context: Context, intent: Intent) {
                        // The loading dialog from onPaymentButtonClick closes on both success and
                        // failure. A failure ends the flow here without further action.
                        hideLoadingDialog()
                        if (!IntentUtil.isSuccess(intent)) return

                        onRepaymentCheckComplete(intent)
                    }
                }
        )

        registerEvent(
                Event.ASSETS_CASH_REPAYMENT_DONE_FUND,
                object : BroadcastReceiver() {
                    override fun onReceive(context: Context, intent: Intent) {
                        // The progress bar is hidden for any result. onRepaymentDone runs only on
                        // success.
                        hideProgressBar()
                        if (IntentUtil.isSuccess(intent)) {
                            onRepaymentDone()
                        }
                    }
                }
        )

    }

    /**
     * Builds every section from ElmeRioDataModel's cached FUND asset in the currency from
     * TradePrefs. Only the summary waits for the fund overview request; the other sections update
     * at once. A failed overview still fills the summary, with accumulated revenue coming from
     * null.
     */
    private fun updateViews() {
        val omnibusAsset = ElmeRioDataModel.getOmnibusAsset(SegType.FUND, TradePrefs.getAssetCurrency())
        scheduleUIResumed(KernelService.fundService.getFundOverview(), this).whenComplete { res, _ ->
            updateAssetItems(omnibusAsset, res?.data?.overview)
        }

        updateCashBalanceViews(omnibusAsset)
        updatePurchasingItems(omnibusAsset)
        updateRiskState(omnibusAsset)
        updateRiskViews(omnibusAsset)
        updateFaAccountFees(omnibusAsset)
    }

    private fun updateRiskState(asset: OmnibusAsset) {
        riskStateKey.setText(R.string.mobile_comm_common_risk_state)
        // The same intraday risk level also drives the color and label of the risk row in
        // updateRiskViews.
        val risk = AccountRisk.accountRiskIntradayFrom(asset)
        riskStateValue.text = risk.text
        riskStateValue.setTextColor(risk.getRiskColor(context))

        // The warning appears only when risk is very safe, excess liquidation is low and there are
        // holdings. Every other case hides it, so a stale warning clears on the next update.
        if (risk.isVerySafe && asset.excessLiquidationLow() && KernelService.tradeService.haveHolding()) {
            riskStateWarning.text = ResourceUtil.getString(R.string.mobile_comm_common_open_position_risk_notice)
            riskStateWarning.setTextColor(AccountRiskImpl.WARNING.getRiskColor(context))
            riskStateWarning.visible()
        } else {
            riskStateWarning.gone()
        }
    }

    /**
     * For cash accounts the section is hidden, but the adapter is still refreshed, so it holds
     * current values if the section is shown again.
     */
    private fun updatePurchasingItems(omnibusAsset: OmnibusAsset) {
        if (omnibusAsset.isCashAccount)
            buyingPowerLayout.gone()
        else buyingPowerLayout.visible()
        purchasingPowerAdapter.updateItems(listOf(
                Triple(ResourceUtil.getString(R.string.common_max_bp_1), omnibusAsset.availableBuyingPower.formatFloor(), null),
                Triple(ResourceUtil.getString(R.string.common_avl_funds), omnibusAsset.availableFunds.formatFloor(), null)
        ))
    }

    private fun updateAssetItems(omnibusAsset: OmnibusAsset, overview: FundAssetOverview?) {
        // The overview is converted into the currency of the asset re-read from ElmeRioDataModel,
        // not taken from the argument. A null overview leaves accumulated revenue null, and its
        // color is computed as for 0.0.
        val fundOverViewExchange = overview?.exchange(ElmeRioDataModel.getOmnibusAsset(SegType.FUND, TradePrefs.getAssetCurrency()).currency)
        textAccountType.setText(omnibusAsset.accountTypeText)
        textCurrency.text = omnibusAsset.currency.name
        // The purchasing power header reuses the summary currency, so both sections always show
        // the same currency name.
        textBuyingPowerCurrency.text = textCurrency.text
        // Both lists have nine rows. The cash list includes buying power, formatted with
        // NumberUtil.formatNumber. The margin list drops buying power and ends with leverage text.
        // Row order is display order.
        val items: List<Triple<String, String, Int?>> = if (omnibusAsset.isCashAccount) {
            //现金账户
            listOf(
                    Triple(ResourceUtil.getString(R.string.common_total_fund_assets), omnibusAsset.netLiquidation.formatFloor(), ResourceUtil.getColorFromTheme(requireContext(), R.attr.valueTextColor)),
                    Triple(ResourceUtil.getString(R.string.common_ydas_earning), omnibusAsset.totalTodayPnl.formatFloor(), ColorConfigs.getColor(omnibusAsset.totalTodayPnl)),
                    Triple(ResourceUtil.getString(R.string.mobile_comm_common_unrealized_pl), omnibusAsset.unrealizedPnl.formatFloor(), ColorConfigs.getColor(omnibusAsset.unrealizedPnl)),
                    Triple(ResourceUtil.getString(R.string.common_accum_revenue), fundOverViewExchange?.accumulatedInterest.formatFloor(), ColorConfigs.getColor(fundOverViewExchange?.accumulatedInterest ?: 0.0)),
                    Triple(ResourceUtil.getString(R.string.common_total_fund_value), omnibusAsset.grossPositionValue.formatFloor(), null),
                    Triple(ResourceUtil.getString(R.string.mobile_comm_common_est_cash_balance), omnibusAsset.cashBalance.formatFloor(), null),
                    Triple(ResourceUtil.getString(R.string.common_buying_power), NumberUtil.formatNumber(omnibusAsset.tradeBuyingPower, true), null),
                    Triple(ResourceUtil.getString(R.string.mobile_comm_common_assets_in_transit), if (omnibusAsset.uncollected.isNaN()) "0.00" else omnibusAsset.uncollected.formatFloor(), null),
                    Triple(ResourceUtil.getString(R.string.common_frozen_funds), omnibusAsset.lockedEE.formatFloor(), null)
            )
        } else {
            //保证金账户
            listOf(
                    Triple(ResourceUtil.getString(R.string.common_total_fund_assets), omnibusAsset.netLiquidation.formatFloor(), ResourceUtil.getColorFromTheme(requireContext(), R.attr.valueTextColor)),
                    Triple(ResourceUtil.getString(R.string.common_ydas_earning), omnibusAsset.totalTodayPnl.formatFloor(), ColorConfigs.getColor(omnibusAsset.totalTodayPnl)),
                    Triple(ResourceUtil.getString(R.string.mobile_comm_common_unrealized_pl), omnibusAsset.unrealizedPnl.formatFloor(), ColorConfigs.getColor(omnibusAsset.unrealizedPnl)),
                    Triple(ResourceUtil.getString(R.string.common_accum_revenue), fundOverViewExchange?.accumulatedInterest.formatFloor(), ColorConfigs.getColor(fundOverViewExchange?.accumulatedInterest ?: 0.0)),
                    Triple(ResourceUtil.getString(R.string.common_total_fund_value), omnibusAsset.grossPositionValue.formatFloor(), null),
                    Triple(ResourceUtil.getString(R.string.mobile_comm_common_est_cash_balance), omnibusAsset.cashBalance.formatFloor(), null),
                    Triple(ResourceUtil.getString(R.string.mobile_comm_common_assets_in_transit), if (omnibusAsset.uncollected.isNaN()) "0.00" else omnibusAsset.uncollected.formatFloor(), null),
                    Triple(ResourceUtil.getString(R.string.common_frozen_funds), omnibusAsset.lockedEE.formatFloor(), null),
                    Triple(ResourceUtil.getString(R.string.common_leverage), omnibusAsset.leverageText, null)
            )
        }
        // In both lists a NaN uncollected amount is shown as the literal 0.00. The other numbers
        // go through formatFloor unchanged.
        itemAdapter.updateItems(items)
    }

    /**
     * Cash accounts hide the risk section and leave its adapter untouched. Margin accounts get
     * exactly one row, for excess liquidity.
     */
    private fun updateRiskViews(asset: OmnibusAsset) {
        if (asset.isCashAccount)
            layoutRisk.gone()
        else {
            layoutRisk.visible()
            val cashBalanceRisk = AccountRisk.accountRiskIntradayFrom(asset)
            // The label is high-risk when isSpecialWarning holds, at-risk when isWarning holds,
            // and absent otherwise. The special warning is tested first, so it wins when both are
            // true. The risk color is used for both the ratio and the label.
            val cashBalanceItem = RiskItem(
                    ResourceUtil.getString(R.string.mobile_comm_common_excess_liqudity),
                    asset.formatExcessLiquidationFloorString(),
                    null,
                    TradeUiUtils.getBalloonDrawable(cashBalanceRisk),
                    asset.formatIntradayLiquidationRatioString(),
                    cashBalanceRisk.getRiskColor(context),
                    if (cashBalanceRisk.isSpecialWarning()) ResourceUtil.getString(R.string.mobile_comm_common_risk_level_high_risk)
                    else if (cashBalanceRisk.isWarning()) ResourceUtil.getString(R.string.mobile_comm_common_risk_level_at_risk) else null,
                    cashBalanceRisk.getRiskColor(context))
            riskItemAdapterNew.updateItems(listOf(cashBalanceItem))
        }
    }

    private fun updateFaAccountFees(omnibusAsset: OmnibusAsset) {
        // Visibility follows isUsingOmnibusFA, but both fee values are refreshed on every call,
        // formatted with formatPositive.
        layoutFaAccountFee.visibleOrGone(KernelService.tradeService.isUsingOmnibusFA)
        faAccountFeeAdapter.updateItems(listOf(
                Triple(ResourceUtil.getString(R.string.mobile_comm_common_fa_account_manage_fee), omnibusAsset.accruedAccountManagementFee.formatPositive(), null),
                Triple(ResourceUtil.getString(R.string.mobile_comm_common_fa_account_manage_gst), omnibusAsset.accruedAccountManagementFeeGst.formatPositive(), null)
        ))
    }

    /**
     * USD and HKD are always listed first, even with no cash entry. The seven other currencies
     * follow in fixed order, each only when getCash finds an entry for it. Example: an asset with
     * cash in USD and SGD yields USD, HKD, SGD.
     */
    private fun updateCashBalanceViews(omnibusAsset: OmnibusAsset) {
        val items = ArrayList<Pair<Currency, Double>>()
        items.add(Pair(Currency.USD, omnibusAsset.getCashBalanceByCurrency(Currency.USD)))
        items.add(Pair(Currency.HKD, omnibusAsset.getCashBalanceByCurrency(Currency.HKD)))
        listOf(Currency.CNH, Currency.SGD, Currency.AUD, Currency.EUR, Currency.JPY, Currency.GBP, Currency.NZD).forEach {
            if (omnibusAsset.getCash(it.name) != null) {
                items.add(Pair(it, omnibusAsset.getCashBalanceByCurrency(it)))
            }
        }
        cashBalanceAdapter.updateCash(items)
    }

    /**
     * The success message carries JSON that is parsed into a Repayment and stored in the field. If
     * parsing yields null, the flow stops without a dialog.
     */
    private fun onRepaymentCheckComplete(intent: Intent) {
        val repaymentStr = IntentUtil.extractMsg(intent)
        repayment = GsonHelper.fromJson(repaymentStr, Repayment::class.java)
        repayment?.let { doRepayment(forexCurrency, it) }
    }

    /** 有可选还款方式时弹出还款方式弹窗，否则走换汇还款 */
    private fun doRepayment(forexCurrency: ForexCurrency?, repayment: Repayment) {
        // The method dialog needs all of the following: isTradeUp false, an omnibus account,
        // non-empty repayMethods on the tapped row, and one of isTBSG, isTBNZ or isTBHK. If any
        // condition fails, the flow goes straight to conversion. A null forexCurrency counts as
        // empty repayMethods.
        if (!KernelService.androidService.isTradeUp && KernelService.tradeService.isUsingOmnibus && !CollectionUtil.isEmpty(forexCurrency?.repayMethods) && (KernelService.tradeService.isTBSG || KernelService.tradeService.isTBNZ || KernelService.tradeService.isTBHK)) {
            // The dialog's callback opens FUND currency exchange from soldCurrency to debtCurrency
            // and logs the click.
            TradeDialogs.showRepaymentMethodDialog(context, childFragmentManager, repayment, forexCurrency) {
                ITradeNavigations.startCurrencyExchange(context, SegType.FUND, repayment.soldCurrency, repayment.debtCurrency)
                TrackUtils.onActionClick("换汇提醒弹窗", "去换汇", null)
            }
        } else {
            doRepaymentByConversion(repayment)
        }
    }

    // 确认还款
    private fun doRepaymentByConversion(repayment: Repayment?) {
        // A null repayment does nothing. When the payment amount is not enough, the shortfall
        // dialog is shown. The return then exits this whole function, not just the run block, so
        // no preview follows.
        repayment?.run {
            if (!hasEnoughPaymentAmount) {
                TradeDialogs.showRepaymentNotEnoughDialog(context, childFragmentManager, SegType.FUND, this)
                return
            }
            // The preview is given ASSETS_CASH_REPAYMENT_DONE_FUND, the event the completion
            // receiver in onCreateEventHandler listens for, which closes the flow.
            TradeDialogs.showRepaymentPreviewDialog(activity, childFragmentManager, this,
                    SegType.FUND, Event.ASSETS_CASH_REPAYMENT_DONE_FUND)
        }
    }

    // 还款成功
    private fun onRepaymentDone() {
        // Uses the repayment saved at check time. If it is null, nothing happens and loadDataDelay
        // stays unchanged. Otherwise updateViews redraws from cache now, and the flag makes the
        // next loadDataOnVisible also reload after a delay.
        repayment?.let {
            ITradeNavigations.startExchangeConfirmPage(context, it.getRepaymentOrderBrief(), SegType.FUND)
            updateViews()
            loadDataDelay = true
        }
    }

    /**
     * Routes the header clicks wired in onCreateView. A null view or an unknown id does nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {

            R.id.text_asset_detail_exchange_value -> {
                ITradeNavigations.startCurrencyExchange(requireActivity())
                TrackUtils.onAppBehaviorWithSuffix(
                        TigerAccountModel.getCurrentTradeAccount(), "证券",
                        AppBehaviorCons.Asset.getAction("账户", "现金下字段")
                )
            }
            R.id.purchasing_power_title_layout -> {
                //点击购买力下字段
                val uri = WebApi.getFundMarginAccountAssetBuyingPowerUrl()
                // Same margin-only rule as the max buying power row. A cash account or a missing
                // URL opens generic help with no key.
                if (uri != null && !isCashAccount()) {
                    Navigations.startInnerBrowser(context, uri)
                } else {
                    AssetDetailModel.assetHelp(context, null, SegType.FUND)
                }
                TrackUtils.onAppBehaviorWithSuffix(
                        TigerAccountModel.getCurrentTradeAccount(), "证券",
                        AppBehaviorCons.Asset.getAction("账户", "购买力下字段")
                )
            }
            R.id.layout_asset_detail_risk -> {
                //点击风险值下字段
                ITradeNavigations.startOmnibusAccountRiskActivity(context, SegType.FUND)
                TrackUtils.onAppBehaviorWithSuffix(
                        TigerAccountModel.getCurrentTradeAccount(), "证券",
                        AppBehaviorCons.Asset.getAction("账户", "风控值下字段")
                )
            }
            R.id.layout_asset_detail_asset -> {
                //点击账户类型下字段
                val uri = WebApi.getAssetDetailAccountTypeExplainUrl()
                // One URL serves both account kinds. When it is null, generic help opens instead.
                uri?.run { Navigations.startInnerBrowser(context, uri) }
                        ?: AssetDetailModel.assetHelp(context, null, SegType.FUND)
                TrackUtils.onAppBehaviorWithSuffix(
                        TigerAccountModel.getCurrentTradeAccount(), "证券",
                        AppBehaviorCons.Asset.getAction("账户", "保证金账户")
                )
            }
        }
    }

}
