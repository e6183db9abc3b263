/*
 * Shows the account's outstanding contra positions as a pull-to-refresh list, grouped under sticky
 * date headers and per-currency subtotal headers, with type, currency and date filters and a
 * search box. Filter and search state lives in ContraOutstandingPositionsViewModel as LiveData:
 * the filter popups and the text watcher write to it, and the observers read it back. Those
 * observers relabel the filter bar, slide in a found-count banner, and flatten filteredList into
 * one mixed list for OutstandingAdapter. The adapter picks a view holder from each element's
 * class. A row opens its detail page, and a CONTRACT row's close button starts an order on the
 * opposite side.
 */
package base.stock.trade.ui.contra.outstandingpositions

import android.annotation.SuppressLint
import android.animation.ObjectAnimator
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.viewModels
import androidx.core.animation.addListener
import androidx.recyclerview.widget.RecyclerView

import base.stock.tiger.trade.data.contra.ContraOutStandingsDataItem
import base.stock.tools.TimeUtil
import base.stock.tools.gone
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.hardware.KeyboardUtil
import base.stock.tools.view.ViewUtil
import base.stock.tools.visible
import base.stock.tools.visibleOrGone
import base.stock.trade.ui.R
import base.stock.trade.ui.contra.outstandingcontract.OutstandingSettledContractActivity
import base.stock.trade.utils.TradeUiUtils
import base.stock.widget.RightClearEditText

import com.quaroza.kernel.navigations.Navigations
import com.quaroza.stock.navigation.ITradeNavigations
import com.quaroza.stock.ui.BaseStockActivity
import com.quaroza.stock.ui.drawable.RoundedRectColorDrawable
import com.quaroza.stock.ui.drawable.TextDrawable
import com.quaroza.stock.ui.recyclerview.sticky.StickyHeaderListener
import com.quaroza.stock.ui.recyclerview.sticky.StickyHeadersLinearLayoutManager
import com.quaroza.stock.ui.widget.FilterDateRangePopupWindow
import com.quaroza.stock.ui.widget.FilterOption
import com.quaroza.stock.ui.widget.FilterOptionsBar
import com.quaroza.stock.ui.widget.FilterOptionsPopupWindow
import com.quaroza.stock.ui.widget.FixedPtrClassicFrameLayout
import com.quaroza.stock.utils.UIUtils

import `in`.srain.cube.views.ptr.PtrDefaultHandler
import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler

import java.math.RoundingMode
import java.util.Locale

/**
 * Several labels are built by concatenating strings before being set as text.
 */
@SuppressLint("SetTextI18n")
class ContraOutstandingPositionActivity : BaseStockActivity() {
    private val emptyView: View by base.stock.tools.lazyFind(this, R.id.empty_view)
    private val list: RecyclerView by base.stock.tools.lazyFind(this, R.id.list)
    internal val foundCountTips: TextView by base.stock.tools.lazyFind(this, R.id.found_count_tips)
    internal val searchInput: RightClearEditText by base.stock.tools.lazyFind(this, R.id.search_input)
    internal val filterOptionsBar: FilterOptionsBar by base.stock.tools.lazyFind(this, R.id.filter_options_bar)
    /**
     * Indexes of the type, currency and date options in the filter bar. They must match the order
     * of the FilterOption list given to setFilterOptions in initView, because observers and popups
     * address options by these numbers.
     */
    private var filterTypeIdx = 0
    private val filterCurrencyIdx = 1
    private val filterDateIdx = 2

    /**
     * Scoped to this activity through the viewModels delegate, so every filter index, time range
     * and list observed below comes from the same instance.
     */
    internal val viewModel: ContraOutstandingPositionsViewModel by viewModels()
    /**
     * An inner class, so its holders can reach the activity's view model, tracking name and
     * context.
     */
    private val outstandingAdapter: OutstandingAdapter = OutstandingAdapter()

