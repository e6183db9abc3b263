/*
 * Shows a stock's main business breakdown by business line or by region, as a paged list or as
 * three charts, with a period picker in the action bar. The contract comes from the intent;
 * onCreate then sends two requests, one for the quote header and one for the breakdown, and each
 * breakdown response ends in updateAll. Data type, period, view type, y-axis type and
 * curPagerIndex are shared state: every header listener changes one of them and then requests
 * fresh data or re-renders. In list mode, a left name column and the pages on the right share one
 * vertical offset through SyncScrollView callbacks.
 */
package com.quaroza.stockdetail.ui.activity

import android.content.Context
import android.os.Bundle
import android.text.TextPaint
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment

import base.stock.data.Region
import base.stock.tools.LanguageUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.gone
import base.stock.tools.visible
import base.stock.tools.visibleOrGone
import base.stock.tools.data.clearAndAddAll
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.view.TextViewUtil
import base.stock.tools.view.ViewUtil

import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.MainBusinessDetail
import com.quaroza.kernel.data.Period
import com.quaroza.kernel.data.Revenue
import com.quaroza.kernel.data.quote.StockDetail
import com.quaroza.kernel.retrofit.scheduleUIResumed
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.quote.model.QuoteItems
import com.quaroza.quote.model.QuoteModel
import com.quaroza.quote.model.QuoteSymbol
import com.quaroza.quote.model.UniversalQuoteModel
import com.quaroza.stock.ui.BaseStockActivity
import com.quaroza.stock.ui.adapter.MyArrayAdapter
import com.quaroza.stock.ui.fullheight.FullHeightListView
import com.quaroza.stock.ui.widget.DropdownPopupWindow
import com.quaroza.stock.ui.widget.PagesAdapter
import com.quaroza.stock.ui.widget.SyncScrollView
import com.quaroza.stock.ui.widget.ViewHolder
import com.quaroza.stock.ui.widget.ViewPagerFixed
import com.quaroza.stock.utils.UIUtils
import com.quaroza.stockdetail.R
import com.quaroza.stockdetail.ui.fragment.MainBusinessRightFragment
import com.quaroza.stockdetail.ui.widget.MainBusinessChartView
import com.quaroza.stockdetail.utils.MainBusinessUtils

import java.util.Collections

/**
 * Acts as the scroll position provider handed to every page fragment and as the scroll listener of
 * the left column, so one vertical offset drives both sides of the list.
 */
