/*
 * Shows a list of warrant rows as a two-part table: a fixed name column and a wide, horizontally
 * scrollable block of numeric columns. Adapter position 0 is a pinned title row whose column
 * labels act as sort buttons, and positions 1..n map to chain[position - 1]. Tapping a label
 * updates the sort state and the icons, then asks the DataProvider to sort. The provider later
 * pushes rows back through addData or refreshData. Row clicks read the position tag stored during
 * binding and pass the matching bean to DataProvider.onClickItem.
 */
package com.quaroza.warrant.ui

import android.util.SparseArray
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import base.stock.data.config.ColorConfigs
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.component.AndroidUtil
import base.stock.tools.view.TextViewUtil
import base.stock.tools.view.ViewUtil

import com.quaroza.market.R
import com.quaroza.quote.data.WarrantsChain
import com.quaroza.stock.ui.hscroll.ItemDraggableLayout
import com.quaroza.stock.ui.hscroll.ItemScrollableRecyclerAdapter
import com.quaroza.stock.ui.recyclerview.PinnedSectionRecyclerView

class WarrantFilterResultAdapter(listView: PinnedSectionRecyclerView, dataProvider: DataProvider) : ItemScrollableRecyclerAdapter(listView), PinnedSectionRecyclerView.Adapter, View.OnClickListener {

    /**
     * Backing rows, held without the pinned row; null means no data has been added yet, which
     * leaves only the pinned row in the list.
     */
    private var chain: MutableList<WarrantsChain.TopicsBean.DataBean>? = null

    //固定项布局控件
    private var pinnedView: LinearLayout? = null
    /**
     * Base column width, set once in init to a 4.5th of the screen width; every header, cell and
     * layout width is derived from it.
     */
    private val itemWidth: Int
    private var dataProvider: DataProvider = dataProvider
    //记录连续排序的类型
    private var sortBy: String = "changeRate"
    private var DEFAULT_SORT_VIEW = R.id.text_option_pinned_content_2
    private var order: String = DESC

    private val ZERO_CHANGE_TEXT = NumberUtil.changeToString(0.0, 0.0)
    /**
     * Column titles in on-screen order. initPinnedContent labels the i-th child of the pinned
     * layout with the i-th entry, so the layout's children must follow this order.
     */
    private val titleName = intArrayOf(R.string.common_latest_price, R.string.common_chg, R.string.common_change_amount_1, R.string.common_vol_3,
        R.string.common_to, R.string.common_per_lot, R.string.common_expiry_date__3, R.string.mobile_comm_common_type,
        R.string.common_strike, R.string.common_entitlement_price, R.string.common_os_ratio, R.string.common_prem, R.string.common_eff_leverage,
        R.string.common_breakeven_point, R.string.common_delta_1, R.string.common_iv_1, R.string.common_call_price, R.string.common_before_call_level,
        R.string.common_leverage_ratio, R.string.common_entitlement_ratio, R.string.common_itm_otm)

    /**
     * Maps each title resource to the sort key sent to DataProvider.sortBy and stored as the
     * label's tag. Every titleName entry needs a key here, because initPinnedContent unwraps the
     * lookup with !!.
     */
    private val titleTypeMap = SparseArray<String>()

    private val itemHeaderTimes = floatArrayOf(HEADER_WEIGHT)

    /**
     * Only ACTION_DOWN acts, and every event returns true so the label consumes it. A new column
     * first resets order to NORMAL, and switchSortType then turns that into DESC. Tapping the same
     * column again flips DESC and ASC, so the taps go changeRate: DESC→ASC, then volume: DESC. The
     * stored order and key are updated before the provider is called, and the icons are redrawn
     * afterwards.
     */
    private val sortOnClickListener = View.OnTouchListener { view, event ->
        if (event.action != MotionEvent.ACTION_DOWN) return@OnTouchListener true
        val type = view.getTag(R.integer.tag_type) as String
        if (type != sortBy) {
            order = NORMAL
        }
        switchSortType()
        sortBy = type
        this.dataProvider.sortBy(type, order)
        resetSortIcon()
        setTextViewState(view as TextView, order)
        true
    }

