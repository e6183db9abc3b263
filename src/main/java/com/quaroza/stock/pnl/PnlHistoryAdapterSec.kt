/*
 * Shows profit-and-loss history rows in a table-style RecyclerView, with a pinned column header,
 * sortable columns and foldable groups. Data enters through setPnlBriefs. A non-empty filter text
 * sends it through PnlFilter first, and both paths end in setPnlBriefsInternal. In rich style that
 * method converts and totals every row's gain into the clearing header, then groupPnlBrief
 * arranges rows under per-underlying title rows. That step fills mainItemPnlMap, subItemPnlMap and
 * dataTitleList, which sorting, binding, fold toggles and row clicks all read later. Header taps
 * cycle a column's order and call notifyRankingIdChanged, which sorts with PnlBriefComparator and
 * rebuilds the list from the shared maps.
 */
package com.quaroza.stock.pnl

import android.content.Context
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
import base.stock.data.contract.SecType
import base.stock.tiger.trade.TradePrefs
import base.stock.tiger.trade.data.PnlBrief
import base.stock.tiger.trade.data.PnlBriefClearing
import base.stock.tiger.trade.model.ExchangeModel
import base.stock.tiger.trade.model.PositionSettingsModel
import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.tiger.trade.model.ElmeRioDataModel
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.gone
import base.stock.tools.visible
import base.stock.tools.visibleOrGone
import base.stock.tools.component.AndroidUtil
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.view.ViewUtil
import base.stock.widget.SimpleViewHolder
import base.stock.widget.dialog.CommonDialog
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.account.Account
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.navigation.IPNLNavigations
import com.quaroza.stock.ui.recyclerview.PinnedSectionRecyclerView
import com.quaroza.stock.ui.table.TableAdapter
import com.quaroza.stock.utils.UIUtils
import java.util.Collections

/**
 * Adapter for holding list of {@link PnlBrief}.
 */
class PnlHistoryAdapterSec : TableAdapter<PnlBrief, RecyclerView.ViewHolder>, PinnedSectionRecyclerView.Adapter, Filterable {
    /**
     * Segment of the rows; decides the cost algorithm that hides or shows the PnL columns, the
     * region icon for futures or digital segments, and the asset currency fallback in the clearing
     * header.
     */
    private val segType: SegType
    /**
     * Only Region.ALL lets the clearing header follow the selected asset currency and lets the
     * currency column be tapped for sorting.
     */
    private val region: Region
    /**
     * Set while totalling the clearing header when any IOPT or WAR row is present;
     * ClearingViewHolder shows the warrant line only when this is true.
     */
    private var haveWarrant = false

    /**
     * Current sort column key, or null for no sorting. setPnlBriefsInternal clears it on every
     * call, and notifyRankingIdChanged compares against it to skip repeated sorts.
     */
    var rankingId: String? = null
        private set
    /**
     * One of null, SORT_DESC or SORT_ASC, matching HeaderViewHolder.orders so it can index the
     * icon list.
     */
    var order: String? = null
        private set
    /**
     * List last handled by setPnlBriefsInternal (already filtered, if a filter applied); an equal
     * list makes that method return early, and non-rich sorting reads from it.
     */
    private var rowData: List<PnlBrief>? = null
    /**
     * Unfiltered copy kept so that every PnlFilter run starts from the full data rather than from
     * a previous filter result.
     */
    private var tableContentRaw: List<PnlBrief>? = null
    /**
     * Read once when the adapter is created, so isRichStyle keeps giving the answer for that
     * account.
     */
    private var account: Account? = TigerAccountModel.currentAccountType()
    // 名称代码那一列的宽度
    private val itemWidthName: Int = (AndroidUtil.getScreenShortSize().toFloat() * 0.41).toInt()

    /**
     * Unique key to the row that stands for the group: the stock row, a made-up title for two or
     * more derivatives without a stock, or a lone derivative. Row clicks take the detail contract
     * from here.
     */
    private val mainItemPnlMap = LinkedHashMap<String, PnlBrief>()
    /**
     * Unique key to the group's child rows in display order. For a group with a stock, the stock
     * row comes first. The key is absent for stock-only or single-derivative groups, and that
     * absence decides whether a row gets the fold icon.
     */
    private val subItemPnlMap = LinkedHashMap<String, MutableList<PnlBrief>>()
    /**
     * Title rows in grouped order, rebuilt by groupPnlBrief; rich-style sorting reorders this list
     * and then reattaches each title's children.
     */
    private val dataTitleList = mutableListOf<PnlBrief>()

    constructor(recyclerView: RecyclerView, segType: SegType, region: Region) : super(recyclerView) {
        this.segType = segType
        this.region = region
    }

    /**
     * Rich style (clearing header, grouping, total/unrealized/count/days columns) applies unless
     * the account is IB, and also applies when there is no account.
     */
    private fun isRichStyle(): Boolean {
        return account?.isIb != true
    }

