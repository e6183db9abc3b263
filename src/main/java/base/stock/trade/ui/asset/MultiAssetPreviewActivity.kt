/*
 * Shows the user's live and simulated accounts with per-account asset figures, a combined total
 * for live accounts, open-account guidance when no live deposit exists, and a Hin row whose digits
 * can be hidden or shown. onCreate builds two adapters and fills the account lists through
 * initData; onResume then calls loadData, which asks AssetPreviewModel for each account's assets.
 * Results arrive as broadcasts handled in onCreateEventHandler, which store them in three maps
 * keyed by account id and redraw through updateRealViews or updateVirtualViews. loadData and
 * updateRealTotalAsset use the same two-branch test to route a live account down the IB or BS
 * path, so the two must be changed together.
 */
package base.stock.trade.ui.asset

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import base.stock.consts.Event
import base.stock.tiger.trade.TradePrefs
import base.stock.tiger.trade.data.GlobalAsset
import base.stock.tiger.trade.data.IAsset
import base.stock.tiger.trade.data.omnibus.OmnibusAsset
import base.stock.tiger.trade.data.omnibus.PortfolioAssets
import base.stock.tiger.trade.model.AssetCurrencyModel
import base.stock.tiger.trade.model.AssetPreviewModel
import base.stock.tiger.trade.model.ExchangeModel
import base.stock.tiger.trade.model.SwitchAccountModel
import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.tiger.trade.model.VirtualAccountModel
import base.stock.tools.L
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.Volatiles
import base.stock.tools.component.IntentUtil
import base.stock.tools.formatFloor
import base.stock.tools.gone
import base.stock.tools.lazyFind
import base.stock.tools.setTextColorAttr
import base.stock.tools.view.ViewUtil
import base.stock.tools.visible
import base.stock.tools.visibleOrGone
import base.stock.trade.ui.AssetPreviewAdapter
import base.stock.trade.ui.R
import base.stock.trade.ui.fingerprint.FingerprintUtils
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.account.Account
import com.quaroza.kernel.data.account.IStatus
import com.quaroza.kernel.data.account.Process
import com.quaroza.kernel.data.account.Status2
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.oauth.AccountStatusModel
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.navigation.IOpenNavigations
import com.quaroza.stock.navigation.ITradeNavigations
import com.quaroza.stock.ui.BaseStockActivity
import com.quaroza.stock.ui.fullheight.FullHeightListView

class MultiAssetPreviewActivity : BaseStockActivity(), View.OnClickListener {

    /**
     * List of live accounts; it is disabled in onCreate, and its adapter reads from the asset maps
     * below.
     */
    private val actualViews: FullHeightListView by lazyFind(R.id.asset_preview_actual)
    private val virtualViews: FullHeightListView by lazyFind(R.id.asset_preview_virtual)
    private val vHinVisible: View by lazyFind(R.id.hin_visible)

    private val realTotalAsset: TextView by lazyFind(R.id.asset_preview_real_total_asset)
    private val textBrokersTips: TextView by lazyFind(R.id.text_brokers_tips)

    private val realAssetViews: View by lazyFind(R.id.asset_preview_real_controller)
    private val realAssetUnit: TextView by lazyFind(R.id.asset_preview_real_total_unit)

    private val realOpenLayout: View by lazyFind(R.id.asset_preview_real_account_open)
    private val layoutOAGuideTFNZ: View by lazyFind(R.id.layout_oa_guide_tfnz)
    private val layoutOAGuideTBMS: View by lazyFind(R.id.layout_oa_guide_tbms)
    private val layoutOAGuideNonTFNZ: View by lazyFind(R.id.layout_oa_guide_non_tfnz)
    private val layoutOAGuideTradeUP: View by lazyFind(R.id.layout_oa_guide_tradeup)
    private val realAccountOpen: Button by lazyFind(R.id.btn_open_real_account)
    private val layoutUpdateProfile: View by lazyFind(R.id.layout_open_account_reject)
    private val realOpenName: TextView by lazyFind(R.id.text_open_real_account_name)

    private val virtualOpenLayout: View by lazyFind(R.id.asset_preview_virtual_open)
    private val virtualAccountOpen: Button by lazyFind(R.id.btn_open_virtual_account)
    /**
     * Looked up with findViewById in onCreate rather than lazily, so these stay null until then;
     * updateHIN only touches vHin through safe calls.
     */
    private var vLayoutHin: ViewGroup? = null
    private var vHin: TextView? = null

