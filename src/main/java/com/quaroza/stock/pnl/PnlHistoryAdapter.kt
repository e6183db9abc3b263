/*
 * Shows per-instrument profit-and-loss rows in a RecyclerView table. A pinned header row has three
 * sortable columns, and in rich style a summary row above it totals gains and losses in one
 * currency. A placeholder row appears when there is no data. setPnlBriefs keeps the raw list and
 * either lays out rows directly or sends them through PnlFilter, whose results come back to
 * setPnlBriefsInternal. Header taps update rankingId and order and report the change to the
 * listener. PnlBriefComparator orders rows by those same ranking ids and order strings.
 */
package com.quaroza.stock.pnl

import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import base.stock.data.Currency
import base.stock.data.Region
import base.stock.data.SegType
import base.stock.data.config.ColorConfigs
import base.stock.tiger.trade.TradePrefs
import base.stock.tiger.trade.data.PnlBrief
import base.stock.tiger.trade.data.PnlBriefClearing
import base.stock.tiger.trade.model.ExchangeModel
import base.stock.tiger.trade.model.PositionSettingsModel
import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.tiger.trade.model.ElmeRioDataModel
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.visibleOrGone
import base.stock.tools.component.AndroidUtil
import base.stock.tools.view.ViewUtil
import base.stock.widget.SimpleViewHolder
import base.stock.widget.dialog.CommonDialog

import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.account.Account
import com.quaroza.stock.navigation.IPNLNavigations
import com.quaroza.stock.ui.recyclerview.PinnedSectionRecyclerView
import com.quaroza.stock.ui.table.TableAdapter
import com.quaroza.stock.ui.table.TableRowHorizontalScrollableColumns
import com.quaroza.stock.utils.UIUtils

import java.util.Comparator

/**
 * 综合收益历史的列表
 */