    /**
     * setContentView must run before initView, because the lazyFind views resolve against the
     * inflated layout. initView runs before the observers are registered, so the filter bar
     * already holds its three options when the observers rename them by index.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = base.stock.tools.ResourceUtil.getString(R.string.mobile_comm_common_outstanding_positions)
        setBackEnabled(true)
        setActionBarBackgroundColor(
            base.stock.tools.ResourceUtil.getColorFromTheme(
                this,
                R.attr.colorA1
            )
        )
        setIconRight(base.stock.tools.ResourceUtil.getDrawableResId(this, R.attr.abServiceIcon))
        setContentView(R.layout.activity_contra_outstanding_positions)
        initView()
        observerFilterOptions()
        observerList()
        observerFoundCountAnim()

        // Logs one page view per activity creation under the shared tracking page name.
        com.quaroza.kernel.utils.TrackUtils.onPageView(TRACK_PAGE_NAME)
    }

    /**
     * The right action-bar icon opens the support chat with this page's source tag, then logs the
     * click.
     */
    override fun onClickIconRight() {
        Navigations.startChat(activity, null, "Outstanding_Position_Page", null)
        com.quaroza.kernel.utils.TrackUtils.onActionClick(TRACK_PAGE_NAME, "待抵消列表客服按钮")
    }

    /**
     * Starts the first fetch. Later reloads come from pull-to-refresh, which passes a completion
     * callback.
     */
    override fun loadDataOnCreate() {
        super.loadDataOnCreate()
        viewModel.loadData()
    }