    var listener: ItemDraggableLayout.OnPositionChangeListener? = null

    /**
     * Index from nameCN to the bean instance held in chain, so refreshData can update rows in
     * place. If two rows share a name, only the one added last is indexed.
     */
    private var dataBeanMap: MutableMap<String, WarrantsChain.TopicsBean.DataBean> = HashMap()

    val isEmpty: Boolean
        get() = chain == null || chain!!.isEmpty()

    init {
        titleTypeMap.put(R.string.common_latest_price, "latestPrice")
        titleTypeMap.put(R.string.common_chg, "changeRate")
        titleTypeMap.put(R.string.common_change_amount_1, "change")
        titleTypeMap.put(R.string.common_vol_3, "volume")
        titleTypeMap.put(R.string.common_to, "amount")
        titleTypeMap.put(R.string.common_expiry_date__3, "expireDate")
        titleTypeMap.put(R.string.mobile_comm_common_type, "type")
        titleTypeMap.put(R.string.common_strike, "strike")
        titleTypeMap.put(R.string.common_prem, "premium")
        titleTypeMap.put(R.string.common_os_ratio, "os")
        titleTypeMap.put(R.string.common_eff_leverage, "effectiveGearing")
        titleTypeMap.put(R.string.common_iv_1, "iv")
        titleTypeMap.put(R.string.common_call_price, "callPrice")
        titleTypeMap.put(R.string.common_before_call_level, "beforeCallLevel")
        titleTypeMap.put(R.string.common_leverage_ratio, "gearing")
        titleTypeMap.put(R.string.common_entitlement_ratio, "entitlementRatio")
        titleTypeMap.put(R.string.common_itm_otm, "inOutPrice")
        titleTypeMap.put(R.string.common_per_lot, "lotSize")
        titleTypeMap.put(R.string.common_entitlement_price, "entitlementPrice")
        titleTypeMap.put(R.string.common_breakeven_point, "breakevenPoint")
        titleTypeMap.put(R.string.common_delta_1, "delta")

        // For a 1080 px wide screen this gives 1080 / 4.5 = 240 px per column, and the name header
        // becomes 240 * 1.6 = 384 px.
        itemWidth = (AndroidUtil.getScreenWidth() / 4.5f).toInt()

        setHeaderWidth((itemWidth * HEADER_WEIGHT).toInt())
    }

    /**
     * Changes the provider's sort and the local state but does not redraw the icons. The new icon
     * is shown the next time the pinned row is bound by initPinnedContent.
     */
    fun setSortAndOrder(type: String, order: String) {
        dataProvider.sortBy(type, order)
        this.sortBy = type
        this.order = order
    }

    override fun initHeaderView(viewType: Int, header: ViewGroup, layout: ItemDraggableLayout) {
        when (viewType) {
            ITEM -> initItemHeader(header)
            PINNED -> {
                initPinnedHeader(header)
            }
        }
    }

    override fun initContentView(viewType: Int, content: ViewGroup, layout: ItemDraggableLayout) {
        when (viewType) {
            ITEM -> initItemContent(content)
            PINNED -> initPinnedContent(content)
        }
    }

    /**
     * Builds the name-column cell of the pinned row, which has the same 1.6 weight as the item
     * headers so the fixed column lines up.
     */
    private fun initPinnedHeader(layout: ViewGroup) {
        val headerView = View.inflate(context, R.layout.warrants_chain_pinned_header, layout)
        val mPinnedName = headerView.findViewById<TextView>(R.id.text_option_pinned_header_1)

        initViewWidthPercent(floatArrayOf(HEADER_NAME_WEIGHT), mPinnedName)

        initLayoutWidth(layout, (this.itemWidth * HEADER_NAME_WEIGHT).toInt())

        mPinnedName.setText(R.string.common_name_3)
    }

