/*
 * Shows a grid of nine shortcut slots for the virtual account screen, opening trade, order,
 * learning, funding and ranking pages. When PortfolioConfigModel returns a non-empty bff list,
 * refresh fills the slots in order with that list's entries for the current segType and tags each
 * slot with its TradeEntry. Otherwise each slot keeps its fixed meaning and its click is routed by
 * view id. After either path, updateViews hides or shows entries from account and service flags
 * and puts a status dot on the open-account slot. updateViews(SegType) only stores the segment, so
 * slots are rebuilt for it only on the next refresh call.
 */
package base.stock.trade.ui.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import base.stock.consts.AppBehaviorCons
import base.stock.consts.Event
import base.stock.data.SegType
import base.stock.tiger.trade.model.PortfolioConfigModel
import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.tiger.trade.model.ElmeRioModel
import base.stock.tiger.trade.model.VirtualAccountModel
import base.stock.tools.ResourceUtil
import base.stock.tools.gone
import base.stock.tools.isVisible
import base.stock.tools.visible
import base.stock.tools.visibleOrGone
import base.stock.tools.component.BroadcastUtil
import base.stock.tools.component.IntentUtil
import base.stock.tools.view.Toasts
import base.stock.trade.ui.R

import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.account.VirtualAccount
import com.quaroza.kernel.data.config.PortfolioFunctionEntry
import com.quaroza.kernel.model.ConfigModel
import com.quaroza.kernel.model.MarketSequenceModel
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.navigations.StartMainParams
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.navigation.ICommunityNavigations
import com.quaroza.stock.navigation.IDiscoveryNavigations
import com.quaroza.stock.navigation.IOrderNavigations
import com.quaroza.stock.navigation.IPNLNavigations
import com.quaroza.stock.navigation.ITradeNavigations
import com.quaroza.stock.ui.drawable.RedDotDrawable

/**
 * Clicks from fixed-layout slots arrive through onClick(View), and clicks from server-filled slots
 * call onClick(TradeEntry) directly; both end in the same switch.
 */
class PaperOptionsViews @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FutureOptionsViews(context, attrs, defStyleAttr), View.OnClickListener {
    private val mRootView: View
    /**
     * True only when the loaded virtual account has a non-blank rankUrl; it shows the competition
     * slot and hides the hot list.
     */
    private var isGameAccount = false
    /**
     * Reset to false on every updateViews; while true, the account, analysis and order tracking
     * keys are passed through getNewOrOldMessageName.
     */
    private var isShowRewardCard = false
    /**
     * Loaded by updateViews from the current virtual account id; it stays null when no account
     * matches, and then the competition click does nothing.
     */
    var account: VirtualAccount? = null

    /**
     * Fixed slots of the inflated layout; in server-driven mode their text, icon, tag and click
     * handler are overwritten, so a field name only describes the slot in fixed mode.
     */
    private val order: TradeEntryView
    private val analysis: TradeEntryView
    private val college: TradeEntryView
    private val openAccount: TradeEntryView
    private val deposit: TradeEntryView
    private val optionRank: TradeEntryView
    private val multiAccount: TradeEntryView
    private val hotList: TradeEntryView
    private val entry9: TradeEntryView

    /**
     * Re-read on every useBff call, so it always holds the list from the latest check.
     */
    private var bffConfig: List<PortfolioFunctionEntry> = PortfolioConfigModel.getBffConfigModulePro()
    private var viewList: List<TradeEntryView>

    init {
        // Inflating with this as root attaches the layout to this view, so the lookups below
        // search its children.
        mRootView = LayoutInflater.from(context)
                .inflate(R.layout.layout_asset_holding_virtual_item_view, this)
        order = mRootView.findViewById(R.id.layout_btn_virtual_trade_order)
        analysis = mRootView.findViewById(R.id.layout_btn_virtual_trade_analysis)
        college = mRootView.findViewById(R.id.layout_btn_virtual_trade_college)
        openAccount = mRootView.findViewById(R.id.layout_btn_virtual_trade_open)
        deposit = mRootView.findViewById(R.id.layout_btn_virtual_deposit)
        optionRank = mRootView.findViewById(R.id.layout_btn_virtual_trade_option)
        multiAccount = mRootView.findViewById(R.id.layout_btn_virtual_trade_account)
        hotList = mRootView.findViewById(R.id.layout_btn_virtual_hot_list)
        entry9 = mRootView.findViewById(R.id.layout_btn_entry_9)


        // List order is the fill order for server entries: the first matching entry lands in
        // order, the second in analysis, and so on.
        viewList = mutableListOf(
                order,
                analysis,
                college,
                openAccount,
                deposit,
                optionRank,
                multiAccount,
                hotList,
                entry9,
        )

        // Runs once at construction so the slots are bound and filtered before the view is first
        // shown.
        refresh()
    }

