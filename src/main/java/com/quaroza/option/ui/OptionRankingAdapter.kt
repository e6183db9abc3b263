/*
 * Backs a horizontally scrollable ranking list of strategy results in which each row has a fixed
 * left part showing name and code, and a right part holding one value column per header. Position
 * 0 is a pinned row that draws the column titles with sort icons and an optional landscape button;
 * positions from 1 onward map to the data list shifted by one. setHeaderList and setIsPortrait do
 * not notify the adapter, so callers set them before refreshing data. Tapping a title passes that
 * view, tagged with its header key, to the listener given to setSortListener.
 */
package com.quaroza.option.ui

import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.get
import androidx.recyclerview.widget.RecyclerView

import base.stock.consts.Event
import base.stock.data.Region
import base.stock.data.config.ColorConfigs
import base.stock.data.contract.OptRight
import base.stock.data.contract.SecType
import base.stock.tools.ResourceUtil
import base.stock.tools.StringUtil
import base.stock.tools.gone
import base.stock.tools.layoutParamWidth
import base.stock.tools.visible
import base.stock.tools.component.AndroidUtil
import base.stock.tools.component.BroadcastUtil
import base.stock.tools.component.IntentUtil
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.view.TextViewUtil
import base.stock.tools.view.ViewUtil

import com.quaroza.kernel.KernelPrefs
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.discovery.Header
import com.quaroza.kernel.data.discovery.StrategyResultContract
import com.quaroza.kernel.model.FeaturesConfigModel
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.market.R
import com.quaroza.stock.navigation.IQuoteNavigations
import com.quaroza.stock.ui.hscroll.ItemDraggableLayout
import com.quaroza.stock.ui.hscroll.ItemScrollableRecyclerAdapter
import com.quaroza.stock.utils.UIUtils

class OptionRankingAdapter(listView: RecyclerView) : ItemScrollableRecyclerAdapter(listView) {
    private val data = ArrayList<StrategyResultContract>()
    private var headerList = ArrayList<Header>()

    /**
     * Usable width is the screen width minus 30dp, computed once when the adapter is built; e.g. a
     * 1080px screen at density 3 gives 1080 - 90 = 990px.
     */
    private val viewWidth = AndroidUtil.getScreenWidth() - DensityUtil.dp2px(30f)

    /**
     * With 990px, the fixed part is 990 * 0.44 + 45 = 480.6, truncated to 480px, and each value
     * column is 990 * 0.28 = 277.2, truncated to 277px.
     */
    private val headerItemWidth = viewWidth * HEADER_RATIO + DensityUtil.dp2px(15f)
    private val contentItemWidth = viewWidth * CONTENT_RATIO

    private var sortField = ""
    /**
     * Drives setSortIcon for the column whose key equals sortField: 0 shows the down icon, 1 the
     * up icon and 2 the neutral up-down icon.
     */
    private var sortState = 0
    private var sortOnClickListener: View.OnClickListener? = null
    private var isPortrait = true

    init {
        // Gives the base adapter the same fixed-part width that initHeaderView applies to each
        // header container.
        setHeaderWidth(headerItemWidth.toInt())
    }

    /**
     * Replaces all rows and redraws the whole list, including the pinned title row.
     */
    fun setDataAndClear(list: List<StrategyResultContract>) {
        data.clear()
        data += list
        notifyDataSetChanged()
    }

    /**
     * Appends rows, for example a further page, and redraws everything without clearing the
     * existing ones.
     */
    fun addData(list: List<StrategyResultContract>) {
        data += list
        notifyDataSetChanged()
    }

    /**
     * Only stores the values; the pinned titles and row columns pick them up the next time rows
     * are bound.
     */
    fun setHeaderList(list: List<Header>, sortField: String, sortState: Int) {
        headerList.clear()
        headerList.addAll(list)
        this.sortField = sortField
        this.sortState = sortState
    }

    fun setSortListener(listener: View.OnClickListener) {
        sortOnClickListener = listener
    }

    fun setIsPortrait(isPortrait: Boolean) {
        this.isPortrait = isPortrait
    }

    /**
     * Counts data rows only, whereas getItemCount also counts the pinned row.
     */
    fun getDataSize(): Int = data.size

    /**
     * The extra one is the pinned title row, so titles still show when data is empty.
     */
    override fun getItemCount(): Int = data.size + 1
    /**
     * Row 0 gets type 2 and every other row type 0; the init methods choose their layouts by this
     * type.
     */
    override fun getItemViewType(position: Int): Int = if (position == 0) VIEW_TYPE_PINNED else 0