    /**
     * Sets the neutral sort icon on every child of the latest pinned layout. pinnedView must
     * already be set by initPinnedContent, which holds whenever a label can be tapped.
     */
    private fun resetSortIcon() {
        val textViews = arrayOfNulls<TextView>(pinnedView!!.childCount)
        for (i in 0 until pinnedView!!.childCount) {
            textViews[i] = pinnedView!!.getChildAt(i) as TextView
            setTextViewState(textViews[i]!!, NORMAL)
        }
    }

    /**
     * Fills the pinned row: label, sort tag, touch listener and width for each column. It also
     * remembers the layout in pinnedView so later taps can reset the icons. Each cell is 98% of
     * the column width (240 → 235 px), while the layout still reserves the full width per child.
     */
    private fun initPinnedContent(layout: ViewGroup) {
        View.inflate(context, R.layout.warrants_chains_pinned_content, layout)
        pinnedView = layout.findViewById(R.id.layout_pinned_content_root)
        val textViews = arrayOfNulls<TextView>(pinnedView!!.childCount)
        val itemWidth = (this.itemWidth * 0.98f).toInt()
        for (i in textViews.indices) {
            textViews[i] = pinnedView!!.getChildAt(i) as TextView
            if (textViews[i] == null) continue
            textViews[i]?.setText(titleName[i])
            setSortViewTag(textViews[i]!!, titleTypeMap.get(titleName[i])!!)
            textViews[i]?.setClickable(true)
            textViews[i]?.setOnTouchListener(sortOnClickListener)
            initTextViewWidth(itemWidth, textViews[i]!!)
        }
        initLayoutWidth(layout, pinnedView!!.childCount * this.itemWidth)
        resetSortIcon()
        // The default key is found through the fixed view id. Any other key is found by scanning
        // titleName for the index whose mapped key equals sortBy and marking that child.
        if (sortBy == "changeRate") {
            setTextViewState(pinnedView!!.findViewById(DEFAULT_SORT_VIEW), order)
        } else {
            var orderIndex = 0
            for (id in titleName) {
                if (titleTypeMap.get(id) == sortBy)
                    setTextViewState(textViews[orderIndex]!!, order)
                orderIndex++
            }
        }
    }

    /**
     * Binds the fixed left cell of a data row and makes the whole cell clickable, using the
     * position tag set in updateHeaderView.
     */
    private fun initItemHeader(layout: ViewGroup) {
        val holder = ItemHeaderHolder(layout)

        val headerView = View.inflate(context, R.layout.warrants_chain_item_header, layout)
        holder.name = headerView.findViewById(R.id.text_option_item_strike)
        holder.symbol = headerView.findViewById(R.id.text_option_item_symbol)

        initViewWidthPercent(itemHeaderTimes, holder.name)

        holder.name.setTextColor(ResourceUtil.getColorFromTheme(context, android.R.attr.textColorPrimary))

        initLayoutWidth(layout, (this.itemWidth * HEADER_WEIGHT).toInt())

        layout.tag = holder
        holder.itemView.setOnClickListener(this)
    }