    fun refresh() {
        if (useBff()) {
            // Server-driven layout: fill the slots in order with the supported entries of the current segment
            viewList.forEach {
                // Hiding and untagging every slot first stops findEntryView from returning entries
                // placed by an earlier refresh.
                it.gone()
                it.tag = null
            }
            // Counts only slots actually filled, so skipped entries leave no gap.
            var index = 0
            bffConfig.forEach { bffEntry ->
                if (bffEntry.omnibusSegmentType == segType.name) {
                    // Matching entries beyond the ninth are dropped; with twelve matching,
                    // supported entries only the first nine appear.
                    if (index < viewList.size) {
                        // A null name becomes an empty string, and no enum constant has an empty
                        // name, so such entries and unknown or unsupported names are skipped
                        // without using a slot.
                        getEntryByName(bffEntry.name ?: "")?.takeIf { it.isSupported() }?.also { tradeEntry ->
                            viewList[index].visible()
                            viewList[index].text = ResourceUtil.getString(tradeEntry.nameRes)
                            viewList[index].icon = ResourceUtil.getDrawableFromTheme(context, tradeEntry.iconRes)
                            viewList[index].tag = tradeEntry
                            // The lambda captures this slot's entry, so the click bypasses the id
                            // switch in onClick(View).
                            viewList[index].setOnClickListener { onClick(tradeEntry) }
                            index++
                        }
                    }
                }
            }
        } else {
            // Fixed mode relies on each slot's layout id to pick its action.
            viewList.forEach { it.setOnClickListener(this) }

        }
        // Layout previews skip updateViews, which reads account models and services.
        if (!isInEditMode)
            updateViews()
    }

    /**
     * Side effect: refreshes bffConfig, and updateViews calls this several times, so each call
     * sees the current config.
     */
    private fun useBff(): Boolean {
        bffConfig = PortfolioConfigModel.getBffConfigModulePro()
        if (bffConfig.isNullOrEmpty()) {
            return false
        }
        return true
    }

    /**
     * Exact, case-sensitive match on the enum constant name; returns null when nothing matches.
     */
    private fun getEntryByName(name: String): TradeEntry? {
        return TradeEntry.values().find { it.name == name }
    }

    /**
     * Works only after a server-driven refresh has set the tags; returns null when the entry was
     * not placed in any slot.
     */
    private fun findEntryView(tradeEntry: TradeEntry): TradeEntryView? {
        return viewList.find { it.tag == tradeEntry }
    }

    override fun updateViews() {
        updateViews(TigerAccountModel.getVirtualAccount())
        updateOpenViews()
    }