    private var actualAdapter: AssetPreviewAdapter? = null
    private var virtualAdapter: AssetPreviewAdapter? = null

    /**
     * Only deposited accounts from the switch list; rebuilt by initData and walked by loadData and
     * updateRealTotalAsset.
     */
    private val actualAccounts = ArrayList<IStatus>()
    private val virtualAccounts = ArrayList<IStatus>()

    /**
     * Filled by the LOAD_IB_ASSET_PREVIEW receiver; the LOAD_IB_TOTAL_UN_PNL receiver updates an
     * entry in place, so it has effect only after the asset for that id has arrived.
     */
    private val globalAssets = HashMap<String, GlobalAsset>()
    /**
     * Each value holds four segments that pass through fixAsset before being stored, so none of
     * them is null.
     */
    private val omnibusAssets = HashMap<String, AssetPreviewAdapter.SegmentAssets>()
    /**
     * Virtual accounts keep only the securities and futures segments, in that order.
     */
    private val virtualAssets = HashMap<String, Pair<OmnibusAsset, OmnibusAsset>>()

    /**
     * Whether the Hin is drawn unmasked; starts true when trade login is active and flips through
     * the vHinVisible toggle.
     */
    private var hinVisible = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        useA1Mode()
        // FLAG_SECURE blocks screenshots and hides the window content in the recent-apps view
        // while fingerprint lock is on.
        if (TradePrefs.isFingerprintLockEnable()) {
            window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        }
        setContentView(R.layout.layout_asset_preview_detail)

        actualAdapter = AssetPreviewAdapter()
        actualViews.adapter = actualAdapter
        actualViews.isEnabled = false

        virtualAdapter = AssetPreviewAdapter()
        virtualViews.adapter = virtualAdapter
        hinVisible = TigerAccountModel.isTradeLogIn()

        vLayoutHin = findViewById(R.id.layout_hin)
        vHin = findViewById(R.id.hin)
        // A tap only acts when no Hin exists yet; once one is present the click does nothing.
        vHin?.setOnClickListener { view ->
            val hin = TigerAccountModel.getActualCurrentStatus().getAccountExtraInfo()?.hin
            if (hin.isNullOrEmpty()) {  // 用户未申请Hin码，去申请Hin码
                ITradeNavigations.startOpenHinPage(view.context)
            }
        }
        // Hiding needs no check, but revealing waits for verifyTrade's callback before setting the
        // flag and redrawing.
        vHinVisible.setOnClickListener {
            if (hinVisible) {
                hinVisible = false
                updateHIN()
            } else {
                ITradeNavigations.verifyTrade(getActivity()) {
                    hinVisible = true
                    updateHIN()
                }
            }
        }
        // Records where the user came from for tracking; callers set this extra with addExtra.
        if (intent != null) {
            TrackUtils.setOpenAccountArriveFrom(intent.getStringExtra(EXTRA_ARRIVE_FROM))
        }

        // Account lists are filled here, but asset requests wait for onResume's loadData.
        initData()
        initOpenViews()
        setBackEnabled(true)