    /**
     * Inflates one data row's scrollable cells and caches them in a holder kept as the layout's
     * tag, so updateContentView can skip lookups. Each cell is set to 98% of the column width. The
     * row width is titleName.size columns, which is 21 * 240 = 5040 px on a 1080 px screen.
     */
    private fun initItemContent(layout: ViewGroup) {
        val componentView = View.inflate(context, R.layout.warrants_chain_item_content, layout)
        componentView.isEnabled = false

        val holder = ItemContentHolder(layout)
        holder.item = componentView.findViewById(R.id.layout_warrants_item)
        holder.change = componentView.findViewById(R.id.text_option_item_call_change)
        holder.currentPrice = componentView.findViewById(R.id.text_option_item_put_price)
        holder.changeRatio = componentView.findViewById(R.id.text_option_item_call_change_ratio)
        holder.volume = componentView.findViewById(R.id.text_option_item_volume) //成交量
        holder.amount = componentView.findViewById(R.id.text_option_item_call_amount) //成交额
        holder.expireDate = componentView.findViewById(R.id.text_option_item_expire_date)
        holder.strike = componentView.findViewById(R.id.text_option_item_strike_1)
        holder.strike.setTypeface(ResourceUtil.getMediumFont(context))
        holder.type = componentView.findViewById(R.id.text_option_item_type) // 类型 CALL/PUT
        holder.lotsize = componentView.findViewById(R.id.text_option_item_lotsize) //每手
        holder.entitlementPrice = componentView.findViewById(R.id.text_option_item_entitlement_price)
        holder.os = componentView.findViewById(R.id.text_option_item_os)
        holder.premium = componentView.findViewById(R.id.text_option_item_premium) // 溢价
        holder.effectiveGearing = componentView.findViewById(R.id.text_option_item_effective_gearing) // 有效杠杆
        holder.breakevenPoint = componentView.findViewById(R.id.text_option_item_breakeven_point) // 打平点
        holder.delta = componentView.findViewById(R.id.text_option_item_delta)
        holder.impliedVolatility = componentView.findViewById(R.id.text_option_item_iv)
        holder.callPrice = componentView.findViewById(R.id.text_option_item_callPrice)
        holder.callLevel = componentView.findViewById(R.id.text_option_item_before_call_level)
        holder.gearing = componentView.findViewById(R.id.text_option_item_gearing) // 杠杆
        holder.entitlementRatio = componentView.findViewById(R.id.text_option_item_entitlement_Ratio) // 价格继承系数
        holder.inOutPrice = componentView.findViewById(R.id.text_option_item_in_out_price) // 价内 / 价外
        val itemWidth = (this.itemWidth * 0.98f).toInt()

        initTextViewWidth(itemWidth,
                holder.currentPrice, holder.change, holder.changeRatio, holder.volume,
                holder.amount, holder.expireDate, holder.strike, holder.os, holder.premium, holder.effectiveGearing,
                holder.delta, holder.impliedVolatility, holder.callPrice, holder.lotsize, holder.entitlementPrice, holder.callLevel, holder.gearing, holder.type,
                holder.entitlementRatio, holder.breakevenPoint, holder.inOutPrice)

        initLayoutWidth(layout, titleName.size * this.itemWidth)

        layout.tag = holder
        holder.item.setOnClickListener(this)
    }

    /**
     * The position tag is set before the null check, so a click still resolves a position when
     * there is no bean. In that case getItem returns null and DataProvider.onClickItem receives
     * null.
     */
    override fun updateHeaderView(position: Int, viewHolder: ItemScrollableRecyclerAdapter.ViewHolder?) {
        val holder = (viewHolder?.header?.tag ?: return) as ItemHeaderHolder
        val bean = getItem(position)
        val itemView = holder.itemView
        setViewTag(itemView, position)
        if (bean == null) return
        val contract = bean.contract
        holder.name.text = contract.getFirstLineInfo()
        TextViewUtil.adjustWidth(holder.name)
        holder.symbol.text = contract.getSecondLineInfo()
    }

    /**
     * Copies the bean's preformatted texts and its change color into the cells. Only change and
     * change ratio are colored.
     */
    override fun updateContentView(position: Int, viewHolder: ItemScrollableRecyclerAdapter.ViewHolder?) {
        val holder = (viewHolder?.content?.tag ?: return) as ItemContentHolder

        holder.item.setTag(R.integer.tag_position, position)

        val optionData = getItem(position)
        if (optionData != null) {
            holder.change.text = optionData.changeText
            holder.changeRatio.text = optionData.changeRateText
            holder.change.setTextColor(optionData.changeColor)
            holder.changeRatio.setTextColor(optionData.changeColor)
            holder.volume.text = optionData.volumeText
            holder.amount.text = optionData.amountText

            //渲染全局固定内容
            holder.strike.text = optionData.strikeText //行权价
            holder.expireDate.text = optionData.expireDateShortString
            holder.os.text = optionData.osText
            holder.lotsize.text = optionData.lotSizeString
            holder.premium.text = optionData.premiumText
            holder.effectiveGearing.text = optionData.effectiveGearingText

            holder.entitlementPrice.text = optionData.entitlementPriceString
            holder.breakevenPoint.text = optionData.breakevenPointText
            holder.delta.text = optionData.deltaText
            holder.impliedVolatility.text = optionData.ivText
            holder.callPrice.text = optionData.callPriceText
            holder.callLevel.text = optionData.beforeCallText
            holder.type.text = optionData.typeText
            holder.gearing.text = optionData.gearingText
            holder.entitlementRatio.text = optionData.entitlementRatioText
            holder.inOutPrice.text = optionData.inoutPriceText


            holder.currentPrice.text = optionData.latestPriceText


        } else {

            holder.change.text = ZERO_CHANGE_TEXT
            holder.change.setTextColor(ColorConfigs.getDefaultColor())

            holder.changeRatio.text = "--"
            holder.currentPrice.text = "--"
            holder.changeRatio.setTextColor(ColorConfigs.getDefaultColor())

            holder.volume.text = "0"
            holder.amount.text = "0"

            //渲染全局固定内容
            holder.strike.text = "0"
            holder.expireDate.text = "0"
        }
    }

