/*
 * Shows a list of settled contra positions with a date-range filter, a delayed text search,
 * pull-to-refresh and loading of the next page when the list is scrolled to its end. The view
 * model holds the list, the filter range, the search text and the found count. The activity passes
 * user input to it and redraws from its LiveData observers. The inner adapter copies each list the
 * view model publishes, and its view holder fills one row and opens the detail screen when the row
 * is tapped.
 */
package base.stock.trade.ui.contra.settledpositions

import android.animation.Animator
import android.animation.ObjectAnimator
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.addTextChangedListener
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.stock.data.Currency
import base.stock.data.config.ColorConfigs
import base.stock.tiger.trade.data.contra.ContraSettledPositionsDataItem
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.TimeUtil
import base.stock.tools.gone
import base.stock.tools.lazyFind
import base.stock.tools.visible
import base.stock.tools.visibleOrGone
import base.stock.tools.visibleOrInvisible
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.hardware.KeyboardUtil
import base.stock.tools.view.ViewUtil
import base.stock.trade.ui.R
import base.stock.trade.ui.contra.outstandingcontract.OutstandingSettledContractActivity
import base.stock.trade.utils.TradeUiUtils
import base.stock.widget.RightClearEditText
import com.quaroza.kernel.KernelPrefs
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.ui.BaseStockActivity
import com.quaroza.stock.ui.drawable.RoundedRectColorDrawable
import com.quaroza.stock.ui.widget.FixedPtrClassicFrameLayout
import `in`.srain.cube.views.ptr.PtrDefaultHandler
import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler
import java.math.RoundingMode
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ContraSettledPositionsActivity : BaseStockActivity() {

    private val viewModel: ContraSettledPositionsViewModel by viewModels()

    private val startTimeTv by lazyFind<AppCompatTextView>(R.id.start_time)
    private val endTimeTv by lazyFind<AppCompatTextView>(R.id.end_time)
    private val emptyView by lazyFind<View>(R.id.empty_view)
    private val list by lazyFind<RecyclerView>(R.id.list)
    private val foundCountTips by lazyFind<TextView>(R.id.found_count_tips)
    private val searchInput by lazyFind<RightClearEditText>(R.id.search_input)

    private val adapter = SettledPositionsAdapter()

    /**
     * Holds the pending delayed search. It is cancelled on every text change, so only the text
     * that stays unchanged for 500 ms reaches setSearchContent.
     */
    private var setSearchContentJob: Job? = null

    // ========== 生命周期 =========

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        title = ResourceUtil.getString(R.string.mobile_comm_common_settled_positions)
        setBackEnabled(true)
        setActionBarBackgroundColor(ResourceUtil.getColorFromTheme(this, R.attr.colorA1))

        // 客服
        setIconRight(ResourceUtil.getDrawableResId(this, R.attr.abServiceIcon))

        setContentView(R.layout.activity_contra_settled_positions)
        // Runs after setContentView because the views it looks up come from that layout. The
        // observers are registered after it, so the values they receive land on views that are
        // already set up.
        initView()

        observerList()
        observerFoundCountAnim()
        observerFilterTimeRange()

        TrackUtils.onPageView(TRACK_PAGE_NAME)
    }

    override fun onClickIconRight() {
        // 跳转聊天页
        Navigations.startChat(activity, null, "Settled_Position_Page", null)

        TrackUtils.onActionClick(TRACK_PAGE_NAME, "已抵消列表客服按钮")
    }

    override fun loadDataOnCreate() {
        viewModel.loadData()
    }

    // ========== 视图 =========

    private fun initView() {
        // 下拉检测
        val listPtrFrame: FixedPtrClassicFrameLayout = findViewById(R.id.list_ptr_frame)
        listPtrFrame.setPtrHandler(object : PtrHandler {
            override fun checkCanDoRefresh(
                ptrFrameLayout: PtrFrameLayout,
                content: View,
                header: View
            ): Boolean {
                // Checks the RecyclerView rather than the content argument, so a pull-down refresh
                // starts only when the list itself is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, list, header)
            }

            override fun onRefreshBegin(ptrFrameLayout: PtrFrameLayout) {
                // Passes refreshComplete as a callback so the refresh header is hidden once the
                // view model finishes reloading.
                viewModel.loadData(onPtrComplete = { listPtrFrame.refreshComplete() })
            }
        })

        // 列表头部显示文案
        findViewById<TextView>(R.id.list_header_column1).text = "${ResourceUtil.getString(R.string.mobile_comm_common_order_id)} | ${ResourceUtil.getString(R.string.mobile_comm_common_settled_date)}"
        findViewById<TextView>(R.id.list_header_column2).text = ResourceUtil.getString(TradeUiUtils.getNameSymbolStringRes())
        findViewById<TextView>(R.id.list_header_column3).text = "${ResourceUtil.getString(R.string.mobile_comm_common_amount)} | ${ResourceUtil.getString(R.string.mobile_comm_common_type)}"

        // 筛选区域
        val filterPanel: View = findViewById(R.id.filter_panel)
        startTimeTv.background = RoundedRectColorDrawable(ResourceUtil.getColorFromTheme(this, R.attr.colorA5), DensityUtil.dp2px(8f))
        startTimeTv.setOnClickListener {
            // While the view model has no range yet, tapping does nothing.
            viewModel.filterTimeRange.value?.let { filterTimeRange ->
                FilterDatePopupWindow(this, filterTimeRange.first, { dateFrom: Long ->
                    // 结束日期不早于开始日期
                    var dateEnd = filterTimeRange.second
                    // A start date later than the current end moves the end to match it. For
                    // example, a range of 10..20 with a new start of 25 becomes 25..25.
                    if (dateEnd < dateFrom) {
                        dateEnd = dateFrom
                    }
                    viewModel.setFilterTimeRange(Pair(dateFrom, dateEnd))
                }, {
                    // Both of the last two popup callbacks point both arrows back down.
                    updateFilterTimeArrow(startTimeArrowIsUp = false, endTimeArrowIsUp = false)
                }, {
                    updateFilterTimeArrow(startTimeArrowIsUp = false, endTimeArrowIsUp = false)
                }).showAsDropDown(filterPanel)

                // Points the start arrow up while its popup is showing.
                updateFilterTimeArrow(startTimeArrowIsUp = true, endTimeArrowIsUp = false)
            }
        }

        endTimeTv.background = RoundedRectColorDrawable(ResourceUtil.getColorFromTheme(this, R.attr.colorA5), DensityUtil.dp2px(8f))
        endTimeTv.setOnClickListener {
            viewModel.filterTimeRange.value?.let { filterTimeRange ->
                FilterDatePopupWindow(this, filterTimeRange.second, { dateEnd: Long ->
                    // 开始日期不晚于结束日期
                    var dateFrom = filterTimeRange.first
                    // A new end date earlier than the current start moves the start to match it.
                    // For example, a range of 10..20 with a new end of 5 becomes 5..5.
                    if (dateEnd < dateFrom) {
                        dateFrom = dateEnd
                    }
                    viewModel.setFilterTimeRange(Pair(dateFrom, dateEnd))
                }, {
                    updateFilterTimeArrow(startTimeArrowIsUp = false, endTimeArrowIsUp = false)
                }, {
                    updateFilterTimeArrow(startTimeArrowIsUp = false, endTimeArrowIsUp = false)
                }).showAsDropDown(filterPanel)

                updateFilterTimeArrow(startTimeArrowIsUp = false, endTimeArrowIsUp = true)
            }
        }

        // Sets the starting state: both arrows point down, and the date text shows whatever range
        // the view model already holds.
        updateFilterTimeArrow(startTimeArrowIsUp = false, endTimeArrowIsUp = false)
        updateFilterTimeText()

        // 搜索框监听
        searchInput.addTextChangedListener(
            afterTextChanged = { s ->
                setSearchContentJob?.cancel()
                setSearchContentJob = lifecycleScope.launch {
                    // Waits 500 ms as a debounce. Any keystroke made during the wait cancels this
                    // job before it sends the text.
                    delay(500L)

                    // A null Editable becomes an empty string, and trimming keeps surrounding
                    // spaces from changing the query.
                    val content = s?.toString()?.trim() ?: ""
                    viewModel.setSearchContent(content)
                }
            }
        )

        // 键盘搜索按键
        searchInput.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // The search key only shows the found count and hides the keyboard, because the
                // text itself already goes through the delayed listener.
                viewModel.doFoundCountAnim()
                KeyboardUtil.hideSoftKeyboard(searchInput)
            }
            // Returns true for every editor action, so this listener consumes all of them.
            true
        }

        // 填充数据
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter

        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // 滑到底部加载下一页
                if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange()) {
                    viewModel.loadData(true)
                }
            }
        })
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Hides the keyboard on any finger-down anywhere on the screen, before the normal
        // dispatch, so the touched view still gets the event.
        if (ev.actionMasked == MotionEvent.ACTION_DOWN) {
            KeyboardUtil.hideSoftKeyboard(searchInput)
        }
        return super.dispatchTouchEvent(ev)
    }

    // ========== 数据监听 =========

    private fun observerList() {
        viewModel.list.observe(this) {
            // Shows the empty view and the list as opposites, depending on whether the published
            // list has any items.
            emptyView.visibleOrGone(it.isEmpty())

            list.visibleOrGone(it.isNotEmpty())
            adapter.setData(it)
        }
    }

    private fun observerFoundCountAnim() {
        // 监听需要执行搜索结果数量提示
        viewModel.checkDoFoundCountAnim.observe(this) {
            // A null count hides the tip. Otherwise the tip slides down from one tip height above
            // its place to its place.
            viewModel.foundItemCount?.let { count ->
                // 执行动画
                ObjectAnimator.ofFloat(foundCountTips, "translationY", -foundCountTips.height.toFloat(), 0f).apply {
                    addListener(object : Animator.AnimatorListener {
                        override fun onAnimationRepeat(animator: Animator) = Unit

                        override fun onAnimationEnd(animator: Animator) {
                            foundCountTips.postDelayed({
                                // Hides the tip one second after the animation ends, but only if
                                // no newer trigger value has replaced the one this animation
                                // started with.
                                if (viewModel.checkDoFoundCountAnim.value == it) {
                                    // 隐藏搜索结果
                                    foundCountTips.gone()
                                }
                            }, 1000L)
                        }

                        override fun onAnimationCancel(animator: Animator) = Unit

                        override fun onAnimationStart(animator: Animator) {
                            // 避免多次重复触发
                            if (viewModel.checkDoFoundCountAnim.value == it) {
                                // 显示搜索结果
                                foundCountTips.visible()
                            }
                        }

                    })
                    start()
                }

                // 填充显示数据
                foundCountTips.text = ResourceUtil.getString(R.string.mobile_comm_common_found_tems, count)

            } ?: run {
                // 隐藏搜索结果
                foundCountTips.gone()
            }
        }
    }

    private fun observerFilterTimeRange() {
        viewModel.filterTimeRange.observe(this) {
            updateFilterTimeText()
        }
    }

    private fun updateFilterTimeText() {
        // Does nothing while the range is null.
        viewModel.filterTimeRange.value?.let {
            startTimeTv.text = TimeUtil.toDate(it.first)
            endTimeTv.text = TimeUtil.toDate(it.second)
        }
    }

    private fun updateFilterTimeArrow(startTimeArrowIsUp: Boolean, endTimeArrowIsUp: Boolean) {
        // 设置文案右侧箭头
        ViewUtil.setTextViewDrawable(startTimeTv, getFilterTimeArrowDrawable(startTimeArrowIsUp), 2)
        ViewUtil.setTextViewDrawable(endTimeTv, getFilterTimeArrowDrawable(endTimeArrowIsUp), 2)
    }

    private fun getFilterTimeArrowDrawable(isUp: Boolean): Drawable {
        return ResourceUtil.getDrawableFromTheme(this, if (isUp) R.attr.arrowUpIcon3 else R.attr.arrowDownIcon3)
    }

    // ========== 列表适配 =========

    inner class SettledPositionsAdapter : RecyclerView.Adapter<SettledPositionsAdapterViewHolder>() {
        private val list = mutableListOf<ContraSettledPositionsDataItem>()

        /**
         * Copies the given items into the adapter's own list, then redraws every row.
         */
        fun setData(list: List<ContraSettledPositionsDataItem>) {
            this.list.clear()
            this.list.addAll(list)

            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SettledPositionsAdapterViewHolder {
            return SettledPositionsAdapterViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_item_contra_settled_positions, parent, false))
        }

        override fun getItemCount(): Int {
            return list.size
        }

        override fun onBindViewHolder(holder: SettledPositionsAdapterViewHolder, position: Int) {
            // Marks the row at the final index so its divider and bottom padding can differ from
            // the other rows.
            holder.bind(list[position], position == (list.size - 1))
        }

    }

    inner class SettledPositionsAdapterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val contractIdTv by lazy<AppCompatTextView> { itemView.findViewById(R.id.contract_id) }
        private val nameSymbolFirstTv by lazy<AppCompatTextView> { itemView.findViewById(R.id.name_symbol_first) }
        private val nameSymbolSecondTv by lazy<AppCompatTextView> { itemView.findViewById(R.id.name_symbol_second) }
        private val settledAmountTv by lazy<AppCompatTextView> { itemView.findViewById(R.id.settled_amount) }
        private val typeTv by lazy<TextView> { itemView.findViewById(R.id.type) }
        private val settledDateTv by lazy<AppCompatTextView> { itemView.findViewById(R.id.settled_date) }
        private val bottomDividerLine by lazy<View> { itemView.findViewById(R.id.bottom_divider_line) }

        init {
            itemView.background = StateListDrawable().apply {
                // Only the pressed state gets a background color.
                addState(intArrayOf(android.R.attr.state_pressed), ColorDrawable(ResourceUtil.getColorFromTheme(context, R.attr.colorA2)))
            }
        }

        fun bind(data: ContraSettledPositionsDataItem, isLast: Boolean) {
            // 抵消单号
            contractIdTv.text = data.contraNo ?: "--"

            // name/symbol
            nameSymbolFirstTv.text = if (KernelPrefs.isPortfolioSwitchNameCodeEnable()) {
                data.symbol
            } else {
                data.name
            }
            nameSymbolSecondTv.text = if (KernelPrefs.isPortfolioSwitchNameCodeEnable()) {
                data.name
            } else {
                data.symbol
            }

            // 已抵消金额
            if (null == data.amount) {
                settledAmountTv.text = "--"
            } else {
                // Only the formatted number is colored by the span. The currency name appended
                // after it keeps the default text color.
                val builder = SpannableStringBuilder()
                val color = ColorConfigs.getColor(data.amount ?: 0.0)
                val start = builder.length
                val amount = NumberUtil.formatNumber(data.amount ?: 0.0, 2, 2, true, RoundingMode.HALF_UP)
                builder.append(amount)
                builder.setSpan(ForegroundColorSpan(color), start, builder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

                builder.append(" ${Currency.getCurrencyByName(data.currency).detailName}")
                settledAmountTv.text = SpannedString(builder)
            }

            // 已抵消类型
            typeTv.text = if (data.typeStringRes != 0) {
                ResourceUtil.getString(data.typeStringRes)
            } else {
                data.type
            }

            // 已抵消日期
            settledDateTv.text = data.settledDate?.let {
                TimeUtil.toDate(it)
            } ?: "--"

            // 分割线
            bottomDividerLine.visibleOrInvisible(!isLast)

            // 预留空白用于下一页时提示使用
            itemView.setPadding(itemView.paddingLeft, itemView.paddingTop, itemView.paddingRight, if (isLast && viewModel.hasNextPage) DensityUtil.dp2px(40f) else 0)

            itemView.setOnClickListener {
                TrackUtils.onActionClick(TRACK_PAGE_NAME, "已抵消详情按钮")

                // Records the click and then opens the detail screen with this row's item.
                OutstandingSettledContractActivity.startThisActivity(context, data)
            }
        }

    }

    companion object {
        /**
         * Used as the page name both for the page view and for every click event on this screen.
         */
        const val TRACK_PAGE_NAME = "已抵消列表页"
    }

}
