/*
 * Shows one account's asset summary, risk-control values and per-currency cash balances, and runs
 * a cash repayment flow. onCreate binds views and adapters; updateViews fills every section from
 * the cached ElmeRioDataModel snapshot on each resume and again when a successful ASSETS_UPDATE
 * broadcast arrives. Repayment takes two broadcasts. A payment button click starts a check that
 * answers on ASSETS_CASH_REPAYMENT_CHECK, and the parsed Repayment is kept in a field. The
 * ASSETS_CASH_REPAYMENT_DONE broadcast then uses that field to open the exchange confirm page.
 */
package base.stock.trade.ui.asset

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ScrollView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import base.stock.consts.Event
import base.stock.data.Currency
import base.stock.data.SegType
import base.stock.data.config.ColorConfigs
import base.stock.tiger.trade.data.ForexCurrency
import base.stock.tiger.trade.data.GlobalAsset
import base.stock.tiger.trade.data.Repayment
import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.tiger.trade.model.ElmeRioDataModel
import base.stock.tiger.trade.model.ElmeRioModel
import base.stock.tools.GsonHelper
import base.stock.tools.ResourceUtil
import base.stock.tools.component.IntentUtil
import base.stock.tools.formatFloor
import base.stock.tools.view.ViewUtil
import base.stock.trade.ui.BaseTradeActivity
import base.stock.trade.ui.R
import base.stock.trade.ui.TradeDialogs
import base.stock.trade.ui.viewmodel.AssetDetailModel
import base.stock.trade.ui.widget.CashUpgradeMarginView

import com.quaroza.kernel.KernelService
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.model.ExtremeScenarioModel
import com.quaroza.stock.navigation.ITradeNavigations
import com.quaroza.stock.ui.widget.BannerView