    /**
     * Example for funding: with a live account opened, no live deposit and isTradeUp false, the
     * deposit slot shows and the option list hides; after a deposit they swap.
     */
    private fun updateViews(accountId: String) {
        account = VirtualAccountModel.getVirtualAccountById(accountId)
        isGameAccount = account?.rankUrl?.isNotBlank() ?: false
        isShowRewardCard = false
        // In server-driven mode the entry may have no slot, and the let then skips the visibility
        // change.
        val collegeView = if (useBff()) findEntryView(TradeEntry.School) else college
        collegeView?.let { it.visibleOrGone(!ConfigModel.isHide("community_tab_academy") && !KernelService.androidService.isTradeUp) }
        val openAccountView = if (useBff()) findEntryView(TradeEntry.OpenAccount) else openAccount
        openAccountView?.let { it.visibleOrGone(!ConfigModel.isHide("trade_paper_actual") && !KernelService.tradeService.isAnyLiveOpened && !KernelService.androidService.isTradeUp) }
        val depositView = if (useBff()) findEntryView(TradeEntry.ActualDeposit) else deposit
        depositView?.let { it.visibleOrGone(KernelService.tradeService.isAnyLiveOpened && !KernelService.tradeService.isAnyLiveDeposit && !KernelService.androidService.isTradeUp) }
        val optionRankView = if (useBff()) findEntryView(TradeEntry.OptionList) else optionRank
        optionRankView?.visibleOrGone(KernelService.tradeService.isAnyLiveDeposit && !KernelService.androidService.isTradeUp)

        val hotListView = if (useBff()) findEntryView(TradeEntry.HotList) else hotList
        hotListView.visibleOrGone(!(KernelService.androidService.isTradeUp || isGameAccount))

        if (useBff()) {
            // Only server-driven mode can show a competition slot; the fixed layout has none.
            findEntryView(TradeEntry.Competition).visibleOrGone(isGameAccount)
        }
    }

    private fun updateOpenViews() {
        // Every dot is cleared first, so only the open-account slot can end up with one.
        viewList.forEach { it.setRedDrawable(null) }

        val openAccountView = if (useBff()) findEntryView(TradeEntry.OpenAccount) else openAccount

        // When the open-account slot is hidden, all slots keep no dot and the label is left
        // unchanged.
        if (!openAccountView.isVisible()) {
            return
        }

        // The label switches once any live account has a deposit.
        openAccountView?.text = ResourceUtil.getString(if (TigerAccountModel.isAnyLiveDeposit()) R.string.common_live_account_1 else R.string.common_open_account_6)
        // A dot carrying the open status text appears only before any live deposit and only when
        // that status is non-empty.
        if (!TigerAccountModel.isAnyLiveDeposit() && !TextUtils.isEmpty(KernelService.openAccountService.openStatus)) {
            val redDotDrawable = RedDotDrawable(context)
            redDotDrawable.enableIntrinsicMeasure = true
            redDotDrawable.setGravity(-1)
            redDotDrawable.setDotMargin(0f, 0f, 0f, 0f)
            redDotDrawable.setText(KernelService.openAccountService.openStatus.orEmpty())
            openAccountView?.setRedDrawable(redDotDrawable)
        } else {
            openAccountView?.setRedDrawable(null)
        }
    }

    /**
     * Does not refresh; slots keep the previous segment's entries until refresh runs.
     */
    override fun updateViews(segType: SegType) {
        this.segType = segType
    }

