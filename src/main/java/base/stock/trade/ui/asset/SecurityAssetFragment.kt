/*
 * Shows the securities segment of an account's assets: summary rows, buying power, risk,
 * per-currency cash, credit limits and accrued interest. All of it is rebuilt from the cached
 * OmnibusAsset for SegType.SEC. Data arrives asynchronously: loadData asks ElmeRioModel for
 * totals, the model broadcasts Event.ASSETS_UPDATE, and that receiver calls updateViews, which
 * fans out to one update method per section. Each update method re-reads flags from
 * TigerAccountModel, ElmeRioModel and KernelService (contra, omnibus, virtual, trade-up, cash
 * versus margin) instead of caching them. Repayment and the virtual cash-to-margin upgrade are
 * multi-step flows that carry state in fields between a click, a request and a later broadcast.
 */
package base.stock.trade.ui.asset

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import base.stock.app.BaseFragment
import base.stock.consts.AppBehaviorCons
import base.stock.consts.Event
import base.stock.data.Currency
import base.stock.data.SegType
import base.stock.data.config.ColorConfigs
import base.stock.tiger.trade.TradeConfigs
import base.stock.tiger.trade.TradePrefs
import base.stock.tiger.trade.data.ForexCurrency
import base.stock.tiger.trade.data.GFVStatus
import base.stock.tiger.trade.data.Repayment
import base.stock.tiger.trade.data.omnibus.AccountRisk
import base.stock.tiger.trade.data.omnibus.AccountRiskImpl
import base.stock.tiger.trade.data.omnibus.OmnibusAsset
import base.stock.tiger.trade.model.OrdersForexService
import base.stock.tiger.trade.model.PositionSettingsModel
import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.tiger.trade.model.ElmeRioDataModel
import base.stock.tiger.trade.model.ElmeRioModel
import base.stock.tiger.trade.model.VirtualAccountModel
import base.stock.tiger.trade.network.api.VirtualAccountApi
import base.stock.tools.ClearableUnsafeLazyImpl
import base.stock.tools.GsonHelper
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.component.AndroidUtil
import base.stock.tools.component.IntentUtil
import base.stock.tools.component.isSegTypeNullOr
import base.stock.tools.data.CollectionUtil
import base.stock.tools.format
import base.stock.tools.formatFloor
import base.stock.tools.formatUp
import base.stock.tools.gone
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.visible
import base.stock.tools.visibleOrGone
import base.stock.tools.view.Toasts
import base.stock.trade.ui.R
import base.stock.trade.ui.TradeDialogs
import base.stock.trade.ui.viewmodel.AssetDetailModel
import base.stock.trade.ui.widget.CashUpgradeMarginView
import base.stock.trade.utils.TradeUiUtils

import com.quaroza.common.StringsData
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.api.WebApi
import com.quaroza.kernel.data.account.UpgradeVirtualAccountRequest
import com.quaroza.kernel.data.account.VirtualAccount
import com.quaroza.kernel.data.isSuccess
import com.quaroza.kernel.model.ConfigModel
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.kernel.retrofit.scheduleUIResumed
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.navigation.ITradeNavigations
import com.quaroza.stock.ui.BaseLoaderFragment
import com.quaroza.stock.ui.dialogs.DrawerDialog
import com.quaroza.stock.ui.widget.CommonEmptyView
import com.quaroza.stock.ui.widget.LeftRightTextView

/**
 * Views given `this` as click listener in onCreateView and onViewCreated are routed through
 * onClick by id; any other id falls through the when with no effect.
 */
internal class SecurityAssetFragment : BaseLoaderFragment(), View.OnClickListener {

    private lateinit var recyclerCash: RecyclerView

    private lateinit var recyclerRisk: RecyclerView

    private lateinit var recyclerPurchasingPower: RecyclerView

    private lateinit var recyclerItem: RecyclerView

    /**
     * Adapters and their RecyclerViews are set once in onCreateView; the update methods only push
     * new data into them, so touching them before onCreateView throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var riskItemAdapterNew: RiskItemAdapter

    private lateinit var itemAdapter: AssetItemAdapter

    private lateinit var purchasingPowerAdapter: AssetItemAdapter

    private lateinit var accruedInterestAdapter: AccruedInterestAdapter

    private lateinit var layoutRisk: View

    private lateinit var riskStateView: View
    private lateinit var riskStateKey: TextView
    private lateinit var riskStateValue: TextView
    private lateinit var riskStateWarning: TextView

    /**
     * Exactly one of these two cash adapters is non-null after onCreateView, chosen by
     * TigerAccountModel.isUsingContra at that moment; updateCashBalanceViews and loadLoanStatus
     * use safe calls so the inactive one is skipped.
     */
    private var cashBalanceAdapter: CashBalanceAdapter ?= null

    private var cashBalanceAdapterContra: CashBalanceAdapterContra? = null

    /**
     * Currency row whose repayment button was last pressed; written before the repayment check is
     * sent and read back when the check broadcast returns, so it links the click to
     * onRepaymentCheckComplete.
     */
    private var forexCurrency :ForexCurrency? = null

    private lateinit var upgradeMarginView: CashUpgradeMarginView
    private lateinit var textAccountType: TextView
    private lateinit var textCurrency: TextView
    private lateinit var assetArrow: View
    private lateinit var assetTips: TextView
    private lateinit var textBuyingPowerCurrency: TextView
    private lateinit var buyingPowerLayout: RelativeLayout
    private lateinit var vLayoutUpgradeVirtual: View
    private lateinit var vUpgradeVirtual: View
    /**
     * Set only after a successful upgrade request, so the GET_VIRTUAL_ACCOUNTS receiver reacts to
     * the reload that request triggered and ignores account loads started elsewhere; the receiver
     * clears it after one use.
     */
    private var isVirtualCashToMarginPending = false

    /**
     * These delegates are created while the fragment object is constructed, before any view
     * exists; each lookup is deferred to first access and the cached view is dropped in
     * onDestroyView, so a recreated view is looked up again.
     */
    private val vLayoutAssetDetailCreditLimit by lazyFind<View>(R.id.layout_asset_detail_credit_limit)
    private val vTextAssetDetailCreditLimitLayout by lazyFind<View>(R.id.text_asset_detail_credit_limit_layout)
    private val vTextAssetDetailCreditLimit by lazyFind<TextView>(R.id.text_asset_detail_credit_limit)
    private val vTextAssetDetailCreditLimitCurrency by lazyFind<TextView>(R.id.text_asset_detail_credit_limit_currency)
    private val vCreditLimit by lazyFind<LeftRightTextView>(R.id.credit_limit)
    private val vAvailableLimit by lazyFind<LeftRightTextView>(R.id.available_limit)
    private val vAvailableSellLimit by lazyFind<LeftRightTextView>(R.id.available_sell_limit)

    private val vLayoutAssetDetailAccruedInterest by lazyFind<View>(R.id.layout_asset_detail_accrued_interest)
    private val vTextAccruedInterest by lazyFind<View>(R.id.text_asset_detail_accrued_interest)
    private val vRecyclerAccruedInterest by lazyFind<RecyclerView>(R.id.recycler_accrued_interest)
    private val vEmptyAccruedInterest by lazyFind<CommonEmptyView>(R.id.empty_accrued_interest)

    /**
     * Starts empty and is filled only by the ASSETS_GFV_STATUS receiver, so the GFV row in the
     * trade-up cash list shows an empty value until that broadcast succeeds.
     */
    private var gfvStatusText: String = ""

