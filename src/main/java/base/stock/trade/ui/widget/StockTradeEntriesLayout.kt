/*
 * Shows a vertical grid of stock-trading shortcut entries in one of two modes. When the config
 * list from PortfolioConfigModel.getBffConfigModulePro() is non-empty and the account is not an
 * omnibus FA, refresh fills the entry views in order from that list, tags each view with its
 * TradeEntry and routes clicks to onClickEntry. Otherwise resetEntries shows the fixed default
 * entries, with visibility chosen by account and app flags, and onClick dispatches clicks by view
 * id. useBff re-reads the config on every call, so the mode can change between calls. The red-dot
 * updates find views by tag in config mode and by field in default mode.
 */
package base.stock.trade.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import base.stock.consts.Event
import base.stock.data.SegType
import base.stock.tiger.trade.TradePrefs
import base.stock.tiger.trade.model.PortfolioConfigModel
import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.tools.ResourceUtil
import base.stock.tools.gone
import base.stock.tools.visible
import base.stock.tools.visibleOrGone
import base.stock.tools.component.BroadcastUtil
import base.stock.tools.component.IntentUtil
import base.stock.trade.ui.R
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.config.PortfolioFunctionEntry
import com.quaroza.kernel.model.ConfigModel
import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.stock.ui.reddot.DotHelper

class StockTradeEntriesLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseTradeEntriesLayout(context, attrs, defStyleAttr), View.OnClickListener {

    /**
     * Each entry view is looked up by id on first read and records its default TradeEntry. The
     * first read has to come after the layout is inflated, which init guarantees by building
     * viewList only after inflate.
     */
    private val deal: TradeEntryView by lazy {
        findViewById<TradeEntryView>(R.id.stock_trade_entry_deal).apply {
            setTradeEntryDefault(TradeEntry.Trade)
        }
    }

    private val orderApproval: TradeEntryView by lazy {
        findViewById<TradeEntryView>(R.id.stock_trade_entry_order_approval).apply {
            setTradeEntryDefault(TradeEntry.OrderApproval)
        }
    }

    private val order: TradeEntryView by lazy {
        findViewById<TradeEntryView>(R.id.stock_trade_entry_order).apply {
            setTradeEntryDefault(TradeEntry.Order)
        }
    }

    private val analysis: TradeEntryView by lazy {
        findViewById<TradeEntryView>(R.id.stock_trade_entry_analysis).apply {
            setTradeEntryDefault(TradeEntry.ProfitAndLoss)
        }
    }

    private val stockri: TradeEntryView by lazy {
        findViewById<TradeEntryView>(R.id.stock_trade_entry_stockri).apply {
            setTradeEntryDefault(TradeEntry.AutoInvest)
        }
    }

    private val exchange: TradeEntryView by lazy {
        findViewById<TradeEntryView>(R.id.stock_trade_entry_exchange).apply {
            setTradeEntryDefault(TradeEntry.Convert)
        }
    }

    private val ipo: TradeEntryView by lazy {
        findViewById<TradeEntryView>(R.id.stock_trade_entry_ipo).apply {
            setTradeEntryDefault(TradeEntry.IPO)
        }
    }


    private val statement: TradeEntryView by lazy {
        findViewById<TradeEntryView>(R.id.stock_trade_entry_statement).apply {
            setTradeEntryDefault(TradeEntry.Statements)
        }
    }

    private val deposit: TradeEntryView by lazy {
        findViewById<TradeEntryView>(R.id.stock_trade_entry_deposit).apply {
            setTradeEntryDefault(TradeEntry.Deposit)
        }
    }

    private val withdraw: TradeEntryView by lazy {
        findViewById<TradeEntryView>(R.id.stock_trade_entry_withdraw).apply {
            setTradeEntryDefault(TradeEntry.Withdraw)
        }
    }

    private val account: TradeEntryView by lazy {
        findViewById<TradeEntryView>(R.id.stock_trade_entry_account).apply {
            setTradeEntryDefault(TradeEntry.Account)
        }
    }

    private val more: TradeEntryView by lazy {
        findViewById<TradeEntryView>(R.id.stock_trade_entry_more).apply {
            setTradeEntryDefault(TradeEntry.MoreFunction)
        }
    }

    private val confirm: TradeEntryView by lazy {
        findViewById<TradeEntryView>(R.id.stock_trade_confirm).apply {
            setTradeEntryDefault(TradeEntry.TransactionCertificate)
        }
    }

    /**
     * This starts with the config at construction and is overwritten by every useBff call, so
     * refresh always iterates the list from the latest check.
     */
    private var bffConfig: List<PortfolioFunctionEntry> = PortfolioConfigModel.getBffConfigModulePro()

    /**
     * The order of this list is the slot order in config mode: the nth accepted config entry goes
     * into the nth view, whatever that view's own id or default entry is.
     */
    private lateinit var viewList: List<TradeEntryView>

