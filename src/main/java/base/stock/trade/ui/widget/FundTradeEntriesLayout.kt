/*
 * Fills a three-column grid of seven fund-trading shortcut views, in one of two modes. If the
 * account is not using omnibus FA and the portfolio BFF config is non-empty, refresh walks that
 * config. It relabels the views in order with each FUND-segment entry that resolves and is
 * supported, and each such view reports its entry through onClickEntry. Otherwise resetEntries
 * restores each view's default entry, and onClick routes clicks by view id to a dedicated listener
 * callback. useBff reloads the config on each call, so refresh, resetEntries and onClick each pick
 * the mode afresh.
 */
package base.stock.trade.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import base.stock.tiger.trade.model.PortfolioConfigModel
import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.tools.ResourceUtil
import base.stock.tools.Volatiles
import base.stock.tools.gone
import base.stock.tools.visible
import base.stock.tools.visibleOrGone
import base.stock.trade.ui.R
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.config.PortfolioFunctionEntry

class FundTradeEntriesLayout @JvmOverloads constructor(context: Context,
                                                       attrs: AttributeSet? = null,
                                                       defStyleAttr: Int = 0)
    : BaseTradeEntriesLayout(context, attrs, defStyleAttr), View.OnClickListener {

    /**
     * Each entry view is found and given its default entry on first access; init makes that first
     * access after inflate has added the layout's children.
     */
    private val orderApproval by lazy {
        findViewById<TradeEntryView>(R.id.fund_trade_entry_order_approval)
                .setTradeEntryDefault(TradeEntry.OrderApproval)
    }

    private val pnl by lazy {
        findViewById<TradeEntryView>(R.id.fund_trade_entry_income)
                .setTradeEntryDefault(TradeEntry.IncomeDetail)
    }

    private val record by lazy {
        findViewById<TradeEntryView>(R.id.fund_trade_entry_record)
                .setTradeEntryDefault(TradeEntry.TradeRecord)
    }

    private val rsp by lazy {
        findViewById<TradeEntryView>(R.id.fund_trade_entry_rsp)
                .setTradeEntryDefault(TradeEntry.MyAutoInvest)
    }

    private val tsp by lazy {
        findViewById<TradeEntryView>(R.id.fund_trade_entry_tsp)
                .setTradeEntryDefault(TradeEntry.TargetPlan)
    }

    private val bp by lazy {
        findViewById<TradeEntryView>(R.id.fund_trade_entry_bp)
                .setTradeEntryDefault(TradeEntry.MaxPurchasingPower)
    }

    private val riskRating by lazy {
        findViewById<TradeEntryView>(R.id.fund_trade_entry_risk_rating)
                .setTradeEntryDefault(TradeEntry.RiskRanking)
    }

    /**
     * Loaded at construction and replaced on each useBff call, so refresh iterates the list its
     * own useBff call just fetched.
     */
    private var bffConfig: List<PortfolioFunctionEntry> = PortfolioConfigModel.getBffConfigModulePro()

    /**
     * Slot order for BFF mode: config entries fill these views front to back, whatever view id a
     * slot has.
     */
    private var viewList: MutableList<TradeEntryView>

    init {
        orientation= LinearLayout.VERTICAL
        inflate(context, R.layout.widget_trade_entries_layout_fund, this)
        setColumnNum(3)
        viewList= mutableListOf(
                orderApproval,
                pnl,
                record,
                rsp,
                tsp,
                bp,
                riskRating)
        refresh()
    }

    override fun refresh() {
        if (!useBff()) {
            resetEntries()
        } else {
            // Counts filled slots. Example: config [FUND A supported, STOCK B, FUND C unsupported,
            // FUND D supported] puts A in slot 0 and D in slot 1, and slots 2 to 6 are hidden
            // below. Once index reaches 7, later FUND entries are skipped.
            var index=0
            for (config in bffConfig) {
                if (config.omnibusSegmentType.equals("FUND") && index < viewList.size){
                    // A null name is turned into a string here, so the lookup always receives a
                    // non-null value.
                    val entryName = config.name ?: ""
                    val item = getEntryByName(entryName)
                    if (item != null && item.isSupported()) {
                        visible(viewList[index])
                        viewList[index].text = ResourceUtil.getString(item.nameRes)
                        viewList[index].icon = ResourceUtil.getDrawableFromTheme(
                                context,
                                item.iconRes
                        )
                        viewList[index].tag = item
                        // This lambda replaces the listener resetEntries may have set, so a click
                        // passes this slot's entry to onClickEntry rather than going through
                        // onClick.
                        viewList[index].setOnClickListener {
                            onStockTradeEntryClickListener?.onClickEntry(item)
                        }
                        index++
                    }
                }
            }

            // hide the views left over after the configured entries
            for ((i,it) in viewList.withIndex()){
                if (i >= index) {
                    gone(it)
                }
            }
        }
    }

    private fun useBff() : Boolean {
        // Side effect: refreshes bffConfig, which refresh relies on before its loop.
        bffConfig = PortfolioConfigModel.getBffConfigModulePro()
        return !TigerAccountModel.isUsingOmnibusFA() && bffConfig.isNotEmpty()
    }

    override fun resetEntries() {
        // In BFF mode the slots belong to refresh, so the defaults are not restored over them.
        if (useBff()) {
            return
        }
        viewList.forEach {
            val tradeEntryDefault = it.tradeEntryDefault
            if (tradeEntryDefault != null) {
                it.text = ResourceUtil.getString(tradeEntryDefault.nameRes)
                it.icon = ResourceUtil.getDrawableFromAttr(it, tradeEntryDefault.iconRes)
                it.setOnClickListener(this)
                visible(it)
            } else {
                gone(it)
            }
        }
        // Order matters because later checks override earlier visibility. For example, a non-FA
        // account under a TBHK license first shows tsp here, then hides it again below.
        if (TigerAccountModel.isUsingOmnibusFA()) {
            visible(orderApproval)
            gone(tsp)
        } else {
            gone(orderApproval)
            visible(tsp)
        }
        if ("TBHK" == Volatiles.getLicenseOrHint() || KernelService.tradeService.isTBKIWI()) {
            gone(tsp)
        }
        // Runs last, so it overrides the visible state the loop gave riskRating.
        visibleOrGone(riskRating, KernelService.tradeService.isTBHK() || KernelService.tradeService.isTBNZ())
    }

    override fun onClick(v: View?) {
        // Clicks are ignored while BFF mode is active, so the id-based callbacks fire only in
        // default mode.
        if (useBff()) {
            return
        }
        when (v?.id) {
            R.id.fund_trade_entry_order_approval -> {
                onStockTradeEntryClickListener?.onClickOrderApproval()
            }

            R.id.fund_trade_entry_income -> {
                onStockTradeEntryClickListener?.onClickFundIncome()
            }

            R.id.fund_trade_entry_record -> {
                onStockTradeEntryClickListener?.onClickFundRecord()
            }

            R.id.fund_trade_entry_rsp -> {
                onStockTradeEntryClickListener?.onClickFundRsp()
            }

            R.id.fund_trade_entry_tsp -> {
                onStockTradeEntryClickListener?.onClickFundTsp()
            }

            R.id.fund_trade_entry_bp -> {
                onStockTradeEntryClickListener?.onClickFundBp()
            }

            R.id.fund_trade_entry_risk_rating -> {
                onStockTradeEntryClickListener?.onClickFundRiskRating()
            }
        }
    }
}