    /**
     * 按 id 懒加载视图，视图销毁时清除缓存
     */
    private inline fun <reified T : View> lazyFind(id: Int): Lazy<T> {
        // Runs during field initialisation, when the fragment may not be attached yet, so it falls
        // back from activity to AndroidUtil.getCurrentActivity to context; if all three are null
        // the !! throws and the fragment cannot be constructed.
        val ctx: Context = (activity ?: AndroidUtil.getCurrentActivity() ?: context)!!
        // Gets a finder that resolves the id in the current fragment view through requireView,
        // plus a second factory that builds a fresh T through its single-Context constructor with
        // ctx; which of the two ClearableUnsafeLazyImpl uses, and when, is decided inside that
        // class. The reflective call requires T to declare a public constructor taking only a
        // Context.
        val clearable = ClearableUnsafeLazyImpl<T>({ requireView().findViewById<T>(id) }, { T::class.java.getConstructor(Context::class.java).newInstance(ctx) })
        // Clearing on view destruction stops the lazy from holding a view of a destroyed
        // hierarchy; the next access after a new onCreateView finds the view again.
        addOnDestroyViewListener(BaseFragment.OnDestroyViewListener { clearable.clear() })
        return clearable
    }

    /**
     * Inflates the layout, binds the eagerly found views, picks the cash adapter variant, wires
     * every click path and returns the view; no asset data is drawn here, which waits for
     * onVisible or the ASSETS_UPDATE broadcast.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_omnibus_security_asset, container, false)
        recyclerItem = view.findViewById(R.id.recycler_item)
        recyclerPurchasingPower = view.findViewById(R.id.recycler_purchasing_power)
        recyclerCash = view.findViewById(R.id.recycler_cash_balance)
        // progressBar belongs to the base loader class; assigning it here lets hideProgressBar in
        // the broadcast receivers act on this layout's progress container.
        progressBar = view.findViewById(R.id.progress_container_solid)

        layoutRisk = view.findViewById(R.id.layout_asset_detail_risk)
        recyclerRisk = view.findViewById(R.id.recycler_risk)

        view.findViewById<TextView>(R.id.text_risk_level).setText(R.string.mobile_comm_common_account_risk)
        riskStateView = view.findViewById(R.id.account_risk_state)
        riskStateKey = view.findViewById(R.id.text_asset_detail_key)
        riskStateValue = view.findViewById(R.id.text_asset_detail_value)
        riskStateWarning = view.findViewById(R.id.text_asset_detail_warning)
        riskStateView.visible()
        // The risk-state row opens the same account risk screen as the layout_asset_detail_risk
        // case in onClick, but logs through onAppBehavior instead of onAppBehaviorWithSuffix.
        riskStateView.setOnClickListener {
            ITradeNavigations.startOmnibusAccountRiskActivity(view.context, SegType.SEC)
            TrackUtils.onAppBehavior(TigerAccountModel.getCurrentTradeAccount(), "证券",
                    AppBehaviorCons.Asset.getAction("账户", "风控值下字段"))
        }

        upgradeMarginView = view.findViewById(R.id.upgrade_view)

        textAccountType = view.findViewById(R.id.text_asset_detail_account_type)
        textCurrency = view.findViewById(R.id.text_asset_detail_currency)
        assetArrow = view.findViewById(R.id.text_asset_detail_arrow)
        assetTips = view.findViewById(R.id.text_asset_detail_tips)

        textBuyingPowerCurrency = view.findViewById(R.id.text_purchasing_power_currency)
        buyingPowerLayout = view.findViewById(R.id.purchasing_power_layout)

        AssetDetailModel.setLayoutManager(recyclerCash)
        AssetDetailModel.setLayoutManager(recyclerItem)
        AssetDetailModel.setLayoutManager(recyclerPurchasingPower)
        AssetDetailModel.setLayoutManager(recyclerRisk)

        // The contra choice is fixed for the lifetime of this view; if the account mode changes
        // while the view exists, the adapter stays the old kind until the view is recreated.
        if(!TigerAccountModel.isUsingContra()) {
            cashBalanceAdapter = CashBalanceAdapter(view.context, object :CashBalanceAdapter.Listener{
                override fun onPaymentButtonClick(data: ForexCurrency) {
                    TrackUtils.onAppBehavior(TigerAccountModel.currentAccountType(), "一键还款")
                    TrackUtils.onActionClick("账户资产页面", "一键还款", mapOf(TigerAccountModel.getCurrentTradeAccount() + "-证券" to  AppBehaviorCons.Asset.getAction( "账户", "现金下字段")))
                    // The repayment check only starts after verifyTrade invokes the callback;
                    // forexCurrency is stored before the check request so it is in place when the
                    // ASSETS_CASH_REPAYMENT_CHECK broadcast arrives and onRepaymentCheckComplete
                    // reads it.
                    ITradeNavigations.verifyTrade(activity) {
                        showLoadingDialog(R.string.common_loading);
                        forexCurrency = data
                        ElmeRioModel.cashPaymentOmnibusCheck(data.currency, SegType.SEC, Event.ASSETS_CASH_REPAYMENT_CHECK)
                    }
                }
            }, true, SegType.SEC);
            cashBalanceAdapterContra = null
        } else {
            cashBalanceAdapter = null
            cashBalanceAdapterContra = CashBalanceAdapterContra();

        }

        // Only the total-assets row reacts to a tap; its bottom action is empty.
        itemAdapter = AssetItemAdapter(view.context, "item", object : AssetDetailModel.ItemClickListener{
            override fun onActionBottomViewClick(item: AssetItemAdapter.AssetItem?) {
            }

            override fun onItemViewClick(view: View?, item: AssetItemAdapter.AssetItem?) {
                // Matching is by the displayed row name against the localized string, so the name
                // used in updateItems and the one checked here must stay in step; a null item
                // gives a null name, which fails the equals and returns.
                if (!item?.name.equals(view?.context?.getString(R.string.common_total_assets_2))) {
                    return
                }

                (activity as FragmentActivity?)?.let { activity ->
                    val currentVirtualAccount = VirtualAccount.get(VirtualAccountModel.getCurrentVirtualAccount())
                    // The top dialog opens only when all three hold: trade-up build, virtual
                    // account in use, and the current virtual account resolved and marked omnibus;
                    // an unresolved account counts as not omnibus.
                    if (KernelService.getAndroidService().isTradeUp() && ElmeRioModel.isUsingVirtual() && (currentVirtualAccount?.isOmnibus?: false)) {
                        // Width is the screen width less 48 dp; for example, on a 1080 px wide
                        // screen at density 3 the dialog gets 1080 - 144 = 936 px.
                        TigerTopDialogFragment.create(VirtualAccountApi.netLiquidationInfoUrl, ScreenUtils.getWindowSize().x - DensityUtil.dp2px(48f))
                                .show(activity)

                        TrackUtils.onAppBehavior(TigerAccountModel.getCurrentTradeAccount(), currentVirtualAccount?.vsOmniText ?: "",
                                AppBehaviorCons.Asset.getAction("账户", "总资产下字段"))
                    }
                }
            }

        })

        // Both handlers act only on the max buying power row; the other rows in this list,
        // including the credit line added by getCreditLineAmount, ignore taps here.
        purchasingPowerAdapter = AssetItemAdapter(view.context, "item", object : AssetDetailModel.ItemClickListener{
            override fun onItemViewClick(view: View?, item: AssetItemAdapter.AssetItem?) {
                if (!item?.name.equals(view?.context?.getString(R.string.common_max_bp_1))) {
                    return
                }

                // A row tap shows the help for that row by name, while the bottom action shows a
                // drawer with the max buying power description.
                AssetDetailModel.assetHelp(context!!, item?.name)

                 TrackUtils.onAppBehavior(TigerAccountModel.getCurrentTradeAccount(), "证券",
                         AppBehaviorCons.Asset.getAction("账户", "最大购买力下字段"))
            }

            override fun onActionBottomViewClick(item: AssetItemAdapter.AssetItem?) {
                // Here `view` is the fragment's own view property, not a listener parameter, so
                // the name check uses the fragment's context.
                if (!item?.name.equals(view?.context?.getString(R.string.common_max_bp_1)))  {
                    return
                }

                DrawerDialog.Builder(view?.context)
                        .setPositiveButton(getString(R.string.mobile_comm_common_iknow)) { dialog, which ->
                        }

                        .setContent(getString(R.string.common_describes_the_maximum_amount_2))

                        .show()

                TrackUtils.onActionClick("账户资产页面", "Max BP 悬浮 弹窗",
                        mapOf(TigerAccountModel.getCurrentTradeAccount() + "-证券" to  AppBehaviorCons.Asset.getAction("账户", "最大购买力下字段")))
            }
        })

        // Risk rows receive no-op listeners; taps on the risk area are handled by the
        // layout_asset_detail_risk case in onClick instead.
        riskItemAdapterNew = RiskItemAdapter(view.context, "risk", object: AssetDetailModel.ItemClickListener{
            override fun onItemViewClick(view: View?, item: AssetItemAdapter.AssetItem?) {}

            override fun onActionBottomViewClick(item: AssetItemAdapter.AssetItem?) {}
        })

        recyclerRisk.adapter = riskItemAdapterNew
        recyclerItem.adapter = itemAdapter
        recyclerPurchasingPower.adapter = purchasingPowerAdapter
        // Whichever cash adapter was created is attached; the other one is null.
        recyclerCash.adapter = cashBalanceAdapter ?: cashBalanceAdapterContra

        // These four ids are handled by onClick; the credit-limit and accrued-interest ids are
        // added in onViewCreated because their views come from lazyFind.
        view.findViewById<View>(R.id.text_asset_detail_exchange_value).setOnClickListener(this)
        view.findViewById<View>(R.id.layout_asset_detail_risk).setOnClickListener(this)
        view.findViewById<View>(R.id.layout_asset_detail_asset).setOnClickListener(this)
        view.findViewById<View>(R.id.purchasing_power_title_layout).setOnClickListener(this)

        val tipsNote = view.findViewById<TextView>(R.id.tips_cash_sec)
        // The tip shows only when all four hold: the account_description config is not hidden, the
        // build is not trade-up, the account is either not virtual or has futures permission, and
        // the account is not contra.
        if (!ConfigModel.isHide("account_description") && !KernelService.getAndroidService().isTradeUp() && (!ElmeRioModel.isUsingVirtual() || ElmeRioModel.isCurrentAccountHasFutPermission()) && !TigerAccountModel.isUsingContra()) {
            tipsNote.visible()
        } else {
            tipsNote.gone()
        }
        // The text is set even when the tip is hidden, choosing the repay note for omnibus
        // accounts and the options-order note otherwise.
        tipsNote.text = ResourceUtil.getString((if(ElmeRioModel.isUsingOmnibus()) R.string.mobile_comm_common_repay_notes else  R.string.common_tipsn_your_option_orders_are))

        // Trade-up builds hide the cash section entirely, matching updateViews, which skips
        // updateCashBalanceViews for them.
        if(KernelService.getAndroidService().isTradeUp()) {
            view.findViewById<View>(R.id.layout_asset_detail_cash_balance).visibility = View.GONE
        }

        vLayoutUpgradeVirtual = view.findViewById(R.id.layout_upgrade_virtual)
        vUpgradeVirtual = view.findViewById(R.id.upgrade_virtual)
        vUpgradeVirtual.setOnClickListener {
            // Only the default virtual account can be upgraded; for any other account the tap does
            // nothing.
            if (!TigerAccountModel.isUsingDefaultVirtual()) {
                return@setOnClickListener
            }
            // The button stays disabled until the request completes, which blocks repeated
            // submissions; it is re-enabled on both success and failure.
            vUpgradeVirtual.isEnabled = false
            scheduleUIResumed(VirtualAccountApi.upgradeVirtualAccount(UpgradeVirtualAccountRequest(TigerAccountModel.getCurrentAccountId())),
                    this)
                    .whenComplete { r, e ->
                        vUpgradeVirtual.isEnabled = true
                        // A null result, a thrown error or a false _isSucc all take the failure
                        // path; a toast appears there only if an error message is present.
                        if (r?._isSucc == true) {
                            Toasts.show(ResourceUtil.getString(R.string.common_you_have_upgraded_to_margin))
                            // The asset reload waits until the virtual account list is refreshed;
                            // the GET_VIRTUAL_ACCOUNTS receiver then re-evaluates the upgrade row
                            // and reloads totals.
                            isVirtualCashToMarginPending = true
                            VirtualAccountModel.loadVirtualAccounts(Event.GET_VIRTUAL_ACCOUNTS)
                        } else {
                            r?.errorData?.errorMessage?.let {
                                Toasts.show(it)
                            }
                        }
                    }
        }

        AssetDetailModel.initPaperAccountView(view)

        // Registering with this fragment's lifecycle lets the upgrade view follow it; updateViews
        // also refreshes it on every asset update.
        upgradeMarginView.registerLifeCycle(lifecycle)
        // Callers can pass scroll_down true in the arguments to scroll the page down once the view
        // is built; a missing key reads as false.
        arguments?.let {
            if (it.getBoolean("scroll_down")) {
                AssetDetailModel.smoothScrollDown(view)
            }
        }

        return view
    }

    /**
     * The lazily found views call requireView, so they can only be touched here or later, once
     * onCreateView has returned the layout.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        vTextAssetDetailCreditLimitLayout.setOnClickListener(this)
        vTextAccruedInterest.setOnClickListener(this)
        // updateAccruedInterest reads this lateinit adapter, so it has to be assigned before any
        // contra asset update reaches that method.
        accruedInterestAdapter = AccruedInterestAdapter()
        AssetDetailModel.setLayoutManager(vRecyclerAccruedInterest)
        vRecyclerAccruedInterest.adapter = accruedInterestAdapter
    }

    /**
     * Each time the page becomes visible it redraws from whatever asset data is already cached,
     * without waiting for the network.
     */
    override fun onVisible() {
        super.onVisible()
        updateViews()
    }