class MainBusinessDetailActivity : BaseStockActivity(),
        MainBusinessRightFragment.ScrollPositionProvider,
        SyncScrollView.OnScrollChangeListener {

    companion object {
        const val VIEW_TYPE_LIST = 0
        const val VIEW_TYPE_CHART = 1

        const val Y_AXIS_TYPE_VALUE = 0
        const val Y_AXIS_TYPE_YOY = 1

        /**
         * Delay in milliseconds before the compare toggle reaches the pages and before a picked
         * dropdown period takes effect.
         */
        const val DELAY_MILLIS: Int = 150
        const val DATA_TYPE_BUSINESS = 1// 业务
        const val DATA_TYPE_REGION = 2// 地区
    }

    /**
     * Set in onCreate before any request is sent; both requests and setTitle read it.
     */
    private lateinit var contract: IBContract

    private val layoutTabBusinessRegion by lazy { findViewById<RadioGroup>(R.id.layout_tab_business_region) }
    private val layoutViewTypeSwitcher by lazy { findViewById<RadioGroup>(R.id.layout_view_type_switcher) }
    private val txtYAxisType by lazy { findViewById<TextView>(R.id.txt_y_axis_type) }
    private val layoutYAxisSwitcher by lazy { findViewById<RadioGroup>(R.id.layout_y_axis_switcher) }
    private val layoutListTitle by lazy { findViewById<RelativeLayout>(R.id.layout_list_title) }
    private val textCurrency: TextView by lazy { findViewById<TextView>(R.id.text_currency) }
    private val chkCompare: CheckBox by lazy { findViewById<CheckBox>(R.id.checkbox_compare) }
    private val imvScrollLeft: ImageView by lazy { findViewById<ImageView>(R.id.scroll_left) }
    private val txtDate: TextView by lazy { findViewById<TextView>(R.id.text_date) }
    private val imvScrollRight: ImageView by lazy { findViewById<ImageView>(R.id.scroll_right) }
    private val layoutListContent by lazy { findViewById<LinearLayout>(R.id.layout_list_content) }
    private val layoutScroller by lazy { findViewById<SyncScrollView>(R.id.layout_scroller) }
    private val listRevenueName by lazy { findViewById<FullHeightListView>(R.id.list_revenue_name) }
    private val pager by lazy { findViewById<ViewPagerFixed>(R.id.vp_revenue) }
    private val layoutChartViews by lazy { findViewById<ScrollView>(R.id.layout_chart_views) }
    private val viewRevenue by lazy { findViewById<MainBusinessChartView>(R.id.view_revenue) }
    private val viewCost by lazy { findViewById<MainBusinessChartView>(R.id.view_cost) }
    private val viewGrossProfit by lazy { findViewById<MainBusinessChartView>(R.id.view_gross_profit) }
    private val txtEmpty by lazy { findViewById<TextView>(R.id.txt_all_empty) }

    /**
     * Latest breakdown response; null until the first request completes, or when a response
     * carries no data, and updateAll then shows the empty state.
     */
    private var mainBusiness: MainBusinessDetail? = null
    /**
     * Index into mainBusiness.periods used by the date label, the currency label and the name
     * column; reset to 0 whenever the data type, the period or the switch to list mode changes the
     * pages.
     */
    private var curPagerIndex: Int = 0

    /**
     * Last vertical offset seen by onScrollChanged, returned by getScrollY.
     */
    private var scrollY: Int = 0
    private var dataType = DATA_TYPE_BUSINESS // 1 主营业务 2主营地区
    private var viewType = VIEW_TYPE_LIST// 0 列表 1图表
    private var yAxisType = Y_AXIS_TYPE_VALUE// 0 数值/1 同比增长率

    private val pagerAdapterFragments = mutableListOf<Fragment>()
    private var revenueNameAdapter: RevenueNameAdapter? = null
    /**
     * Kept so updateViewPager can remove the old listener before adding a new one; without this,
     * each rebuild would stack another listener.
     */
    private var pageChangeListener: androidx.viewpager.widget.ViewPager.OnPageChangeListener? = null

    /**
     * Empty until a period is picked from the dropdown, and sent as-is as the period parameter.
     */
    private var requestParamPeriod = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main_business_detail)
        setBackEnabled(true)
        setActionTextRight(ResourceUtil.getString(R.string.mobile_comm_common_all))
        // A missing extra, a null string or an empty string all fall back to
        // IBContract.DEFAULT_CONTRACT.
        contract = intent.extras?.getString("contract")?.let {
            if (!it.isNullOrEmpty()) IBContract.fromString(it) else IBContract.DEFAULT_CONTRACT
        } ?: IBContract.DEFAULT_CONTRACT
        // Listeners and the scroll link are set up before the requests, so their results meet a
        // ready UI.
        initHeaderArea()
        initSynScrollView()
        requestStockDetail()
        requestMainBusiness()
    }

    /**
     * *************************************************头部区域***********************************************
     */
    private fun initHeaderArea() {
        layoutTabBusinessRegion.check(R.id.btn_business)
        layoutTabBusinessRegion.setOnCheckedChangeListener { _, checkedId ->
            dataType = if (checkedId == R.id.btn_business)
                DATA_TYPE_BUSINESS
            else
                DATA_TYPE_REGION
            // The period is checked only when a previous response exists; it is reset to empty
            // only if the new data type's period list lacks it.
            mainBusiness?.getPeriodList(dataType)?.let {
                // 如果上一次选择的时间不存在于新的时间列表，默认选择全部
                if (!it.contains(requestParamPeriod)) {
                    requestParamPeriod = ""
                    setActionTextRight(MainBusinessUtils.periodToText(requestParamPeriod))
                }
            }
            // Unchecking compare and resetting the page index keep the old page state out of the
            // reloaded pager.
            chkCompare.isChecked = false
            curPagerIndex = 0
            requestMainBusiness()

            if (dataType == 1) {
                TrackUtils.onAppBehavior("\u6807\u7684\u8be6\u60c5\u9875",
                        "\u516c\u53f8-\u8d22\u52a1-\u4e3b\u8425\u6784\u6210-\u4e8c\u7ea7-\u5207\u6362\u4e1a\u52a1")
            } else {
                TrackUtils.onAppBehavior("\u6807\u7684\u8be6\u60c5\u9875",
                        "\u516c\u53f8Tab-\u8d22\u52a1-\u4e3b\u8425\u6784\u6210-\u4e8c\u7ea7-\u5207\u6362\u5730\u533a")
            }
        }

        // The y-axis label is measured at text size 13 and 17 is added; the sum goes through dp2px
        // and becomes the left margin of both switchers, so they line up after that label.
        val tempPaint = TextPaint()
        tempPaint.textSize = 13f
        tempPaint.typeface = ResourceUtil.getDefaultFont(context)
        val marginLeft = DensityUtil.dp2px(tempPaint.measureText(ResourceUtil.getString(R.string.common_yaxis)) + 17f)

        layoutViewTypeSwitcher.check(R.id.btn_type_list)
        ViewUtil.setMarginLeftPixel(layoutViewTypeSwitcher, marginLeft)
        layoutViewTypeSwitcher.setOnCheckedChangeListener { _, checkedId ->
            viewType = if (checkedId == R.id.btn_type_list) {
                TrackUtils.onAppBehavior("\u6807\u7684\u8be6\u60c5\u9875",
                        "\u516c\u53f8-\u8d22\u52a1-\u4e3b\u8425\u6784\u6210-\u4e8c\u7ea7-\u5207\u6362\u5217\u8868\u89c6\u56fe")
                // Returning to list mode always starts on the first period page.
                curPagerIndex = 0
                VIEW_TYPE_LIST
            } else {
                TrackUtils.onAppBehavior("\u6807\u7684\u8be6\u60c5\u9875",
                        "\u516c\u53f8Tab-\u8d22\u52a1-\u4e3b\u8425\u6784\u6210-\u4e8c\u7ea7-\u5207\u6362\u56fe\u8868\u89c6\u56fe")
                VIEW_TYPE_CHART
            }
            // Switching the view needs no new request; the current response is re-rendered.
            updateAll()
        }

        ViewUtil.setMarginLeftPixel(layoutYAxisSwitcher, marginLeft)
        layoutYAxisSwitcher.check(R.id.btn_y_axis_type_value)
        layoutYAxisSwitcher.setOnCheckedChangeListener { _, checkedId ->
            if (checkedId == R.id.btn_y_axis_type_value) {
                yAxisType = Y_AXIS_TYPE_VALUE
                TrackUtils.onAppBehavior("\u6807\u7684\u8be6\u60c5\u9875",
                        "\u516c\u53f8-\u8d22\u52a1-\u4e3b\u8425\u6784\u6210-\u4e8c\u7ea7-\u7eb5\u5750\u6807\u5207\u6362\u6570\u989d")
            } else {
                yAxisType = Y_AXIS_TYPE_YOY
                TrackUtils.onAppBehavior("\u6807\u7684\u8be6\u60c5\u9875",
                        "\u516c\u53f8Tab-\u8d22\u52a1-\u4e3b\u8425\u6784\u6210-\u4e8c\u7ea7-\u7eb5\u5750\u6807\u5207\u6362\u540c\u6bd4\u589e\u957f\u7387")
            }
            // The y-axis type changes the emptiness test in updateAll as well as the chart values.
            updateAll()
        }

        chkCompare.isChecked = false
        // Fires only when the checked state actually changes, including the programmatic unchecks
        // in updateAll and the tab listener.
        chkCompare.setOnCheckedChangeListener { _, isChecked ->
            chkCompare.postDelayed({
                // Each entry is cast with as, which holds because updateViewPager fills this list
                // only with MainBusinessRightFragment instances.
                pagerAdapterFragments.forEach {
                    (it as MainBusinessRightFragment).updateCompare(isChecked)
                }
            }, DELAY_MILLIS.toLong())
            if (isChecked) {
                TrackUtils.onAppBehavior("\u6807\u7684\u8be6\u60c5\u9875",
                        "\u516c\u53f8Tab-\u8d22\u52a1-\u4e3b\u8425\u6784\u6210-\u4e8c\u7ea7-\u5217\u8868\u6a21\u5f0f\u5c55\u793a\u540c\u6bd4")
            }
        }
        imvScrollLeft.setOnClickListener { scrollLeft() }
        imvScrollRight.setOnClickListener { scrollRight() }
    }

    private fun updateAll() {
        val mainBusiness = mainBusiness
        // Since && binds tighter than ||, the data counts as empty when it is null, when periods
        // is null or empty, or when the first five periods are all null at index 0, 1 and 2 for
        // the current y-axis type. Example: seven periods where only the third has a value at
        // index 1 are not empty; periods six and seven are never checked.
        if (mainBusiness == null || mainBusiness.periods.isNullOrEmpty() ||
                mainBusiness.periods.take(5).all { it.isNull(0, yAxisType) } &&
                mainBusiness.periods.take(5).all { it.isNull(1, yAxisType) } &&
                mainBusiness.periods.take(5).all { it.isNull(2, yAxisType) }
        ) {
            ViewUtil.hideViews(layoutListTitle, layoutListContent, layoutChartViews)
            txtEmpty.visible()
            // In chart mode the y-axis switcher stays visible on the empty screen, because
            // switching the axis type can turn up values that the other type lacks.
            txtYAxisType.visibleOrGone(viewType == VIEW_TYPE_CHART)
            layoutYAxisSwitcher.visibleOrGone(viewType == VIEW_TYPE_CHART)
        } else {
            if (viewType == VIEW_TYPE_LIST) {
                // Unchecking here posts updateCompare(false) to the old fragments if the box was
                // checked; updateViewPager then replaces them right away.
                chkCompare.isChecked = false
                ViewUtil.showViews(layoutListTitle, listRevenueName, layoutListContent)
                ViewUtil.hideViews(txtYAxisType, layoutYAxisSwitcher, layoutChartViews)

                updateViewPager(mainBusiness.periods)
                updateDate()
                // Uses the current page's period, so the currency label follows curPagerIndex
                // rather than the first period.
                textCurrency.text = ResourceUtil.getString(R.string.common_currency_s, mainBusiness.periods[curPagerIndex].currency)
                updateRevenueName()
            } else if (viewType == VIEW_TYPE_CHART) {
                chkCompare.isChecked = false
                ViewUtil.showViews(txtYAxisType, layoutYAxisSwitcher, layoutChartViews)
                ViewUtil.hideViews(layoutListTitle, listRevenueName, layoutListContent)
                viewRevenue.setData(mainBusiness, yAxisType)
                viewCost.setData(mainBusiness, yAxisType)
                viewGrossProfit.setData(mainBusiness, yAxisType)
            }
            txtEmpty.gone()
        }
    }

    override fun onClickTextRight() {
        super.onClickTextRight()
        toggleFinanceTableWindow(actionTextRight)
        TrackUtils.onAppBehavior("\u6807\u7684\u8be6\u60c5\u9875",
                "\u516c\u53f8Tab-\u8d22\u52a1-\u4e3b\u8425\u6784\u6210-\u4e8c\u7ea7-\u5207\u6362\u62a5\u544a\u7c7b\u578b")
    }

    private fun toggleFinanceTableWindow(view: View) {
        // Starts with the empty period only, so the dropdown still offers one entry when no
        // response or period list exists yet.
        val periodList = mutableListOf("")
        mainBusiness?.getPeriodList(dataType)?.let {
            if (it.isNotEmpty()) {
                periodList.clear()
                periodList.addAll(it)
            }
        }
        val dropdownWindow = DropdownPopupWindow(this).apply {
            setData(periodList.map { item -> DropdownPopupWindow.ItemData(text = MainBusinessUtils.periodToText(item), tag = item) })
            setOnDropdownItemClickListener {
                // The delay lets the popup close before the reload starts; picking the period that
                // is already active does nothing.
                pager.postDelayed({
                    val newParamPeriod = it.tag as? String ?: ""
                    if (newParamPeriod != requestParamPeriod) {
                        requestParamPeriod = newParamPeriod
                        setActionTextRight(MainBusinessUtils.periodToText(newParamPeriod))
                        curPagerIndex = 0
                        requestMainBusiness()
                    }
                }, DELAY_MILLIS.toLong())
            }
        }
        dropdownWindow.showAsDropDown(view)
    }

    private fun requestMainBusiness() {
        // Both tab and period go into the request, so every change to either one sends a new
        // request.
        UniversalQuoteModel.getMainBusinessDetail(
                contract.symbol,
                contract.region.toString(),
                requestParamPeriod,
                dataType
        ).scheduleUIResumed(this).whenComplete { response, _ ->
            mainBusiness = response.data
            updateAll()
        }
    }

    private fun requestStockDetail() {
        val stockSymbols = Collections.singletonList(QuoteSymbol(contract.key))
        // Only the first entry of the items array is read; an absent array or an empty array ends
        // the callback with no change to the title.
        UniversalQuoteModel.getStockDetail(Region.US, QuoteItems(stockSymbols), null, null).scheduleUIResumed(this).whenComplete { response, throwable ->
            if (throwable == null && response != null && response.isSuccessful) {
                val entity = response.body()?.getAsJsonArray("items")?.firstOrNull() ?: return@whenComplete
                // The parsed detail is stored in QuoteModel and then read back by contract.key, so
                // the title uses whatever the model holds for this contract.
                QuoteModel.addOrReplaceStockDetailByHttp(StockDetail.fromString(entity.toString()), true)
                val detail = QuoteModel.getStockDetail(contract.key)
                actionBarView.clearSubtitleAnimation()
                detail?.let {
                    setTitle(it)
                    actionBarView.setSubtitle(it.priceInfoString)
                }
            }
        }
    }

    private fun initSynScrollView() {
        layoutScroller.setScrollChangeListener(this)
        // Starts the left column at the top, which matches scrollY's initial 0.
        layoutScroller.scrollTo(0, 0)
    }

    private fun setTitle(stockDetail: StockDetail) {
        // Futures and digiccy contracts get their own icon; every other contract gets its region's
        // icon.
        if (contract.isFuture) {
            ViewUtil.setTextViewDrawable(actionBarView.titleView as TextView, R.drawable.ic_region_future, 0)
        } else if (contract.isDigiccy) {
            ViewUtil.setTextViewDrawable(actionBarView.titleView as TextView, R.drawable.ic_region_digiccy, 0)
        } else {
            ViewUtil.setTextViewDrawable(actionBarView.titleView as TextView, UIUtils.getRegionImageRes(contract.region), 0)
        }

        // Reserves 15dp for the left icon only when one was set, plus 15dp on the right, so the
        // action bar can fit the long or short title in what is left.
        val hasDrawableWidth = if (ViewUtil.hasTextViewDrawable(actionBarView.titleView as TextView, 0)) {
            DensityUtil.dp2px(15f) // region key value
        } else {
            0
        }
        val rightNoticeWidth = DensityUtil.dp2px(15f)

        val title = stockDetail.nameAndSymbol
        // Shorter title passed together with the full one; the 20 is handed to
        // getNameAndFullSymbol unchanged.
        val shortTitle = stockDetail.getNameAndFullSymbol(20)

        actionBarView.setTitle(shortTitle, title, hasDrawableWidth + rightNoticeWidth, true)
        actionBarView.setTitleDrawableRight(0)
        actionBarView.titleDrawableEnd.setOnClickListener(null)
    }

    /**
     * *************************************************头部区域结束***********************************************
     */

    /**
     * **************************************************列表左边区域*********************************************
     */
    private fun scrollRight() {
        val pagerAdapter = pager.adapter
        // For any adapter with pages, currentItem is always below count, so this only rules out a
        // missing adapter. On the last page, ViewPager clamps the requested item, which leaves the
        // page unchanged.
        if (pagerAdapter != null && pager.currentItem < pagerAdapter.count) {
            pager.setCurrentItem(pager.currentItem + 1, true)
            updateDate()
        }
    }

    private fun scrollLeft() {
        val pagerAdapter = pager.adapter
        if (pagerAdapter != null && pager.currentItem < pagerAdapter.count) {
            // Moves back only when a previous page exists.
            if (pager.currentItem > 0) {
                pager.setCurrentItem(pager.currentItem - 1, true)
                updateDate()
            }
        }
    }

    /**
     * 设置ViewPager
     */
    private fun updateViewPager(periods: List<Period>) {
        // Without names no pages are built, and the old adapter stays in place.
        val tempNames = mainBusiness?.names ?: return

        // One page per period, in the order of periods, so the page index and curPagerIndex index
        // the same list.
        val newFragments = periods.map { MainBusinessRightFragment.newInstance(it, tempNames) }
        pagerAdapterFragments.clearAndAddAll(newFragments)
        pagerAdapterFragments.forEach {
            (it as MainBusinessRightFragment).provider = this@MainBusinessDetailActivity
        }
        pager.adapter = PagesAdapter(supportFragmentManager, pagerAdapterFragments)
        // Keeps two pages on each side alive, so neighbours keep their views while the user
        // swipes.
        pager.offscreenPageLimit = 2
        pageChangeListener?.let { pager.removeOnPageChangeListener(it) }
        pageChangeListener = object : androidx.viewpager.widget.ViewPager.SimpleOnPageChangeListener() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // During a swipe, the current page and both of its neighbours are told they may
                // appear; getOrNull skips neighbours past either end.
                if (positionOffset >= 0) {
                    (pagerAdapterFragments.getOrNull(pager.currentItem) as? MainBusinessRightFragment)?.willShow()
                    (pagerAdapterFragments.getOrNull(pager.currentItem + 1) as? MainBusinessRightFragment)?.willShow()
                    (pagerAdapterFragments.getOrNull(pager.currentItem - 1) as? MainBusinessRightFragment)?.willShow()
                }
            }

            override fun onPageSelected(i: Int) {
                // The page index is kept in step here, so swipes and arrow taps both update the
                // date and the name column index.
                curPagerIndex = i
                updateDate()
                TrackUtils.onAppBehavior("\u6807\u7684\u8be6\u60c5\u9875",
                        "\u516c\u53f8Tab-\u8d22\u52a1-\u4e3b\u8425\u6784\u6210-\u4e8c\u7ea7-\u6ed1\u52a8\u5207\u6362\u62a5\u544a\u671f")
            }
        }.also { pager.addOnPageChangeListener(it) }
    }

    private fun updateDate() {
        mainBusiness?.periods?.get(curPagerIndex)?.let {
            // The label is the statement year, plus a year suffix when the language is Chinese,
            // plus the period text.
            txtDate.text = it.statementYear.toString() + (if (LanguageUtil.isNonChinese()) "" else "年") + MainBusinessUtils.periodToText(it.period)
        }

        val pagerAdapter = pager.adapter ?: return
        // Arrows go invisible instead of gone, so the date keeps its place. Example: 4 pages on
        // item 3 shows only the left arrow, on item 0 only the right arrow, and on items 1 or 2
        // both. With 0 pages the arrows are left as they are.
        if (pagerAdapter.count == 1) {
            ViewUtil.setVisibleOrInvisible(imvScrollLeft, false)
            ViewUtil.setVisibleOrInvisible(imvScrollRight, false)
        } else if (pagerAdapter.count > 1) {
            val currentItem = pager.currentItem
            if (currentItem == pagerAdapter.count - 1) { // 滑到最后一个页面的时候
                ViewUtil.setVisibleOrInvisible(imvScrollLeft, true)
                ViewUtil.setVisibleOrInvisible(imvScrollRight, false)
            } else if (currentItem == 0) { // 滑到第一个页面的时候
                ViewUtil.setVisibleOrInvisible(imvScrollLeft, false)
                ViewUtil.setVisibleOrInvisible(imvScrollRight, true)
            } else {
                ViewUtil.setVisibleOrInvisible(imvScrollLeft, true)
                ViewUtil.setVisibleOrInvisible(imvScrollRight, true)
            }
        }
    }

    private fun updateRevenueName() {
        val mainBusiness = mainBusiness ?: return
        // Builds the left column rows from the current period's values and the response's names,
        // so the names line up with the page on the right.
        val revenues = mainBusiness.periods?.get(curPagerIndex)?.value?.let {
            MainBusinessUtils.toAdapterList(it, mainBusiness.names)
        }
        // Reuses the adapter after the first call; only on first use is one created and attached
        // to the list.
        revenueNameAdapter
                ?.addAllAfterClear(revenues)
                ?: RevenueNameAdapter(context).also {
                    revenueNameAdapter = it
                    it.addAll(revenues)
                    listRevenueName.adapter = it
                }

    }

    /**
     * **************************************************列表右边区域*********************************************
     */
    // 实现SyncScrollView的滚动效果，以下两个方法缺一不可
    override fun getScrollY(): Int = scrollY
    /**
     * Fragments get this activity as their scroll listener, so a scroll on a page comes back
     * through onScrollChanged.
     */
    override fun getScrollChangedListener() = this@MainBusinessDetailActivity

    override fun onScrollChanged(scrollView: NestedScrollView?, x: Int, y: Int, oldX: Int, oldY: Int) {
        // Stores the offset for getScrollY, then moves the left column and the visible page to it;
        // pages that are not visible read the stored offset through the provider.
        scrollY = y
        layoutScroller.scrollTo(x, y)
        (pagerAdapterFragments[pager.currentItem] as? MainBusinessRightFragment)?.scrollTo(x, y)
    }

    /**
     * Item types 0, 1 and other values map to a name row, a 40dp title row and a divider row.
     */
    private class RevenueNameAdapter(context: Context) : MyArrayAdapter<Revenue>(context, 0) {
        override fun getViewTypeCount(): Int {
            // Must cover every value that Revenue.type can return, because ListView needs view
            // types in the range 0 to count minus 1 for recycling.
            return 3
        }

        override fun getItemViewType(position: Int): Int {
            return getItem(position).type
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            return when (getItemViewType(position)) {
                0 -> {
                    // Only this row type reuses convertView; the other two build a new view on
                    // every call.
                    val view = convertView ?: LayoutInflater.from(context).inflate(R.layout.list_item_main_business_revenue_name, parent, false)
                    val txtRevenueName = ViewHolder.get<TextView>(view, R.id.txt_revenue_name)
                    // Adjusts the name view's width with a line count of 2, an 11sp size and a
                    // step of 1 before the text is set.
                    TextViewUtil.adjustWidth(txtRevenueName, 2, DensityUtil.sp2px(context, 11f).toFloat(), 1f)
                    getItem(position)?.let {
                        txtRevenueName.text = it.name
                    }
                    view
                }
                1 -> {
                    // The title row is built in code at 40dp high, with a 15dp left padding and
                    // the theme's primary text color.
                    val lp = AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(40f))
                    TextView(context).apply {
                        text = getItem(position)?.name
                        layoutParams = lp
                        textSize = 16f
                        ResourceUtil.getColorFromTheme(context, android.R.attr.textColorPrimary).let { setTextColor(it) }
                        gravity = Gravity.CENTER_VERTICAL
                        setPadding(DensityUtil.dp2px(15f), 0, 0, 0)
                    }
                }
                else -> {
                    // Any type other than 0 or 1 is drawn as the divider layout.
                    ViewUtil.newInstance(context, R.layout.list_item_main_business_divider)
                }
            }
        }

    }
}