    /**
     * Refreshes the whole list only when the clearing header's exchange call reports a change for
     * the currently selected asset currency.
     */
    fun checkDateChanged() {
        // update currency text date in clearing header
        if (region == Region.ALL) {
            val selCurrency = TradePrefs.getAssetCurrency()
            if (clearingHeader.exchange(selCurrency)) {
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Fixed marker rows; getItemViewType compares positions against these three instances to pick
     * the clearing, header and empty view types.
     */
    private val clearingHeader = PnlBriefClearing()
    private val tableHeader = PnlBrief()
    private val tableEmpty = PnlBrief()

    /**
     * Keeps a copy for filtering before anything else. A non-empty filter goes through the Android
     * Filter, which filters off the main thread and later calls setPnlBriefsInternal from
     * publishResults. A null or empty filter applies the list at once.
     */
    fun setPnlBriefs(list: List<PnlBrief>?, filter: String?) {
        tableContentRaw = if (list != null) ArrayList(list) else null
        filter.takeUnless { it.isNullOrEmpty() }?.also {
            getFilter().filter(it)
        } ?: setPnlBriefsInternal(list)
    }

    /**
     * Sort state is cleared before the equality check, so even an unchanged list leaves the
     * adapter with no active ranking.
     */
    private fun setPnlBriefsInternal(list: List<PnlBrief>?) {
        rankingId = null
        order = null
        if (list == rowData) {
            return
        }
        rowData = list

        // using rich style
        if (isRichStyle()) {
            //组装清算头
            clearingHeader.reset()
            haveWarrant = false
            // For ALL, the selected asset currency is used, falling back to the segment's asset
            // currency when none is selected; other regions take the first row's currency or the
            // region's default currency.
            clearingHeader.currency = if (region == Region.ALL) {
                val selCurrency = TradePrefs.getAssetCurrency()
                if (selCurrency != Currency.NULL) {
                    selCurrency.name
                } else {
                    ElmeRioDataModel.getAssets(segType).currency.name
                }
            } else {
                list?.firstOrNull()?.currency?.takeIf { it.isNotEmpty() }
                        ?: Currency.getCurrencyByRegion(this.region).name
            }
            // Each row's totalPnl is converted into the header currency and added to the total. A
            // positive result adds to profit, and zero or negative adds to loss. Example:
            // converted gains 30 and -10 give totalGain 20, totalProfit 30 and totalLoss -10. Rows
            // that are not stock, OPT, IOPT or WAR count only toward the total, profit and loss.
            list?.forEach {
                val gain = clearingHeader.exchange(it.totalPnl, it.currency)
                clearingHeader.totalGain += gain

                if (gain > 0) {
                    clearingHeader.totalProfit += gain
                } else {
                    clearingHeader.totalLoss += gain
                }

                if (it.isStock()) {
                    clearingHeader.stockGain += gain
                } else if (it.secType == SecType.OPT.value) {
                    clearingHeader.optionGain += gain
                } else if (it.secType == SecType.IOPT.value || it.secType == SecType.WAR.value) {
                    clearingHeader.warrantGain += gain
                    haveWarrant = true
                }
            }
            // The two header rows always lead; an empty or null grouping shows the single empty
            // marker row instead of content.
            val groupedList = groupPnlBrief(list)
            setData(listOf(clearingHeader, tableHeader), if (!groupedList.isNullOrEmpty()) groupedList else listOf(tableEmpty))
        } else {
            // Non-rich style shows the list flat under the table header only, with no clearing
            // header and no grouping.
            setData(tableHeader, if (!list.isNullOrEmpty()) list else listOf(tableEmpty))
        }
    }

    /**
     * Returns the display list with title rows and the children of unfolded groups only, and
     * rebuilds the three shared collections as a side effect. A null input returns null without
     * touching them.
     */
    private fun groupPnlBrief(list: List<PnlBrief>?): List<PnlBrief>? {
        if (list == null) {
            return list
        }
        mainItemPnlMap.clear()
        subItemPnlMap.clear()
        // Keeps each key at the position where it was first seen. A later stock row replaces the
        // stored value but not the position, so a group led by a stock appears where its first row
        // of any kind appeared.
        val symbolOrderMap = LinkedHashMap<String, PnlBrief>()
        list.forEach {
            // Rows may come from an earlier grouping in which they were titles, so the flag is
            // cleared before regrouping.
            it.isTitle = false
            if (it.isStock()) {
                mainItemPnlMap[it.getUniqueKey()] = it
                symbolOrderMap[it.getUniqueKey()] = it
            } else {
                subItemPnlMap[it.getUniqueKey()]?.let { list ->
                    list.add(it)
                } ?: run {
                    val list = mutableListOf<PnlBrief>()
                    list.add(it)
                    subItemPnlMap[it.getUniqueKey()] = list
                }
                // A derivative registers the key for ordering only when its stock has not been
                // seen yet; if the stock comes later, it overwrites the value.
                if (mainItemPnlMap[it.getUniqueKey()] == null) {
                    symbolOrderMap[it.getUniqueKey()] = it
                }
            }
        }

        val result = mutableListOf<PnlBrief>()
        val iterator = symbolOrderMap.iterator()
        while (iterator.hasNext()) {
            val item = iterator.next()
            if (mainItemPnlMap.containsKey(item.key)) {
                val array = subItemPnlMap[item.key]
                if (array?.isNotEmpty() == true) {
                    // A new row is made for the title so that the summed group totals further down
                    // do not change the stock row itself; it is typed STK.
                    val titleBrief = PnlBrief()
                    titleBrief.isTitle = true
                    titleBrief.symbol = item.value.getStockSymbol()
                    titleBrief.nameCN = item.value.nameCN
                    titleBrief.market = item.value.market
                    titleBrief.secType = SecType.STK.value
                    titleBrief.currency = item.value.currency
                    result.add(titleBrief)

                    // The children list includes the stock row itself, so the title's summed
                    // totals cover the stock plus its derivatives.
                    val orderList = mutableListOf<PnlBrief>()  //主股放在最前面,第二是期权，最后是窝轮
                    orderList.add(item.value)
                    array.forEach {
                        if (it.secType == SecType.OPT.value) {
                            orderList.add(it)
                        }
                    }
                    array.forEach {
                        if (it.secType != SecType.OPT.value) {
                            orderList.add(it)
                        }
                    }

                    result.addAll(orderList)
                    subItemPnlMap[item.key] = orderList
                } else { // only stock
                    item.value.isTitle = true
                    result.add(item.value)
                }
            } else {
                val array = subItemPnlMap[item.key] // 没有正股，只有衍生品
                if (array != null) {
                    if (array.size > 1) {
                        val titleBrief = PnlBrief()
                        titleBrief.isTitle = true
                        titleBrief.symbol = array[0].getStockSymbol()
                        titleBrief.nameCN = array[0].getStockNameStr()
                        titleBrief.market = array[0].market
                        titleBrief.secType = SecType.STK.value
                        titleBrief.currency = array[0].currency
                        result.add(titleBrief)

                        // Registering the made-up title lets clicks on any of these derivatives
                        // open details through the title's contract.
                        mainItemPnlMap[item.key] = titleBrief   //加入主股列表

                        val orderList = mutableListOf<PnlBrief>()  //期权放在前面，最后是窝轮
                        array.forEach {
                            if (it.secType == SecType.OPT.value) {
                                orderList.add(it)
                            }
                        }
                        array.forEach {
                            if (it.secType != SecType.OPT.value) {
                                orderList.add(it)
                            }
                        }
                        result.addAll(orderList)
                        subItemPnlMap[item.key] = orderList
                    } else if (array.size == 1) { // 只有一个衍生品时不分组
                        // A lone derivative stands as its own title; removing its list stops
                        // summing and hides the fold icon. An option also borrows the underlying's
                        // name for display.
                        subItemPnlMap.remove(item.key)
                        if (array[0].secType == SecType.OPT.value) {
                            array[0].nameCN = array[0].getStockNameStr()
                        }
                        mainItemPnlMap[item.key] = array[0]
                        array[0].isTitle = true
                        result.add(array[0])
                    }
                }
            }
        }
        // A second pass sums children into titles and drops folded children. groupIndex counts
        // only titles that have children. Children are removed once groupIndex reaches
        // startRemoveIndex: 2 when the user never folded by hand, which keeps the first group
        // open, else 1, which removes all. Example with groups A, B and C unfolded: A's children
        // stay (index 1) while B's (2) and C's (3) are removed.
        dataTitleList.clear()
        // 未手动折叠过时，第一组展开
        val iterator2 = result.iterator()
        var groupIndex = 0
        val isUnfold = !TradePrefs.getPnlListClickFold()
        val startRemoveIndex = if (isUnfold) 2 else 1
        while (iterator2.hasNext()) {
            val item = iterator2.next()
            if (item.isTitle) {
                // Adds onto whatever the title already holds; titles made above start from a new
                // PnlBrief, and the children list of a stock group already contains the stock row.
                subItemPnlMap[item.getUniqueKey()]?.also { list ->
                    list.forEach {
                        item.realizedPNL += it.realizedPNL
                        item.unrealizedPnl += it.unrealizedPnl
                        item.totalPnl += it.totalPnl
                        item.filledCount += it.filledCount
                        item.holdingDays += it.holdingDays
                    }
                }
                dataTitleList.add(item)
                if (subItemPnlMap[item.getUniqueKey()]?.isNotEmpty() == true) {
                    groupIndex++
                }
                // Only the first group with children is marked unfolded, and only when the user
                // has never folded by hand; this must match the removal rule below so the fold
                // icons agree with the rows shown.
                item.isFold = !isUnfold || groupIndex != 1
            } else {
                if (groupIndex >= startRemoveIndex) {
                    iterator2.remove()
                }
            }
        }
        return result
    }

    /**
     * Stores the sort state without re-sorting; a later notifyRankingIdChanged with the same
     * values then does nothing.
     */
    fun setRankingIdAndOrder(rankingId: String?, order: String?) {
        this.rankingId = rankingId
        this.order = order
    }

    /**
     * In rich style, sorting reorders only the title rows. Each unfolded title is then followed again by its sub
     * rows in their grouped order. A null order skips sorting, which restores the order from
     * groupPnlBrief. Nothing happens if the ranking and order are unchanged.
     */
    private fun notifyRankingIdChanged(rankingId: String?, order: String?) {
        if (rankingId != this.rankingId || order != this.order) {
            this.rankingId = rankingId
            this.order = order
            // need to sort
            val tempList = mutableListOf<PnlBrief>()
            // Rich style sorts only titles; non-rich style sorts the flat rowData, which may
            // already be filtered.
            tempList.addAll(if (isRichStyle()) dataTitleList else rowData.orEmpty())
            if (order != null) {
                // Collections.sort is stable, so rows that compare equal, including every row for
                // an unknown ranking key, keep their grouped order.
                Collections.sort(tempList, PnlBriefComparator(rankingId, order))
            }
            if (!isRichStyle()) {
                setData(tableHeader, if (tempList.isNotEmpty()) tempList else listOf(tableEmpty))
                return
            }
            val dataList = mutableListOf<PnlBrief>()
            tempList.forEach {
                dataList.add(it)
                val array = subItemPnlMap[it.getUniqueKey()]
                // The isFold flags from grouping or from later icon taps decide which children are
                // reattached after the sort.
                if (array?.isNotEmpty() == true && !it.isFold) {
                    dataList.addAll(array)
                }
            }

            setData(listOf(clearingHeader, tableHeader), if (dataList.isNotEmpty()) dataList else listOf(tableEmpty))
        }
    }

    /**
     * Titles (group titles, stock-only rows and lone derivatives) use the stock layout, and
     * children use the option layout.
     */
    override fun getItemViewType(position: Int): Int {
        return when (val item = get(position)) {
            clearingHeader -> VIEW_TYPE_CLEARING
            tableHeader -> VIEW_TYPE_HEADER
            tableEmpty -> VIEW_TYPE_EMPTY
            else -> if (item.isTitle) {
                VIEW_TYPE_CONTENT_STOCK
            } else {
                VIEW_TYPE_CONTENT_OPTION
            }
        }
    }

    /**
     * Only the column header row pins to the top while scrolling.
     */
    override fun isPinnedSectionItem(position: Int): Boolean {
        return getItemViewType(position) == VIEW_TYPE_HEADER
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_CLEARING ->
                ClearingViewHolder(ViewUtil.newInstance(parent, R.layout.list_item_pnl_history_v3_clearing))
            VIEW_TYPE_HEADER ->
                HeaderViewHolder(ViewUtil.newInstance(parent, R.layout.list_item_pnl_history_v3_header))
            VIEW_TYPE_EMPTY ->
                SimpleViewHolder(ViewUtil.newInstance(parent, R.layout.list_item_pnl_history_v2_empty))
            VIEW_TYPE_CONTENT_STOCK -> ContentViewHolder(ViewUtil.newInstance(parent, R.layout.list_item_pnl_history_v3_content))
            else -> ContentViewHolder(ViewUtil.newInstance(parent, R.layout.list_item_pnl_history_v3_option))
        }
    }

    /**
     * The empty marker row gets no binding.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ClearingViewHolder -> holder.render(get(position) as? PnlBriefClearing)
            is HeaderViewHolder -> holder.render()
            is ContentViewHolder -> holder.render(get(position), position)
        }
    }

    /**
     * Missing layout params are created as wrap-content by match-parent, and only the width is
     * then overwritten.
     */
    private fun setViewWidth(v: View, width: Int) {
        val lp = v.layoutParams ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
        lp.width = width
        v.layoutParams = lp
    }

    /* ------------ ViewHolders for clearing header ------------ */
    private inner class ClearingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Fields are looked up once per holder and reused on every render.
         */
        val vTextTotalGain: TextView = itemView.findViewById(R.id.text_total_gain)
        val vTotalGain: TextView = itemView.findViewById(R.id.total_gain)
        val vStockGain: TextView = itemView.findViewById(R.id.stock_gain)
        val vOptionGain: TextView = itemView.findViewById(R.id.option_gain)
        val vWarrantGainWrapper: View = itemView.findViewById(R.id.warrant_gain_wrapper)
        val vWarrantGain: TextView = itemView.findViewById(R.id.warrant_gain)

        val vTotalPnlBrief: TextView = itemView.findViewById(R.id.text_about_total_pnl)
        val vCategoryDivider: View = itemView.findViewById(R.id.category_divider)
        val vCategoryView: View = itemView.findViewById(R.id.category_layout)
        init {
            // The realized/unrealized explanation link and its dialog are offered only when the
            // trade service is not in omnibus mode.
            ViewUtil.setVisibleOrGone(vTotalPnlBrief, !KernelService.getTradeService().isUsingOmnibus)
            vTotalPnlBrief.setOnClickListener {
                CommonDialog.Builder(itemView.context)
                    .setContent(R.string.common_because_the_realized_profit_and)
                    .setPositiveButton(R.string.common_ok_4, null)
                    .show()
            }
        }

        fun render(data: PnlBriefClearing?) {
            // hide category line for contra accounts
            vCategoryDivider.visibleOrGone(!TigerAccountModel.isUsingContra())
            vCategoryView.visibleOrGone(!TigerAccountModel.isUsingContra())

            data?.let {
                vTextTotalGain.text = "${ResourceUtil.getString(R.string.common_total_pl)}(${data.currency})"
                vTotalGain.text = data.getTotalGainString()
                vTotalGain.isSelected = true
                vStockGain.text = data.getStockString()
                vStockGain.setTextColor(ColorConfigs.getColor(data.stockGain))
                vOptionGain.text = data.getOptionString()
                vOptionGain.setTextColor(ColorConfigs.getColor(data.optionGain))

                // haveWarrant belongs to the adapter and comes from the last totalling pass, not
                // from the data object passed in.
                if (haveWarrant) {
                    vWarrantGainWrapper.visible()
                    vWarrantGain.text = data.getWarrantGainString()
                    vWarrantGain.setTextColor(ColorConfigs.getColor(data.warrantGain))
                } else {
                    vWarrantGainWrapper.gone()
                }
            }
        }

    }


    /* ------------ ViewHolders for table header ------------ */
    private inner class HeaderViewHolder(itemView: View) : TableRowViewHolder(itemView, 0, itemView.findViewById(R.id.scrollable_columns)) {
        /**
         * Context used to resolve the themed sort icons.
         */
        val context: Context = itemView.context

        val vNameCodeWrapper: View = itemView.findViewById(R.id.name_code_wrapper)
        val vNameCode: TextView = itemView.findViewById(R.id.name_code)
        val vNameCodeUpDownIcon: ImageView = itemView.findViewById(R.id.name_code_up_down_icon)
        val vRealizedPnl: TextView = itemView.findViewById(R.id.realized_pnl)
        val vUnrealizedPnl: TextView = itemView.findViewById(R.id.unrealized_pnl)
        val vTotalPnl: TextView = itemView.findViewById(R.id.total_pnl)
        val vTransactionTimes: TextView = itemView.findViewById(R.id.transaction_times)
        val vPositionsDays: TextView = itemView.findViewById(R.id.positions_days)
        val vCurrency: TextView = itemView.findViewById(R.id.currency)

        /**
         * vColumns and rankingIds are parallel lists: column i sorts by rankingIds[i].
         * vPositionsDays is not listed, so it gets no touch listener.
         */
        val vColumns: List<TextView> = listOf(vNameCode, vTotalPnl, vUnrealizedPnl, vRealizedPnl, vTransactionTimes, vCurrency)
        val rankingIds: List<String> = listOf(PnlHistoryAdapterSec.SORT_NAME_SYMBOL, PnlHistoryAdapterSec.SORT_NAME_TOTAL_PNL, PnlHistoryAdapterSec.SORT_NAME_UNREALIZED_PNL, PnlHistoryAdapterSec.SORT_NAME_REALIZED_PNL, PnlHistoryAdapterSec.SORT_NAME_FILL_COUNT, PnlHistoryAdapterSec.SORT_NAME_CURRENCY)
        /**
         * Tapping the same column cycles null → desc → asc → null; drawableIds is parallel, giving
         * the neutral, down and up icons.
         */
        val orders: List<String?> = listOf(null, PnlHistoryAdapterSec.SORT_DESC, PnlHistoryAdapterSec.SORT_ASC)

        val drawableIds: List<Int> = listOf(
                ResourceUtil.getDrawableResId(context, R.attr.sortUpDownIcon),
                ResourceUtil.getDrawableResId(context, R.attr.sortDownIcon),
                ResourceUtil.getDrawableResId(context, R.attr.sortUpIcon)
        )

        init {
            setViewWidth(vNameCodeWrapper, itemWidthName)
            // Column visibility follows the cost algorithm and style; render repeats the PnL part
            // so a reused header reflects the current cost algorithm.
            vRealizedPnl.visibleOrGone(!PositionSettingsModel.getCostAlgo(segType).unsupportedUnrealPnl())
            vUnrealizedPnl.visibleOrGone(isRichStyle() && !PositionSettingsModel.getCostAlgo(segType).unsupportedUnrealPnl())
            vTotalPnl.visibleOrGone(isRichStyle())
            vTransactionTimes.visibleOrGone(isRichStyle())
            vPositionsDays.visibleOrGone(isRichStyle())
            if (!isRichStyle()) {
                // switch currency and realizedPnl
                ViewUtil.ensureChildenOrder(vRealizedPnl.parent as ViewGroup, vCurrency, vRealizedPnl)
            }
            // The listener consumes every touch by returning true and acts only on ACTION_UP, so a
            // tap sorts once. For non-ALL regions the currency column swallows touches without
            // sorting.
            val touchListener = View.OnTouchListener { v, e ->
                if (region != Region.ALL && v == vCurrency) {
                    // not to switch currency for non-ALL region
                    return@OnTouchListener true
                }
                if (e.actionMasked == MotionEvent.ACTION_UP) {
                    // The icon next to the name is not in vColumns, so it maps to symbol sorting
                    // directly.
                    val rankingIdSel = if (v == vNameCodeUpDownIcon) PnlHistoryAdapterSec.SORT_NAME_SYMBOL else rankingIds[vColumns.indexOf(v)]
                    // Same column: move to the next order in the cycle. Example: desc has index 1,
                    // so the next is (1+1)%3 = 2, asc; after asc comes (2+1)%3 = 0, null. A new
                    // column always starts at desc.
                    val orderSel = if (rankingIdSel == rankingId) orders[(orders.indexOf(order) + 1) % orders.size] else orders[1]
                    // The tapped column shows the icon for its new order, and every other column
                    // resets to neutral.
                    vColumns.forEach {
                        if (it == v) {
                            if (it == vNameCode) {
                                vNameCodeUpDownIcon.setImageResource(drawableIds[orders.indexOf(orderSel)])
                            } else {
                                it.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableIds[orders.indexOf(orderSel)], 0)
                            }
                        } else {
                            if (it == vNameCode) {
                                vNameCodeUpDownIcon.setImageResource(drawableIds[0])
                            } else {
                                it.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableIds[0], 0)
                            }
                        }
                    }
                    // A null order also clears the ranking key, so the stored state fully means no
                    // sorting and the grouped order returns.
                    notifyRankingIdChanged(if (orderSel == null) null else rankingIdSel, orderSel)
                }
                true
            }
            vColumns.forEach {
                it.setOnTouchListener(touchListener)
            }
            vNameCodeUpDownIcon.setOnTouchListener(touchListener)
        }