    /**
     * Set by onRepaymentDone so that the next visible load fetches twice, immediately and again
     * 1200 ms later; the flag is cleared on first use, so each repayment adds only one delayed
     * load.
     */
    private var loadDataDelay = false
    override fun loadDataOnVisible() {
        super.loadDataOnVisible()
        loadData()
        if (loadDataDelay) {
            loadDataDelay = false
            // postDelayed goes through the current view; if the view is gone, view is null and no
            // delayed load is scheduled.
            view?.postDelayed({loadData()}, 1200)
        }
    }

    /**
     * Totals come back through the ASSETS_UPDATE broadcast; the loan status request updates the
     * cash adapter directly.
     */
    private fun loadData() {
        ElmeRioModel.loadTotalAssets()
        loadLoanStatus()
    }

    /**
     * 获取证券子账户各币种的借款状态
     */
    private fun loadLoanStatus () {
        // The completion receives null data on failure, which is passed to the adapter as is;
        // under contra cashBalanceAdapter is null and the result is dropped.
        scheduleUIResumed(OrdersForexService.currencies(SegType.SEC.name), this)
                .whenComplete { t, e ->
                    cashBalanceAdapter?.updateLoanStatus(t?.data)
                }
    }

    /**
     * Each receiver here completes a request started in the fragment or the model, so the event
     * names tie requests to their handlers: asset totals, repayment check, repayment done, GFV
     * status and virtual account reload.
     */
    override fun onCreateEventHandler() {
        super.onCreateEventHandler()
        registerEvent(Event.ASSETS_UPDATE, object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // Acts on broadcasts with no segment type or with SEC, so updates for other
                // segments leave this page alone.
                if (intent != null && intent.isSegTypeNullOr(SegType.SEC)) {
                    hideProgressBar()
                    updateViews()
                    // GFV status is loaded only for trade-up builds on a non-virtual cash account,
                    // which is the only branch of updateItems that shows the GFV row.
                    if(KernelService.getAndroidService().isTradeUp() && !AccountKernelModel.isUsingVirtual() && ElmeRioDataModel.getOmnibusSecAsset().isCashAccount()) { //加载GFV
                        ElmeRioModel.getGVF(Event.ASSETS_GFV_STATUS)
                    }
                }
            }
        })
        //还款事件 处理
        registerEvent(Event.ASSETS_CASH_REPAYMENT_CHECK, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // The loading dialog opened in the payment click is closed whatever the result;
                // only a successful check continues the flow.
                hideLoadingDialog()
                if (IntentUtil.isSuccess(intent)) {
                    onRepaymentCheckComplete(intent)
                }
            }
        })

        registerEvent(Event.ASSETS_CASH_REPAYMENT_DONE, object : BroadcastReceiver() {
            // Fired from the repayment preview dialog; only success moves on to the confirmation
            // page.
            override fun onReceive(context: Context, intent: Intent) {
                hideProgressBar()
                if (IntentUtil.isSuccess(intent)) {
                    onRepaymentDone()
                }
            }
        });

        //GFV
        registerEvent(Event.ASSETS_GFV_STATUS, object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                hideProgressBar()
                if (IntentUtil.isSuccess(intent) && intent != null) {
                    // The status JSON is read from the error_msg extra; a null triggerCount is
                    // treated as 0 before conversion to display text.
                    val gfvStatus = GFVStatus.fromJson(intent.getStringExtra("error_msg"))
                    gfvStatusText = GFVStatus.getGFVStatus(gfvStatus?.triggerCount?:0)
                    updateViews()
                }
            }

        })

        registerEvent(Event.GET_VIRTUAL_ACCOUNTS, object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // The flag makes this one-shot: only the reload requested after a successful
                // upgrade refreshes the upgrade row and reloads totals.
                if (isVirtualCashToMarginPending) {
                    isVirtualCashToMarginPending = false
                    updateUpgradeVirtual()
                    ElmeRioModel.loadTotalAssets()
                }
            }
        })
    }

    /**
     * Always reads the SEC asset in the currency stored in TradePrefs, so a currency switch shows
     * on the next call; every section update receives the same asset object, so the sections stay
     * consistent with each other.
     */
    private fun updateViews() {
        val asset: OmnibusAsset = ElmeRioDataModel.getOmnibusAsset(SegType.SEC, TradePrefs.getAssetCurrency())

        //update risk state info
        updateRiskState(asset)

        updateItems(asset)
        updatePurchasingItems(asset)
        updateRiskViews(asset)
        // Trade-up builds hide the cash section in onCreateView, so its data, and the accrued
        // interest list updated from it, are not refreshed there.
        if (!KernelService.getAndroidService().isTradeUp()) {
            updateCashBalanceViews(asset)
        }
        updateCreditLimit(asset)
        upgradeMarginView.updateViews()
        // Called here and from the GET_VIRTUAL_ACCOUNTS receiver, so the upgrade row follows both
        // asset and account changes.
        updateUpgradeVirtual()
    }

    /**
     * Used by onClick to decide whether the buying power title opens the margin web page.
     */
    internal fun isCashAccount(): Boolean {
        val omnibusAsset = ElmeRioDataModel.getOmnibusAsset(SegType.SEC, TradePrefs.getAssetCurrency())
        return omnibusAsset.isCashAccount
    }

    /**
     * The row is visible only for the default virtual account whose SEC asset is a cash account;
     * when a current virtual account is known it must also be cash, and when none is known the
     * asset alone decides. Example: default virtual, cash asset, current account margin gives
     * hidden.
     */
    private fun updateUpgradeVirtual() {
        var visible = false
        if (TigerAccountModel.isUsingDefaultVirtual()) {
            val asset = ElmeRioDataModel.getAssets(SegType.SEC)
            // The let block returns Unit, which is non-null, so the run branch executes only when
            // getCurrentVirtualAccount returns null.
            VirtualAccountModel.getCurrentVirtualAccount()?.let {
                visible = asset.isCashAccount() && it.isCash()
            }?: run {
                visible = asset.isCashAccount()
            }

        }
        vLayoutUpgradeVirtual.visibleOrGone(visible)
    }

    /**
     * Header row of the risk section; unlike updateRiskViews it runs for cash accounts too, since
     * riskStateView is made visible in onCreateView and never hidden.
     */
    private fun updateRiskState(asset: OmnibusAsset) {
        riskStateKey.setText(R.string.mobile_comm_common_risk_state)
        val state = AccountRisk.accountRiskIntradayFrom(asset)
        riskStateValue.setText(state.getText())
        riskStateValue.setTextColor(state.getRiskColor(context!!))
        //风险消息
        if (state.isVerySafe && asset.excessLiquidationLow() && KernelService.getTradeService().haveHolding()) {
            // Reached only when the intraday risk state is very safe, excess liquidation is low
            // and the trade service reports holdings; any other combination hides the warning.
            riskStateWarning.setText(ResourceUtil.getString(R.string.mobile_comm_common_open_position_risk_notice))
            riskStateWarning.setTextColor(AccountRiskImpl.WARNING.getRiskColor(context!!))
            riskStateWarning.visible()
        } else {
            riskStateWarning.gone()
        }
    }

    /**
     * Cash accounts hide the whole buying power block, but the rows are still built and set.
     */
    private fun updatePurchasingItems(omnibusAsset: OmnibusAsset) {
        if (omnibusAsset.isCashAccount) {
            buyingPowerLayout.gone()
        } else {
            buyingPowerLayout.visible()
        }

        val datas = arrayOf(
            AssetItemAdapter.AssetItem().apply {
                // Both branches use the same row name; only the value source changes, to the PDT
                // buying power for trade-up omnibus accounts in PDT status.
                if (KernelService.getAndroidService().isTradeUp() && TigerAccountModel.isUsingOmnibus() && omnibusAsset.isUserPdtStatus()) {
                    this.name = ResourceUtil.getString(R.string.common_max_bp_1)
                    this.value = omnibusAsset.pdtAvailableBuyingPower.formatFloor() //根据资管返回值直接显示
                } else {
                    this.name = ResourceUtil.getString(R.string.common_max_bp_1)
                    this.value = omnibusAsset.availableBuyingPower.formatFloor()
                }
            },

            AssetItemAdapter.AssetItem().apply {
                this.name = ResourceUtil.getString(R.string.common_avl_funds)
                this.value = omnibusAsset.availableFunds.formatFloor()
            }
        ).toMutableList()

        // The credit line row is appended only when getCreditLineAmount returns one, so this list
        // has two or three rows.
        getCreditLineAmount(omnibusAsset)?.let { datas.add(it) }

        purchasingPowerAdapter.setData(datas)
    }

    /**
     * Returns null, so no row is shown, for trade-up builds, non-omnibus or contra accounts, and a
     * credit line that is NaN or exactly 0.0. Example: a non-contra omnibus account with
     * creditLineAmount 5000.0 gets a row whose value is 5000.0 passed through format, with a right
     * arrow.
     */
    private fun getCreditLineAmount(omnibusAsset: OmnibusAsset): AssetItemAdapter.AssetItem? {
        if (KernelService.getAndroidService().isTradeUp() || !TigerAccountModel.isUsingOmnibus() || TigerAccountModel.isUsingContra() || omnibusAsset.creditLineAmount.isNaN() || omnibusAsset.creditLineAmount == 0.0) {
            return null
        }
        return AssetItemAdapter.AssetItem().apply {
            this.name = ResourceUtil.getString(R.string.mobile_comm_common_credit_line)
            this.value = omnibusAsset.creditLineAmount.format()
            this.arrowRight = true
        }
    }

    /**
     * Builds the main summary list from scratch on every call; which rows appear, and in what
     * order, depends on cash versus margin, trade-up build, contra, virtual and position settings.
     */
    private fun updateItems(omnibusAsset: OmnibusAsset) {
        val datas = mutableListOf<AssetItemAdapter.AssetItem>()
        // Contra accounts show a fixed assets label instead of the account type text.
        textAccountType.text = if (TigerAccountModel.isUsingContra()) ResourceUtil.getString(R.string.common_assets) else omnibusAsset.getAccountTypeText()
        // In the limited Reg T case the currency name is wrapped in the restricted format string;
        // the result is copied to the buying power and credit limit currency labels so all three
        // match.
        textCurrency.text = if (omnibusAsset.isLimitedRegT()) {
            ResourceUtil.getString(R.string.common_restricted_s, omnibusAsset.currency.name)
        } else {
            omnibusAsset.currency.name
        }
        textBuyingPowerCurrency.text = textCurrency.text
        vTextAssetDetailCreditLimitCurrency.text = textCurrency.text
        assetArrow.visibleOrGone(!TigerAccountModel.isUsingContra())
        // The tip shown for contra accounts relates the rows whose labels end in a, b and c
        // further down the contra list.
        if (TigerAccountModel.isUsingContra()) {
            assetTips.text = "*A=B+C"
            assetTips.visible()
        } else {
            assetTips.gone()
        }
        // Six branches in all: trade-up cash, contra cash, other cash, trade-up virtual margin,
        // trade-up real margin and other margin.
        if (omnibusAsset.isCashAccount) {
            // Eleven fixed rows with no settings checks; the GFV row uses gfvStatusText, which the
            // ASSETS_GFV_STATUS receiver fills.
            if (KernelService.getAndroidService().isTradeUp()) {
                datas.add(AssetItemAdapter.AssetItem(ResourceUtil.getString(R.string.common_account_no), AccountKernelModel.getAccountNo(), null))
                datas.add(AssetItemAdapter.AssetItem(ResourceUtil.getString(R.string.common_total_assets_2), omnibusAsset.netLiquidation.formatFloor(), ResourceUtil.getColorFromTheme(requireContext(), R.attr.valueTextColor)))
                datas.add(AssetItemAdapter.AssetItem(ResourceUtil.getString(R.string.common_daily_pl), omnibusAsset.totalTodayPnl.formatFloor(), ColorConfigs.getColor(omnibusAsset.totalTodayPnl)))
                datas.add(AssetItemAdapter.AssetItem(ResourceUtil.getString(R.string.mobile_comm_common_unrealized_pl), omnibusAsset.unrealizedPnl.formatFloor(), ColorConfigs.getColor(omnibusAsset.unrealizedPnl)))
                datas.add(AssetItemAdapter.AssetItem(ResourceUtil.getString(R.string.common_total_securities_value), omnibusAsset.grossPositionValue.formatFloor(), null))
                datas.add(AssetItemAdapter.AssetItem(ResourceUtil.getString(R.string.mobile_comm_common_est_cash_balance), omnibusAsset.cashBalance.formatFloor(), null))
                datas.add(AssetItemAdapter.AssetItem(ResourceUtil.getString(R.string.common_available_funds_for_trading), omnibusAsset.availableBuyingPower.formatFloor(), null))
                datas.add(AssetItemAdapter.AssetItem(ResourceUtil.getString(R.string.common_frozen_funds), omnibusAsset.lockedEE.formatFloor(), null))
                datas.add(AssetItemAdapter.AssetItem(ResourceUtil.getString(R.string.common_instant_funding), omnibusAsset.instantDeposit.formatFloor(), null))
                datas.add(AssetItemAdapter.AssetItem(ResourceUtil.getString(R.string.common_gfv_status), gfvStatusText, null))
                datas.add(AssetItemAdapter.AssetItem(ResourceUtil.getString(R.string.common_settled_cash), omnibusAsset.availableT2SettledCash.formatFloor(), null))
            } else {
                if (TigerAccountModel.isUsingContra()) {
                    datas.add(AssetItemAdapter.AssetItem(ResourceUtil.getString(R.string.mobile_comm_common_est_total_assets_of_security), omnibusAsset.netLiquidation.formatFloor(), ResourceUtil.getColorFromTheme(requireContext(), R.attr.valueTextColor)))
                    // If position P&L is supported, total position P&L is shown and, unless the
                    // SEC cost algorithm marks unrealized P&L unsupported, unrealized and realized
                    // rows follow; otherwise only unrealized P&L is shown. The same rule repeats
                    // in the other non-trade-up branches.
                    if (PositionSettingsModel.isPositionPnlSupported()) {
                        datas.add(AssetItemAdapter.AssetItem(ResourceUtil.getString(R.string.common_pl_5), omnibusAsset.totalPositionPnl.formatFloor(), ColorConfigs.getColor(omnibusAsset.totalPositionPnl)))
                        if (!PositionSettingsModel.getCostAlgo(SegType.SEC).unsupportedUnrealPnl()) {
                            datas.add(AssetItemAdapter.AssetItem(ResourceUtil.getString(R.string.mobile_comm_common_unrealized_pl), omnibusAsset.unrealizedPnl.formatFloor(), ColorConfigs.getColor(omnibusAsset.unrealizedPnl)))
                            datas.add(AssetItemAdapter.AssetItem(ResourceUtil.getString(R.string.mobile_comm_common_realized_pl), omnibusAsset.realizedPnl.formatFloor(), ColorConfigs.getColor(omnibusAsset.realizedPnl)))
                        }
                    } else {
                        datas.add(AssetItemAdapter.AssetItem(ResourceUtil.getString(R.string.mobile_comm_common_unrealized_pl), omnibusAsset.unrealizedPnl.formatFloor(), ColorConfigs.getColor(omnibusAsset.unrealizedPnl)))
                    }
                    datas.add(AssetItemAdapter.AssetItem(ResourceUtil.getString(R.string.common_buying_power), omnibusAsset.tradeBuyingPower.formatFloor(), null))
                    datas.add(AssetItemAdapter.AssetItem(ResourceUtil.getString(R.string.mobile_comm_common_net_cash_balance_a), omnibusAsset.cashBalance.formatFloor(), null))
                    // Contra figures come from contraAssetInfo; when it is null the row shows "--"
                    // rather than a number.
                    datas.add(AssetItemAdapter.AssetItem(ResourceUtil.getString(R.string.mobile_comm_common_settled_cash_b),  omnibusAsset.contraAssetInfo?.offsetAmount?.formatFloor()?:"--", null))
                    datas.add(AssetItemAdapter.AssetItem(ResourceUtil.getString(R.string.mobile_comm_common_unsettled_cash_c), omnibusAsset.contraAssetInfo?.outstandingAmount?.formatFloor()?:"--", null))
                    datas.add(AssetItemAdapter.AssetItem(ResourceUtil.getString(R.string.mobile_comm_common_total_credit_limit), omnibusAsset.creditLineAmount.format(), null))
                    datas.add(AssetItemAdapter.AssetItem(ResourceUtil.getString(R.string.common_frozen_funds), omnibusAsset.lockedEE.formatFloor(), null))
                    // Only this row uses formatUp; the others use formatFloor or format.
                    datas.add(AssetItemAdapter.AssetItem(ResourceUtil.getString(R.string.mobile_comm_common_accrued_interest), omnibusAsset.accruedInterest.formatUp(), null))
                } else {
                    datas.add(AssetItemAdapter.AssetItem(ResourceUtil.getString(R.string.mobile_comm_common_est_total_assets_of_security), omnibusAsset.netLiquidation.formatFloor(), ResourceUtil.getColorFromTheme(requireContext(), R.attr.valueTextColor)))
                    datas.add(AssetItemAdapter.AssetItem(ResourceUtil.getString(R.string.common_daily_pl), omnibusAsset.totalTodayPnl.formatFloor(), ColorConfigs.getColor(omnibusAsset.totalTodayPnl)))
                    if (PositionSettingsModel.isPositionPnlSupported()) {
                        datas.add(AssetItemAdapter.AssetItem(ResourceUtil.getString(R.string.common_pl_5), omnibusAsset.totalPositionPnl.formatFloor(), ColorConfigs.getColor(omnibusAsset.totalPositionPnl)))
                        if (!PositionSettingsModel.getCostAlgo(SegType.SEC).unsupportedUnrealPnl()) {
                            datas.add(AssetItemAdapter.AssetItem(ResourceUtil.getString(R.string.mobile_comm_common_unrealized_pl), omnibusAsset.unrealizedPnl.formatFloor(), ColorConfigs.getColor(omnibusAsset.unrealizedPnl)))
                            datas.add(AssetItemAdapter.AssetItem(ResourceUtil.getString(R.string.mobile_comm_common_realized_pl), omnibusAsset.realizedPnl.formatFloor(), ColorConfigs.getColor(omnibusAsset.realizedPnl)))
                        }
                    } else {
                        datas.add(AssetItemAdapter.AssetItem(ResourceUtil.getString(R.string.mobile_comm_common_unrealized_pl), omnibusAsset.unrealizedPnl.formatFloor(), ColorConfigs.getColor(omnibusAsset.unrealizedPnl)))
                    }
                    datas.add(AssetItemAdapter.AssetItem(ResourceUtil.getString(R.string.common_total_securities_value), omnibusAsset.grossPositionValue.formatFloor(), null))
                    datas.add(AssetItemAdapter.AssetItem(ResourceUtil.getString(R.string.mobile_comm_common_est_cash_balance), omnibusAsset.cashBalance.formatFloor(), null))
                    datas.add(AssetItemAdapter.AssetItem(ResourceUtil.getString(R.string.common_buying_power), NumberUtil.formatNumber(omnibusAsset.tradeBuyingPower, true), null))
                    datas.add(AssetItemAdapter.AssetItem(ResourceUtil.getString(R.string.common_frozen_funds), omnibusAsset.lockedEE.formatFloor(), null))
                    // The funds-in-transit row is added only when the current license equals the
                    // literal compared here, the account is omnibus and the build is not trade-up.
                    if (KernelService.getTradeService().getCurrentLicense() == "TBHK" && KernelService.getTradeService().isUsingOmnibus() && !KernelService.getAndroidService().isTradeUp()) {
                        // A NaN uncollected amount is shown as "0.00" instead of being formatted.
                        datas.add(AssetItemAdapter.AssetItem(ResourceUtil.getString(R.string.mobile_comm_common_funds_in_transit), if (omnibusAsset.uncollected.isNaN()) "0.00" else omnibusAsset.uncollected.formatFloor(), null))
                    }
                    // The same credit line row can also appear in the buying power list, since
                    // both lists call getCreditLineAmount.
                    getCreditLineAmount(omnibusAsset)?.let { datas.add(it) }
                }
            }

        } else {
            if (KernelService.getAndroidService().isTradeUp()) {
                // Virtual trade-up margin accounts get eight rows; the real account branch below
                // adds account number and instant funding for ten.
                if (KernelService.getTradeService().isUsingVirtual()) {
                    datas.apply {
                        add(AssetItemAdapter.AssetItem(ResourceUtil.getString(R.string.common_total_assets_2), omnibusAsset.netLiquidation.formatFloor(), ResourceUtil.getColorFromTheme(requireContext(), R.attr.valueTextColor)))
                        add(AssetItemAdapter.AssetItem(ResourceUtil.getString(R.string.common_daily_pl), omnibusAsset.totalTodayPnl.formatFloor(), ColorConfigs.getColor(omnibusAsset.totalTodayPnl)))
                        add(AssetItemAdapter.AssetItem(ResourceUtil.getString(R.string.mobile_comm_common_unrealized_pl), omnibusAsset.unrealizedPnl.formatFloor(), ColorConfigs.getColor(omnibusAsset.unrealizedPnl)))
                        add(AssetItemAdapter.AssetItem(ResourceUtil.getString(R.string.common_total_securities_value), omnibusAsset.grossPositionValue.formatFloor(), null))
                        add(AssetItemAdapter.AssetItem(ResourceUtil.getString(R.string.mobile_comm_common_est_cash_balance), omnibusAsset.cashBalance.formatFloor(), null))
                        add(AssetItemAdapter.AssetItem(ResourceUtil.getString(R.string.common_frozen_funds), omnibusAsset.lockedEE.formatFloor(), null))
                        add(AssetItemAdapter.AssetItem(ResourceUtil.getString(R.string.common_leverage), omnibusAsset.getLeverageText(), null))
                        add(AssetItemAdapter.AssetItem(ResourceUtil.getString(R.string.common_t_trading_left), omnibusAsset.dayTradesRemainingOmnibusText, null))
                    }
                } else {
                    datas.apply {
                        add(AssetItemAdapter.AssetItem(ResourceUtil.getString(R.string.common_account_no), AccountKernelModel.getAccountNo(), null))
                        add(AssetItemAdapter.AssetItem(ResourceUtil.getString(R.string.common_total_assets_2), omnibusAsset.netLiquidation.formatFloor(), ResourceUtil.getColorFromTheme(requireContext(), R.attr.valueTextColor)))
                        add(AssetItemAdapter.AssetItem(ResourceUtil.getString(R.string.common_daily_pl), omnibusAsset.totalTodayPnl.formatFloor(), ColorConfigs.getColor(omnibusAsset.totalTodayPnl)))
                        add(AssetItemAdapter.AssetItem(ResourceUtil.getString(R.string.mobile_comm_common_unrealized_pl), omnibusAsset.unrealizedPnl.formatFloor(), ColorConfigs.getColor(omnibusAsset.unrealizedPnl)))
                        add(AssetItemAdapter.AssetItem(ResourceUtil.getString(R.string.common_total_securities_value), omnibusAsset.grossPositionValue.formatFloor(), null))
                        add(AssetItemAdapter.AssetItem(ResourceUtil.getString(R.string.mobile_comm_common_est_cash_balance), omnibusAsset.cashBalance.formatFloor(), null))
                        add(AssetItemAdapter.AssetItem(ResourceUtil.getString(R.string.common_frozen_funds), omnibusAsset.lockedEE.formatFloor(), null))
                        add(AssetItemAdapter.AssetItem(ResourceUtil.getString(R.string.common_instant_funding), omnibusAsset.instantDeposit.formatFloor(), null))
                        add(AssetItemAdapter.AssetItem(ResourceUtil.getString(R.string.common_leverage), omnibusAsset.getLeverageText(), null))
                        add(AssetItemAdapter.AssetItem(ResourceUtil.getString(R.string.common_t_trading_left), omnibusAsset.dayTradesRemainingOmnibusText, null))
                    }
                }
            } else {
                // Non-trade-up margin list; it has no credit line row, unlike the non-contra cash
                // branch.
                datas.add(AssetItemAdapter.AssetItem(ResourceUtil.getString(R.string.mobile_comm_common_est_total_assets_of_security), omnibusAsset.netLiquidation.formatFloor(), ResourceUtil.getColorFromTheme(requireContext(), R.attr.valueTextColor)))
                datas.add(AssetItemAdapter.AssetItem(ResourceUtil.getString(R.string.common_daily_pl), omnibusAsset.totalTodayPnl.formatFloor(), ColorConfigs.getColor(omnibusAsset.totalTodayPnl)))
                if (PositionSettingsModel.isPositionPnlSupported()) {
                    datas.add(AssetItemAdapter.AssetItem(ResourceUtil.getString(R.string.common_pl_5), omnibusAsset.totalPositionPnl.formatFloor(), ColorConfigs.getColor(omnibusAsset.totalPositionPnl)))
                    if (!PositionSettingsModel.getCostAlgo(SegType.SEC).unsupportedUnrealPnl()) {
                        datas.add(AssetItemAdapter.AssetItem(ResourceUtil.getString(R.string.mobile_comm_common_unrealized_pl), omnibusAsset.unrealizedPnl.formatFloor(), ColorConfigs.getColor(omnibusAsset.unrealizedPnl)))
                        datas.add(AssetItemAdapter.AssetItem(ResourceUtil.getString(R.string.mobile_comm_common_realized_pl), omnibusAsset.realizedPnl.formatFloor(), ColorConfigs.getColor(omnibusAsset.realizedPnl)))
                    }
                } else {
                    datas.add(AssetItemAdapter.AssetItem(ResourceUtil.getString(R.string.mobile_comm_common_unrealized_pl), omnibusAsset.unrealizedPnl.formatFloor(), ColorConfigs.getColor(omnibusAsset.unrealizedPnl)))
                }
                datas.add(AssetItemAdapter.AssetItem(ResourceUtil.getString(R.string.common_total_securities_value), omnibusAsset.grossPositionValue.formatFloor(), null))
                datas.add(AssetItemAdapter.AssetItem(ResourceUtil.getString(R.string.mobile_comm_common_est_cash_balance), omnibusAsset.cashBalance.formatFloor(), null))
                datas.add(AssetItemAdapter.AssetItem(ResourceUtil.getString(R.string.common_frozen_funds), omnibusAsset.lockedEE.formatFloor(), null))
                if (KernelService.getTradeService().getCurrentLicense() == "TBHK" && KernelService.getTradeService().isUsingOmnibus() && !KernelService.getAndroidService().isTradeUp()) {
                    datas.add(AssetItemAdapter.AssetItem(ResourceUtil.getString(R.string.mobile_comm_common_funds_in_transit), if (omnibusAsset.uncollected.isNaN()) "0.00" else omnibusAsset.uncollected.formatFloor(), null))
                }
                datas.add(AssetItemAdapter.AssetItem(ResourceUtil.getString(R.string.common_leverage), omnibusAsset.getLeverageText(), null))
                datas.add(AssetItemAdapter.AssetItem(ResourceUtil.getString(R.string.common_t_trading_left), omnibusAsset.dayTradesRemainingOmnibusText, null))
            }
        }
        // Replaces the adapter's whole list each time, so rows from a previous branch never
        // linger.
        itemAdapter.setData(datas)
    }

    /**
     * Cash accounts hide the risk section; margin accounts get one row combining excess liquidity,
     * the balloon icon for the risk level, the intraday liquidation ratio and an optional level
     * label.
     */
    private fun updateRiskViews(asset: OmnibusAsset) {
        if (asset.isCashAccount) {
            layoutRisk.visibleOrGone(false)
        } else {
            layoutRisk.visibleOrGone(true)
            val risk = AccountRisk.accountRiskIntradayFrom(asset)

            val ellString =  ResourceUtil.getString(R.string.mobile_comm_common_excess_liqudity)
            val ellValue = asset.formatExcessLiquidationFloorString()
            val dotImgId: Drawable? = TradeUiUtils.getBalloonDrawable(risk)
            val pctValue = asset.formatIntradayLiquidationRatioString()
            val pctLevel = risk.getRiskColor(context!!)

            // Special warning is tested first, so an asset that is both gets the high-risk label;
            // safe levels get no label.
            val riskString: String? = when {
                risk.isSpecialWarning -> {//高风险状态
                    ResourceUtil.getString(R.string.mobile_comm_common_risk_level_high_risk)
                }
                risk.isWarning -> {//有风险状态
                    ResourceUtil.getString(R.string.mobile_comm_common_risk_level_at_risk)
                }
                else -> null
            }


            val listNew = listOf<RiskItem>(
                RiskItem(
                    ellString,
                    ellValue,
                    null,
                    dotImgId,
                    pctValue,
                    pctLevel,
                    riskString,
                    risk.getRiskColor(context!!)
                )
            )

            riskItemAdapterNew.updateItems(listNew)
        }
    }

    /**
     * The cash list starts with USD and HKD in every case; the wider currency set and the optional
     * currencies are added only when the condition below holds.
     */
    private fun updateCashBalanceViews(omnibusAsset: OmnibusAsset) {
        cashBalanceAdapter?.let {
            val listCash = ArrayList<Pair<Currency, Double>>()

            listCash.add(Pair(Currency.USD, omnibusAsset.getCashBalanceByCurrency(Currency.USD)))
            listCash.add(Pair(Currency.HKD, omnibusAsset.getCashBalanceByCurrency(Currency.HKD)))
            // Applies to omnibus accounts and, outside trade-up builds, to virtual accounts; CNH
            // and SGD then always appear, while AUD, EUR, JPY, GBP and NZD appear only when the
            // asset has a cash entry for them. Example: an omnibus asset holding EUR but none of
            // the other optional ones shows USD, HKD, CNH, SGD, EUR.
            if (ElmeRioModel.isUsingOmnibus() || (ElmeRioModel.isUsingVirtual() && !KernelService.getAndroidService().isTradeUp())) {
                listCash.add(Pair(Currency.CNH, omnibusAsset.getCashBalanceByCurrency(Currency.CNH)))
                listCash.add(Pair(Currency.SGD, omnibusAsset.getCashBalanceByCurrency(Currency.SGD)))
                if (omnibusAsset.getCash(Currency.AUD.name) != null) {
                    listCash.add(Pair(Currency.AUD, omnibusAsset.getCashBalanceByCurrency(Currency.AUD)))
                }
                if (omnibusAsset.getCash(Currency.EUR.name) != null) {
                    listCash.add(Pair(Currency.EUR, omnibusAsset.getCashBalanceByCurrency(Currency.EUR)))
                }
                if (omnibusAsset.getCash(Currency.JPY.name) != null) {
                    listCash.add(Pair(Currency.JPY, omnibusAsset.getCashBalanceByCurrency(Currency.JPY)))
                }
                if (omnibusAsset.getCash(Currency.GBP.name) != null) {
                    listCash.add(Pair(Currency.GBP, omnibusAsset.getCashBalanceByCurrency(Currency.GBP)))
                }
                if (omnibusAsset.getCash(Currency.NZD.name) != null) {
                    listCash.add(Pair(Currency.NZD, omnibusAsset.getCashBalanceByCurrency(Currency.NZD)))
                }
            }

            it.updateCash(listCash)
        }

        // The contra adapter takes the per-currency assets as they come, without the fixed
        // currency order used above.
        cashBalanceAdapterContra?.let{
            it.setDatas(omnibusAsset.assetsByCurrency)
        }

        // Accrued interest is refreshed only from here, so it follows the cash section's refresh
        // rules.
        updateAccruedInterest(omnibusAsset)
    }

    /**
     * The credit limit block exists only for contra accounts; the available limit shows "--" when
     * contraAssetInfo is null, and the sell limit row is visible only when
     * TradeConfigs.canCDPTrading allows it.
     */
    private fun updateCreditLimit(omnibusAsset: OmnibusAsset) {
        if (TigerAccountModel.isUsingContra()) {
            vLayoutAssetDetailCreditLimit.visible()
            vCreditLimit.setTextLeft(StringsData.getTotalBuyLimitRes())
            vAvailableLimit.setTextLeft(StringsData.getAvailableBuyLimitRes())
            vCreditLimit.setTextRight(omnibusAsset.creditLineAmount.format())
            vAvailableLimit.setTextRight(omnibusAsset.contraAssetInfo?.availableCreditAmount?.format() ?: "--")
            vAvailableSellLimit.setTextRight(omnibusAsset.cdpAvailableSellLimit.format())
            vAvailableSellLimit.visibleOrGone(TradeConfigs.canCDPTrading())
        } else {
            vLayoutAssetDetailCreditLimit.gone()
        }
    }

    private fun updateAccruedInterest(omnibusAsset: OmnibusAsset) {
        val isContra = TigerAccountModel.isUsingContra()
        if (!isContra){
            vLayoutAssetDetailAccruedInterest.gone()
            return
        }
        vLayoutAssetDetailAccruedInterest.visible()

        // Drops currencies whose accrued interest is exactly 0.0; a null assetsByCurrency gives
        // null data to the adapter.
        val data = omnibusAsset.assetsByCurrency?.filter { it.accruedInterest != 0.0 }
        accruedInterestAdapter.setData(data)
        // The empty view replaces the list when nothing passes the filter, and gets 20 dp of
        // bottom padding.
        if (accruedInterestAdapter.itemCount > 0) {
            vRecyclerAccruedInterest.visible()
            vEmptyAccruedInterest.gone()
        } else {
            vRecyclerAccruedInterest.gone()
            vEmptyAccruedInterest.visible()
            vEmptyAccruedInterest.setPadding(0, 0, 0, DensityUtil.dp2px(20f))
        }
    }

    /**
     * Last parsed repayment check result; onRepaymentDone uses it for the confirmation page and
     * does nothing while it is null.
     */
    private var repayment : Repayment? = null

    private fun onRepaymentCheckComplete(intent: Intent) {
        val msg = IntentUtil.extractMsg(intent)
        // Parses the message extracted from the check broadcast; if parsing yields null the flow
        // stops without any message.
        repayment = GsonHelper.fromJson(msg, Repayment::class.java)
        repayment?.let {
            doRepayment(forexCurrency,it)
        }
    }

    /**
     * Chooses between the repayment method dialog and direct conversion handling. The dialog is
     * used only outside trade-up builds, on omnibus accounts, when the pressed currency has
     * repayment methods and the trade service passes one of the three checks on the next line;
     * every other case goes to doRepaymentByConversion.
     */
    private fun doRepayment(forexCurrency: ForexCurrency?, repayment: Repayment) {
        if (!KernelService.getAndroidService().isTradeUp() && KernelService.getTradeService().isUsingOmnibus() && !CollectionUtil.isEmpty(forexCurrency?.repayMethods) &&
                (KernelService.getTradeService().isTBSG()|| KernelService.getTradeService().isTBNZ() || KernelService.getTradeService().isTBHK())) {
            TradeDialogs.showRepaymentMethodDialog(context, childFragmentManager, repayment, forexCurrency) {
                // Inside the dialog callback, enough payment amount leads to the preview, whose
                // confirmation fires ASSETS_CASH_REPAYMENT_DONE; otherwise the user is sent to
                // currency exchange from the sold currency to the debt currency.
                if (repayment.hasEnoughPaymentAmount) {
                    TradeDialogs.showRepaymentPreviewDialog(activity, childFragmentManager, repayment, SegType.SEC, Event.ASSETS_CASH_REPAYMENT_DONE)
                    TrackUtils.onPageView("换汇金额预览", "账户资产页面")
                } else {
                    ITradeNavigations.startCurrencyExchange(context!!, SegType.SEC, repayment.soldCurrency, repayment.debtCurrency)
                }
                TrackUtils.onActionClick("换汇提醒弹窗", "去换汇", null)
            }
        } else {
            doRepaymentByConversion(repayment)
        }
    }

    /**
     * Same enough-amount split as the dialog path, but a shortfall shows a not-enough dialog
     * instead of opening the exchange screen.
     */
    private fun doRepaymentByConversion(repayment: Repayment?) {
        repayment?.run {
            if (!hasEnoughPaymentAmount) {
                TradeDialogs.showRepaymentNotEnoughDialog(context,childFragmentManager, SegType.SEC, this)
                TrackUtils.onPageView("换汇提醒", "账户资产页面")
            } else {
                TradeDialogs.showRepaymentPreviewDialog(activity, childFragmentManager, this, SegType.SEC, Event.ASSETS_CASH_REPAYMENT_DONE)
                TrackUtils.onPageView("换汇金额预览", "账户资产页面")
            }
        }
    }


    /**
     * Ends the repayment flow: shows the exchange confirmation built from the stored repayment,
     * redraws from cached data and arms loadDataDelay so the next visible load fetches again after
     * a delay.
     */
    private fun onRepaymentDone() {
        repayment?.run {
            ITradeNavigations.startExchangeConfirmPage(context!!, getRepaymentOrderBrief(), SegType.SEC)
            updateViews()
            loadDataDelay = true
        }
    }

    /**
     * The credit-limit and accrued-interest cases are wired in onViewCreated; the rest are wired
     * in onCreateView.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.text_asset_detail_exchange_value -> {
                ITradeNavigations.startCurrencyExchange(requireActivity())
                TrackUtils.onAppBehaviorWithSuffix(TigerAccountModel.getCurrentTradeAccount(), "证券",
                AppBehaviorCons.Asset.getAction("账户", "现金下字段"))
            }

            R.id.layout_asset_detail_risk -> {
                ITradeNavigations.startOmnibusAccountRiskActivity(context!!, SegType.SEC)
                TrackUtils.onAppBehaviorWithSuffix(TigerAccountModel.getCurrentTradeAccount(), "证券",
                AppBehaviorCons.Asset.getAction("账户", "风控值下字段"))
            }

            // Contra accounts ignore this tap entirely; otherwise the web explanation opens when
            // its URL is set, else local help.
            R.id.layout_asset_detail_asset -> {
                if(!TigerAccountModel.isUsingContra()) {
                    val assetAccountTypeUrl = WebApi.getAssetDetailAccountTypeExplainUrl()
                    if (assetAccountTypeUrl != null) {
                        Navigations.startInnerBrowser(context, assetAccountTypeUrl);
                    } else {
                        AssetDetailModel.assetHelp(context!!, null)
                    }
                    TrackUtils.onAppBehaviorWithSuffix(TigerAccountModel.getCurrentTradeAccount(), "证券",
                    AppBehaviorCons.Asset.getAction("账户", "保证金账户"))
                }
            }

            R.id.purchasing_power_title_layout -> {
                val securityAssetUrl = WebApi.getSecMarginAccountAssetMaxBuyingPowerUrl()
                // Margin accounts with a URL get the web page; cash accounts, or a missing URL,
                // get local help.
                if (securityAssetUrl != null && !isCashAccount()) {
                    Navigations.startInnerBrowser(context, securityAssetUrl);
                } else {
                    AssetDetailModel.assetHelp(context!!, null)
                }
                TrackUtils.onAppBehaviorWithSuffix(TigerAccountModel.getCurrentTradeAccount(), "证券",
                        AppBehaviorCons.Asset.getAction("账户", "购买力下字段"))
            }
            R.id.text_asset_detail_credit_limit_layout -> {
                ITradeNavigations.startContraTradeLimitActivity(context!!, SegType.SEC, "账户额度管理按钮")
                TrackUtils.onActionClick("账户页", "账户额度管理按钮")
            }
            // Shows a fixed description; the OK button has a null listener.
            R.id.text_asset_detail_accrued_interest -> {
                DrawerDialog.Builder(context!!)
                        .setContent(ResourceUtil.getString(R.string.common_accrued_interest_shows_the_accrued_1))
                        .setPositiveButton(ResourceUtil.getString(R.string.mobile_comm_common_ok), null)
                        .show()
            }
        }
    }

}