class PnlHistoryAdapter(recyclerView: RecyclerView, private val segType: SegType, private val region: Region)
    : TableAdapter<PnlBrief, RecyclerView.ViewHolder>(recyclerView),
        PinnedSectionRecyclerView.Adapter,
        Filterable {

    companion object {
        /**
         * Header and content holders both pass this id to TableRowViewHolder.
         */
        const val TABLE_ID = 0

        /**
         * Returned by getItemViewType by matching each row against the adapter's three marker
         * rows; content is the fallback for every other row.
         */
        const val VIEW_TYPE_CLEARING = 0
        const val VIEW_TYPE_HEADER = 1
        const val VIEW_TYPE_CONTENT = 2
        const val VIEW_TYPE_EMPTY = 3

        /**
         * Values stored in rankingId and order and read by PnlBriefComparator; a null order means
         * no sort is active.
         */
        const val SORT_ASC = "asc"
        const val SORT_DESC = "desc"
        const val SORT_NAME_REALIZED_PNL = "realizedPnl"
        const val SORT_NAME_UNREALIZED_PNL = "unrealizedPnl"
        const val SORT_NAME_TOTAL_PNL = "totalPnl"
    }

    /**
     * Current sort column and direction. setRankingIdAndOrder sets them without notifying, header
     * taps set them through notifyRankingIdChanged, and HeaderViewHolder.render reads them to draw
     * the sort icons.
     */
    var rankingId: String? = null
        private set
    var order: String? = null
        private set

    /**
     * Created lazily by getFilter and reused for every later filter request.
     */
    private var filter: Filter? = null
    /**
     * Unfiltered copy of the last list given to setPnlBriefs, so each filter constraint starts
     * from the full list rather than from the previous result.
     */
    private var tableContentRaw: List<PnlBrief>? = null

    /**
     * Marker rows placed among the data; getItemViewType tells them apart by comparison. The
     * summary object is reused and is reset on every data set.
     */
    private val clearingHeader = PnlBriefClearing()
    private val tableHeader = PnlBrief()
    private val tableEmpty = PnlBrief()

    /** 账户信息 */
    private var account: Account? = TigerAccountModel.currentAccountType()
    /**
     * Column width is a quarter of the screen in rich style and a third otherwise, fixed at
     * construction; a 1080px screen gives 270 or 360. account is declared above so isRichStyle
     * sees it initialized here.
     */
    private val itemWidthName: Int = (AndroidUtil.getScreenWidth().toFloat() / (if (isRichStyle()) 4 else 3)).toInt()

    /**
     * The explicit setOnRankingIdChangedListener function below would have the same JVM signature
     * as this property's setter, so the setter is renamed.
     */
    @set:JvmName("assignOnRankingIdChangedListener")
    var onRankingIdChangedListener: OnRankingIdChangedListener? = null

    // Function form of the setter above (callers write it so).
    fun setOnRankingIdChangedListener(value: OnRankingIdChangedListener?) {
        // Assigns through the renamed property setter.
        this.onRankingIdChangedListener = value
    }

    /** 是否显示富格式的账户 */
    private fun isRichStyle() = account.let { it == null || !it.isIb }

    /**
     * Only the all-regions view has a converted summary. The whole list is redrawn only when
     * exchange on the summary returns true for the current asset currency.
     */
    fun checkDateChanged() {
        if (region == Region.ALL) {
            val currency = TradePrefs.getAssetCurrency()
            if (clearingHeader.exchange(currency)) notifyDataSetChanged()
        }
    }

    /**
     * The raw copy is stored even when no filter is given, so a later filter sees this list. A
     * non-empty filter goes through Android's Filter, which filters off the main thread and
     * publishes on it, so the rows update later, not within this call.
     */
    fun setPnlBriefs(list: List<PnlBrief>?, filter: String?) {
        tableContentRaw = list?.toMutableList()
        if (filter.isNullOrEmpty()) {
            setPnlBriefsInternal(list)
        } else {
            getFilter().filter(filter)
        }
    }

    /**
     * Lays out head rows, then either the given rows or the placeholder; null and empty lists both
     * produce the placeholder.
     */
    private fun setPnlBriefsInternal(pnlBriefs: List<PnlBrief>?) {
        if (isRichStyle()) {
            // Needed because the same summary object is reused; without it totals would keep
            // adding up across calls.
            clearingHeader.reset()
            // For all regions, the asset currency preference is used unless it is Currency.NULL,
            // in which case the segment's asset currency is used. For a single region, the first
            // row's currency is used when non-empty, otherwise the region's default.
            clearingHeader.currency = if (region == Region.ALL) {
                (TradePrefs.getAssetCurrency().takeIf { Currency.NULL != it } ?: ElmeRioDataModel.getAssets(segType).currency).name
            } else {
                pnlBriefs?.firstOrNull()?.currency?.takeIf { it.isNotEmpty() } ?: Currency.getCurrencyByRegion(region).name
            }
            pnlBriefs?.forEach {
                clearingHeader.apply {
                    // Each row's total is converted into the summary currency. All of it goes to
                    // totalGain; positive values go to profit, and zero or negative values go to
                    // loss. Rows of 100 and -40 in the same currency give gain 60, profit 100 and
                    // loss -40.
                    val exchangedTotalPnl = exchange(it.totalPnl, it.currency)
                    totalGain += exchangedTotalPnl
                    if (exchangedTotalPnl > 0) {
                        totalProfit += exchangedTotalPnl
                    } else {
                        totalLoss += exchangedTotalPnl
                    }
                }
            }
            // Rich layout puts the summary row above the header.
            setData(listOf(clearingHeader, tableHeader), if (pnlBriefs.isNullOrEmpty()) listOf(tableEmpty) else pnlBriefs)
        } else {
            // Non-rich layout has only the header as a head row.
            setData(tableHeader, if (pnlBriefs.isNullOrEmpty()) listOf(tableEmpty) else pnlBriefs)
        }
    }

    /**
     * Does not call the listener; it only sets the state that the next header render shows.
     */
    fun setRankingIdAndOrder(rankingId: String?, order: String?) {
        this.rankingId = rankingId
        this.order = order
    }

    /**
     * The listener fires only when the column or the direction actually differs, so repeating a
     * state is silent.
     */
    private fun notifyRankingIdChanged(rankingId: String?, order: String?) {
        if (this.rankingId != rankingId || this.order != order) {
            this.rankingId = rankingId
            this.order = order
            onRankingIdChangedListener?.onRankingIdChanged(this, rankingId, order)
        }
    }

    /**
     * Marker rows are matched first; any other row is content.
     */
    override fun getItemViewType(position: Int) = when (get(position)) {
        clearingHeader -> VIEW_TYPE_CLEARING
        tableHeader -> VIEW_TYPE_HEADER
        tableEmpty -> VIEW_TYPE_EMPTY
        else -> VIEW_TYPE_CONTENT
    }

    /**
     * Only the column header stays pinned while scrolling.
     */
    override fun isPinnedSectionItem(position: Int) = getItemViewType(position) == VIEW_TYPE_HEADER

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        VIEW_TYPE_CLEARING -> ClearingViewHolder(ViewUtil.newInstance(parent, R.layout.list_item_pnl_history_v2_clearing))
        VIEW_TYPE_HEADER -> HeaderViewHolder(ViewUtil.newInstance(parent, R.layout.list_item_pnl_history_v2_header))
        VIEW_TYPE_EMPTY -> SimpleViewHolder(ViewUtil.newInstance(parent, R.layout.list_item_pnl_history_v2_empty))
        else -> ContentViewHolder(ViewUtil.newInstance(parent, R.layout.list_item_pnl_history_v2_content))
    }

    /**
     * Holders created for the empty view type match no branch here, so that row gets no binding.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ClearingViewHolder) {
            holder.render(get(position) as? PnlBriefClearing)
        } else if (holder is HeaderViewHolder) {
            holder.render()
        } else if (holder is ContentViewHolder) {
            holder.render(get(position), position)
        }
    }

    /**
     * Views without layout params get new ones with wrap-content width and match-parent height
     * before the width is set.
     */
    private fun setViewWidth(view: View, width: Int) {
        val layoutParams = view.layoutParams
                ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
        layoutParams.width = width
        view.layoutParams = layoutParams
    }

    /** 收益汇总的ViewHolder */
    private inner class ClearingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Views of the summary row, looked up once per holder.
         */
        val vTextTotalGain = itemView.findViewById<TextView>(R.id.text_total_gain)
        val vTotalGain = itemView.findViewById<TextView>(R.id.total_gain)
        val vTotalProfit = itemView.findViewById<TextView>(R.id.total_profit)
        val vTotalLoss = itemView.findViewById<TextView>(R.id.total_loss)
        val vTotalPnlBrief = itemView.findViewById<TextView>(R.id.text_about_total_pnl)

        /**
         * Runs once per holder, so omnibus visibility is decided when the holder is created, not
         * on each bind.
         */
        init {
            // Hidden when the trade service uses an omnibus account
            ViewUtil.setVisibleOrGone(vTotalPnlBrief, !KernelService.getTradeService().isUsingOmnibus)

            vTotalPnlBrief.setOnClickListener {
                CommonDialog.Builder(itemView.context)
                        .setContent(R.string.common_because_the_realized_profit_and)
                        .setPositiveButton(R.string.common_ok_4, null)
                        .show()
            }
        }

        /**
         * A null summary leaves the views unchanged. Profit and loss are coloured by ColorConfigs
         * from their own values.
         */
        fun render(data: PnlBriefClearing?) {
            data?.let {
                // The label ends with the summary currency in parentheses, e.g. "(USD)".
                vTextTotalGain.text = ResourceUtil.getString(R.string.common_total_revenue)+"(${it.currency})"
                vTotalGain.text = it.getTotalGainString()
                vTotalGain.isSelected = true
                vTotalProfit.text = it.getTotalProfitString()
                vTotalProfit.setTextColor(ColorConfigs.getColor(it.totalProfit))
                vTotalLoss.text = it.getTotalLossString()
                vTotalLoss.setTextColor(ColorConfigs.getColor(it.totalLoss))
            }
        }
    }

    /**
     * Header row whose column widths and visibility mirror ContentViewHolder so that header and
     * content columns line up.
     */
    private inner class HeaderViewHolder(itemView: View) :
            TableRowViewHolder(itemView, TABLE_ID, itemView.findViewById<TableRowHorizontalScrollableColumns>(R.id.scrollable_columns)) {
        val context = itemView.context

        val vNameCode = itemView.findViewById<TextView>(R.id.name_code)

        // 成本 持仓
        // Cost Positions
        val vPositionCost = itemView.findViewById<TextView>(R.id.position_cost)
        // 可排序的 实现盈亏
        // Realized Pnl
        val vRealizedPnl = itemView.findViewById<TextView>(R.id.realized_pnl)
        // 可排序的 持仓盈亏
        // Unrealized Pnl
        val vUnrealizedPnl = itemView.findViewById<TextView>(R.id.unrealized_pnl)
        // 可排序的 总收益
        // Total P&L
        val vTotalPnl = itemView.findViewById<TextView>(R.id.total_pnl)
        // 交易次数 持仓时间
        // Transaction times Positions days
        val vTransactionTimes = itemView.findViewById<TextView>(R.id.transaction_times)
        /**
         * Two more header columns, shown only in rich style.
         */
        val vPositionsDays = itemView.findViewById<TextView>(R.id.positions_days)
        /**
         * The currency column is always visible.
         */
        val vCurrency = itemView.findViewById<TextView>(R.id.currency)

        // 可排序的 3个数值View实例
        // The Sortable 3 Value Views
        val vColumns = listOf(vRealizedPnl, vUnrealizedPnl, vTotalPnl)
        // 可排序 RankingId & Order
        // Sortable RankingId & Order , The first null is disable
        val rankingIds = listOf(SORT_NAME_REALIZED_PNL, SORT_NAME_UNREALIZED_PNL, SORT_NAME_TOTAL_PNL)
        /**
         * Index 0 (null) means unsorted; these indices line up with drawableIds, so null shows
         * sortUpDown, desc shows sortDown and asc shows sortUp.
         */
        val orders = listOf(null, SORT_DESC, SORT_ASC)
        // Sort Icon Drawable
        val drawableIds = listOf(R.attr.sortUpDownIcon, R.attr.sortDownIcon, R.attr.sortUpIcon)
                .map { ResourceUtil.getDrawableResId(context, it) }

        /**
         * Widths and visibility rules must stay in step with ContentViewHolder's init, or headers
         * and values drift apart.
         */
        init {
            setViewWidth(vNameCode, itemWidthName)
            setViewWidth(vPositionCost, itemWidthName)
            setViewWidth(vRealizedPnl, itemWidthName)
            setViewWidth(vUnrealizedPnl, itemWidthName)
            setViewWidth(vTotalPnl, itemWidthName)
            setViewWidth(vTransactionTimes, itemWidthName)
            setViewWidth(vPositionsDays, itemWidthName)
            setViewWidth(vCurrency, itemWidthName)
            vPositionCost?.visibleOrGone(isRichStyle())
            // Realized P&L is hidden when the segment's cost algorithm reports
            // unsupportedUnrealPnl; unrealized P&L also needs rich style.
            vRealizedPnl?.visibleOrGone(!PositionSettingsModel.getCostAlgo(segType).unsupportedUnrealPnl())
            vUnrealizedPnl?.visibleOrGone(isRichStyle() && !PositionSettingsModel.getCostAlgo(segType).unsupportedUnrealPnl())
            vTotalPnl?.visibleOrGone(isRichStyle())
            vTransactionTimes?.visibleOrGone(isRichStyle())
            vPositionsDays?.visibleOrGone(isRichStyle())
            if (!isRichStyle()) {
                // Non-rich rows pass vCurrency and vRealizedPnl to ViewUtil.ensureChildenOrder on
                // their shared parent, the same call content rows make.
                ViewUtil.ensureChildenOrder(vRealizedPnl.parent as ViewGroup, vCurrency, vRealizedPnl)
            }
            // Acts only on ACTION_UP and returns true, so every touch on these columns is consumed
            // here. Tapping a new column starts at desc. Tapping the active column advances the
            // order by one, wrapping: from asc, index (2+1)%3 is 0, which gives null.
            val orderlessListener = View.OnTouchListener { v, event ->
                if (event.actionMasked == MotionEvent.ACTION_UP) {
                    // Cycle: Step1 Desc, Step2 Asc, Step3 Disable
                    val rankingIdSel = rankingIds[vColumns.indexOf(v)]
                    // A column that is not active always starts at desc (index 1).
                    val orderSel = if (rankingIdSel == rankingId) orders[(orders.indexOf(order) + 1) % orders.size] else orders[1]
                    // Only the tapped column shows its new icon; the others are reset to the
                    // neutral icon.
                    vColumns.forEach {
                        if (it == v) {
                            it.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableIds[orders.indexOf(orderSel)], 0)
                        } else {
                            it.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableIds[0], 0)
                        }
                    }
                    // With no order the ranking id is cleared too, so the listener receives (null,
                    // null).
                    notifyRankingIdChanged(rankingIdSel.takeIf { orderSel != null }, orderSel)
                }
                true
            }
            // One shared listener finds its column with vColumns.indexOf(v).
            vColumns.forEach {
                it.setOnTouchListener(orderlessListener)
            }
        }

        /**
         * Redraws icons from the adapter state. If rankingId is null or unknown, indexOf gives -1
         * and all columns show the neutral icon.
         */
        fun render() {
            // 由于对应的RankingId 和对应的[Icon的View实例]／[Icon的Drawable Id]的index是一样的
            // Here, using the [RankingId] available index to get the responding [Icon View/Drawable Id] index
            var id = rankingIds.indexOf(rankingId)
            vColumns.forEachIndexed { index, textView ->
                // Update the Sortable Icon
                textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, if (index == id) drawableIds[orders.indexOf(order)] else drawableIds[0], 0)
            }
        }
    }

    /**
     * Data row whose widths and visibility mirror HeaderViewHolder.
     */
    private inner class ContentViewHolder(itemView: View) :
            TableRowViewHolder(itemView, TABLE_ID, itemView.findViewById<TableRowHorizontalScrollableColumns>(R.id.scrollable_columns)) {

        // 名称/代码
        // Name/Code
        val vNameCodeContainer = itemView.findViewById<View>(R.id.name_code_container)
        /**
         * Name, region icon and symbol views inside the name container.
         */
        val vName = itemView.findViewById<TextView>(R.id.stock_name)
        val vRegion = itemView.findViewById<ImageView>(R.id.image_region)
        val vSymbol = itemView.findViewById<TextView>(R.id.stock_symbol)

        /**
         * The scrollable column group receives the same click handler as the row.
         */
        val vScrollableColumnsSet = itemView.findViewById<View>(R.id.scrollable_columns_set)
        // 成本 持仓
        // Cost Positions
        val vPositionCost = itemView.findViewById<TextView>(R.id.position_cost)
        // 可排序的 实现盈亏
        // Realized Pnl
        val vRealizedPnl = itemView.findViewById<TextView>(R.id.realized_pnl)
        // 可排序的 持仓盈亏
        // Unrealized Pnl
        val vUnrealizedPnl = itemView.findViewById<TextView>(R.id.unrealized_pnl)
        // 可排序的 总收益
        // Total P&L
        val vTotalPnl = itemView.findViewById<TextView>(R.id.total_pnl)
        // 交易次数 持仓时间
        // Transaction times Positions days
        val vTransactionTimes = itemView.findViewById<TextView>(R.id.transaction_times)
        /**
         * Two more data columns, shown only in rich style.
         */
        val vPositionsDays = itemView.findViewById<TextView>(R.id.positions_days)
        /**
         * The currency column is always visible.
         */
        val vCurrency = itemView.findViewById<TextView>(R.id.currency)

        /**
         * Must match HeaderViewHolder's init so values sit under their headers.
         */
        init {
            setViewWidth(vNameCodeContainer, itemWidthName)
            setViewWidth(vPositionCost, itemWidthName)
            setViewWidth(vRealizedPnl, itemWidthName)
            setViewWidth(vUnrealizedPnl, itemWidthName)
            setViewWidth(vTotalPnl, itemWidthName)
            setViewWidth(vTransactionTimes, itemWidthName)
            setViewWidth(vPositionsDays, itemWidthName)
            setViewWidth(vCurrency, itemWidthName)
            vPositionCost?.visibleOrGone(isRichStyle())
            vRealizedPnl?.visibleOrGone(!PositionSettingsModel.getCostAlgo(segType).unsupportedUnrealPnl())
            vUnrealizedPnl?.visibleOrGone(isRichStyle() && !PositionSettingsModel.getCostAlgo(segType).unsupportedUnrealPnl())
            vTotalPnl?.visibleOrGone(isRichStyle())
            vTransactionTimes?.visibleOrGone(isRichStyle())
            vPositionsDays?.visibleOrGone(isRichStyle())
            if (!isRichStyle()) {
                ViewUtil.ensureChildenOrder(vRealizedPnl.parent as ViewGroup, vCurrency, vRealizedPnl)
            }
        }

        /**
         * A null row leaves the previous content in place.
         */
        fun render(pnlBrief: PnlBrief?, index: Int) {
            pnlBrief ?: return
            val contract = pnlBrief.getContract()

            // region [名称/代码]
            vName.text = contract.firstLineInfo ?: ""
            // Futures and digital-currency segments use fixed icons; other segments use the row's
            // own region.
            vSymbol.text = contract.secondLineInfo ?: ""
            when {
                segType.isFut -> vRegion.setImageDrawable(ResourceUtil.getDrawable(vRegion.context, R.drawable.ic_region_future))
                segType.isDigi -> vRegion.setImageDrawable(ResourceUtil.getDrawable(vRegion.context, R.drawable.ic_region_digiccy))
                else -> UIUtils.setRegionIcon(vRegion, pnlBrief.getRegion())
            }
            // endregion

            // region [成本]
            vPositionCost.text = NumberUtil.formatNumber(pnlBrief.averageCost, false)

            // 可排序的 实现盈亏 持仓盈亏 总收益
            // Sortable Realized Pnl, Unrealized Pnl,
            // Total P&L , Transaction times Positions days
            vRealizedPnl.text = NumberUtil.formatNumber(pnlBrief.realizedPNL, false)
            // ColorConfigs chooses the colour from the value itself.
            vRealizedPnl.setTextColor(ColorConfigs.getColor(pnlBrief.realizedPNL))
            vUnrealizedPnl.text = NumberUtil.formatNumber(pnlBrief.unrealizedPnl, false)
            vUnrealizedPnl.setTextColor(ColorConfigs.getColor(pnlBrief.unrealizedPnl))
            vTotalPnl.text = NumberUtil.formatNumber(pnlBrief.totalPnl, false)
            vTotalPnl.setTextColor(ColorConfigs.getColor(pnlBrief.totalPnl))

            // Counts are shown as plain integers, without number formatting.
            vTransactionTimes.text = pnlBrief.filledCount.toString()
            vPositionsDays.text = pnlBrief.holdingDays.toString()
            vCurrency.text = pnlBrief.currency
            // endregion

            val itemClick = View.OnClickListener {
                // The listener is rebuilt on each bind so that it opens the contract of the row
                // now bound.
                IPNLNavigations.startPnlDetail(it.context, contract)
            }
            itemView.setOnClickListener(itemClick)
            // The scrollable columns get the same handler, so a tap there opens the same detail.
            vScrollableColumnsSet?.setOnClickListener(itemClick)
        }
    }

    // region [Filter逻辑部分]
    override fun getFilter() = filter ?: PnlFilter().also { filter = it }


    /**
     * Filters tableContentRaw by a case-insensitive prefix match.
     */
    private inner class PnlFilter : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val results = FilterResults()
            val prevValues = tableContentRaw
            // A null or empty constraint, or no raw list, returns the raw list as it is. Otherwise
            // a row matches on nameCN, symbol, currency or a non-null localSymbol; "aa" matches
            // symbol "AAPL".
            val filterValues = if (constraint == null || constraint.isEmpty() || prevValues == null) prevValues else prevValues.filterTo(mutableListOf()) {
                it.nameCN.startsWith(constraint, true) || it.symbol.startsWith(constraint, true) || it.currency.startsWith(constraint, true) || it.localSymbol?.startsWith(constraint, true) == true
            }
            results.values = filterValues
            // The count is 0 when there is no raw list.
            results.count = filterValues?.size ?: 0
            return results
        }

        override fun publishResults(constraint: CharSequence, results: FilterResults) {
            // A value that is not a list becomes null, which produces the placeholder row.
            setPnlBriefsInternal(results.values as? List<PnlBrief>)
        }
    }
    // endregion


    /** [RankingId]改变的回调接口 */
    interface OnRankingIdChangedListener {
        /**
         * Receives the adapter and the new state; both values are null when sorting is turned off.
         */
        fun onRankingIdChanged(adapter: PnlHistoryAdapter?, rankingId: String?, order: String?)
    }

    /** 综合盈亏信息的排序全排序器 */
    class PnlBriefComparator(val rankingId: String?, val order: String?) : Comparator<PnlBrief> {
        /**
         * The second row's value is converted into the first row's currency before comparing. A
         * null row or an unknown rankingId gives 0, so those pairs keep their relative order.
         */
        override fun compare(o1: PnlBrief?, o2: PnlBrief?): Int {
            if (o1 == null || o2 == null) return 0
            val c1 = o1.currency
            val c2 = o2.currency
            var result = when (rankingId) {
                SORT_NAME_REALIZED_PNL -> {
                    compare(o1.realizedPNL, exchange(o2.realizedPNL, c2, c1))
                }
                SORT_NAME_UNREALIZED_PNL -> {
                    compare(o1.unrealizedPnl, exchange(o2.unrealizedPnl, c2, c1))
                }
                SORT_NAME_TOTAL_PNL -> {
                    compare(o1.totalPnl, exchange(o2.totalPnl, c2, c1))
                }
                else -> 0
            }
            // Any order other than asc, including null, negates the result, so the default is
            // descending.
            if (order != SORT_ASC) result = -result
            return result
        }

        /**
         * Values are not converted when either currency is empty or when both match ignoring case.
         */
        private fun exchange(srcValue: Double, srcCurrency: String?, dstCurrency: String?) =
                if (TextUtils.isEmpty(srcCurrency) || TextUtils.isEmpty(dstCurrency) || dstCurrency.equals(srcCurrency, true)) {
                    srcValue
                } else {
                    ExchangeModel.exchange(srcValue, srcCurrency, dstCurrency)
                }

        // 比较Double
        // Compare Double
        private fun compare(value1: Double, value2: Double) = if (value1 > value2) 1 else if (value1 < value2) -1 else 0
    }
}