    override fun initHeaderView(viewType: Int, header: ViewGroup, layout: ItemDraggableLayout?) {
        // The pinned header gets no holder in its tag, so updateHeaderView must handle position 0
        // before it reads the tag.
        if (viewType == VIEW_TYPE_PINNED) View.inflate(context, R.layout.option_ranking_pinned_header, header)
        else {
            val headerViewHolder = HeaderViewHolder(LayoutInflater.from(header.context).inflate(R.layout.list_item_option_ranking_header, header))
            header.tag = headerViewHolder
        }
        header.layoutParamWidth(headerItemWidth.toInt())
    }

    override fun initContentView(viewType: Int, content: ViewGroup, layout: ItemDraggableLayout?) {
        if (viewType == VIEW_TYPE_PINNED) View.inflate(context, R.layout.option_ranking_pinned_content, content)
        else {
            val contentViewHolder = ContentViewHolder(LayoutInflater.from(content.context)
                    .inflate(R.layout.list_item_option_ranking_content, content))
            content.tag = contentViewHolder
        }
    }

    override fun updateHeaderView(position: Int, header: ViewHolder) {
        // Position 0 rebuilds the titles. Other rows bind through the holder kept in the tag and
        // are skipped when no tag is set.
        if (position == 0) initPinnedHeader(header.header) else (header.header.tag ?: return)
                .let { (it as HeaderViewHolder).bind(getItem(position)) }
    }

    override fun updateContentView(position: Int, content: ViewHolder) {
        if (position == 0) initPinnedContent(content.content) else (content.content.tag ?: return)
                .let { (it as ContentViewHolder).bind(getItem(position), headerList, contentItemWidth.toInt()) }
    }

    override fun onHorizontalPositionChanged(layout: ItemDraggableLayout?, changedView: View?, left: Int, top: Int, dx: Int, dy: Int) {
    }

    private fun getItem(position: Int): StrategyResultContract? {
        // Position 1 maps to data[0] and position data.size to the last item. Position 0 or
        // anything out of range gives null, which the holders draw as placeholders.
        if (position <= 0 || position > data.size) return null
        return data.getOrNull(position - 1)
    }

