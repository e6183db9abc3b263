/*
 * Shows the digital-currency segment's asset summary and cash balance per currency, and runs a
 * cash repayment flow from those balances. When the page becomes visible it requests total assets,
 * and an ASSETS_UPDATE broadcast then triggers updateViews, which reads the stored OmnibusAsset
 * and fills the item and cash adapters. Repayment is a chain of asynchronous steps. A payment
 * click sends a check request, the check broadcast is parsed into a Repayment, a dialog follows,
 * and the preview dialog's done broadcast opens a confirm page. The forexCurrency and repayment
 * fields carry state between these steps.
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

import base.stock.consts.Event
import base.stock.data.Currency
import base.stock.data.SegType
import base.stock.data.config.ColorConfigs
import base.stock.tiger.trade.TradePrefs
import base.stock.tiger.trade.data.ForexCurrency
import base.stock.tiger.trade.data.Repayment
import base.stock.tiger.trade.data.omnibus.OmnibusAsset
import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.tiger.trade.model.ElmeRioDataModel
import base.stock.tiger.trade.model.ElmeRioModel
import base.stock.tools.GsonHelper
import base.stock.tools.ResourceUtil
import base.stock.tools.formatFloor
import base.stock.tools.visible
import base.stock.tools.component.IntentUtil
import base.stock.tools.component.isSegTypeNullOr
import base.stock.tools.data.CollectionUtil
import base.stock.trade.ui.R
import base.stock.trade.ui.TradeDialogs
import base.stock.trade.ui.viewmodel.AssetDetailModel

import com.quaroza.kernel.KernelService
import com.quaroza.kernel.api.WebApi
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.navigation.ITradeNavigations
import com.quaroza.stock.ui.BaseLoaderFragment

/**
 * Acts as the cash adapter's listener for payment buttons and as the click handler for the two
 * header views wired in onCreateView.
 */
class DigiccyAssetFragment : BaseLoaderFragment(), CashBalanceAdapter.Listener, View.OnClickListener {