        if (KernelService.getAndroidService().isTradeUp()) {
            setTitle(R.string.common_trading_account)
        } else {
            setTitle(R.string.common_tiger_account)
        }
        // Broker tips appear only when the current account is deposited.
        if (TigerAccountModel.getCurrentStatus().isDeposited) {
            val tip = KernelService.getAccountService().getTip("trade")
            requestShowBrokersTips(tip)
            renderBrokersBottomTips(textBrokersTips, tip)
        }
    }

    /**
     * Rebuilds both lists from their models: live accounts are kept only if deposited, virtual
     * ones only if their account id is non-empty. The adapters receive these same list instances.
     * It runs again on GET_VIRTUAL_ACCOUNTS, followed by loadData.
     */
    private fun initData() {
        actualAccounts.clear()
        SwitchAccountModel.getSwitchAccountList(true, true).forEach { iStatus ->
            if (iStatus.isDeposited) {
                actualAccounts.add(iStatus)
            }
        }
        // The adapters must exist first, which holds because onCreate creates them before calling
        // initData.
        actualAdapter!!.setDatas(actualAccounts)

        virtualAccounts.clear()
        VirtualAccountModel.getInstance().activeAccounts.forEach { virtualAccount ->
            if (!TextUtils.isEmpty(virtualAccount.accountId)) {
                virtualAccounts.add(virtualAccount)
            }
        }
        virtualAdapter!!.setDatas(virtualAccounts)
    }

    override fun loadDataOnCreate() {
        super.loadDataOnCreate()
        // Refreshes exchange rates that ExchangeModel.exchange uses when summing totals in
        // different currencies.
        ExchangeModel.updateCurrency(false)
    }

    /**
     * Chooses between the total-asset block and the open-account section from isAnyLiveDeposit;
     * later redraws switch realOpenLayout on whether actualAccounts is empty instead. The virtual
     * open section shows only without an active simulated account.
     */
    private fun initOpenViews() {
        // 真实账户
        val existDepositAccount = TigerAccountModel.isAnyLiveDeposit()
        ViewUtil.setVisibleOrGone(realAssetViews, existDepositAccount)
        ViewUtil.setVisibleOrGone(realOpenLayout, !existDepositAccount)
        ViewUtil.setVisibleOrGone(virtualViews, VirtualAccountModel.hasActiveAccount())
        // 模拟账户
        val isVirtual = VirtualAccountModel.hasActiveAccount()
        ViewUtil.setVisibleOrGone(virtualOpenLayout, !isVirtual)
        if (!existDepositAccount) {
            val openingAccount = TigerAccountModel.getOpeningRealStatus()
            val account = openingAccount.account
            val customerId = openingAccount.customerId
            realOpenName.text = openingAccount.getAccountName(false, false)

            // The same process object picks the guide layout below and drives the button's
            // visibility and click handling.
            val accountProcess = KernelService.getOpenAccountService().getProcessByCustomerId(customerId)!!
            val status = accountProcess.processStatus.status
            // 开户状态

            ViewUtil.hideViews(layoutOAGuideTFNZ, layoutOAGuideTBMS, layoutOAGuideNonTFNZ, layoutOAGuideTradeUP, layoutUpdateProfile)
            // All five guide layouts are hidden first, so at most one is shown, chosen in this
            // priority: INVALID status, then isTradeUp, then region. For example, when both isTFNZ
            // and isTBMS hold, only the TFNZ layout appears.
            if (status == Process.INVALID) {
                layoutUpdateProfile.visible()
            } else if (KernelService.getAndroidService().isTradeUp()) {
                layoutOAGuideTradeUP.visible()
            } else {
                // True if either TBKIWI check holds, or if there is no license and the region is
                // NZL.
                val isTFNZ = Volatiles.isTBKIWI() || KernelService.getTradeService().isTBKIWI() || (TextUtils.isEmpty(Volatiles.getLicense()) && Volatiles.isNZLRegion())
                val isTBMS = Volatiles.isTBMS() || Volatiles.isIDNRegion() || Volatiles.isVNMRegion()
                if (isTFNZ) {
                    layoutOAGuideTFNZ.visible()
                } else if (isTBMS) {
                    layoutOAGuideTBMS.visible()
                } else {
                    layoutOAGuideNonTFNZ.visible()
                }
            }
            // 控制开户引导按钮的显示和功能
            KernelService.getOpenAccountService().handleGuideMainBtnShow(realAccountOpen, accountProcess)
            // On isTradeUp builds the tap goes straight to the open-account flow; otherwise it is
            // handed to the service with the account, customer id and process.
            realAccountOpen.setOnClickListener {
                // 开户引导按钮点击
                if (KernelService.getAndroidService().isTradeUp()) {
                    Navigations.startOpenAccount(this@MultiAssetPreviewActivity)
                } else {
                    KernelService.getOpenAccountService().handleGuideMainBtnClick(account, customerId, accountProcess, getActivity(), null, 9017)
                }
            }
        }

        // 模拟账户
        virtualAccountOpen.setOnClickListener {
            if (KernelService.getAndroidService().isTradeUp()) {
                KernelService.getOpenAccountService().startOpenVirtualPage(this)
            } else {
                IOpenNavigations.startOpenVirtualPage(this)
            }
            // Logged on each tap, after navigation has started.
            TrackUtils.onAppBehavior("开户", "体验模拟盘")
        }
    }

    override fun loadDataOnResume() {
        super.loadDataOnResume()
        AccountStatusModel.refreshAuthStatus()
        // The opening process and extra info are refreshed only while no live account is opened.
        if (!TigerAccountModel.isAnyLiveOpened()) {
            KernelService.getOpenAccountService().refreshProcessAndExtraInfo()
        }
    }

    /**
     * Three states: Hin supported but absent shows an apply link, with the row visible only if
     * get-access is supported; Hin present shows its text for the current hinVisible flag with the
     * toggle visible; unsupported hides the row.
     */
    private fun updateHIN() {
        if (TigerAccountModel.isHinSupported()) {    // 支持Hin，更新Hin码显示和点击事件
            val status = KernelService.getTradeService().getActualCurrentStatus()
            val hin = status.getAccountExtraInfo()?.hin

            if (hin.isNullOrEmpty()) {  // 用户未申请Hin码
                vHin?.text = ResourceUtil.getString(R.string.mobile_comm_common_go_access)   // 去申请
                vHin?.setTextColor(ResourceUtil.getColor(R.color.text_link2))
                vHinVisible.gone()
                vLayoutHin.visibleOrGone(TigerAccountModel.isHinGetAccessSupported())
            } else {
                vHin?.text = status.getAccountExtraInfo()?.getHin(hinVisible)
                vHin?.setTextColorAttr(android.R.attr.textColorSecondary)
                // The toggle's selected state mirrors hinVisible so its icon matches the text
                // shown.
                vHinVisible.isSelected = hinVisible
                vHinVisible.visible()
                vLayoutHin.visible()
            }
        } else { // 券商不支持Hin，隐藏Hin码
            vLayoutHin.gone()
        }
    }

    /**
     * Fires one asynchronous request per account; nothing is drawn here, since results come back
     * through the receivers. Because && binds tighter than ||, when isTradeUp is false isIb
     * accounts go to IB and isOmnibus ones to BS; when true, Status2 accounts with isMarsco go to
     * BS and all others to IB. A non-isTradeUp account that is neither isIb nor isOmnibus is not
     * loaded.
     */
    private fun loadData() {
        // 加载真实账户数据
        actualAccounts.forEach { iStatus ->
            val account = iStatus.account
            if (account != null) {
                if (!KernelService.getAndroidService().isTradeUp() && account.isIb || KernelService.getAndroidService().isTradeUp() && !(iStatus is Status2 && iStatus.isMarsco)) {
                    AssetPreviewModel.loadIbAsset(iStatus.accountId)
                } else if (!KernelService.getAndroidService().isTradeUp() && account.isOmnibus || KernelService.getAndroidService().isTradeUp() && iStatus is Status2 && iStatus.isMarsco) {
                    AssetPreviewModel.loadBsAsset(iStatus)
                }
            }
        }
        virtualAccounts.forEach {
            AssetPreviewModel.loadVirtualAsset(it.accountId)
        }
    }

    override fun onCreateEventHandler() {
        super.onCreateEventHandler()

        // A failed request or an unparsable body still stores an empty GlobalAsset, so the account
        // gets an entry. The PnL request then uses that asset's currency, and its reply needs this
        // entry to exist. Replies without an account id are dropped.
        registerEvent(Event.LOAD_IB_ASSET_PREVIEW, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                var asset: GlobalAsset? = null
                if (IntentUtil.isSuccessWithoutError(intent)) {
                    asset = GlobalAsset.fromJson(IntentUtil.extractMsg(intent))
                }
                if (asset == null) {
                    asset = GlobalAsset()
                }
                val accountId = IntentUtil.getExtraString(intent)
                if (!TextUtils.isEmpty(accountId)) {
                    globalAssets[accountId] = asset
                    AssetPreviewModel.loadIbPnl(asset.getCurrency().name, accountId)
                    updateRealViews()
                }
            }
        })
        // A parse failure is logged and leaves the previous PnL value; the view redraws on any
        // successful reply, even when no entry matches.
        registerEvent(Event.LOAD_IB_TOTAL_UN_PNL, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (IntentUtil.isSuccessWithoutError(intent)) {
                    val accountId = IntentUtil.getExtraString(intent)
                    val asset: GlobalAsset? = if (!TextUtils.isEmpty(accountId)) {
                        globalAssets[accountId]
                    } else {
                        null
                    }
                    if (asset != null) {
                        try {
                            asset.calcPnlByOurselves = NumberUtil.parseDouble(IntentUtil.extractMsg(intent))
                        } catch (e: Exception) {
                            L.e(e)
                        }

                    }
                    updateRealViews()
                }
            }
        })

        // Segments missing from a failed or empty reply become empty assets through fixAsset, so
        // the adapter always receives four non-null segments.
        registerEvent(Event.LOAD_BS_ASSET_PREVIEW, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                var sec: OmnibusAsset? = null
                var fut: OmnibusAsset? = null
                var digi: OmnibusAsset? = null
                var fund: OmnibusAsset? = null
                if (IntentUtil.isSuccessWithoutError(intent)) {
                    val assets = PortfolioAssets.fromJson(IntentUtil.extractMsg(intent), IntentUtil.getExtraLong(intent))
                    if (assets != null) {
                        sec = assets.sec
                        fut = assets.fut
                        digi = assets.digi
                        fund = assets.fund
                    }
                }
                sec = fixAsset(sec, Account.OMNIBUS)
                fut = fixAsset(fut, Account.OMNIBUS)
                digi = fixAsset(digi, Account.OMNIBUS)
                fund = fixAsset(fund, Account.OMNIBUS)
                // The account id comes from the "account_id" extra here, not from
                // IntentUtil.getExtraString as in the IB receivers.
                val accountId = intent.getStringExtra("account_id")
                if (!TextUtils.isEmpty(accountId)) {
                    omnibusAssets[accountId] = AssetPreviewAdapter.SegmentAssets(sec, fut, digi, fund)
                    updateRealViews()
                }
            }
        })
        registerEvent(Event.LOAD_VIRTUAL_ASSET_PREVIEW, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                var sec: OmnibusAsset? = null
                var fut: OmnibusAsset? = null
                if (IntentUtil.isSuccessWithoutError(intent)) {
                    val assets = PortfolioAssets.fromJson(IntentUtil.extractMsg(intent), IntentUtil.getExtraLong(intent))
                    if (assets != null) {
                        sec = assets.sec
                        fut = assets.fut
                    }
                }
                // Virtual segments are converted into the display currency for Account.VIRTUAL
                // rather than OMNIBUS.
                sec = fixAsset(sec, Account.VIRTUAL)
                fut = fixAsset(fut, Account.VIRTUAL)
                val accountId = intent.getStringExtra("account_id")
                if (!TextUtils.isEmpty(accountId)) {
                    virtualAssets[accountId] = Pair(sec, fut)
                    updateVirtualViews()
                }
            }
        })
        // A new virtual account list rebuilds both lists and reloads assets for every account.
        registerEvent(Event.GET_VIRTUAL_ACCOUNTS, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                initData()
                loadData()
            }
        })
        registerEvent(Event.AUTH_VERIFY, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                updateRealViews()
            }

        })
        registerEvent(Event.REFRESH_ACCOUNT_PROCESS, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                updateRealViews()
            }
        })
    }

    /**
     * Converts the asset into the display currency that AssetCurrencyModel gives for the account
     * type; when the input is null or the conversion returns null, a new empty OmnibusAsset is
     * returned, so the result is never null.
     */
    private fun fixAsset(asset: OmnibusAsset?, account: Account): OmnibusAsset {
        var equity: OmnibusAsset?
        if (asset != null) {
            equity = asset.exchange(AssetCurrencyModel.getAssetCurrencyByAccount(account))
            if (equity != null) {
                return equity
            }
        }
        equity = OmnibusAsset()
        return equity
    }

    private fun updateVirtualViews() {
        // All three maps are passed; each adapter looks up its own accounts by id.
        virtualAdapter!!.setData(globalAssets, omnibusAssets, virtualAssets)
    }

    /**
     * Walks accounts from last to first. The currency of the first account met that has data
     * becomes the total's unit, and every later amount is converted into it. Example: for [A with
     * HKD BS data, B with USD IB data], B comes first, so currency is USD, B's net liquidation is
     * added as is and A's segments are converted HKD to USD. With no data at all, the total stays
     * 0.0 and the unit stays empty.
     */
    private fun updateRealTotalAsset() {
        var totalEquity = 0.0
        var currency = ""
        var i = actualAccounts.size - 1
        while (i >= 0) {
            val iStatus = actualAccounts[i]
            val accountId = iStatus.accountId
            val account = iStatus.account
            if (!TextUtils.isEmpty(accountId) && account != null) {
                if (!KernelService.getAndroidService().isTradeUp() && account.isIb || KernelService.getAndroidService().isTradeUp() && !(iStatus is Status2 && iStatus.isMarsco)) {
                    //ib
                    val globalAsset = globalAssets[accountId]
                    if (globalAsset != null) {
                        if (TextUtils.isEmpty(currency)) {
                            currency = globalAsset.currency.name
                        }
                        if (isAssetExit(globalAsset)) {
                            totalEquity += ExchangeModel.exchange(globalAsset.netLiquidation, globalAsset.currency.name, currency)
                        }
                    }
                } else if (!KernelService.getAndroidService().isTradeUp() && account.isOmnibus || KernelService.getAndroidService().isTradeUp() && iStatus is Status2 && iStatus.isMarsco) {
                    //bs
                    val segmentAssets = omnibusAssets[accountId]
                    if (segmentAssets != null) {
                        var asset: OmnibusAsset?
                        asset = segmentAssets.secAsset
                        if (asset == null) {
                            asset = OmnibusAsset()
                        }
                        val fut = segmentAssets.futAsset
                        val digi = segmentAssets.digiAsset
                        val fund = segmentAssets.fundAsset

                        if (TextUtils.isEmpty(currency)) {
                            currency = asset.currency.name
                        }
                        if (isAssetExit(asset)) {
                            totalEquity += ExchangeModel.exchange(asset.netLiquidation, asset.currency.name, currency)
                        }
                        if (isAssetExit(fut)) {
                            totalEquity += ExchangeModel.exchange(fut.netLiquidation, fut.currency.name, currency)
                        }
                        if (isAssetExit(digi)) {
                            totalEquity += ExchangeModel.exchange(digi.netLiquidation, digi.currency.name, currency)
                        }
                        if (isAssetExit(fund)) {
                            totalEquity += ExchangeModel.exchange(fund.netLiquidation, fund.currency.name, currency)
                        }
                    }
                }
            }
            i--
        }
        realTotalAsset.text = totalEquity.formatFloor()
        realAssetUnit.text = ResourceUtil.getString(R.string.common_currencys_1, currency)
    }

    /**
     * Treats an asset as present only when it is non-null and its net liquidation is not NaN, so
     * NaN values never enter the sum.
     */
    private fun isAssetExit(iAsset: IAsset?): Boolean {
        return iAsset != null && !java.lang.Double.isNaN(iAsset.netLiquidation)
    }

    /**
     * The adapter is always refreshed; the total and the open section depend on whether any
     * deposited account is listed.
     */
    private fun updateRealViews() {
        actualAdapter!!.setData(globalAssets, omnibusAssets, virtualAssets)
        //没有真实账户的时候需要展示开户引导
        if (actualAccounts.isNotEmpty()) {
            updateRealTotalAsset()
            updateOpenViews(false)
        } else {
            updateOpenViews(true)
        }
    }

    private fun updateOpenViews(isVisible: Boolean) {
        ViewUtil.setVisibleOrGone(realOpenLayout, isVisible)

    }

    override fun onClick(v: View) {
        val id = v.id

        // Only the current-account title opens the asset detail page; other ids are ignored.
        if (id == R.id.preview_asset_title_current_account) {
            assetDetailPage()
        }
    }

    private fun assetDetailPage() {
        ITradeNavigations.startAssetDetailPage(this, false, true)
    }

    /**
     * Assets reload only when tryFingerprintUnlock returns false; the Hin row is refreshed on
     * every resume.
     */
    override fun onResume() {
        super.onResume()
        if (!FingerprintUtils.tryFingerprintUnlock(context)) {
            loadData()
        }
        updateHIN()
    }

    companion object {

        /**
         * Intent extra key read in onCreate and written by addExtra.
         */
        private const val EXTRA_ARRIVE_FROM = "from"

        @JvmStatic
        fun addExtra(intent: Intent, arriveFrom: String?) {
            intent.putExtra(EXTRA_ARRIVE_FROM, arriveFrom)
        }
    }

}