class AssetDetailActivity : BaseTradeActivity(), View.OnClickListener,
        AssetDetailModel.ItemClickListener, CashBalanceAdapter.Listener {
    companion object {
        /**
         * Callers set this on the launching intent; onCreate hands the same intent to
         * AssetDetailModel.getDisableMoreOption when it sets up the more-option view.
         */
        fun addExtra(intent: Intent, disable: Boolean) {
            intent.putExtra("skip_multi_asset", disable)
        }
    }

    private lateinit var bannerView: BannerView
    private lateinit var textAccountType: TextView
    private lateinit var textCurrency: TextView
    private lateinit var upgradeView: CashUpgradeMarginView
    private lateinit var recyclerItem: RecyclerView

    private lateinit var itemAdapter: AssetItemAdapter
    private lateinit var recyclerCash: RecyclerView
    private lateinit var cashAdapter: CashBalanceAdapter
    private lateinit var layoutRisk: View
    private lateinit var textRiskValue: TextView
    private lateinit var recyclerRisk: RecyclerView
    private lateinit var riskItemAdapter: RiskItemAdapter

    /**
     * Holds the plan parsed by the last successful repayment check. onRepaymentDone does nothing
     * while it is null, and it is not cleared after use.
     */
    private var repayment: Repayment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_asset_detail)
        progressBar = findViewById(R.id.progress_container_solid)
        bannerView = findViewById(R.id.banner_tips)
        textAccountType = findViewById(R.id.text_asset_detail_account_type)
        textCurrency = findViewById(R.id.text_asset_detail_currency)
        recyclerItem = findViewById(R.id.recycler_item)
        // The "item" and "risk" tags come back through onClickItem, which uses them to pick the
        // help page.
        itemAdapter = AssetItemAdapter(this, "item", this)
        recyclerCash = findViewById(R.id.recycler_cash_balance)
        // Passing this as listener routes the cash rows' payment button to onPaymentButtonClick.
        cashAdapter = CashBalanceAdapter(this, this, false, SegType.SEC)
        layoutRisk = findViewById(R.id.layout_asset_detail_risk)
        textRiskValue = findViewById(R.id.text_asset_detail_risk_value)
        recyclerRisk = findViewById(R.id.recycler_risk)
        riskItemAdapter = RiskItemAdapter(this, "risk", this)
        upgradeView = findViewById(R.id.upgrade_view)

        findViewById<View>(R.id.text_asset_detail_exchange_value).setOnClickListener(this)
        findViewById<View>(R.id.layout_asset_detail_asset).setOnClickListener(this)
        findViewById<View>(R.id.layout_asset_detail_risk).setOnClickListener(this)

        AssetDetailModel.setLayoutManager(recyclerCash)
        AssetDetailModel.setLayoutManager(recyclerItem)
        AssetDetailModel.setLayoutManager(recyclerRisk)
        recyclerItem.adapter = itemAdapter
        recyclerCash.adapter = cashAdapter
        recyclerRisk.adapter = riskItemAdapter
        AssetDetailModel.initMoreOptionView(findViewById(R.id.layout_more_option_parent), AssetDetailModel.getDisableMoreOption(intent))
        AssetDetailModel.initTitleBar(this)
        upgradeView.registerLifeCycle(lifecycle)
        ExtremeScenarioModel.bindBannerView("18", bannerView)
        // In trade-up mode the more-option section is hidden whatever the intent flag says.
        if (KernelService.getAndroidService().isTradeUp()) {
            findViewById<View>(R.id.layout_more_option).visibility = View.GONE
        }
    }

    override fun onResume() {
        super.onResume()
        updateViews()
    }

    /**
     * Reads the current snapshot and does not fetch anything, so the sections show whatever was
     * last loaded.
     */
    private fun updateViews() {
        val asset = ElmeRioDataModel.iBInstance().asset

        updateAccountAssetViews(asset)
        updateRiskControlViews(asset)
        updateCashBalanceViews(asset)

        upgradeView.updateViews()
    }

    private fun updateAccountAssetViews(asset: GlobalAsset) {
        // Each Triple is a label, a formatted value and an optional text color; a null color
        // leaves the adapter's default.
        val listItem: ArrayList<Triple<String, String?, Int?>> = arrayListOf()
        val unPnl = ElmeRioDataModel.getTotalUpnlInMainCurrency()

        textAccountType.text = asset.accountTypeText
        textCurrency.text = if (asset.isLimitedRegT) {
            ResourceUtil.getString(R.string.common_restricted_s, asset.currency.name)
        } else asset.currency.name

        listItem.add(Triple(ResourceUtil.getString(R.string.common_total_assets_2), asset.netLiquidation.formatFloor(), null))
        listItem.add(Triple(ResourceUtil.getString(R.string.mobile_comm_common_unrealized_pl), unPnl.formatFloor(), ColorConfigs.getColor(unPnl)))
        // This reduces to isTradeUp() || !isCashAccount, so daily P&L is left out only for cash
        // accounts outside trade-up mode.
        if (KernelService.getAndroidService().isTradeUp() || (!KernelService.getAndroidService().isTradeUp() && !asset.isCashAccount)) {
            listItem.add(Triple(ResourceUtil.getString(R.string.common_daily_pl), asset.getDailyPnLText(), null))
        }
        listItem.add(Triple(ResourceUtil.getString(R.string.common_cash_balance), asset.cashBalance.formatFloor(), null))
        // Cash accounts get 2 more rows and margin accounts get 6. A cash account outside trade-up
        // mode therefore lists 5 rows, the same account in trade-up mode lists 6, and a margin
        // account lists 10.
        if (asset.isCashAccount) {
            listItem.add(Triple(ResourceUtil.getString(R.string.common_total_securities_value), asset.grossPositionValue.formatFloor(), null))
            listItem.add(Triple(ResourceUtil.getString(R.string.common_available_cash), asset.availableFunds.formatFloor(), null))
        } else {
            listItem.add(Triple(ResourceUtil.getString(R.string.common_t_trading_left), asset.dayTradesRemainingText, null))
            listItem.add(Triple(ResourceUtil.getString(R.string.common_buying_power), asset.buyingPower.formatFloor(), null))
            listItem.add(Triple(ResourceUtil.getString(R.string.common_total_securities_value), asset.grossPositionValue.formatFloor(), null))
            listItem.add(Triple(ResourceUtil.getString(R.string.common_leverage), asset.leverageText, null))
            listItem.add(Triple(ResourceUtil.getString(R.string.common_margin_requirements), asset.maintMarginReq.formatFloor(), null))
            listItem.add(Triple(ResourceUtil.getString(R.string.common_avl_funds), asset.availableFunds.formatFloor(), null))
        }
        itemAdapter.updateItems(listItem)
    }

    private fun updateRiskControlViews(asset: GlobalAsset) {
        // The header shows excess liquidity, the same value as the first risk row.
        textRiskValue.text = asset.excessLiquidity.formatFloor()
        textRiskValue.visibility = View.VISIBLE

        // The fourth argument is a tip that is set only for margin accounts flagged for day or
        // overnight risk; otherwise it is null.
        val listItem = listOf(
                RiskItem(ResourceUtil.getString(R.string.common_intraday_risk_control_value), asset.excessLiquidity.formatFloor(), null,
                        if (asset.isMarginAccount && asset.isDayRisk) asset.getDayRiskTips() else null, null),
                RiskItem(ResourceUtil.getString(R.string.common_overnight_risk_control_value), asset.sma.formatFloor(), null,
                        if (asset.isMarginAccount && asset.isOvernightRisk) asset.getOvernightRiskTips() else null, null)
        )
        riskItemAdapter.updateItems(listItem)
        // The rows are built for every account, but the whole section is shown only for margin
        // accounts.
        ViewUtil.setVisibleOrGone(layoutRisk, asset.isMarginAccount)
    }

    //更新现金余额
    private fun updateCashBalanceViews(asset: GlobalAsset) {
        // USD and HKD are always listed, even at zero. The other four currencies are added only
        // outside trade-up mode, so the list holds 2 or 6 entries in a fixed order.
        val listCash = arrayListOf<Pair<Currency, Double>>()
        listCash.add(Pair(Currency.USD, asset.usdCash))
        listCash.add(Pair(Currency.HKD, asset.hkdCash))
        if (!KernelService.getAndroidService().isTradeUp()) {
            listCash.add(Pair(Currency.CNH, asset.cnhCash))
            listCash.add(Pair(Currency.EUR, asset.eurCash))
            listCash.add(Pair(Currency.GBP, asset.gbpCash))
            listCash.add(Pair(Currency.NZD, asset.nzdCash))
        }
        cashAdapter.updateCash(listCash)
    }

    override fun loadDataOnCreate() {
        // The progress bar is hidden only by the ASSETS_UPDATE receiver, on success or failure.
        showProgressBar()
        // With the scroll_down extra, the view jumps to the bottom after 500 ms and the load alert
        // is marked read at the same moment.
        if (intent?.getBooleanExtra("scroll_down", false) == true) {
            findViewById<ScrollView?>(R.id.scroll_view)?.apply {
                postDelayed({
                    fullScroll(View.FOCUS_DOWN)
                    ElmeRioDataModel.currentStorage().readLoadAlert()
                }, 500)
            }
        }
    }

    override fun loadDataOnResume() {
        ElmeRioModel.loadTotalAssets()
    }

    override fun onCreateEventHandler() {
        super.onCreateEventHandler()
        registerEvent(Event.ASSETS_UPDATE, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Hidden before the success check so a failed load also clears the spinner; the
                // views then keep their old values.
                hideProgressBar()
                if (IntentUtil.isSuccess(intent)) {
                    updateViews()
                }
            }
        })
        registerEvent(Event.ASSETS_CASH_REPAYMENT_CHECK, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Clears the dialog shown in onPaymentButtonClick, whatever the outcome.
                hideLoadingDialog()
                if (IntentUtil.isSuccess(intent)) {
                    onRepaymentCheckComplete(intent)
                }
            }
        })
        // Fires once the preview dialog completes, because that dialog is given this event in
        // onRepaymentCheckComplete.
        registerEvent(Event.ASSETS_CASH_REPAYMENT_DONE, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (IntentUtil.isSuccess(intent)) {
                    onRepaymentDone()
                }
            }
        })
    }

    override fun onPaymentButtonClick(forexCurrency: ForexCurrency) {
        // The check starts only inside the verifyTrade callback, so the loading dialog appears
        // only once that callback runs.
        TrackUtils.onAppBehavior(TigerAccountModel.currentAccountType(), "一键还款")
        ITradeNavigations.verifyTrade(this) {
            showLoadingDialog(R.string.common_loading)
            // The event name passed here makes the result arrive at the
            // ASSETS_CASH_REPAYMENT_CHECK receiver.
            ElmeRioModel.cashPaymentIbCheck(forexCurrency.currency, Event.ASSETS_CASH_REPAYMENT_CHECK)
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.layout_asset_detail_asset -> AssetDetailModel.assetHelp(this, null)
            R.id.layout_asset_detail_risk -> AssetDetailModel.riskHelp(this, null)
            // The more-option case below has no listener registered in onCreate, so it runs only
            // if one is attached elsewhere.
            R.id.text_asset_detail_exchange_value -> ITradeNavigations.startCurrencyExchange(activity)
            R.id.layout_more_option -> ITradeNavigations.startMultiAssetPreviewPage(this, "示例账户-马上开户")
        }
    }

    /**
     * The tags match those given to the two adapters; any other tag is ignored. Risk help is
     * called with false as an extra argument.
     */
    override fun onClickItem(tag: String, key: String) {
        when(tag) {
            "item" -> AssetDetailModel.assetHelp(context, key)
            "risk" -> AssetDetailModel.riskHelp(context, key, false)
        }
    }

    private fun onRepaymentCheckComplete(intent: Intent) {
        // The currency string and hasMargin come from the intent extras. The second boolean extra
        // is read only when isUsingFdOrNd() is true and is false otherwise.
        val currency = IntentUtil.getExtraStringOther(intent)
        val hasMargin = IntentUtil.getExtraBoolean(intent)
        val isFdOrNd = ElmeRioModel.isUsingFdOrNd()
        val isNotEnough = if (isFdOrNd) IntentUtil.getExtraBooleanOther(intent) else false
        repayment = GsonHelper.fromJson(IntentUtil.extractMsg(intent), Repayment::class.java)
        // The too-small case wins even when a plan was parsed. For example, with FD/ND in use and
        // the second flag true, only the too-small dialog shows. If parsing gives null and the
        // amount is not too small, nothing is shown.
        when {
            isNotEnough -> TradeDialogs.showTooSmallRepayment(this, currency)
            repayment != null -> {
                // With margin the plan opens the not-enough dialog; without it, the preview
                // dialog, whose completion returns on ASSETS_CASH_REPAYMENT_DONE.
                if (hasMargin) {
                    TradeDialogs.showRepaymentNotEnoughDialog(this, supportFragmentManager, SegType.SEC, repayment!!)
                } else {
                    TradeDialogs.showRepaymentPreviewDialog(this, supportFragmentManager, repayment!!, SegType.SEC, Event.ASSETS_CASH_REPAYMENT_DONE)
                }
            }
        }
    }

    private fun onRepaymentDone() {
        // The stored plan supplies the order brief, and updateViews refreshes from the cached
        // snapshot rather than a new load.
        repayment?.let { rp ->
            ITradeNavigations.startExchangeConfirmPage(this, rp.getRepaymentOrderBrief(), SegType.SEC)
            updateViews()
        }
    }

}