    private fun initPinnedHeader(view: ViewGroup) {
        val tvHeader = view.findViewById<TextView>(R.id.option_ranking_stock_symbol)
        val ivChangeToLandscape = view.findViewById<ImageView>(R.id.option_ranking_change_to_landscape)
        tvHeader.text = ResourceUtil.getString(R.string.common_name_code)
        // The landscape button appears only in portrait when the SupportLandscape flag is on.
        // Tapping it sends a broadcast event rather than rotating the screen itself.
        if (isPortrait && FeaturesConfigModel.isTrue("SupportLandscape")) {
            ivChangeToLandscape.visible()
            ivChangeToLandscape.setOnClickListener {
                BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.OPTION_RANKING_LANDSCAPE))
                TrackUtils.onActionClick("\u671f\u6743Tab", "\u671f\u6743\u6392\u884c-\u6a2a\u5c4f\u70b9\u51fb")
            }
        } else {
            ivChangeToLandscape.gone()
        }

    }

    private fun initPinnedContent(view: ViewGroup) {
        val layout = view.findViewById<LinearLayout>(R.id.option_ranking_pinned_content_layout)
        // Titles are rebuilt from scratch on every bind, so the columns always match the current
        // header list.
        layout.removeAllViews()
        headerList.forEach {
            val tv = TextView(layout.context)
            val lp = LinearLayout.LayoutParams(contentItemWidth.toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
            tv.gravity = Gravity.RIGHT
            tv.layoutParams = lp
            tv.textSize = 10f
            tv.setTextColor(ResourceUtil.getColorFromTheme(context, R.attr.colorB3))
            tv.text = it.n
            // The header key rides in the tag, so the sort listener can tell which column was
            // tapped.
            tv.tag = it.c
            // Only the sorted column shows its real state; every other column gets state 2, the
            // neutral icon.
            setSortIcon(tv, if (it.c == sortField) sortState else 2)
            tv.setOnClickListener { v -> sortOnClickListener?.onClick(v) }
            layout.addView(tv)
        }
    }

    // The last argument is the compound drawable position (right)
    private fun setSortIcon(textView: TextView, state: Int) {
        when (state) {
            0 -> ViewUtil.setTextViewDrawableByAttr(textView, R.attr.sortDownIcon, 2)
            1 -> ViewUtil.setTextViewDrawableByAttr(textView, R.attr.sortUpIcon, 2)
            2 -> ViewUtil.setTextViewDrawableByAttr(textView, R.attr.sortUpDownIcon, 2)
        }
    }

    class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var name: TextView = itemView.findViewById(R.id.text_stock_name)
        var code: TextView = itemView.findViewById(R.id.text_stock_code)
        var region: ImageView = itemView.findViewById(R.id.image_stock_region)

        fun bind(item: StrategyResultContract?) {
            // A null item shows dashes and hides the region flag.
            if (item == null) {
                name.text = "--"
                code.text = "--"
                region.gone()
                return
            }
            itemView.setOnClickListener {
                TrackUtils.onActionClick("\u671f\u6743Tab", "\u671f\u6743\u6392\u884c-\u5185\u5bb9\u70b9\u51fb",
                        mapOf(Pair("symbol_type", item.secType ?: ""), Pair("symbol_name", item.symbol)))
                // The contract is built from the row's own fields: the market string resolves to a
                // region, while secType and type resolve to their enums.
                val ibContract = IBContract(item.symbol.toString(), "", Region.getRegionByRegionString(item.market),
                        SecType.get(item.secType), item.expiry, item.strike, OptRight.get(item.type))
                IQuoteNavigations.startStockDetail(itemView.context, ibContract)
            }
            name.text = getFirstLineInfo(item)
            code.text = getSecondLineInfo(item)
            ViewUtil.setVisibleOrGone(region, true)
            UIUtils.setRegionIcon(region, Region.getRegionByRegionString(item.market))
        }

        /**
         * For options the first line is symbol plus type and the second is expiry plus strike. For
         * other types the preference flag decides whether the symbol or the name comes first, and
         * the other one goes on the second line.
         */
        private fun getFirstLineInfo(item: StrategyResultContract): String = if (item.secType == SecType.OPT.value)
            "${item.symbol} ${item.type}" else if (KernelPrefs.isPortfolioSwitchNameCodeEnable()) StringUtil.toString(item.symbol) else item.name

        private fun getSecondLineInfo(item: StrategyResultContract): String = if (item.secType == SecType.OPT.value)
            "${item.expiry} ${item.strike}" else if (KernelPrefs.isPortfolioSwitchNameCodeEnable()) item.name else StringUtil.toString(item.symbol)
    }

    class ContentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val contentView: LinearLayout = itemView.findViewById(R.id.option_ranking_content_layout)

        fun bind(data: StrategyResultContract?, list: List<Header>, itemWidth: Int) {
            // Brings the child count down to the header count when the reused row has more
            // children; the loop below then reuses or recreates each slot.
            if (contentView.childCount > list.size && list.isNotEmpty()) {
                contentView.removeViews(list.size - 1, contentView.childCount - list.size)
            }

            list.forEachIndexed { index, header ->
                val tv: TextView = if (index >= contentView.childCount) {
                    TextView(itemView.context).also { contentView.addView(it, index) }
                } else {
                    if (contentView[index] is TextView) {
                        contentView[index] as TextView
                    } else {
                        contentView.removeViewAt(index)
                        TextView(itemView.context).also { contentView.addView(it, index) }
                    }
                }

                val lp = LinearLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
                tv.gravity = Gravity.RIGHT
                tv.layoutParams = lp
                // The cell value is looked up by the header key, and a missing or empty v shows
                // "--".
                val extData = data?.getExtValue(header.c)
                tv.text = if (TextUtils.isEmpty(extData?.v)) "--" else extData?.v

                // When ev is present it is parsed as a double and ColorConfigs maps it to a color.
                // A null ev falls back to the theme color colorB1.
                extData?.ev?.let {
                    tv.setTextColor(ColorConfigs.getColor(it.toDouble()))
                } ?:
                tv.setTextColor(ResourceUtil.getColorFromTheme(itemView.context, R.attr.colorB1))
                TextViewUtil.setTextMedium(tv, true)
            }
            // The click listener is attached only when the row has data.
            data?.let {
                itemView.setOnClickListener {
                    TrackUtils.onActionClick("\u671f\u6743Tab", "\u671f\u6743\u6392\u884c-\u5185\u5bb9\u70b9\u51fb",
                            mapOf(Pair("symbol_type", data.secType ?: ""), Pair("symbol_name", data.symbol)))
                    val ibContract = IBContract(data.symbol.toString(), "", Region.getRegionByRegionString(data.market),
                            SecType.get(data.secType), data.expiry, data.strike, OptRight.get(data.type))
                    Navigations.startStockDetail(itemView.context, ibContract)
                }
            }
        }
    }

    companion object {
        /**
         * Chosen to differ from 0, the type used for normal rows.
         */
        const val VIEW_TYPE_PINNED = 2
        /**
         * The fixed part plus two value columns take 0.44 + 2 * 0.28 = 1.0 of the usable width,
         * plus 15dp, so roughly two columns are visible before the rest scroll.
         */
        const val HEADER_RATIO = 0.44f
        const val CONTENT_RATIO = 0.28f
    }
}
