/*
 * Shows a list of valuation rows that scrolls sideways, with a header row at position 0 that stays
 * pinned; each later position shows data[position - 1]. Every row has two parts: a fixed left part
 * with the name and a floating right part with the market cap, PE, PB and PS columns. The
 * ItemScrollableRecyclerAdapter hooks inflate each part and keep its holder in the view's tag
 * (initHeaderView/initContentView), then bind it from that tag
 * (updateHeaderView/updateContentView). Column widths are computed once in init, so header and
 * content cells line up. Tapping a header column changes the shared rankingId/order sort state and
 * reports it, and tapping a row reports its item.
 */
package com.quaroza.analysis.ui.adapter

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import base.stock.data.Region
import base.stock.data.contract.Contract
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.gone
import base.stock.tools.invisible
import base.stock.tools.visible
import base.stock.tools.component.AndroidUtil
import com.quaroza.analysis.data.ValuationAnalysisItem
import com.quaroza.kernel.KernelPrefs
import com.quaroza.stock.ui.hscroll.ItemDraggableLayout
import com.quaroza.stock.ui.hscroll.ItemScrollableRecyclerAdapter
import com.quaroza.stock.ui.recyclerview.PinnedSectionRecyclerView
import com.quaroza.stock.utils.UIUtils
import com.quaroza.stockdetail.R

/**
 * 估值分析-个股列表
 */