    private lateinit var recyclerItem: RecyclerView
    private lateinit var recyclerCash: RecyclerView
    private lateinit var textAccountType: TextView
    private lateinit var textCurrency: TextView
    private lateinit var cashBalanceAdapter: CashBalanceAdapter
    /**
     * Set on each payment click and read when the check result arrives, so a later check uses
     * whichever row was clicked last; null before any click.
     */
    private var forexCurrency: ForexCurrency? = null
    /**
     * Holds the last parsed check result, which onRepaymentDone still reads after the preview
     * dialog reports completion.
     */
    private var repayment: Repayment? = null
    private lateinit var itemAdapter: AssetItemAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_omnibus_digiccy_asset, container, false)
        progressBar = view.findViewById(R.id.progress_container_solid)
        recyclerItem = view.findViewById(R.id.recycler_item)
        recyclerCash = view.findViewById(R.id.recycler_cash_balance)
        textAccountType = view.findViewById(R.id.text_asset_detail_account_type)
        textCurrency = view.findViewById(R.id.text_asset_detail_currency)
        // Both lists get their layout managers from the shared helper before their adapters are
        // attached below.
        AssetDetailModel.setLayoutManager(recyclerCash)
        AssetDetailModel.setLayoutManager(recyclerItem)
        // Passing this fragment as listener routes each row's payment button to
        // onPaymentButtonClick.
        cashBalanceAdapter = CashBalanceAdapter(view.context, this, true, SegType.DIGI)

        // The clicked key is compared with the same localized labels that updateItems uses, so the
        // labels must stay identical. When a label matches but its URL is null, that branch is
        // skipped and the click falls through to assetHelp; for example, an unrealized P/L key
        // with no URL opens help.
        val listener = object : AssetDetailModel.ItemClickListener {
            override fun onClickItem(tag: String, key: String) {
                val totalAssetsUrl = WebApi.getDigiAssetTotalAssetsUrl()
                val assetUnrealizedPNLUrl = WebApi.getDigiAssetUnrealizedPNLUrl()
                val availableFundsUrl = WebApi.getDigiAssetAvailableFundsUrl()
                if (totalAssetsUrl != null && key == ResourceUtil.getString(R.string.mobile_comm_common_est_total_assets)) {
                    Navigations.startInnerBrowser(view.context, totalAssetsUrl)
                } else if (assetUnrealizedPNLUrl != null && key == ResourceUtil.getString(R.string.mobile_comm_common_unrealized_pl)) {
                    Navigations.startInnerBrowser(view.context, assetUnrealizedPNLUrl)
                }else if(availableFundsUrl != null && key == ResourceUtil.getString(R.string.mobile_comm_common_available_funds)){
                    Navigations.startInnerBrowser(view.context, availableFundsUrl)
                }else{
                    AssetDetailModel.assetHelp(view.context, key,SegType.DIGI)
                }
            }
        }
        itemAdapter = AssetItemAdapter(view.context, "item", listener)
        recyclerItem.adapter = itemAdapter
        recyclerCash.adapter = cashBalanceAdapter
        // Both views are handled by onClick at the end of the class.
        view.findViewById<View>(R.id.text_asset_detail_exchange_value).setOnClickListener(this)
        view.findViewById<View>(R.id.layout_asset_detail_asset).setOnClickListener(this)

        // tips - cash_sec
        val tipsCashSec = view.findViewById<TextView>(R.id.tips_cash_sec).apply { visible() }
        // The tip text depends on whether the omnibus account is in use.
        tipsCashSec.text = ResourceUtil.getString(if (ElmeRioModel.isUsingOmnibus()) R.string.mobile_comm_common_repay_notes else R.string.common_tipsn_your_option_orders_are)
        AssetDetailModel.initPaperAccountView(view)
        // Missing arguments or a missing key yield false, so scrolling happens only when the flag
        // is explicitly true.
        if (arguments?.getBoolean("scroll_down") == true) {
            AssetDetailModel.smoothScrollDown(view)
        }
        return view
    }

    override fun onVisible() {
        super.onVisible()
        updateViews()
    }

    override fun loadDataOnVisible() {
        super.loadDataOnVisible()
        // The loaded totals are not used here directly; they reach the screen through the
        // ASSETS_UPDATE receiver.
        ElmeRioModel.loadTotalAssets()
        loadLoanStatus()
    }

    private fun loadLoanStatus() {
    }

    override fun onCreateEventHandler() {
        super.onCreateEventHandler()
        registerEvent(Event.ASSETS_UPDATE, object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // Intents that carry no segment type also refresh this page, as do those for DIGI;
                // other segments are ignored.
                if (intent != null && intent.isSegTypeNullOr(SegType.DIGI)) {
                    hideProgressBar()
                    updateViews()
                }
            }
        })
        registerEvent(Event.ASSETS_CASH_REPAYMENT_CHECK_DIGI, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // The loading dialog shown in onPaymentButtonClick is hidden on every result, so a
                // failed check just closes it without further steps.
                hideLoadingDialog()
                if (IntentUtil.isSuccess(intent)) {
                    onRepaymentCheckComplete(intent)
                }
            }
        })
        registerEvent(Event.ASSETS_CASH_REPAYMENT_DONE_DIGI, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                hideProgressBar()
                if (IntentUtil.isSuccess(intent)) {
                    onRepaymentDone()
                }
            }
        })
    }

    private fun updateViews() {
        // The preferred asset currency picks which OmnibusAsset is read, so totals appear in that
        // currency.
        val omnibusAsset = ElmeRioDataModel.getOmnibusAsset(SegType.DIGI, TradePrefs.getAssetCurrency())
        updateItems(omnibusAsset)
        updateCashBalanceViews(omnibusAsset)
    }

    private fun updateItems(omnibusAsset: OmnibusAsset) {
        textAccountType.text = omnibusAsset.accountTypeText
        textCurrency.text = omnibusAsset.currency.name

        // Each Triple is label, floor-formatted value and color; unrealized P/L is colored by its
        // sign via ColorConfigs, and available funds passes no color.
        val list = listOf(
                Triple(ResourceUtil.getString(R.string.mobile_comm_common_est_total_assets), omnibusAsset.netLiquidation.formatFloor(), ResourceUtil.getColorFromTheme(requireContext(), R.attr.valueTextColor)),
                Triple(ResourceUtil.getString(R.string.mobile_comm_common_unrealized_pl), omnibusAsset.unrealizedPnl.formatFloor(), ColorConfigs.getColor(omnibusAsset.unrealizedPnl)),
                Triple(ResourceUtil.getString(R.string.mobile_comm_common_available_funds), omnibusAsset.availableEE.formatFloor(), null),
        )
        itemAdapter.updateItems(list)
    }

    private fun updateCashBalanceViews(omnibusAsset: OmnibusAsset) {
        val listCash = arrayListOf<Pair<Currency, Double>>()
        // USD and HKD are always listed first, whatever their balance.
        listCash.add(Currency.USD to omnibusAsset.getCashBalanceByCurrency(Currency.USD))
        listCash.add(Currency.HKD to omnibusAsset.getCashBalanceByCurrency(Currency.HKD))
        // other currencies are listed only when the account holds cash in them
        listOf(Currency.AUD,Currency.EUR,Currency.JPY,Currency.GBP,Currency.NZD).forEach {
            // A null cash entry means the account holds none of that currency. With only an EUR
            // entry the list becomes USD, HKD, EUR, in the order of this loop.
            if (omnibusAsset.getCash(it.name) != null) {
                listCash.add(it to omnibusAsset.getCashBalanceByCurrency(it))
            }
        }
        cashBalanceAdapter.updateCash(listCash)
    }


    override fun onPaymentButtonClick(data: ForexCurrency) {
        TrackUtils.onAppBehavior(TigerAccountModel.currentAccountType(), "一键还款")
        // The loading dialog, the stored currency and the check request all sit inside the block
        // given to verifyTrade, so they happen only when that block is invoked. The DIGI check
        // event makes the result arrive at the receiver registered for it.
        ITradeNavigations.verifyTrade(activity) {
            showLoadingDialog(R.string.common_loading)
            forexCurrency = data
            ElmeRioModel.cashPaymentOmnibusCheck(data.currency, SegType.DIGI, Event.ASSETS_CASH_REPAYMENT_CHECK_DIGI)
        }
    }

    private fun onRepaymentCheckComplete(intent: Intent) {
        // If parsing yields null, the flow stops here and the field is cleared for later steps.
        repayment = GsonHelper.fromJson(IntentUtil.extractMsg(intent), Repayment::class.java)
        repayment?.let { doRepayment(forexCurrency,it) }
    }

    private fun doRepayment(forexCurrency: ForexCurrency?, repayment: Repayment) {
        // The repayment-method dialog appears only when every condition holds: not isTradeUp,
        // omnibus in use, the clicked row has repay methods, and one of the three account flags is
        // set. Any other case goes straight to conversion.
        if (!KernelService.getAndroidService().isTradeUp && KernelService.getTradeService().isUsingOmnibus && !CollectionUtil.isEmpty(forexCurrency?.repayMethods) && (KernelService.getTradeService().isTBSG || KernelService.getTradeService().isTBNZ || KernelService.getTradeService().isTBHK )) {
            TradeDialogs.showRepaymentMethodDialog(context, childFragmentManager, repayment,forexCurrency) {
                // The dialog's callback opens currency exchange from the sold currency to the debt
                // currency.
                ITradeNavigations.startCurrencyExchange(context, SegType.DIGI, repayment.soldCurrency, repayment.debtCurrency)
                TrackUtils.onActionClick("换汇提醒弹窗", "去换汇", null)
            }
        }else{
            doRepaymentByConversion(repayment)
        }
    }

    private fun doRepaymentByConversion(repayment: Repayment?) {
        repayment?.let {
            // A short amount shows the not-enough dialog. Otherwise the preview dialog is given
            // the DIGI done event, which the receiver in onCreateEventHandler turns into
            // onRepaymentDone.
            if (!it.hasEnoughPaymentAmount) {
                TradeDialogs.showRepaymentNotEnoughDialog(context, childFragmentManager, SegType.DIGI, it)
            } else {
                TradeDialogs.showRepaymentPreviewDialog(activity, childFragmentManager, it, SegType.DIGI, Event.ASSETS_CASH_REPAYMENT_DONE_DIGI)
            }
        }
    }

    private fun onRepaymentDone() {
        repayment?.let {
            // The confirm page is built from the stored check result, and the views are refreshed
            // from local data right after.
            ITradeNavigations.startExchangeConfirmPage(context, it.getRepaymentOrderBrief(), SegType.DIGI)
            updateViews()
        }
    }

    override fun onClick(v: View?) {
        // A null view or any other id does nothing.
        when (v?.id) {
            R.id.layout_asset_detail_asset -> {
                Navigations.startInnerBrowser(context, WebApi.getDigiccyAssetDetailExplainUrl())
            }
            R.id.text_asset_detail_exchange_value -> {
                ITradeNavigations.startCurrencyExchange(requireActivity(), SegType.DIGI, null, null)
            }
        }
    }
}