    private fun setViewTag(view: View, position: Int) {
        view.setTag(R.integer.tag_position, position)
    }

    private fun setSortViewTag(view: View, type: String) {
        view.setTag(R.integer.tag_type, type)
    }

    /**
     * Forwards horizontal drag offsets to the optional external listener, and does nothing when
     * none is set.
     */
    override fun onHorizontalPositionChanged(layout: ItemDraggableLayout, changedView: View, left: Int, top: Int, dx: Int, dy: Int) {
        if (listener != null)
            listener!!.onPositionChanged(layout, changedView, left, top, dx, dy)
    }

    /**
     * Chooses the themed icon for NORMAL, ASC or DESC. Any other string leaves the view unchanged.
     */
    private fun setTextViewState(view: TextView, state: String) {
        when (state) {

            NORMAL -> ViewUtil.setTextViewDrawable(view, ResourceUtil.getDrawableResId(context, R.attr.sortUpDownIcon), 2)

            ASC -> ViewUtil.setTextViewDrawable(view, ResourceUtil.getDrawableResId(context, R.attr.sortUpIcon), 2)

            DESC -> ViewUtil.setTextViewDrawable(view, ResourceUtil.getDrawableResId(context, R.attr.sortDownIcon), 2)
            else -> {
            }
        }
    }

    /**
     * Advances order for a tap: NORMAL or ASC become DESC, DESC becomes ASC.
     */
    private fun switchSortType() {
        when (order) {
            NORMAL -> order = DESC
            ASC -> order = DESC
            DESC -> order = ASC
            else -> {
            }
        }
    }