class ValuationAnalysisItemAdapter : ItemScrollableRecyclerAdapter,
        PinnedSectionRecyclerView.Adapter {
    /**
     * View type 0 is given only to position 0 (see getItemViewType); every other position is type
     * 1.
     */
    companion object {
        const val VIEW_TYPE_HEAD = 0
        const val VIEW_TYPE_CONTENT = 1
    }

    /**
     * Both listeners are optional; while one is null its events are dropped.
     */
    var onItemSelectedListener: OnItemSelectedListener? = null
    var onRankingIdChangedListener: OnRankingIdChangedListener? = null

    /**
     * Indexes here run one behind adapter positions because position 0 is the header row.
     */
    private var data: ArrayList<ValuationAnalysisItem> = ArrayList()
    private val showMarketCap: Boolean     // 是否显示Markert列
    private val rankSupported: Boolean     // 是否显示排序状态
    private val inIndexMode: Boolean       // 是否显示指数模式

    /**
     * A real change redraws every row so the percent sub-texts pick up their new visibility;
     * setting the same value again does nothing.
     */
    var showHundredth = true
        set(value) {
            if (field != value) {
                field = value
                notifyDataSetChanged()
            }
        }

    /**
     * The sort column key is either null or one of HeadFloatHolder.rankingIds. It changes only
     * through setRankingIdAndOrder or a header tap.
     */
    var rankingId: String? = null
        private set
    /**
     * The order takes the values null, "desc" or "asc", matching HeadFloatHolder.orders.
     */
    var order: String? = null
        private set

    private val itemWidthName: Int
    private val itemWidthMarket: Int
    private val itemWidthPe: Int
    private val itemWidthPb: Int
    private val itemWidthPs: Int

    init {
        // Widths are written in a 345-unit design width and scaled to the screen. For example, a
        // 1080 px screen gives a scale of about 3.13, so the name column is 297 px, PE and PS are
        // 281 px, and market cap and PB are 219 px.
        val scale = AndroidUtil.getScreenWidth().toFloat() / 345
        itemWidthName = (95 * scale).toInt() // 名称
        itemWidthMarket = (70 * scale).toInt() // 总市值
        val itemWidthPercent = 90
        itemWidthPe = (itemWidthPercent * scale).toInt() // PE
        itemWidthPb = (70 * scale).toInt() // PB
        itemWidthPs = (itemWidthPercent * scale).toInt() // PS

        // The inherited headerWidth is set to the name column width, so the fixed part is exactly
        // as wide as the name cells.
        headerWidth = itemWidthName
    }

    /**
     * The default for rankSupported is true, and the default for inIndexMode is false.
     */
    constructor(recyclerView: RecyclerView, showMarketCap: Boolean) :
            this(recyclerView, showMarketCap, true)

    constructor(recyclerView: RecyclerView, showMarketCap: Boolean, rankSupported: Boolean) :
            this(recyclerView, showMarketCap, rankSupported, false)

    constructor(recyclerView: RecyclerView, showMarketCap: Boolean, rankSupported: Boolean, inIndexMode: Boolean) :
            super(recyclerView) {
        this.showMarketCap = showMarketCap
        this.rankSupported = rankSupported
        this.inIndexMode = inIndexMode
    }

    /**
     * Existing layout params are reused if the view has them; otherwise new wrap-content by
     * match-parent params are made. Only the width is changed.
     */
    private fun setViewWidth(view: View, width: Int) {
        val layoutParams = view.layoutParams ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
        layoutParams.width = width
        view.layoutParams = layoutParams
    }

    /**
     * Position 0 returns null because it is the header row. Any other position reads data[position
     * - 1], which throws if the position is past the end of the data.
     */
    private operator fun get(position: Int): ValuationAnalysisItem? {
        return if (position == 0) {
            null
        } else data[position - 1]
    }

    /**
     * Empty data gives 0, so the header is hidden too; otherwise the count is one more than the
     * data for the header row, so 3 items give 4.
     */
    override fun getItemCount(): Int {
        return if (data.size != 0) data.size + 1 else 0
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) VIEW_TYPE_HEAD else VIEW_TYPE_CONTENT
    }

    /**
     * When refresh is true the list is replaced; when it is false the items are added to the end.
     * Null items leave the list cleared or unchanged. Every call redraws the whole list.
     */
    fun setData(refresh: Boolean, items: List<ValuationAnalysisItem>?) {
        if (refresh) {
            this.data.clear()
        }
        if (items != null) {
            this.data.addAll(items)
        }
        notifyDataSetChanged()
    }

    /**
     * No listener is called here. A header holder reads rankingId and order only when it is built,
     * so the icons of a header that already exists stay as they are.
     */
    fun setRankingIdAndOrder(rankingId: String?, order: String?) {
        this.rankingId = rankingId
        this.order = order
    }

    /**
     * The fixed part is inflated into its container. The holder kept in the tag is what
     * updateHeaderView later reads to tell the two row types apart.
     */
    override fun initHeaderView(viewType: Int, header: ViewGroup, layout: ItemDraggableLayout) {
        if (viewType == VIEW_TYPE_HEAD) {
            val view = View.inflate(header.context, R.layout.item_list_valuation_analysis_item_header_fixed, header)
            header.tag = HeadFixedHolder(view)
        } else if (viewType == VIEW_TYPE_CONTENT) {
            val view = View.inflate(header.context, R.layout.item_list_valuation_analysis_item_content_fixed, header)
            header.tag = ContentFixedHolder(view)
        }
    }

    override fun initContentView(viewType: Int, content: ViewGroup, layout: ItemDraggableLayout) {
        if (viewType == VIEW_TYPE_HEAD) {
            val view = View.inflate(content.context, R.layout.item_list_valuation_analysis_item_header_float, content)
            content.tag = HeadFloatHolder(view)
        } else if (viewType == VIEW_TYPE_CONTENT) {
            val view = View.inflate(content.context, R.layout.item_list_valuation_analysis_item_content_float, content)
            content.tag = ContentFloatHolder(view)
        }
    }

    /**
     * The fixed header part has nothing to bind. Its label is set once, when the holder is built.
     */
    override fun updateHeaderView(position: Int, header: ItemScrollableRecyclerAdapter.ViewHolder) {
        val holder = header.header.tag
        if (holder is HeadFixedHolder) {
        } else if (holder is ContentFixedHolder) {
            holder.render(get(position))
        }
    }

    override fun updateContentView(position: Int, content: ItemScrollableRecyclerAdapter.ViewHolder) {
        val holder = content.content.tag
        if (holder is HeadFloatHolder) {
        } else if (holder is ContentFloatHolder) {
            holder.render(get(position))
        }
    }

    /**
     * Horizontal dragging needs no extra work in this adapter.
     */
    override fun onHorizontalPositionChanged(horizontalDraggableLayout: ItemDraggableLayout, draggedView: View, left: Int, top: Int, dx: Int, dy: Int) {}

    /**
     * Only the header row is pinned, so the column titles stay visible while the list scrolls.
     */
    override fun isPinnedSectionItem(position: Int): Boolean {
        return getItemViewType(position) == VIEW_TYPE_HEAD
    }

    /**
     * The listener is called only when the key or the order really changes. The fields are updated
     * first, so the listener reads the new values.
     */
    private fun notifyRankingIdChanged(rankingId: String?, order: String?) {
        if (this.rankingId != rankingId || this.order != order) {
            this.rankingId = rankingId
            this.order = order
            onRankingIdChangedListener?.onRankingIdChanged(this, rankingId, order)
        }
    }

    /**
     * This holder is the header cell over the name column. Its label depends on whether the list
     * is in index mode.
     */
    private inner class HeadFixedHolder(private val itemView: View) {
        private val vColumnName: TextView = itemView.findViewById(R.id.column_name)

        init {
            setViewWidth(vColumnName, itemWidthName)
            setViewWidth(itemView, itemWidthName)
            vColumnName.setText(if (inIndexMode) R.string.common_name_3 else R.string.common_stock_symbol)
        }
    }

    private inner class HeadFloatHolder(private val itemView: View) {
        private val context: Context = itemView.context
        private val vColumnMarket: TextView = itemView.findViewById(R.id.column_market)
        private val vColumnPe: TextView = itemView.findViewById(R.id.column_pe)
        private val vColumnPb: TextView = itemView.findViewById(R.id.column_pb)
        private val vColumnPs: TextView = itemView.findViewById(R.id.column_ps)
        private val vColumns = listOf(vColumnMarket, vColumnPe, vColumnPb, vColumnPs)
        /**
         * rankingIds lines up by index with vColumns, and drawableIds lines up with orders; index
         * 0 is the neutral icon used for an unsorted column. The market column stays in vColumns
         * even when it is hidden, so the indexes keep lining up.
         */
        private val rankingIds = listOf("marketCap", "peRate", "pbRate", "psRate")
        private val orders = listOf(null, "desc", "asc")
        private val drawableIds = listOf(  // see orders
                ResourceUtil.getDrawableResId(context, R.attr.sortUpDownIcon),
                ResourceUtil.getDrawableResId(context, R.attr.sortDownIcon),
                ResourceUtil.getDrawableResId(context, R.attr.sortUpIcon))

        init {
            setViewWidth(vColumnMarket, itemWidthMarket)
            setViewWidth(vColumnPe, itemWidthPe)
            setViewWidth(vColumnPb, itemWidthPb)
            setViewWidth(vColumnPs, itemWidthPs)
            if (showMarketCap) {
                vColumnMarket.visible()
                setViewWidth(itemView, itemWidthMarket + itemWidthPe + itemWidthPb + itemWidthPs)
            } else {
                vColumnMarket.gone()
                setViewWidth(itemView, itemWidthPe + itemWidthPb + itemWidthPs)
            }
            // sel is -1 when rankingId is null or unknown, and then every column gets the neutral
            // icon.
            val sel = rankingIds.indexOf(rankingId)
            for ((i, vColumn) in vColumns.withIndex()) {
                // Turning off sort support removes the icon entirely; 0 means no drawable.
                val rankIcon = if (!rankSupported) 0
                else if (i == sel) drawableIds[orders.indexOf(order)]
                else drawableIds[0]
                vColumn.setCompoundDrawablesWithIntrinsicBounds(0, 0, rankIcon, 0)
            }

            // Only ACTION_UP acts. Returning true takes every touch on the column. Tapping the
            // sorted column moves one step along orders, and the null slot falls back to "desc"
            // through the elvis. So "peRate"/"asc" goes to index 0, which is null, and then to
            // "desc", meaning a column switches between desc and asc. Tapping another column
            // always starts at "desc".
            val l = View.OnTouchListener { v, event ->
                when (event.actionMasked) {
                    MotionEvent.ACTION_UP -> if (rankSupported) {
                        val rankingIdSel = rankingIds[vColumns.indexOf(v)]
                        val orderSel = if (rankingIdSel == rankingId)
                            orders[(orders.indexOf(order) + 1) % orders.size] ?: orders[1]
                        else orders[1]
                        // The icons are updated at once, ahead of the state callback: the tapped
                        // column shows its new order and all the others go back to neutral.
                        for (vColumn in vColumns) {
                            if (vColumn === v)
                                vColumn.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                                        drawableIds[orders.indexOf(orderSel)], 0)
                            else
                                vColumn.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                                        drawableIds[0], 0)
                        }
                        notifyRankingIdChanged(if (orderSel == null) null else rankingIdSel, orderSel)
                    }
                }
                true
            }
            for (vColumn in vColumns) {
                vColumn.setOnTouchListener(l)
            }
        }
    }

    /**
     * A content holder keeps the last item it rendered, so a click on the whole row reports that
     * item. The fixed and floating parts of one row each report the same item.
     */
    private open inner class BaseContentHolder(protected val itemView: View) : View.OnClickListener {
        protected val context: Context = itemView.context
        var data: ValuationAnalysisItem? = null

        init {
            itemView.setOnClickListener(this)
        }

        open fun render(data: ValuationAnalysisItem?) {
            this.data = data
        }

        override fun onClick(v: View) {
            onItemSelectedListener?.onItemSelected(this@ValuationAnalysisItemAdapter, data)
        }
    }

    /**
     * This holder draws the left cell of a content row: the name, the region icon and the symbol.
     */
    private inner class ContentFixedHolder(itemView: View) : BaseContentHolder(itemView) {
        private val textName: TextView = itemView.findViewById(R.id.name)
        private val imageRegion: ImageView = itemView.findViewById(R.id.region)
        private val textSymbol: TextView = itemView.findViewById(R.id.symbol)

        init {
            // In index mode the region icon and the symbol are removed for good, because the flag
            // goes next to the name instead.
            setViewWidth(itemView, itemWidthName)
            if (inIndexMode) {
                imageRegion.gone()
                textSymbol.gone()
            }
        }

        override fun render(data: ValuationAnalysisItem?) {
            super.render(data)
            // Null data passes a null market on to the region lookup.
            val region = Region.convertRegion(data?.market)
            UIUtils.setRegionIcon(imageRegion, region)
            val name = data?.name ?: "--"
            // The code shown depends on the item subtype. A null item or any other subtype shows
            // an empty code.
            val code = when (data) {
                is ValuationAnalysisItem.IndustryValuationAnalysisItem -> data.bkCode ?: ""
                is ValuationAnalysisItem.StockValuationAnalysisItem -> Contract.getPureSymbol(data.symbol) ?: ""
                is ValuationAnalysisItem.IndexValuationAnalysisItem -> Contract.getPureSymbol(data.symbol) ?: ""
                else -> ""
            }
            // When this preference is on, the two lines switch places: the code goes on top and
            // the name below it.
            if (KernelPrefs.isPortfolioSwitchNameCodeEnable()) {
                textName.text = code
                textSymbol.text = name
            }else {
                textName.text = name
                textSymbol.text = code
            }
            // In index mode the country flag is drawn to the left of the name text.
            if (inIndexMode) {
                textName.setCompoundDrawablesWithIntrinsicBounds(UIUtils.getNationalFlag(region), 0, 0, 0)
            }
        }
    }

    /**
     * This holder draws the right cells of a content row: a value and a percent text for each of
     * the four metrics.
     */
    private inner class ContentFloatHolder(itemView: View) : BaseContentHolder(itemView) {

        private val vMarket: ConstraintLayout = itemView.findViewById(R.id.market)
        private val vMarketValue: TextView = itemView.findViewById(R.id.market_value)
        private val vMarketPercent: TextView = itemView.findViewById(R.id.market_percent)
        private val vPe: ConstraintLayout = itemView.findViewById(R.id.pe)
        private val vPeValue: TextView = itemView.findViewById(R.id.pe_value)
        private val vPePercent: TextView = itemView.findViewById(R.id.pe_percent)
        private val vPb: ConstraintLayout = itemView.findViewById(R.id.pb)
        private val vPbValue: TextView = itemView.findViewById(R.id.pb_value)
        private val vPbPercent: TextView = itemView.findViewById(R.id.pb_percent)
        private val vPs: ConstraintLayout = itemView.findViewById(R.id.ps)
        private val vPsValue: TextView = itemView.findViewById(R.id.ps_value)
        private val vPsPercent: TextView = itemView.findViewById(R.id.ps_percent)

        init {
            // These widths match the ones HeadFloatHolder uses, so the cells line up under the
            // header columns.
            setViewWidth(vMarket, itemWidthMarket)
            setViewWidth(vPe, itemWidthPe)
            setViewWidth(vPb, itemWidthPb)
            setViewWidth(vPs, itemWidthPs)
            if (showMarketCap) {
                vMarket.visible()
                setViewWidth(itemView, itemWidthMarket + itemWidthPe + itemWidthPb + itemWidthPs)
            } else {
                vMarket.gone()
                setViewWidth(itemView, itemWidthPe + itemWidthPb + itemWidthPs)
            }
        }

        override fun render(data: ValuationAnalysisItem?) {
            super.render(data)

            // Null data leaves the texts from the previous bind on screen.
            data?.run {
                vMarketValue.text = NumberUtil.doubleBigToStringWithUnit(marketCap, false)
                // The market percent is always empty, but its visibility follows the same rules as
                // the others.
                vMarketPercent.text = ""
                vPeValue.text = NumberUtil.doubleToString(peRate)
                vPePercent.text = NumberUtil.doubleToPercentageString(peRatePercent)
                vPbValue.text = NumberUtil.doubleToString(pbRate)
                vPbPercent.text = NumberUtil.doubleToPercentageString(pbRatePercent)
                vPsValue.text = NumberUtil.doubleToString(psRate)
                vPsPercent.text = NumberUtil.doubleToPercentageString(psRatePercent)

                // showHundredth comes first. When it is off, index mode uses gone, which removes
                // the percent views and their space, while stock mode uses invisible, which keeps
                // their space so the rows keep their layout.
                when {
                    showHundredth -> {
                        vMarketPercent.visible()
                        vPePercent.visible()
                        vPbPercent.visible()
                        vPsPercent.visible()
                    }
                    inIndexMode -> {
                        vMarketPercent.gone()
                        vPePercent.gone()
                        vPbPercent.gone()
                        vPsPercent.gone()
                    }
                    else -> {
                        vMarketPercent.invisible()
                        vPePercent.invisible()
                        vPbPercent.invisible()
                        vPsPercent.invisible()
                    }
                }
            }
        }
    }

    /**
     * The item may be null when the holder was never bound.
     */
    interface OnItemSelectedListener {
        fun onItemSelected(adapter: ValuationAnalysisItemAdapter, item: ValuationAnalysisItem?)
    }

    /**
     * rankingId is one of HeadFloatHolder.rankingIds or null, and order is "desc", "asc" or null.
     */
    interface OnRankingIdChangedListener {
        fun onRankingIdChanged(adapter: ValuationAnalysisItemAdapter, rankingId: String?, order: String?)
    }
}