    /**
     * Wires the filter bar, pull-to-refresh frame, settled-positions button, search box and
     * sticky-header list. It needs the content view to be set already.
     */
    private fun initView() {
        val filterPanel = findViewById<View>(R.id.filter_panel)

        // Each option is a pair of label and click action. On click, the action highlights its own
        // option and drops a popup below filter_panel. Choosing an entry stores the chosen index
        // in the view model and clears the highlight by passing -1. The type observer then
        // relabels the option.
        val type = base.stock.tools.ResourceUtil.getString(R.string.mobile_comm_common_type) to {
            filterOptionsBar.selectOnlyOneFilterOption(filterTypeIdx)
            FilterOptionsPopupWindow(
                this,
                viewModel.filterTypeList,
                viewModel.getSelectedFilterTypeIdx(),
                chooseListener = { index ->
                    viewModel.filterTypeIdx.value = index
                    filterOptionsBar.selectOnlyOneFilterOption(-1)
                }
            ).showAsDropDown(filterPanel)
            com.quaroza.kernel.utils.TrackUtils.onActionClick(
                TRACK_PAGE_NAME,
                "待抵消类型按钮"
            )
            // The trailing Unit gives the lambda the type () -> Unit, whatever the preceding call
            // returns, so the pair fits FilterOption.
            Unit
        }

        // Same flow as the type option but for currencies, and it logs no tracking event.
        val currency = base.stock.tools.ResourceUtil.getString(R.string.mobile_comm_common_currency) to {
            filterOptionsBar.selectOnlyOneFilterOption(filterCurrencyIdx)
            FilterOptionsPopupWindow(
                this,
                viewModel.filterCurrencyList,
                viewModel.getSelectedFilterCurrencyIdx(),
                chooseListener = { index ->
                    viewModel.filterCurrencyIdx.value = index
                    filterOptionsBar.selectOnlyOneFilterOption(-1)
                }
            ).showAsDropDown(filterPanel)
            Unit
        }

        // Opens only when the view model has both an initial range and a current range. If either
        // is null, the click does nothing, not even the highlight. The popup gets the current
        // range first and the initial range second, and its callbacks write a new range or clear
        // the highlight.
        val date = base.stock.tools.ResourceUtil.getString(R.string.mobile_comm_common_date) to {
            viewModel.getInitFilterTimeRange()?.also {
                viewModel.filterTimeRange.value?.also { time ->
                    filterOptionsBar.selectOnlyOneFilterOption(filterDateIdx)
                    FilterDateRangePopupWindow(
                        this,
                        time.first,
                        time.second,
                        it.first,
                        it.second,
                        { start, end -> viewModel.filterTimeRange.value = start to end },
                        { viewModel.filterTimeRange.value = it },
                        { filterOptionsBar.selectOnlyOneFilterOption(-1) }
                    ).showAsDropDown(filterPanel)

                }
            }
            Unit
        }
        // List order fixes the indexes: 0 type, 1 currency, 2 date.
        filterOptionsBar.setFilterOptions(
            listOf(
                FilterOption(type.first, type.second),
                FilterOption(currency.first, currency.second),
                FilterOption(date.first, date.second),
            )
        )

        findViewById<FixedPtrClassicFrameLayout>(R.id.list_ptr_frame).apply {
            setPtrHandler(object : PtrHandler {
                // Tests the RecyclerView rather than the passed content view, so a pull starts a
                // refresh only when the list itself is scrolled to its top.
                override fun checkCanDoRefresh(frame: PtrFrameLayout, content: View, header: View): Boolean {
                    return PtrDefaultHandler.checkContentCanBePulledDown(frame, list, header)
                }

                override fun onRefreshBegin(frame: PtrFrameLayout) {
                    // refreshComplete runs in the load callback, so the refresh header stays until
                    // the view model reports the reload finished.
                    viewModel.loadData { refreshComplete() }
                }
            })
        }

        findViewById<View>(R.id.settledPositionBtn).apply {
            // The two states differ only in the first colour argument: 0 when not pressed and
            // theme colorA2 while pressed. Corner radius, border colour and border width are the
            // same in both.
            background = StateListDrawable().apply {
                addState(
                    intArrayOf(-android.R.attr.state_pressed),
                    RoundedRectColorDrawable(
                        0,
                        DensityUtil.dp2px(8f),
                        base.stock.tools.ResourceUtil.getColorFromTheme(
                            context,
                            android.R.attr.textColorTertiary
                        ),
                        DensityUtil.dp2px(.5f)
                    )
                )
                addState(
                    intArrayOf(android.R.attr.state_pressed),
                    RoundedRectColorDrawable(
                        base.stock.tools.ResourceUtil.getColorFromTheme(
                            context,
                            R.attr.colorA2
                        ),
                        DensityUtil.dp2px(8f),
                        base.stock.tools.ResourceUtil.getColorFromTheme(
                            context,
                            android.R.attr.textColorTertiary
                        ),
                        DensityUtil.dp2px(.5f)
                    )
                )
            }
            // Logs the click before opening the settled-positions screen.
            setOnClickListener {
                com.quaroza.kernel.utils.TrackUtils.onActionClick(
                    Companion.TRACK_PAGE_NAME,
                    "已抵消列表按钮"
                )
                ITradeNavigations.startContraSettledPositionsActivity(this@ContraOutstandingPositionActivity)
            }
        }

        searchInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Every edit pushes the trimmed text to the view model, with null treated as an empty
            // string. Leading and trailing spaces therefore never reach the search.
            override fun afterTextChanged(s: Editable?) {
                viewModel.setSearchContent(s?.toString()?.trim() ?: "")
                // Set inside the watcher, so it exists only after the first edit and is replaced
                // on each later one. From then on, any IME action hides the keyboard and returns
                // true, which consumes the action.
                searchInput.setOnEditorActionListener { _, _, _ ->
                    KeyboardUtil.hideSoftKeyboard(searchInput)
                    true
                }
            }
        })

        // Only date-group headers stick to the top. The listener asks the adapter for the view
        // type at each position, so it must stay in step with getItemViewType.
        list.layoutManager = StickyHeadersLinearLayoutManager(
            this,
            StickyHeaderListener { itemPosition -> outstandingAdapter.getItemViewType(itemPosition) ==  ITEM_VIEW_TYPE_DATE_GROUP_HEADER})
        list.adapter = outstandingAdapter
    }

    /**
     * Hides the keyboard on every new touch anywhere on the screen. The event is still dispatched
     * normally, so the tap itself is not lost.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.actionMasked == MotionEvent.ACTION_DOWN) {
            KeyboardUtil.hideSoftKeyboard(searchInput)
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Each observer rewrites one filter label, addressed by the index fields, whenever its
     * LiveData changes.
     */
    private fun observerFilterOptions() {
        // The view model builds the name from the selected type index. The generic label is passed
        // in for it to use.
        viewModel.filterTypeIdx.observe(this) {
            filterOptionsBar.setFilterOptionName(
                filterTypeIdx,
                viewModel.getFilterTypeName(base.stock.tools.ResourceUtil.getString(R.string.mobile_comm_common_type))
            )
        }

        viewModel.filterCurrencyIdx.observe(this) {
            filterOptionsBar.setFilterOptionName(
                filterCurrencyIdx,
                viewModel.getFilterCurrencyName(base.stock.tools.ResourceUtil.getString(R.string.mobile_comm_common_currency))
            )
        }

        // Shows the generic Date label while the chosen range covers the same start day and end
        // day as the initial range, or when there is no initial range. Otherwise it shows both
        // dates joined by "-". For example, moving only the end day gives "start-end" even though
        // the start day is unchanged.
        viewModel.filterTimeRange.observe(this) {
            val defaultTimeRange = viewModel.getInitFilterTimeRange()
            // Compares by calendar day, not by exact timestamp, so time-of-day differences alone
            // keep the generic label.
            val dateName = if (defaultTimeRange == null
                || (TimeUtil.isInSameDay(
                    it.first,
                    defaultTimeRange.first
                )
                && TimeUtil.isInSameDay(
                    it.second,
                    defaultTimeRange.second
                ))
            ) {
                base.stock.tools.ResourceUtil.getString(R.string.mobile_comm_common_date)
            } else {
                TimeUtil.toDate(it.first) + "-" + TimeUtil.toDate(
                    it.second
                )
            }
            filterOptionsBar.setFilterOptionName(filterDateIdx, dateName)
        }
    }

    private fun observerFoundCountAnim() {
        // Runs once per emission of checkDoFoundCountAnim. The banner slides down from one banner
        // height above its place to its resting position. If the banner has not been laid out yet,
        // its height is 0 and it appears without a slide.
        viewModel.checkDoFoundCountAnim.observe(this) {
            viewModel.filteredList.value?.size?.also { size ->
                ObjectAnimator.ofFloat(foundCountTips, "translationY", -foundCountTips.height.toFloat(), 0f)
                    .apply {
                        addListener(
                            onStart = { visible(foundCountTips) },
                            onEnd = { foundCountTips.translationY = 0f }
                        )
                    }
                    .start()
                // The count text is set right after start(), so the banner shows the size of the
                // list present at this emission.
                foundCountTips.text = base.stock.tools.ResourceUtil.getString(R.string.mobile_comm_common_found_tems, size)
            } ?: let {
                gone(foundCountTips)
            }

        }
    }

    /**
     * Flattens filteredList into the adapter's mixed list. Grouping only merges neighbouring
     * items, so items of one day and currency must be adjacent to share headers. Example: A(day1,
     * usd, 10), B(day1, USD, 5), C(day1, HKD, 3), D(day2, USD, 1) gives Tips, Date(day1),
     * Currency(USD, 15), A, B, Currency(HKD, 3), C, Date(day2), Currency(USD, 1), D.
     */
    private fun observerList() {
        viewModel.filteredList.observe(this) {
            // The tips row is always added below, so an empty result shows emptyView together with
            // the tips row.
            visibleOrGone(emptyView, it.isEmpty())

            val newList = mutableListOf<Any>()
            newList.add(TipsData())
            if (it.isNotEmpty()) {
                // Items of the same day share one date header
                val getTradeDateText: (Long) -> String = { time -> TimeUtil.toDate(time) }
                it.forEachIndexed { index, contraOutStandingsDataItem ->
                    val tradeDate = getTradeDateText(contraOutStandingsDataItem.tradeDate!!)
                    val preTradeDate = if (index > 0) {
                        getTradeDateText(it[index - 1].tradeDate!!)
                    } else {
                        null
                    }
                    // Upper-casing with Locale.ROOT makes "usd" and "USD" one group. A null
                    // currency becomes "" and forms its own group.
                    val currency = contraOutStandingsDataItem.currency?.uppercase(Locale.ROOT) ?: ""
                    var needAddCurrency = false
                    // A new day always starts with a date header and a currency header, even when
                    // the currency matches the previous day's last item.
                    if (preTradeDate == null || preTradeDate != tradeDate) {
                        newList.add(DateGroupHeaderData(tradeDate))
                        needAddCurrency = true
                    } else {
                        val preCurrency = if (index > 0) {
                            it[index - 1].currency?.uppercase(Locale.ROOT) ?: ""
                        } else {
                            null
                        }
                        if (preCurrency == null || preCurrency != currency) {
                            needAddCurrency = true
                        }
                    }
                    // Subtotal for the group this item starts. It begins with this item's amount
                    // (null counts as 0) and adds each following item while both day and currency
                    // match, stopping at the first item that differs. Only group heads scan ahead,
                    // so each item is summed into exactly one header.
                    if (needAddCurrency) {
                        var calAmount = contraOutStandingsDataItem.amount ?: 0.0
                        if (index < it.size - 1) {
                            for (i in index + 1 until it.size) {
                                if (getTradeDateText(it[i].tradeDate!!) == tradeDate) {
                                    if ((it[i].currency?.uppercase(Locale.ROOT)
                                            ?: "") == currency) {
                                        calAmount += it[i].amount ?: 0.0
                                    } else {
                                        break
                                    }
                                } else {
                                    break
                                }
                            }
                        }
                        newList.add(
                            CurrencyGroupHeaderData(
                                currency,
                                calAmount
                            )
                        )
                    }
                    // The item row always comes after any headers it started.
                    newList.add(contraOutStandingsDataItem)
                }
            }
            // Replaces the adapter contents on every emission of filteredList.
            outstandingAdapter.setData(newList)
        }
    }

    /**
     * Holds one flat list of TipsData, DateGroupHeaderData, CurrencyGroupHeaderData and
     * ContraOutStandingsDataItem. View types, bindings and the sticky-header test are all derived
     * from the class of each element.
     */
    inner class OutstandingAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private val list = mutableListOf<Any>()

        /**
         * Copies the elements into the adapter's own list, so later changes to the caller's list
         * do not reach the adapter. notifyDataSetChanged then rebinds every row.
         */
        fun setData(list: List<Any>) {
            this.list.clear()
            this.list.addAll(list)
            notifyDataSetChanged()
        }

        private fun getItem(position: Int): Any {
            return list[position]
        }

        override fun getItemCount(): Int {
            return list.size
        }

        /**
         * Any element of another class maps to ITEM_VIEW_TYPE_UNKNOWN and gets an empty holder.
         */
        override fun getItemViewType(position: Int): Int {
            val item = getItem(position)
            return when (item) {
                is TipsData -> ITEM_VIEW_TYPE_TIPS
                is DateGroupHeaderData -> ITEM_VIEW_TYPE_DATE_GROUP_HEADER
                is CurrencyGroupHeaderData -> ITEM_VIEW_TYPE_CURRENCY_GROUP_HEADER
                is ContraOutStandingsDataItem -> ITEM_VIEW_TYPE_OUTSTANDING
                else -> ITEM_VIEW_TYPE_UNKNOWN
            }
        }

        /**
         * Inflates with attachToRoot false, since RecyclerView attaches item views itself.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return when (viewType) {
                ITEM_VIEW_TYPE_TIPS -> {
                    val itemView = LayoutInflater.from(parent.context)
                        .inflate(R.layout.list_item_contra_outstanding_tips, parent, false)
                    TipsViewHolder(itemView)
                }
                ITEM_VIEW_TYPE_DATE_GROUP_HEADER -> {
                    val itemView = LayoutInflater.from(parent.context).inflate(
                        R.layout.list_item_contra_outstanding_date_group_header,
                        parent,
                        false
                    )
                    DateGroupHeaderViewHolder(itemView)
                }
                ITEM_VIEW_TYPE_OUTSTANDING -> {
                    val itemView = LayoutInflater.from(parent.context).inflate(
                        R.layout.list_item_contra_outstanding,
                        parent,
                        false
                    )
                    OutStandingViewHolder(itemView)
                }
                ITEM_VIEW_TYPE_CURRENCY_GROUP_HEADER -> {
                    val itemView = LayoutInflater.from(parent.context).inflate(
                        R.layout.list_item_contra_outstanding_currency_group_header,
                        parent,
                        false
                    )
                    CurrencyGroupHeaderViewHolder(itemView)
                }
                else -> {
                    UnknownViewHolder()
                }
            }
        }

        /**
         * The casts hold because getItemViewType and onCreateViewHolder pair each data class with
         * its holder class. UnknownViewHolder is left unbound.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = getItem(position)
            if (holder is TipsViewHolder) {
                holder.bind(item as TipsData)
            } else if (holder is DateGroupHeaderViewHolder) {
                holder.bind(item as DateGroupHeaderData)
            } else if (holder is CurrencyGroupHeaderViewHolder) {
                // True when the previous row is a date header, meaning this is the first currency
                // of its day.
                holder.bind(item as CurrencyGroupHeaderData, position != 0 && getItemViewType(position - 1) == ITEM_VIEW_TYPE_DATE_GROUP_HEADER)
            } else if (holder is OutStandingViewHolder) {
                // True when the previous row is a currency header, so only the first item of each
                // currency group shows the column header.
                holder.bind(item as ContraOutStandingsDataItem, position != 0 && getItemViewType(position - 1) == ITEM_VIEW_TYPE_CURRENCY_GROUP_HEADER)
            }
        }

        inner class TipsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            private val tips: TextView by lazy {
                itemView.findViewById<TextView>(R.id.tips)
            }

            /**
             * Ignores its data. It turns the link part of the hint into a tap target that opens
             * the cash-boost account page in the in-app browser.
             */
            fun bind(data: TipsData) {
                ViewUtil.addLink(
                    tips,
                    base.stock.tools.ResourceUtil.getString(R.string.mobile_comm_common_contra_outstanding_position_hint),
                    base.stock.tools.ResourceUtil.getString(R.string.mobile_comm_common_contra_outstanding_position_hint_link)
                ) { _, _ ->
                    Navigations.startInnerBrowser(context, com.quaroza.kernel.api.WebApi.URL_CASH_BOOST_ACCOUNT)
                }
            }
        }

        inner class CurrencyGroupHeaderViewHolder(itemView: View) :
            RecyclerView.ViewHolder(itemView) {
            private val regionIcon: ImageView by lazy {
                itemView.findViewById<ImageView>(R.id.region_icon)
            }
            private val amount: TextView by lazy {
                itemView.findViewById<TextView>(R.id.amount)
            }
            private val currencyTv: TextView by lazy {
                itemView.findViewById<TextView>(R.id.currency_tv)
            }
            private val dividerBlock: View by lazy {
                itemView.findViewById<View>(R.id.divider_block)
            }
            private val deposit: View by lazy {
                itemView.findViewById<View>(R.id.deposit)
            }

            /**
             * Set once per holder, because the deposit action does not depend on the bound data.
             */
            init {
                deposit.setOnClickListener {
                    com.quaroza.stock.navigation.ITradeNavigations.startDepositPage(it.context)
                }
            }

            /**
             * Hides the divider for the first currency block of a day, so a gap appears only
             * between two currency blocks under the same date.
             */
            fun bind(data: CurrencyGroupHeaderData, isFirstInDateGroup: Boolean) {
                visibleOrGone(dividerBlock, !isFirstInDateGroup)
                // Resolves the currency by name to its region, then shows that region's national
                // flag.
                regionIcon.setImageDrawable(
                    base.stock.tools.ResourceUtil.getDrawable(
                        UIUtils.getNationalFlag(
                            base.stock.data.Currency.getCurrencyByName(
                                data.currency
                            ).region
                        )
                    )
                )
                // Formats the subtotal with NumberUtil, using two-digit precision arguments and
                // half-up rounding. The text colour is chosen by ColorConfigs from the same
                // amount.
                amount.text = base.stock.tools.NumberUtil.formatNumber(
                    data.totalAmount,
                    2,
                    2,
                    true,
                    RoundingMode.HALF_UP
                )
                amount.setTextColor(
                    base.stock.data.config.ColorConfigs.getColor(data.totalAmount)
                )
                currencyTv.text = base.stock.data.Currency.getCurrencyByName(data.currency).detailName
            }
        }

        inner class DateGroupHeaderViewHolder(itemView: View) :
            RecyclerView.ViewHolder(itemView) {
            private val date: TextView by lazy {
                itemView.findViewById<TextView>(R.id.date)
            }

            fun bind(data: DateGroupHeaderData) {
                date.text = data.content
            }
        }

        inner class OutStandingViewHolder(itemView: View) :
            RecyclerView.ViewHolder(itemView) {
            private val header: View by lazy {
                itemView.findViewById<View>(R.id.header)
            }
            private val nameSymbolHeaderTv: TextView by lazy {
                itemView.findViewById<TextView>(R.id.name_symbol_header_tv)
            }
            private val nameSymbolFirstTv: TextView by lazy {
                itemView.findViewById<TextView>(R.id.name_symbol_first_tv)
            }
            private val nameSymbolSecondTv: TextView by lazy {
                itemView.findViewById<TextView>(R.id.name_symbol_second_tv)
            }
            private val amountTv: TextView by lazy {
                itemView.findViewById<TextView>(R.id.amount_tv)
            }
            private val closeBtn: View by lazy {
                itemView.findViewById<View>(R.id.close_btn)
            }
            private val actionDateTv: TextView by lazy {
                itemView.findViewById<TextView>(R.id.action_date_tv)
            }
            private val content: View by lazy {
                itemView.findViewById<View>(R.id.content)
            }

            /**
             * Backgrounds are built once per holder, not on every bind. content has only a pressed
             * state, so it draws nothing until touched. closeBtn uses the same pressed and
             * unpressed scheme as the settled button, with a 4dp radius.
             */
            init {
                content.apply {
                    background = StateListDrawable().apply {
                        addState(
                            intArrayOf(android.R.attr.state_pressed),
                            ColorDrawable(
                                base.stock.tools.ResourceUtil.getColorFromTheme(
                                    this@ContraOutstandingPositionActivity.context,
                                    R.attr.colorA2
                                )
                            )
                        )
                    }
                }
                closeBtn.apply {
                    background = StateListDrawable().apply {
                        addState(
                            intArrayOf(
                                -android.R.attr.state_pressed
                            ),
                            RoundedRectColorDrawable(
                                0,
                                DensityUtil.dp2px(4f),
                                base.stock.tools.ResourceUtil.getColorFromTheme(
                                    this@ContraOutstandingPositionActivity,
                                    android.R.attr.textColorTertiary
                                ),
                                DensityUtil.dp2px(.5f)
                            )
                        )
                        addState(
                            intArrayOf(
                                android.R.attr.state_pressed
                            ),
                            RoundedRectColorDrawable(
                                base.stock.tools.ResourceUtil.getColorFromTheme(
                                    this@ContraOutstandingPositionActivity.context,
                                    R.attr.colorA2
                                ),
                                DensityUtil.dp2px(4f),
                                base.stock.tools.ResourceUtil.getColorFromTheme(
                                    this@ContraOutstandingPositionActivity,
                                    android.R.attr.textColorTertiary
                                ),
                                DensityUtil.dp2px(.5f)
                            )
                        )
                    }
                }
            }

            /**
             * Called on every bind of a reused holder. The click listeners are therefore
             * reassigned here, so they capture this row's data and not an earlier one.
             */
            fun bind(data: ContraOutStandingsDataItem, isFirstInCurrencyGroup: Boolean) {
                content.setOnClickListener {
                    OutstandingSettledContractActivity
                        .startThisActivity(this@ContraOutstandingPositionActivity, data)
                    com.quaroza.kernel.utils.TrackUtils.onActionClick(TRACK_PAGE_NAME, "待抵消详情按钮")
                }
                visibleOrGone(header, isFirstInCurrencyGroup)
                nameSymbolHeaderTv.text = base.stock.tools.ResourceUtil.getString(
                    TradeUiUtils.getNameSymbolStringRes()
                )
                // The KernelPrefs switch decides whether the symbol or the name goes on the first
                // line; the other field takes the second line.
                nameSymbolFirstTv.text =
                    if (com.quaroza.kernel.KernelPrefs.isPortfolioSwitchNameCodeEnable()) data.symbol
                    else data.name
                nameSymbolSecondTv.text =
                    if (com.quaroza.kernel.KernelPrefs.isPortfolioSwitchNameCodeEnable()) data.name
                    else data.symbol
                // CONTRA rows get an orange outlined badge and CONTRACT rows a blue one, each
                // labelled by the view model's type name with an empty default. Any other type
                // gets no badge.
                val drawableType = when (data.type) {
                    "CONTRA" -> {
                        TextDrawable(this@ContraOutstandingPositionActivity).apply {
                            val color = base.stock.tools.ResourceUtil.getColor(base.stock.R.color.orange_ff78)
                            text = viewModel.getFilterTypeName("CONTRA", "")
                            setTextColor(color)
                            setTextSize(12f)
                            setPadding(
                                DensityUtil.dp2px(2f),
                                DensityUtil.dp2px(0f),
                                DensityUtil.dp2px(2f),
                                DensityUtil.dp2px(0f)
                            )
                            setBackgroundStyle(
                                Paint.Style.STROKE,
                                DensityUtil.dp2px(.5f)
                            )
                            setBackground(
                                color,
                                DensityUtil.dp2px(4f)
                            )
                        }
                    }
                    "CONTRACT" -> {
                        TextDrawable(this@ContraOutstandingPositionActivity).apply {
                            val color = base.stock.tools.ResourceUtil.getColor(base.stock.R.color.blue_00b5)
                            text = viewModel.getFilterTypeName("CONTRACT", "")
                            setTextColor(color)
                            setTextSize(12f)
                            setPadding(
                                DensityUtil.dp2px(2f),
                                DensityUtil.dp2px(0f),
                                DensityUtil.dp2px(2f),
                                DensityUtil.dp2px(0f)
                            )
                            setBackgroundStyle(
                                Paint.Style.STROKE,
                                DensityUtil.dp2px(.5f)
                            )
                            setBackground(
                                color,
                                DensityUtil.dp2px(4f)
                            )
                        }

                    }
                    else -> null
                }
                // The market region icon and the type badge become compound drawables of the
                // second name line. The region comes from market, symbol and exchange together.
                ViewUtil.setTextViewDrawables(
                    nameSymbolSecondTv, base.stock.tools.ResourceUtil.getDrawable(
                        UIUtils.getRegionImageRes(
                            base.stock.data.Region.fromString(data.market, data.symbol, data.exchange)
                        )
                    ), null, drawableType, null
                )

                // A null amount is passed to the formatter as NaN, while the colour treats a null
                // amount as 0.0.
                amountTv.text = base.stock.tools.NumberUtil.formatNumber(
                    data.amount ?: Double.NaN,
                    2,
                    2,
                    true,
                    RoundingMode.HALF_UP
                )
                amountTv.setTextColor(base.stock.data.config.ColorConfigs.getColor(data.amount ?: 0.0))
                // CONTRA rows show their interest start date and CONTRACT rows their force-selling
                // date. The line is hidden when that date is null or the type is anything else.
                actionDateTv.apply {
                    if (data.interestDate != null && data.type == "CONTRA") {
                        visible(this)
                        text =
                            base.stock.tools.ResourceUtil.getString(R.string.mobile_comm_common_interest_start_date) + ":" + TimeUtil.toDate(
                                data.interestDate!!
                            )
                    } else if (data.forceSellingDate != null && data.type == "CONTRACT") {
                        visible(this)
                        data.forceSellingDate?.let { forceSellingDate ->
                            text =
                                base.stock.tools.ResourceUtil.getString(R.string.mobile_comm_common_force_selling_date) + ":" + TimeUtil.toDate(forceSellingDate)
                        }
                    } else {
                        gone(this)
                    }
                }
                closeBtn.apply {
                    // Only CONTRACT rows can be closed from this list.
                    visibleOrGone(this, data.type == "CONTRACT")
                    setOnClickListener {
                        // Ignores rapid repeat taps, and those taps log no tracking event.
                        if (ViewUtil.isFastClick()) return@setOnClickListener
                        val symbol = data.symbol
                        val quantity = data.quantity
                        val side = data.side
                        // Needs symbol, quantity and side all non-null; otherwise no order screen
                        // opens.
                        if (symbol != null && quantity != null && side != null) {
                            val iBContract = com.quaroza.kernel.data.IBContract(symbol, "")
                            // Goes ahead only when neither the account-wide limit nor the OAuth
                            // trade limit for this contract applies. Trade verification must then
                            // succeed before the order screen opens.
                            if (!com.quaroza.kernel.KernelService.accountService.isTradePermissionLimited(
                                    this@ContraOutstandingPositionActivity
                                )
                                && !com.quaroza.stock.navigation.ITradeNavigations.isOauthTradePermissionLimited(
                                    this@ContraOutstandingPositionActivity,
                                    iBContract
                                )
                            ) {
                                com.quaroza.stock.navigation.ITradeNavigations.verifyTrade(this@ContraOutstandingPositionActivity) {
                                    // The order takes the side opposite the position's side, for
                                    // the full position quantity converted to Double.
                                    com.quaroza.stock.navigation.ITradeNavigations.startPlaceOrder(
                                        this@ContraOutstandingPositionActivity,
                                        com.quaroza.kernel.data.trade.PlaceOrderParam(
                                            iBContract,
                                            orderSide = com.quaroza.kernel.data.trade.OrderSide.from(
                                                com.quaroza.kernel.data.trade.OrderOrientation.get(
                                                    side
                                                ).oppositeOrientation()
                                            ),
                                            quantity = quantity.toDouble()
                                        )
                                    )
                                }
                            }
                        }
                        // Logged on every tap that passes the fast-click check, whether or not the
                        // order screen opens.
                        com.quaroza.kernel.utils.TrackUtils.onActionClick(TRACK_PAGE_NAME, "待抵消平仓按钮")
                    }
                }
            }
        }

        /**
         * Backed by a bare View, so an unknown element takes a row with nothing drawn.
         */
        inner class UnknownViewHolder : RecyclerView.ViewHolder(View(this@ContraOutstandingPositionActivity))
    }

    companion object {
        /**
         * Every tracking event on this page uses this page name.
         */
        const val TRACK_PAGE_NAME = "待抵消持仓页"
        /**
         * View types are sequential, 0 for unknown through 4 for item rows. Each value must stay
         * distinct, because getItemViewType, onCreateViewHolder and the sticky-header test all
         * compare against these constants.
         */
        const val ITEM_VIEW_TYPE_UNKNOWN = 0
        const val ITEM_VIEW_TYPE_TIPS = ITEM_VIEW_TYPE_UNKNOWN + 1
        const val ITEM_VIEW_TYPE_DATE_GROUP_HEADER = ITEM_VIEW_TYPE_TIPS + 1
        const val ITEM_VIEW_TYPE_CURRENCY_GROUP_HEADER = ITEM_VIEW_TYPE_DATE_GROUP_HEADER + 1
        const val ITEM_VIEW_TYPE_OUTSTANDING = ITEM_VIEW_TYPE_CURRENCY_GROUP_HEADER + 1
    }
}