    /**
     * Gives each view a fixed width and full parent height inside its LinearLayout.
     */
    private fun initTextViewWidth(itemWidth: Int, vararg views: TextView) {
        for (view in views) {
            val params = LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.MATCH_PARENT)
            view.layoutParams = params
        }
    }

    /**
     * times[i] is the width multiplier for views[i], so times must have at least as many entries
     * as there are views.
     */
    private fun initViewWidthPercent(times: FloatArray, vararg views: TextView) {
        for (i in views.indices) {
            val params = LinearLayout.LayoutParams((this.itemWidth * times[i]).toInt(), ViewGroup.LayoutParams.MATCH_PARENT)
            views[i].layoutParams = params
        }
    }

    /**
     * Reuses the layout's existing params, so the layout must already have layoutParams before
     * this is called.
     */
    private fun initLayoutWidth(layout: ViewGroup, layoutWidth: Int) {
        val params = layout.layoutParams
        params.width = layoutWidth
        layout.layoutParams = params
    }

    /**
     * The position comes from the tag written during binding, and the tag must be an Int. Position
     * 0 gives a null bean.
     */
    override fun onClick(v: View) {
        val position = v.getTag(R.integer.tag_position) as Int
        val bean = getItem(position)
        dataProvider.onClickItem(bean)
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) PINNED else ITEM
    }

    /**
     * Position 0 is the pinned row and has no bean. Position 3, for example, reads chain[2].
     */
    fun getItem(position: Int): WarrantsChain.TopicsBean.DataBean? {
        if (position == 0) return null
        val dataPos = position - 1
        val bean: WarrantsChain.TopicsBean.DataBean?
        bean = if (chain != null) chain!![dataPos] else null
        return bean
    }

    /**
     * Every position reports the same id, 0.
     */
    override fun getItemId(position: Int): Long {
        return 0
    }

    /**
     * The count is always one more than the row count, for the pinned title row. Even with no data
     * it is 1.
     */
    override fun getItemCount(): Int {
        return if (chain == null) 1 else chain!!.size + 1
    }

    /**
     * Views of the fixed name cell. They are lateinit and assigned in initItemHeader right after
     * construction.
     */
    private inner class ItemHeaderHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        lateinit var name: TextView
        lateinit var symbol: TextView
    }

    /**
     * Scrollable cells of one data row, all assigned in initItemContent before any binding.
     */
    private inner class ItemContentHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        lateinit var item: View

        lateinit var change: TextView
        lateinit var changeRatio: TextView
        lateinit var currentPrice: TextView

        lateinit var volume: TextView
        lateinit var amount: TextView
        lateinit var expireDate: TextView
        lateinit var strike: TextView
        lateinit var os: TextView
        lateinit var premium: TextView
        lateinit var effectiveGearing: TextView
        lateinit var delta: TextView
        lateinit var impliedVolatility: TextView
        lateinit var callPrice: TextView
        lateinit var lotsize: TextView
        lateinit var entitlementPrice: TextView
        lateinit var callLevel: TextView
        lateinit var gearing: TextView
        lateinit var type: TextView
        lateinit var entitlementRatio: TextView
        lateinit var breakevenPoint: TextView
        lateinit var inOutPrice: TextView

    }

    /**
     * Only the title row at position 0 stays pinned while scrolling.
     */
    override fun isPinnedSectionItem(position: Int): Boolean {
        return position == 0
    }

    /**
     * The first call stores the caller's list itself, and later calls append into that same list
     * object. Every added bean is indexed by nameCN, and the whole list is then redrawn.
     */
    fun addData(chain: MutableList<WarrantsChain.TopicsBean.DataBean>) {
        if (this.chain == null) {
            this.chain = chain
        } else {
            this.chain!!.addAll(chain)
        }
        for (optionData in chain) {
            dataBeanMap.put(optionData.nameCN, optionData)
        }
        notifyDataSetChanged()
    }

    /**
     * Drops all rows and the name index without notifying the view. The count falls to 1 only when
     * the adapter is next refreshed.
     */
    fun resetData() {
        dataBeanMap.clear()
        chain = null
    }

    /**
     * Updates rows that are already shown, in place, by matching nameCN. Names not yet indexed are
     * skipped, so this never adds, removes or reorders rows.
     */
    fun refreshData(chain: List<WarrantsChain.TopicsBean.DataBean>) {
        for (item in chain) {
            val oldData = dataBeanMap.get(item.nameCN) ?: continue
            oldData.updateFrom(item)
        }
        notifyDataSetChanged()
    }

    /**
     * Implemented by the owner to open a clicked row and to reload data in a new order. Clicks
     * from the pinned row pass null.
     */
    interface DataProvider {

        fun onClickItem(item: WarrantsChain.TopicsBean.DataBean?)

        fun sortBy(type: String, order: String)
    }

    companion object {

        /**
         * View types for the data rows and the pinned title row, returned by getItemViewType and
         * used to choose which views to build.
         */
        private const val ITEM = 0
        private const val PINNED = 1

        /**
         * Width multiplier of the fixed name column relative to itemWidth. It is used for both the
         * row headers and the pinned name cell.
         */
        const val HEADER_WEIGHT = 1.6f
        private const val HEADER_NAME_WEIGHT = 1.6f


        /**
         * Order values passed to DataProvider.sortBy and used to choose the sort icon. NORMAL only
         * means no sort is shown.
         */
        const val DESC = "desc"
        const val ASC = "asc"
        const val NORMAL = "normal"
    }



}
