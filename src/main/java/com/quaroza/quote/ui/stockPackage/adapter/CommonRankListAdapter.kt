/*
 * Drives a ranking list whose rows each split into a fixed header part (name, code, region icon)
 * and a horizontally scrollable content part with one text column per header field except
 * "symbol". Row 0 is a pinned title row: its column labels double as sort buttons that write
 * sortField and sortState on the shared presenter and call onRefresh. Data rows come from addData,
 * and column definitions come from setHeaderList. Each row keeps its view holder in the tag of its
 * header and content containers, and the update methods read it back from there.
 */
package com.quaroza.quote.ui.stockPackage.adapter

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.get
import androidx.recyclerview.widget.RecyclerView

import base.stock.data.Region
import base.stock.tools.ResourceUtil
import base.stock.tools.gone
import base.stock.tools.layoutParamWidth
import base.stock.tools.visible
import base.stock.tools.component.AndroidUtil
import base.stock.tools.data.CollectionUtil
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.view.TextViewUtil
import base.stock.tools.view.ViewUtil

import com.quaroza.kernel.data.quote.CommonRankItem
import com.quaroza.kernel.data.quote.HeaderItem
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.market.R
import com.quaroza.quote.ui.stockPackage.presenter.BaseRankPresenter
import com.quaroza.stock.ui.hscroll.ItemDraggableLayout
import com.quaroza.stock.ui.hscroll.ItemScrollableRecyclerAdapter
import com.quaroza.stock.utils.UIUtils