    init {
        orientation = LinearLayout.VERTICAL
        inflate(context, R.layout.widget_trade_entries_layout_stock, this)
        viewList = mutableListOf<TradeEntryView>(
            deal,
            orderApproval,
            order,
            analysis,
            exchange,
            confirm,
            ipo,
            statement,
            stockri,
            deposit,
            withdraw,
            account,
            more
        )
        // refresh dispatches to resetEntries when config mode is off, so the views are populated
        // as soon as the widget is constructed.
        refresh()
    }

    override fun refresh() {
        if (!useBff()) {
            resetEntries()
        } else {
            // Every view is hidden and untagged first, so that slots left over from an earlier
            // refresh neither show nor match in findEntryView.
            viewList.forEach {
                it.gone()
                it.tag = null
            }
            var index = 0
            var hasContraAccount = false;
            var ipoView: TradeEntryView? = null
            bffConfig.forEach {
                // Only SEC-segment entries are placed, and at most viewList.size (13) of them. For
                // example, 15 supported SEC entries fill the 13 views and the last two are
                // dropped.
                if (it.omnibusSegmentType == SegType.SEC.name && index < viewList.size) {
                    val entryStr: String = it.name ?: ""
                    val entry: TradeEntry? = getEntryByName(entryStr)
                    // Entries with an unknown name or an unsupported TradeEntry are skipped
                    // without using a slot, so the next accepted entry takes the same index.
                    if (entry?.isSupported() == true) {
                        viewList[index].visible()
                        viewList[index].text = ResourceUtil.getString(entry.nameRes)
                        viewList[index].icon = ResourceUtil.getDrawableFromTheme(context, entry.iconRes)
                        viewList[index].tag = entry
                        viewList[index].setOnClickListener {
                            onStockTradeEntryClickListener?.onClickEntry(entry)
                        }
                        if (entry == TradeEntry.ContraAccount) {
                            hasContraAccount = true
                        } else if (entry == TradeEntry.IPO) {
                            ipoView = viewList[index]
                        }
                        index++
                    }
                }
            }
            // When the config includes a contra-account entry, the IPO slot is hidden after the
            // loop. The hidden view keeps its IPO tag.
            if (hasContraAccount) {
                ipoView?.run {
                    this.gone()
                }
            }
        }
    }

    /**
     * This has a side effect: it refreshes bffConfig before testing it. Every caller therefore
     * also updates the list that refresh iterates.
     */
    private fun useBff(): Boolean {
        bffConfig = PortfolioConfigModel.getBffConfigModulePro()
        return !TigerAccountModel.isUsingOmnibusFA() && bffConfig.isNotEmpty()
    }

    /**
     * In config mode this does nothing, because refresh owns the views there. In default mode each
     * view gets its default text, icon and this as its click listener. The per-flag visibility
     * rules follow, and their order matters because later lines override earlier ones.
     */
    override fun resetEntries() {
        if (useBff()) {
            return
        }
        viewList.forEach {
            val entry = it.tradeEntryDefault
            if (entry != null) {
                it.text = ResourceUtil.getString(entry.nameRes)
                it.icon = ResourceUtil.getDrawableFromAttr(it, entry.iconRes)
                it.setOnClickListener(this)
                it.visible()
            } else it.gone()
        }
        // On TradeUp builds without a Marsco account, the confirm entry keeps its slot but takes
        // the statements label.
        if (KernelService.getAndroidService().isTradeUp() && !AccountKernelModel.isMarsco()) {
            confirm.text = ResourceUtil.getString(R.string.common_statements)
        }
        // Omnibus FA accounts get order approval and statements instead of deal, auto-invest and
        // IPO.
        if (TigerAccountModel.isUsingOmnibusFA()) {
            deal.gone()
            orderApproval.visible()
            stockri.gone()
            ipo.gone()
            statement.visible()
        } else {
            deal.visible()
            orderApproval.gone()
            // Auto-invest and IPO are never both shown here: the auto-invest flag wins, and IPO
            // also depends on the remote "discover_hot_ipo" switch.
            if (TigerAccountModel.showStockRIEntry()) {
                stockri.visible()
                ipo.gone()
            } else {
                stockri.gone()
                ipo.visibleOrGone(ConfigModel.isShow("discover_hot_ipo") && !TigerAccountModel.isUsingOmnibusFA())
            }
            statement.gone()
        }
        // The next lines come after the account branches and override them. For example, a TradeUp
        // build that is not using omnibus hides IPO even when the hot-IPO switch is on.
        withdraw.gone()
        confirm.visibleOrGone(KernelService.getAndroidService().isTradeUp())
        exchange.visibleOrGone(!(KernelService.getAndroidService().isTradeUp() && AccountKernelModel.isMarsco()))
        if (KernelService.getAndroidService().isTradeUp() && !KernelService.getTradeService().isUsingOmnibus()) {
            ipo.gone()
        }
    }