    /**
     * Ids not listed here, including the ninth slot's, trigger nothing in fixed mode.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.layout_btn_virtual_trade_account -> onClick(TradeEntry.Account)
            R.id.layout_btn_virtual_trade_college -> onClick(TradeEntry.School)
            R.id.layout_btn_virtual_trade_open -> onClick(TradeEntry.OpenAccount)
            R.id.layout_btn_virtual_trade_option -> onClick(TradeEntry.OptionList)
            R.id.layout_btn_virtual_trade_analysis -> onClick(TradeEntry.ProfitAndLoss)
            R.id.layout_btn_virtual_trade_order -> onClick(TradeEntry.Order)
            R.id.layout_btn_virtual_hot_list -> onClick(TradeEntry.HotList)
            R.id.layout_btn_virtual_deposit -> onClick(TradeEntry.ActualDeposit)
        }
    }

    /**
     * Entries not handled below do nothing when clicked.
     */
    private fun onClick(tradeEntry: TradeEntry) {

        when (tradeEntry) {
            // For a futures segment the futures asset page opens and the account detail page does
            // not.
            TradeEntry.Account -> {
                var key = "账户"
                if (isShowRewardCard) {
                    key = AppBehaviorCons.Name.getNewOrOldMessageName(key, true)
                }
                TrackUtils.onAppBehavior(TigerAccountModel.currentAccountType(), AppBehaviorCons.Trade.getTradeHoldingAction(key))
                if (segType.isFut) {
                    ITradeNavigations.startFutureAssetPage(context, false)
                    return
                }
                ITradeNavigations.startElmeRioAccountDetail(context)
            }
            TradeEntry.HotList -> {
                IDiscoveryNavigations.startHotTradeRankList(context, 0)
            }
            TradeEntry.School -> {
                // While isTradeUp is set, this entry opens the account detail page and records no
                // tracking event.
                if (KernelService.androidService.isTradeUp) {
                    ITradeNavigations.startElmeRioAccountDetail(context)
                    return
                }
                TrackUtils.onAppBehavior(TigerAccountModel.currentAccountType(), AppBehaviorCons.Trade.getTradeHoldingAction("学院"))
                ICommunityNavigations.startNativeCollege(context)
            }
            TradeEntry.OpenAccount -> {
                // The open-account flow starts only when no live account has a deposit and fewer
                // than two switchable live accounts exist; otherwise a broadcast asks for the
                // account-switch popup.
                if (!TigerAccountModel.isAnyLiveDeposit() && !TigerAccountModel.has2OrMoreLiveAccountOpenSwitchable()) {
                    Navigations.startOpenAccount(context)
                } else {
                    BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.ACCOUNT_TYPE_SWITCH_POP))
                }
                TrackUtils.onAppBehavior(TigerAccountModel.currentAccountType(), AppBehaviorCons.Trade.getTradeHoldingAction("实盘"))
            }
            TradeEntry.OptionList -> {
                val sequence = MarketSequenceModel.getMarketSequencesVisible()
                // Main opens on the option tab twice, once now and again after 1000 ms; without an
                // OPTIONS market tab only a toast is shown.
                if (sequence.contains("OPTIONS")) {
                    Navigations.startMain(context, StartMainParams(1, "MarketMergeFragment", "OptionFragment"))
                    postDelayed({
                        Navigations.startMain(context, StartMainParams(1, "MarketMergeFragment", "OptionFragment"))
                    }, 1000)
                } else {
                    Toasts.show(R.string.mobile_comm_common_check_optipn_tab)
                }
            }
            TradeEntry.ProfitAndLoss -> {
                // Futures segments get a coming-soon toast and no tracking.
                if (segType.isFut) {
                    Toasts.show(R.string.common_coming_soon)
                    return
                }
                val account = VirtualAccountModel.getVirtualAccountById(ElmeRioModel.getVirtualAccount())
                // An empty myselfUrl opens the native securities profit and loss page, and a
                // non-empty one opens in the inner browser; a null account or null url opens
                // nothing, yet tracking below still runs.
                if (account?.myselfUrl?.isEmpty() == true) {
                    IPNLNavigations.startProfitAndLoss(context, SegType.SEC)
                } else if (!TextUtils.isEmpty(account?.myselfUrl)) {
                    Navigations.startInnerBrowser(context, account!!.myselfUrl)
                }
                var key = "分析"
                if (isShowRewardCard) {
                    key = AppBehaviorCons.Name.getNewOrOldMessageName(key, true)
                }
                TrackUtils.onAppBehavior(TigerAccountModel.currentAccountType(), AppBehaviorCons.Trade.getTradeHoldingAction(key))
            }
            TradeEntry.Order -> {
                // The order list opens for the segment currently stored on this view.
                IOrderNavigations.startOrders(context, segType)
                var key = "订单"
                if (isShowRewardCard) {
                    key = AppBehaviorCons.Name.getNewOrOldMessageName(key, true)
                }
                TrackUtils.onAppBehavior(TigerAccountModel.currentAccountType(), AppBehaviorCons.Trade.getTradeHoldingAction(key))
            }
            TradeEntry.ActualDeposit -> {
                ITradeNavigations.startDepositPage(context)
            }
            TradeEntry.Competition -> {
                // Without an account or rankUrl nothing opens and no tracking event is sent.
                account?.let {
                    it.rankUrl?.also { rankUrl ->
                        Navigations.startInnerBrowser(context, rankUrl)
                        TrackUtils.onAppBehavior(
                                TigerAccountModel.currentAccountType(),
                                AppBehaviorCons.Trade.getTradeHoldingAction("比赛")
                        )
                    }
                }
            }
            else -> {
            }
        }
    }

}