class CommonRankListAdapter(listView: RecyclerView, val presenter: BaseRankPresenter) :
    ItemScrollableRecyclerAdapter(listView) {

    /**
     * Ranking rows. Adapter position p shows data[p - 1] because position 0 is the pinned title
     * row.
     */
    private val data = ArrayList<CommonRankItem>()

    private var headerList: ArrayList<HeaderItem> = ArrayList()

    /**
     * Widths are computed once from the screen width. For example, a 1080 px screen at density 3
     * gives 1080 - 114 = 966 px. The header is 966 * 0.5 + 45 = 528 px, and each content column is
     * 241.5 px, which becomes 241 px after toInt.
     */
    private val viewWidth = AndroidUtil.getScreenWidth() - DensityUtil.dp2px(38f)
    private val headerItemWidth = viewWidth * 0.5f + DensityUtil.dp2px(15f)
    private val contentItemWidth = viewWidth * 0.25f

    private var isPortrait = true

    private var supportLandscape = false

    private var sortOnClickListener: View.OnClickListener? = null


    /**
     * Only clearOrigin == true clears, so null or false appends. A null or empty list adds nothing
     * but still notifies, so clearing with an empty list empties the view.
     */
    fun addData(list: List<CommonRankItem>?, clearOrigin: Boolean? = false) {
        if (clearOrigin == true) {
            data.clear()
        }
        if (!CollectionUtil.isEmpty(list)) {
            data.addAll(list!!)
        }
        notifyDataSetChanged()
    }

    /**
     * Does not notify. New columns show up on the next rebind, for example after addData.
     */
    fun setHeaderList(list: List<HeaderItem>) {
        headerList.clear()
        headerList.addAll(list)
    }

    /**
     * Replaces the default listener from init. Pinned columns call the field at click time, so a
     * later replacement also affects title rows that are already built.
     */
    fun setSortListener(listener: View.OnClickListener) {
        sortOnClickListener = listener
    }

    init {
        // Gives the scrollable base the fixed header width so the content part starts after it.
        setHeaderWidth(headerItemWidth.toInt())

        // A new sort field starts at state 0; clicking the same field toggles between 0 and 1
        sortOnClickListener = View.OnClickListener {
            // The tag is the header key set in initPinnedContent. Views without a String tag are
            // ignored.
            val sort = it?.tag as String? ?: return@OnClickListener
            if (sort != presenter.sortField) {
                presenter.sortField = sort
                presenter.sortState = 0
            } else {
                // Clicking the active column flips its state: 0 becomes 1 and 1 becomes 0. This
                // step requires sortState to be non-null.
                presenter.sortState = ((presenter.sortState!!) + 1) % 2
            }
            presenter.onRefresh()
        }
    }

    // The first row is the pinned header row
    override fun getItemCount(): Int = data.size + 1

    /**
     * The pinned type inflates a static layout without a holder. Normal rows keep a
     * HeaderViewHolder in the container tag for updateHeaderView.
     */
    override fun initHeaderView(viewType: Int, header: ViewGroup, draggableLayout: ItemDraggableLayout?) {
        if (viewType == ITEM_TYPE_PINNED) {
            View.inflate(context, R.layout.option_ranking_pinned_header, header)
        } else {
            val view = LayoutInflater.from(header.context).inflate(R.layout.list_item_option_ranking_header, header)
            header.tag = HeaderViewHolder(view, presenter)
        }
        header.layoutParamWidth(headerItemWidth.toInt())
    }

    override fun initContentView(viewType: Int, content: ViewGroup, draggableLayout: ItemDraggableLayout?) {
        if (viewType == ITEM_TYPE_PINNED) {
            View.inflate(context, R.layout.option_ranking_pinned_content, content)
        } else {
            val view = LayoutInflater.from(content.context).inflate(R.layout.list_item_option_ranking_content, content)
            content.tag = ContentViewHolder(view, presenter)
        }
    }

    override fun updateHeaderView(position: Int, holder: ViewHolder) {
        if (position == 0) {
            initPinnedHeader(holder.header)
        } else {
            // With no holder in the tag there is nothing to bind, so the row keeps its current
            // content.
            holder.header.tag ?: return
            val viewHolder = holder.header.tag as HeaderViewHolder
            viewHolder.bind(getItem(position))
        }
    }

    override fun updateContentView(position: Int, holder: ViewHolder) {
        if (position == 0) {
            initPinnedContent(holder.content)
        } else {
            if (holder.content.tag == null) return
            val viewHolder = holder.content.tag as ContentViewHolder
            // "symbol" is left out because the header part already shows name and code. This keeps
            // the columns aligned with the pinned title row, which uses the same filter.
            viewHolder.bind(getItem(position), headerList.filter { it.key != "symbol" }, contentItemWidth.toInt())
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) ITEM_TYPE_PINNED else ITEM_TYPE_NORMAL
    }

    override fun onHorizontalPositionChanged(dragItem: ItemDraggableLayout?, changedView: View?, left: Int, top: Int, dx: Int, dy: Int) {
    }

    /**
     * Returns null for position 0 and for anything past the data, and the holders then show "--".
     */
    private fun getItem(position: Int): CommonRankItem? {
        if (position in 1..data.size) {
            return data.getOrNull(position - 1)
        }
        return null
    }

    private fun initPinnedHeader(pinnedHeader: ViewGroup) {
        val symbol = pinnedHeader.findViewById<TextView>(R.id.option_ranking_stock_symbol)
        val landscapeIcon = pinnedHeader.findViewById<ImageView>(R.id.option_ranking_change_to_landscape)
        // Uses the "symbol" header's label if one exists, otherwise the string resource.
        val name = headerList.firstOrNull { it.key == "symbol" }?.name
            ?: ResourceUtil.getString(R.string.common_name_code)
        symbol.text = name
        // The landscape icon appears only when the view is portrait and landscape is supported.
        if (isPortrait && supportLandscape) {
            landscapeIcon.visible()
            landscapeIcon.setOnClickListener {  }
        } else {
            landscapeIcon.gone()
        }
    }

    private fun initPinnedContent(pinnedContent: ViewGroup) {
        val contentLayout = pinnedContent.findViewById<LinearLayout>(R.id.option_ranking_pinned_content_layout)
        // Rebuilt from scratch on every bind, so column order and labels always follow the current
        // headerList.
        contentLayout.removeAllViews()
        headerList.filter { it.key != "symbol" }.forEach {
            val contentText = TextView(contentLayout.context)
            val params = LinearLayout.LayoutParams(contentItemWidth.toInt(), ViewGroup.LayoutParams.MATCH_PARENT)
            params.setMargins(DensityUtil.dp2px(4f), 0, 0, 0)
            contentText.gravity = Gravity.END or Gravity.CENTER_VERTICAL
            contentText.layoutParams = params
            contentText.setTextSize(10f)
            contentText.setTextColor(ResourceUtil.getColorFromTheme(context, R.attr.colorB3))
            contentText.text = it.name
            contentText.tag = it.key
            // Only the active sort column shows its direction. All other columns get state 2, the
            // neutral up-down icon.
            val sortState = if (it.key == presenter.sortField) {
                presenter.sortState
            } else {
                2
            }
            setSortIcon(contentText, sortState)
            contentText.setOnClickListener { view -> sortOnClickListener?.onClick(view) }
            contentLayout.addView(contentText)
        }

    }

    // 0: descending, 1: ascending, 2: not sorted by this field
    private fun setSortIcon(contentHeaderTextView: TextView?, sortState: Int?) {
        // A null state, or any value other than 0, 1 or 2, leaves the current drawable unchanged.
        if (contentHeaderTextView == null || sortState == null) {
            return
        }
        when (sortState) {
            0 -> {
                ViewUtil.setTextViewDrawableByAttr(contentHeaderTextView, R.attr.sortDownIcon, 2)
            }
            1 -> {
                ViewUtil.setTextViewDrawableByAttr(contentHeaderTextView, R.attr.sortUpIcon, 2)
            }
            2 -> {
                ViewUtil.setTextViewDrawableByAttr(contentHeaderTextView, R.attr.sortUpDownIcon, 2)
            }
        }
    }


    /**
     * Binds the fixed left part of a data row.
     */
    class HeaderViewHolder(itemView: View, val presenter: BaseRankPresenter) : RecyclerView.ViewHolder(itemView) {
        var name: TextView = itemView.findViewById(R.id.text_stock_name)
        var code: TextView = itemView.findViewById(R.id.text_stock_code)
        var region: ImageView = itemView.findViewById(R.id.image_stock_region)

        fun bind(item: CommonRankItem?) {
            if (item == null) {
                name.text = "--"
                code.text = "--"
                region.gone()
                return
            }
            // Tapping opens stock detail with the item that the presenter converts via
            // getStockDetail.
            itemView.setOnClickListener {
                Navigations.startStockDetail(itemView.context, presenter.getStockDetail(item))
            }
            name.text = item.firstLineInfo
            code.text = item.secondLineInfo
            ViewUtil.setVisibleOrGone(region, true)
            UIUtils.setRegionIcon(region, Region.getRegionByRegionString(item.market))
        }
    }

    class ContentViewHolder(itemView: View, val presenter: BaseRankPresenter) : RecyclerView.ViewHolder(itemView) {
        val contentView: LinearLayout = itemView.findViewById(R.id.option_ranking_content_layout)
        /**
         * Colors from a fresh TextView, kept so that a recycled view tinted by change color can be
         * reset to the default.
         */
        private val defaultTextColors = TextView(itemView.context).textColors

        fun bind(data: CommonRankItem?, list: List<HeaderItem>, itemWidth: Int) {
            if (contentView.childCount > list.size && list.isNotEmpty()) {
                contentView.removeViews(list.size - 1, contentView.childCount - list.size)
            }
            // Reuses children by index. A missing child is appended, and a non-TextView at that
            // index is swapped for a new TextView, so index i always renders column i.
            list.forEachIndexed { index, item ->
                val textView: TextView
                if (index >= contentView.childCount) {
                    textView = TextView(itemView.context)
                    contentView.addView(textView, index)
                } else {
                    if (contentView[index] is TextView) {
                        textView = contentView[index] as TextView
                    } else {
                        contentView.removeViewAt(index)
                        textView = TextView(itemView.context)
                        contentView.addView(textView, index)
                    }
                }

                // Layout params are reapplied on every bind so that reused views pick up the
                // current itemWidth.
                val params = LinearLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
                textView.gravity = Gravity.RIGHT
                params.setMargins(DensityUtil.dp2px(4f), 0, 0, 0)
                textView.layoutParams = params

                // A missing row or a missing value for this key renders as "--".
                val text = data?.getRankValueStringByKey(item.key) ?: "--"
                textView.text = text
                // Change coloring is used only when changeRate has a real value. Otherwise the
                // default colors are restored so a recycled view doesn't keep the previous row's
                // tint.
                if (item.key == "changeRate" && data != null && data.getRankValueStringByKey(item.key) != null) {
                    UIUtils.setTextColorByChange(textView, textView.text.toString())
                } else {
                    textView.setTextColor(defaultTextColors)
                }
                TextViewUtil.setTextMedium(textView, true)
            }
            // A click listener is set only for real data, so placeholder rows get no new
            // navigation.
            if (data != null) {
                itemView.setOnClickListener {
                    Navigations.startStockDetail(itemView.context, presenter.getStockDetail(data))
                }
            }
        }

    }

    /**
     * The view type keeps pinned and normal layouts apart during recycling, so a data-row holder
     * is never handed to the title row.
     */
    companion object {
        private const val ITEM_TYPE_NORMAL = 0
        private const val ITEM_TYPE_PINNED = 2
    }
}