        fun render() {
            // sel is -1 when no ranking is set, so every column shows the neutral icon.
            val sel = rankingIds.indexOf(rankingId)
            vColumns.forEachIndexed { index, v ->
                val ext = if (index == sel) drawableIds[orders.indexOf(order)] else drawableIds[0]
                if (v != vNameCode)
                    v.setCompoundDrawablesWithIntrinsicBounds(0, 0, ext, 0)
                else
                    vNameCodeUpDownIcon.setImageResource(ext)
            }
            // Must run after the icon loop, which would otherwise put a sort icon back on the
            // currency column.
            if (region != Region.ALL) {
                // remove drawable of currency for non-ALL region
                vCurrency.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
            }
            if (!PositionSettingsModel.getCostAlgo(segType).unsupportedUnrealPnl()) {
                vRealizedPnl.visible()
                vUnrealizedPnl.visibleOrGone(isRichStyle())
            } else {
                vRealizedPnl.gone()
                vUnrealizedPnl.gone()
            }
        }

    }

    /* ------------ ViewHolders for content ------------ */
    private inner class ContentViewHolder(itemView: View) : TableRowViewHolder(itemView, 0, itemView.findViewById(R.id.scrollable_columns)) {
        /**
         * Titles and children use separate view types, so a holder of this class only ever binds
         * one of the two kinds.
         */
        val vNameCodeContainer: View = itemView.findViewById(R.id.name_code_container)
        val vName: TextView = itemView.findViewById(R.id.stock_name) //中文名
        val vRegion: ImageView = itemView.findViewById(R.id.image_region)
        val vSymbol: TextView = itemView.findViewById(R.id.stock_symbol)
        val vSymbolPlaceHolder: View = itemView.findViewById(R.id.symbol_place_holder)
        val vScrollableColumnsSet: View = itemView.findViewById(R.id.scrollable_columns_set)
        val vRealizedPnl: TextView = itemView.findViewById(R.id.realized_pnl)
        val vUnrealizedPnl: TextView = itemView.findViewById(R.id.unrealized_pnl)
        val vTotalPnl: TextView = itemView.findViewById(R.id.total_pnl)
        val vTransactionTimes: TextView = itemView.findViewById(R.id.transaction_times)
        val vPositionsDays: TextView = itemView.findViewById(R.id.positions_days)
        val vCurrency: TextView = itemView.findViewById(R.id.currency)

        val imgItemGroup: ImageView = itemView.findViewById(R.id.image_list_item_group)

        init {
            // The name column uses the same width as the header's name column so the columns line
            // up.
            setViewWidth(vNameCodeContainer, itemWidthName)
            vRealizedPnl.visibleOrGone(!PositionSettingsModel.getCostAlgo(segType).unsupportedUnrealPnl())
            vUnrealizedPnl.visibleOrGone(isRichStyle() && !PositionSettingsModel.getCostAlgo(segType).unsupportedUnrealPnl())
            vTotalPnl.visibleOrGone(isRichStyle())
            vTransactionTimes.visibleOrGone(isRichStyle())
            vPositionsDays.visibleOrGone(isRichStyle())
            if (!isRichStyle()) {
                // switch currency and realizedPnl
                ViewUtil.ensureChildenOrder(vRealizedPnl.parent as ViewGroup, vCurrency, vRealizedPnl)
            }
        }

        /**
         * index is the row's position when bound; unfolding inserts the children right after it.
         */
        fun render(data: PnlBrief?, index: Int) {
            if (data == null) {
                return
            }

            val contract = data.getContract()

            if (data.isTitle) {
                vName.text = data.nameCN
            } else {
                vName.gone()
            }
            if (data.isTitle) { //主股
                // Group titles hide the symbol because their children list the symbols; a
                // stock-only title or lone derivative shows its own.
                if ((subItemPnlMap[data.getUniqueKey()]?.size?:0) > 0) {
                    vSymbol.gone()
                    vSymbolPlaceHolder.gone()
                } else { //只有主股
                    vSymbol.text = data.fullSymbol
                    vSymbol.visible()
                    vSymbolPlaceHolder.visible()
                }
            } else {
                vSymbol.text = data.fullSymbol
                vSymbol.visible()
                vSymbolPlaceHolder.visible()
            }
            // Futures and digital segments use a fixed icon; other segments take the icon from the
            // row's region.
            if (segType.isFut) {
                vRegion.setImageDrawable(ResourceUtil.getDrawable(R.drawable.ic_region_future))
            } else if (segType.isDigi) {
                vRegion.setImageDrawable(ResourceUtil.getDrawable(R.drawable.ic_region_digiccy))
            } else {
                UIUtils.setRegionIcon(vRegion, data.getRegion())
            }
            vRealizedPnl.text = NumberUtil.formatNumber(data.realizedPNL, false)
            vRealizedPnl.setTextColor(ColorConfigs.getColor(data.realizedPNL))
            vUnrealizedPnl.text = NumberUtil.formatNumber(data.unrealizedPnl, false)
            vUnrealizedPnl.setTextColor(ColorConfigs.getColor(data.unrealizedPnl))
            vTotalPnl.text = NumberUtil.formatNumber(data.totalPnl, false)
            vTotalPnl.setTextColor(ColorConfigs.getColor(data.totalPnl))

            vTransactionTimes.text = data.filledCount.toString()
            // A title with children is always a group of two or more rows, whose summed holding
            // days carry no meaning, so it shows -- instead.
            vPositionsDays.text = if (data.isTitle ) {
                if ((subItemPnlMap[data.getUniqueKey()]?.size?:0) > 1) {
                    "--"
                } else {
                    data.holdingDays.toString()
                }
            } else {
                data.holdingDays.toString()
            }
            vCurrency.text = data.currency
            val itemClick = View.OnClickListener {
                // Any row in a group opens details for the group's main contract, falling back to
                // its own. A non-empty underlying symbol or local name on the tapped row replaces
                // the contract's symbol or name.
                val stockInfo: IBContract = mainItemPnlMap[data.getUniqueKey()]?.getContract() ?: contract
                if (!TextUtils.isEmpty(data.underlyingSymbol)) {
                    stockInfo.symbol = data.underlyingSymbol
                }
                if (data.localName.isNotEmpty()) {
                    stockInfo.nameCN = data.localName
                }
                IPNLNavigations.startPnlDetail(it.context, stockInfo)
                // The tracking event carries the tapped row's own sec type even when navigation
                // uses the main row's contract.
                TrackUtils.onAppBehavior("个股盈亏明细页", "页面曝光", mapOf("entrance_type" to "个股盈亏总览页", "sec_type" to contract.secTypeString))
            }
            itemView.setOnClickListener(itemClick)
            vScrollableColumnsSet.setOnClickListener(itemClick)

            // 股+期
            if (data.isTitle && data.isStock() && subItemPnlMap[data.getUniqueKey()] != null) {
                //展开收起
                imgItemGroup.visible()
                vName.setPadding(0, 0, DensityUtil.dp2px(36f), 0)   //图标占宽36dp
            } else {
                imgItemGroup.gone()
                vName.setPadding(0, 0, 0, 0)
            }
            // Down icon when folded, up icon when unfolded; set on every bind since holders are
            // reused.
            imgItemGroup.setImageDrawable(ResourceUtil.getDrawableFromTheme(imgItemGroup.context, if (data.isFold) R.attr.listItemGroupDown else R.attr.listItemGroupUp))
            // Folding removes the children from the adapter's list by object and records that the
            // user folded, so later groupings start fully folded. Unfolding inserts them at
            // index+1 onward and leaves that preference unchanged. The full refresh rebinds every
            // row, so each captured index matches the new positions.
            imgItemGroup.setOnClickListener {
                data.isFold = !data.isFold
                val currentData = getData()
                if (data.isFold) {
                    subItemPnlMap[data.getUniqueKey()]?.also { array ->
                        array.forEach {
                            currentData.remove(it)
                        }
                    }
                    TradePrefs.setPnlListClickFold(true)
                } else {
                    var addIndex = index + 1
                    subItemPnlMap[data.getUniqueKey()]?.also { array ->
                        array.forEach {
                            currentData.add(addIndex++, it)
                        }
                    }
                }
                notifyDataSetChanged()
            }

            // Repeated at bind time so a reused row follows the current cost algorithm's column
            // visibility.
            if (!PositionSettingsModel.getCostAlgo(segType).unsupportedUnrealPnl()) {
                vRealizedPnl.visible()
                vUnrealizedPnl.visibleOrGone(isRichStyle())
            } else {
                vRealizedPnl.gone()
                vUnrealizedPnl.gone()
            }
        }

    }

    /**
     * Created once and reused for every filter request.
     */
    override fun getFilter(): Filter {
        if (filter == null) {
            filter = PnlFilter()
        }
        return filter!!
    }

    private var filter: Filter? = null

    private inner class PnlFilter : Filter() {
        /**
         * Matches case-insensitive prefixes of name, symbol, currency or local symbol. Example:
         * the constraint "ab" keeps a row with symbol "ABC" but not one with symbol "XAB". An
         * empty constraint or no raw data passes the raw list through.
         */
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val rs = FilterResults()
            val values = tableContentRaw
            rs.values = if (constraint.isNullOrEmpty() || values == null) {
                values
            } else {
                values.filterTo(mutableListOf()) {
                    it.nameCN.startsWith(constraint, true) || it.symbol.startsWith(constraint, true) || it.currency.startsWith(constraint, true) || (it.localSymbol?.startsWith(constraint, true) ?: false)
                }
            }
            rs.count = (rs.values as? List<*>)?.size ?: 0
            return rs
        }

        /**
         * A result that is not a list becomes null, which shows the empty row.
         */
        override fun publishResults(constraint: CharSequence, results: FilterResults) {
            setPnlBriefsInternal(results.values as? List<PnlBrief>)
        }
    }

    /**
     * Orders rows by the ranking key; any order other than SORT_ASC, including null, sorts
     * descending.
     */
    class PnlBriefComparator(val rankingId: String?, val order: String?) : Comparator<PnlBrief> {

        /**
         * Null rows and unknown ranking keys compare equal. PnL values of o2 are converted into
         * o1's currency first. Example: o1 holds 100 and o2's 50 converts to 120, so comp is -1,
         * and descending order returns 1, placing o2 first.
         */
        override fun compare(o1: PnlBrief?, o2: PnlBrief?): Int {
            if (o1 == null || o2 == null) {
                return 0
            }

            var comp = 0
            when (rankingId) {
                PnlHistoryAdapterSec.SORT_NAME_SYMBOL -> comp = compare(o1.getStockSymbol(), o2.getStockSymbol())
                PnlHistoryAdapterSec.SORT_NAME_CURRENCY -> comp = compare(o1.currency, o2.currency)
                PnlHistoryAdapterSec.SORT_NAME_REALIZED_PNL -> comp = compare(o1.realizedPNL, exchange(o2.realizedPNL, o2.currency, o1.currency))
                PnlHistoryAdapterSec.SORT_NAME_UNREALIZED_PNL -> comp = compare(o1.unrealizedPnl, exchange(o2.unrealizedPnl, o2.currency, o1.currency))
                PnlHistoryAdapterSec.SORT_NAME_TOTAL_PNL -> comp = compare(o1.totalPnl, exchange(o2.totalPnl, o2.currency, o1.currency))
                PnlHistoryAdapterSec.SORT_NAME_FILL_COUNT -> comp = compare(o1.filledCount, o2.filledCount)
                PnlHistoryAdapterSec.SORT_NAME_HOLDING_DAYS -> comp = compare(o1.holdingDays, o2.holdingDays)
            }
            return if (order == PnlHistoryAdapterSec.SORT_ASC) comp else -comp
        }

        private fun exchange(srcValue: Double, srcCurrency: String?, dstCurrency: String?): Double {
            // Converts only when both currencies are present and differ ignoring case; otherwise
            // the value is used as is.
            return if (!srcCurrency.isNullOrEmpty() && !dstCurrency.isNullOrEmpty() && !dstCurrency.equals(srcCurrency, true))
                ExchangeModel.exchange(srcValue, srcCurrency, dstCurrency)
            else srcValue
        }

        private fun compare(value1: String, value2: String): Int {
            // Plain String.compareTo, so symbol and currency sorting is case-sensitive.
            return value1.compareTo(value2)
        }

        private fun compare(value1: Int, value2: Int): Int {
            return if (value1 > value2) 1 else if (value1 < value2) -1 else 0
        }

        private fun compare(value1: Double, value2: Double): Int {
            // NaN compares as neither greater nor smaller, so it counts as equal to any value.
            return if (value1 > value2) 1 else if (value1 < value2) -1 else 0
        }

    }

    companion object {
        const val TABLE_ID = 0

        /**
         * View types returned by getItemViewType and handled in onCreateViewHolder.
         */
        const val VIEW_TYPE_CLEARING = 0x00
        const val VIEW_TYPE_HEADER = 0x01
        const val VIEW_TYPE_CONTENT_STOCK = 0x02
        const val VIEW_TYPE_CONTENT_OPTION = 0x03
        const val VIEW_TYPE_EMPTY = 0x04

        /**
         * Ranking keys shared by the header's column list and PnlBriefComparator.
         */
        const val SORT_NAME_SYMBOL = "symbol"
        const val SORT_NAME_CURRENCY = "currency"
        const val SORT_NAME_HOLDING_DAYS = "holding_days"
        const val SORT_NAME_FILL_COUNT = "fill_count"
        const val SORT_NAME_TOTAL_PNL = "totalPnl"
        const val SORT_NAME_REALIZED_PNL = "realizedPnl"
        const val SORT_NAME_UNREALIZED_PNL = "unrealizedPnl"

        /**
         * Order values; the header also uses null as a third, unsorted state.
         */
        const val SORT_ASC = "asc"
        const val SORT_DESC = "desc"
    }
}