    override fun updateViewByI18nConfig() {
        resetEntries()
    }

    /**
     * In config mode this returns the view tagged MoreFunction if one exists. Otherwise it falls
     * back to the more field, whose slot in config mode may show another entry or be hidden.
     */
    fun getSyepEntryView(): View {
        if (useBff()) {
            val view = findEntryView(TradeEntry.MoreFunction)
            return view ?: more
        }
        return more
    }

    /**
     * Red drawables are cleared on every view first, then each badge is set again for the current
     * mode.
     */
    fun updateRedDot() {
        viewList.forEach {
            it.setRedDrawable(null)
        }
        updateRedDotIpo()
        updateRedDotContraAccount()
        updateRedDotMore()
    }

    private fun updateRedDotIpo() {
        var ipoView: TradeEntryView? = null
        if (useBff()) {
            ipoView = findEntryView(TradeEntry.IPO)
        } else {
            ipoView = ipo
        }
        if (ipoView != null) {
            // A positive count is shown with a plus sign: 3 gives "+3". Zero or less clears the
            // badge.
            val num = DotHelper.getInstance().getNumByID(10)
            if (num > 0) {
                ipoView.setRedDotStr("+$num")
            } else {
                ipoView.setRedDotStr(null)
            }
        }
    }

    /**
     * The contra-account badge exists only in config mode. In default mode no view carries that
     * entry, so nothing is set.
     */
    private fun updateRedDotContraAccount() {
        var view: TradeEntryView? = null
        if (useBff()) {
            view = findEntryView(TradeEntry.ContraAccount)
        }
        if (view != null) {
            // The badge text appears only when the common pref stores exactly "1".
            val show = TradePrefs.getCommon("Contra20KSGDGuide") == "1"
            val redStr = if (show) ResourceUtil.getString(R.string.mobile_comm_common_free_20k) else null
            view.setRedDotStr(redStr)
        }
    }

    private fun updateRedDotMore() {
        var view: TradeEntryView? = null
        if (useBff()) {
            view = findEntryView(TradeEntry.MoreFunction)
        } else {
            view = more
        }
        if (view != null) {
            // The pref flag picks an empty string when set and null otherwise. On click, the more
            // entry clears this flag in onClick.
            val redStr = if (TradePrefs.showPortfolioFunMoreRedDot()) "" else null
            view.setRedDotStr(redStr)
        }
    }

    /**
     * This is a linear search by view tag and returns the first match. It returns null when no
     * view currently carries the entry, for example when it was filtered out of the config.
     */
    private fun findEntryView(tradeEntry: TradeEntry): TradeEntryView? {
        viewList.forEach {
            if (it.tag == tradeEntry) {
                return it
            }
        }
        return null
    }

    /**
     * Only default-mode clicks arrive here. The check uses the mode at click time, so if the
     * config appeared after resetEntries ran, the click is ignored until refresh rebinds the
     * views.
     */
    override fun onClick(v: View?) {
        if (useBff()) {
            return
        }
        when (v?.id) {
            R.id.stock_trade_entry_deal -> onStockTradeEntryClickListener?.onClickDeal()
            R.id.stock_trade_entry_order -> onStockTradeEntryClickListener?.onClickOrder()
            R.id.stock_trade_entry_analysis -> onStockTradeEntryClickListener?.onClickAnalysis()
            R.id.stock_trade_entry_stockri -> onStockTradeEntryClickListener?.onClickStockRI()
            R.id.stock_trade_entry_exchange -> onStockTradeEntryClickListener?.onClickExchange()
            R.id.stock_trade_entry_ipo -> onStockTradeEntryClickListener?.onClickIpo()
            R.id.stock_trade_entry_statement -> onStockTradeEntryClickListener?.onClickStatement()
            R.id.stock_trade_entry_deposit -> onStockTradeEntryClickListener?.onClickDeposit()
            R.id.stock_trade_entry_withdraw -> onStockTradeEntryClickListener?.onClickWithdraw()
            R.id.stock_trade_entry_order_approval -> onStockTradeEntryClickListener?.onClickOrderApproval()
            R.id.stock_trade_entry_account -> onStockTradeEntryClickListener?.onClickAccount()
            R.id.stock_trade_entry_more -> {
                // The more-entry red-dot flag is cleared and a change broadcast is sent before the
                // listener is notified, so the badge state is already updated when the more screen
                // opens.
                TradePrefs.setShowPortfolioFunMoreRedDot(false)
                BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.DOT_HELPER_STATUS_CHANGE))
                onStockTradeEntryClickListener?.onClickMore()
            }
            R.id.stock_trade_confirm -> onStockTradeEntryClickListener?.onClickConfirm()
        }
    }
}
