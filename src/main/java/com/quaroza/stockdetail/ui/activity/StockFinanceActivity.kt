/*
 * Shows one financial statement for a stock contract as a paged table, with a fixed left column of
 * row titles and one ViewPager page per reporting period. Contract and statement type come from
 * intent extras and must be read before the adapter holder, tab bar and table head are built.
 * Income, balance, cash and analysis data arrive through an HTTP callback; profit, equity,
 * cashflow and forecast data arrive as a broadcast event. Both routes filter the parsed data into
 * a Tab for the selected period with getTab and pass it to setStockFinanceTables, which rebuilds
 * one fragment per page. Vertical scrolling is shared through pageScrollY and onScrollChanged,
 * which keep the head view and the visible page at the same offset.
 */
package com.quaroza.stockdetail.ui.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import base.stock.consts.Event
import base.stock.data.Region
import base.stock.tools.ResourceUtil
import base.stock.tools.StringUtil
import base.stock.tools.gone
import base.stock.tools.lazyFind
import base.stock.tools.visible
import base.stock.tools.component.IntentUtil
import base.stock.tools.data.CollectionUtil
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.view.ViewUtil
import base.stock.widget.AdapterLinearLayout
import base.stock.widget.PagerSlidingTabStrip
import com.google.gson.JsonObject
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.StockDetail
import com.quaroza.kernel.data.quote.fundamental.StockFinanceData
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.retrofit.ResponseData
import com.quaroza.kernel.retrofit.scheduleUIResumed
import com.quaroza.quote.FinanceTextUtils
import com.quaroza.quote.QuotePrefs
import com.quaroza.quote.model.FundamentalModel
import com.quaroza.quote.model.QuoteItems
import com.quaroza.quote.model.QuoteModel
import com.quaroza.quote.model.QuoteSymbol
import com.quaroza.quote.model.UniversalQuoteModel
import com.quaroza.stock.ui.BaseStockActivity
import com.quaroza.stock.ui.widget.DropdownPopupWindow
import com.quaroza.stock.ui.widget.PagesAdapter
import com.quaroza.stock.ui.widget.SyncScrollView
import com.quaroza.stock.utils.ArgumentsHandler
import com.quaroza.stock.utils.IntentValueHolder
import com.quaroza.stock.utils.UIUtils
import com.quaroza.stockdetail.R
import com.quaroza.stockdetail.StockDetailUIPrefs
import com.quaroza.stockdetail.ui.adapter.StockFinanceAdapterHolder
import com.quaroza.stockdetail.ui.adapter.StockFinanceTablePageAdapter
import com.quaroza.stockdetail.ui.fragment.StockFinanceFragment
import com.quaroza.stockdetail.ui.widget.FinanceTabBar
import java.lang.reflect.Proxy
import java.util.Locale

/**
 * Acts as the scroll listener and the scroll-position provider for every page fragment, so all
 * pages read and report the same vertical offset through this activity.
 */
class StockFinanceActivity : BaseStockActivity(),
    SyncScrollView.OnScrollChangeListener,
    View.OnClickListener,
    StockFinanceFragment.ScrollPositionProvider {

    private val layoutHeader by lazyFind<RelativeLayout>(R.id.layout_line)
    private val textCurrency by lazyFind<TextView>(R.id.text_currency)
    private val textDate by lazyFind<TextView>(R.id.text_date)

    private val rightArrow: View by lazyFind<View>(R.id.scroll_right)
    private val leftArrow: View by lazyFind<View>(R.id.scroll_left)

    /**
     * Becomes true after the first multi-page build, so the hint scroll in scrollOnce runs only
     * once per activity instance.
     */
    private var hasScrollOnce = false
    /**
     * Holds one StockFinanceFragment per page of the current tab, so list index i matches
     * ViewPager item i and tab.pages[i]; setStockFinanceTables rebuilds it.
     */
    private val scrollFragments = mutableListOf<Fragment>()
    private lateinit var contract: IBContract
    /**
     * Holds one API type name such as "income" or "profit". It is lowercased in extractExtra and
     * reassigned by tab clicks before a reload.
     */
    private lateinit var type: String
    private var stockFinanceData: StockFinanceData? = null
    private var tabData: StockFinanceData.Tab? = null

    private val viewPager by lazyFind<ViewPager>(R.id.vp_finance_table)
    private val syncScrollViewTableHead by lazyFind<SyncScrollView>(R.id.sync_scroll_finance_table_head)
    private val adapterLinearLayout by lazyFind<AdapterLinearLayout>(R.id.adapter_layout_finance_table_head)
    private val topLinearLayout by lazyFind<AdapterLinearLayout>(R.id.adapter_layout_finance_table_top)
    private val layoutHkStockFinanceTips by lazyFind<LinearLayout>(R.id.layout_hk_stock_finance_tips)
    private val textNoData by lazyFind<TextView>(R.id.text_no_finance_hint)

    private lateinit var adapterHolder: StockFinanceAdapterHolder
    /**
     * Holds the selected period label, shown as the right action text; it starts at the ALL tab
     * text and is passed to getTab on every load.
     */
    private var currentPeriod: String = FinanceTabBar.TabType.ALL.text
    /**
     * Holds the last vertical offset reported to onScrollChanged; fragments read it through
     * getScrollY to line up with the rest of the table.
     */
    private var pageScrollY = 0
    private val compare by lazyFind<CheckBox>(R.id.checkbox_compare)

    override fun getScrollY(): Int {
        return pageScrollY
    }

    override fun getScrollChangedListener(): SyncScrollView.OnScrollChangeListener? {
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        useA1Mode()
        setBackEnabled(true)
        setContentView(R.layout.activity_stock_finance)
        setActionTextRight(currentPeriod)
        setTitle(R.string.common_financial_data)
        // Must run before the adapter holder, initTabBar and initTableHead, because all of them
        // read contract or type.
        extractExtra()
        adapterHolder = StockFinanceAdapterHolder(context, contract)

        progressBar = findViewById(R.id.progress_container)
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                // Asks the current page and both neighbours to prepare, so a page sliding in
                // during a drag already has content; getOrNull yields null for a neighbour beyond
                // either end.
                if (positionOffset >= 0) {
                    val fragment = scrollFragments.getOrNull(viewPager.currentItem) as StockFinanceFragment?
                    fragment?.willShow()
                    val fragment1 = scrollFragments.getOrNull(viewPager.currentItem + 1) as StockFinanceFragment?
                    fragment1?.willShow()
                    val fragment2 = scrollFragments.getOrNull(viewPager.currentItem - 1) as StockFinanceFragment?
                    fragment2?.willShow()
                }
            }

            // Refreshes the date label and arrow visibility for the page that just became current.
            override fun onPageSelected(position: Int) {
                updateDateAfterScroll(tabData)
            }
        })

        findViewById<View>(R.id.image_hk_stock_finance_tips_close).setOnClickListener(this)
        leftArrow.setOnClickListener(this)
        rightArrow.setOnClickListener(this)

        // Runs before the listener is attached, so this reset does not overwrite the saved compare
        // preference; setStockFinanceTables restores the saved state later.
        compare.isChecked = false
        // Saves the new state at once, but tells the fragments only after DELAY_MILLIS (150 ms).
        compare.setOnCheckedChangeListener { buttonView, isChecked ->
            compare.postDelayed({
                notifyAllFragmentChecked(isChecked)
            }, DELAY_MILLIS.toLong())

            StockDetailUIPrefs.isFinanceCompare = isChecked
        }

        initTabBar()
        initTableHead()
    }

    /**
     * Also called on every tab click, so switching statements reloads both the finance table and
     * the stock detail used for the title.
     */
    override fun loadDataOnCreate() {
        super.loadDataOnCreate()
        loadStockFinanceData()

        // US and HK details are fetched over HTTP, and the first element of the "items" array is
        // cached in QuoteModel before the title is updated. Other regions request the detail
        // through QuoteModel, and the STOCK_DETAIL_DATA receiver updates the title.
        if (contract.isUs) {
            UniversalQuoteModel.getStockDetail(Region.US, QuoteItems(listOf(QuoteSymbol(contract.key))), null, null)
                .scheduleUIResumed(this)
                .whenComplete { response, throwable ->
                    if (response != null && response.isSuccessful) {
                        val body = response.body() as JsonObject?
                        val data = body?.getAsJsonArray("items")?.firstOrNull() ?: return@whenComplete
                        val d = StockDetail.fromString(data.toString())
                        QuoteModel.addOrReplaceStockDetailByHttp(d, true)
                        onLoadStockDetailComplete()
                    }
                }
        } else if (contract.isHk){
            UniversalQuoteModel.getStockDetail(Region.HK, QuoteItems(listOf(QuoteSymbol(contract.key))), null, null)
                .scheduleUIResumed(this)
                .whenComplete { response, throwable ->
                    if (response != null && response.isSuccessful) {
                        val body = response.body() as JsonObject?
                        val data = body?.getAsJsonArray("items")?.firstOrNull() ?: return@whenComplete
                        val d = StockDetail.fromString(data.toString())
                        QuoteModel.addOrReplaceStockDetailByHttp(d, true)
                        onLoadStockDetailComplete()
                    }
                }
        }else {
            QuoteModel.loadStockDetailData(contract, Event.STOCK_DETAIL_DATA)
        }
        // The progress bar is hidden by the HTTP finance callback or by
        // onLoadStockFinanceDataComplete, whichever route the type uses.
        showProgressBar()
    }

    private fun loadStockFinanceData() {
        // Nothing is requested when type or symbol is empty. The first four type names use the
        // HTTP earnings table with this callback. The other four go through FundamentalModel,
        // whose result comes back as the STOCK_FINANCE_DETAIL broadcast.
        if (!TextUtils.isEmpty(type)) {
            if (!TextUtils.isEmpty(contract.symbol)) {
                when (type) {
                    "income", "balance", "cash", "analysis" ->
                        UniversalQuoteModel.getEarningsTable(type, contract.symbol, contract.region.toString())
                            .scheduleUIResumed(this)
                            .whenComplete { response, throwable ->
                                if (response != null && response.isSuccessful) {
                                    // The payload's data object is serialized back to a string and
                                    // parsed into StockFinanceData. The tables change only when
                                    // the parse gives a non-null result.
                                    val responseData = response.body() as ResponseData?
                                    stockFinanceData =
                                        StockFinanceData.fromJson((responseData?.data as JsonObject?).toString())
                                    if (stockFinanceData != null) {
                                        tabData = stockFinanceData!!.getTab(currentPeriod)
                                        setStockFinanceTables(tabData)
                                        updateDateAfterScroll(tabData)
                                    }
                                }

                                // Runs after success and failure alike, so the spinner never stays
                                // on after a finished request.
                                hideProgressBar()
                            }
                    "equity", "profit", "cashflow", "forecast" -> FundamentalModel.loadStockFinanceData(contract, type)
                }

            }
        }
    }

    /**
     * The right action text shows the current period, so tapping it opens the period picker
     * anchored to that text.
     */
    override fun onClickTextRight() {
        super.onClickTextRight()
        val click = actionTextRight
        toggleFinanceTableWindow(click)
    }

    private fun toggleFinanceTableWindow(view: View) {
        // The picker does nothing until some finance data has been loaded.
        stockFinanceData ?: return

        val periods = with(FinanceTextUtils) { stockFinanceData!!.getSortedPeriods() }

        // No popup is shown when the data yields no periods.
        if (CollectionUtil.isEmpty(periods)) return
        val window = DropdownPopupWindow(this)
        window.setData(periods.map { DropdownPopupWindow.ItemData(text = it) })
        window.setOnDropdownItemClickListener { itemData ->
            val period = itemData.text
            if (stockFinanceData != null) {
                // The rebuild waits DELAY_MILLIS, and picking the period already shown changes
                // nothing. After the rebuild the fragments are told the compare state again,
                // because the new fragments did not see the earlier notification.
                viewPager.postDelayed({
                    if (period != currentPeriod) {
                        currentPeriod = period
                        setActionTextRight(period)
                        tabData = stockFinanceData!!.getTab(currentPeriod)
                        setStockFinanceTables(tabData)
                        updateDateAfterScroll(tabData)
                        compare.postDelayed({
                            notifyAllFragmentChecked(compare.isChecked)
                        }, DELAY_MILLIS.toLong())
                    }
                }, DELAY_MILLIS.toLong())
            }
        }
        window.showAsDropDown(view)
    }

    /**
     * Precondition: contract and type are lateinit and are assigned only here, and only when the
     * intent carries extras.
     */
    private fun extractExtra() {
        if (intent.extras != null) {
            val contractStr = intent.extras?.getString("contract")
            // An empty or missing contract string falls back to IBContract.DEFAULT_CONTRACT.
            contract = if (TextUtils.isEmpty(contractStr)) {
                IBContract.DEFAULT_CONTRACT
            } else {
                IBContract.fromString(contractStr)
            }

            // A missing type defaults to "profit". The value is lowercased with the default
            // locale, so "Income" becomes "income" and matches the when branches.
            type = (intent.extras?.getString(KEY_TYPE) ?: "profit").lowercase(Locale.getDefault())
        }
    }

    /**
     * Maps both families of type names to the same tab label: "balance" and "equity" both give the
     * balance sheet. "forecast" gives a label that neither tab list contains.
     */
    private val tabByType: String
        get() {
            if (!TextUtils.isEmpty(type)) {
                return when (type) {
                    "income", "profit" -> ResourceUtil.getString(R.string.common_income_statement)
                    "analysis" -> ResourceUtil.getString(R.string.common_financial_analysis)
                    "balance", "equity" -> ResourceUtil.getString(R.string.common_balance_sheet)
                    "cash", "cashflow" -> ResourceUtil.getString(R.string.common_cash_flow_statement)
                    "forecast" -> ResourceUtil.getString(R.string.common_profit_trend_forecast)
                    else -> ResourceUtil.getString(R.string.common_income_statement)
                }
            }
            return ResourceUtil.getString(R.string.common_income_statement)
        }

    /**
     * CN contracts get three tabs, mapped to FundamentalModel type names. US, UK, HK, SI, AU and
     * NZ contracts get four tabs, mapped to the HTTP type names. Any other region gets no tabs or
     * click handling here.
     */
    private fun initTabBar() {
        val tabBar = findViewById<PagerSlidingTabStrip>(R.id.sliding_tabbar)
        if (contract.isCn) {
            var tabs: MutableList<String> = mutableListOf()
            tabs.add(ResourceUtil.getString(R.string.common_income_statement))
            tabs.add(ResourceUtil.getString(R.string.common_balance_sheet))
            tabs.add(ResourceUtil.getString(R.string.common_cash_flow_statement))
            tabBar.setTabs(tabs)
            tabBar.selectTab(tabByType)
            tabBar.setOnTabClickListener { position ->
                compare.isChecked = false
                when (position) {
                    0 -> type = "profit"
                    1 -> type = "equity"
                    2 -> type = "cashflow"
                }
                tabBar.selectTab(position)
                // Reloads through loadDataOnCreate, so the progress bar and stock detail request
                // run again for the new type.
                loadDataOnCreate()
            }
        } else if (contract.isUs
            || contract.isUk
            || contract.isHk
            || contract.isSi
            || contract.isAu
            || contract.isNz) {

            val tabs: MutableList<String> = mutableListOf()
            tabs.add(ResourceUtil.getString(R.string.common_income_statement))
            tabs.add(ResourceUtil.getString(R.string.common_financial_analysis))
            tabs.add(ResourceUtil.getString(R.string.common_balance_sheet))
            tabs.add(ResourceUtil.getString(R.string.common_cash_flow_statement))
            tabBar.setTabs(tabs)
            tabBar.selectTab(tabByType)

            tabBar.setOnTabClickListener { position ->
                when (position) {
                    0 -> type = "income"
                    1 -> type = "analysis"
                    2 -> type = "balance"
                    3 -> type = "cash"
                }
                tabBar.selectTab(position)
                loadDataOnCreate()
            }
        }
    }

    private fun initTableHead() {

        // The HK tips stay visible until the user closes them once; onClick saves that choice in
        // QuotePrefs.
        if (contract.isHk && !QuotePrefs.isNoticeHKFinanceTips()) {
            layoutHkStockFinanceTips.visibility = View.VISIBLE
        } else {
            layoutHkStockFinanceTips.visibility = View.GONE
        }

        // Only the left head and the left body live in the activity; the per-page right adapters
        // are handed to the fragments in setStockFinanceTables.
        topLinearLayout.adapter = adapterHolder.leftHeadAdapter
        adapterLinearLayout.adapter = adapterHolder.leftBodyAdapter
    }

    /**
     * Closing the HK tips hides them and saves the choice. The arrows page the ViewPager one step
     * at a time.
     */
    override fun onClick(v: View) {
        val id = v.id
        if (id == R.id.image_hk_stock_finance_tips_close) {
            ViewUtil.setVisibleOrGone(layoutHkStockFinanceTips, false)
            QuotePrefs.setNoticeHKFinanceTips(true)
        } else if (id == R.id.scroll_left) {
            scrollLeft()
        } else if (id == R.id.scroll_right) {
            scrollRight()
        }
    }

    /**
     * Takes the date label from the tab page at the ViewPager's current item, then shows the
     * arrows that have a page to move to.
     */
    private fun updateDateAfterScroll(tab: StockFinanceData.Tab?) {
        val adapter = viewPager.adapter
        val currentPos = viewPager.currentItem
        // Skips the label when the tab is null or has no page at the current index.
        if (tab != null && CollectionUtil.moreThan(tab.pages,currentPos)) {
            val pageInfo = tab.pages[currentPos]
            if (pageInfo != null && pageInfo.isValid(contract.isCn)) {
                textDate.text = pageInfo.getDateOrYear(contract.isCn)
                val dateWidth = ViewUtil.getTextWidth(textDate)
                // Width left for the date: for example, a 1080 px screen at density 3 leaves 1080
                // − 780 = 300 px.
                val lineWidth = DensityUtil.getScreenWidth() - DensityUtil.dp2px(260f)
                // Shrink the date text by 1sp when it does not fit
                if (dateWidth > lineWidth) {
                    // Every call that finds the text too wide removes another 1sp, and nothing
                    // here enlarges it again.
                    val size = DensityUtil.px2sp(textDate.textSize)
                    textDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, size - 1)
                }
            }
        }

        adapter ?: return
        // With one page the arrows are left as they are. With three pages, item 0 shows only the
        // right arrow, item 2 only the left arrow, and item 1 both.
        if (adapter.count > 1) {
            if (currentPos == adapter.count - 1) {
                ViewUtil.setVisibleOrInvisible(leftArrow, true)
                ViewUtil.setVisibleOrInvisible(rightArrow, false)
            } else if (currentPos == 0) {
                ViewUtil.setVisibleOrInvisible(leftArrow, false)
                ViewUtil.setVisibleOrInvisible(rightArrow, true)
            } else {
                ViewUtil.setVisibleOrInvisible(leftArrow, true)
                ViewUtil.setVisibleOrInvisible(rightArrow, true)
            }
        }
    }

    private fun scrollRight() {
        val adapter = viewPager.adapter ?: return
        // Holds for every valid current item; ViewPager clamps a target past the last page, so on
        // the last page the view stays where it is.
        if (viewPager.currentItem < adapter.count) {
            viewPager.setCurrentItem(viewPager.currentItem + 1, true)
            updateDateAfterScroll(tabData)
        }
    }

    private fun scrollLeft() {
        val adapter = viewPager.adapter ?: return
        if (viewPager.currentItem < adapter.count) {
            // The lower bound is checked here; a left tap on page 0 does nothing.
            if (viewPager.currentItem > 0) {
                viewPager.setCurrentItem(viewPager.currentItem - 1, true)
                updateDateAfterScroll(tabData)
            }
        }
    }

    /**
     * Jumps to page 1 and animates back to page 0 after 600 ms, which hints that more pages exist.
     * The immediate date update shows page 1's date, and the later page selection switches it back
     * to page 0.
     */
    private fun scrollOnce() {
        if (!hasScrollOnce) {
            viewPager.currentItem = 1
        }
        if (!hasScrollOnce) {
            viewPager.postDelayed({
                viewPager.setCurrentItem(0, true)
            }, 600)
            updateDateAfterScroll(tabData)
            hasScrollOnce = true
        }
    }

    /**
     * The refresh icon reloads only the finance table; the title's stock detail is not requested
     * again.
     */
    override fun onClickIconRight() {
        super.onClickIconRight()
        loadStockFinanceData()
        showActionBarProgress()
    }

    /**
     * STOCK_FINANCE_DETAIL delivers FundamentalModel results, and STOCK_DETAIL_DATA delivers the
     * non-US, non-HK stock detail.
     */
    protected override fun onCreateEventHandler() {
        super.onCreateEventHandler()
        registerEvent(Event.STOCK_FINANCE_DETAIL, object : BroadcastReceiver() {
            public override fun onReceive(context: Context, intent: Intent) {
                onLoadStockFinanceDataComplete(intent)
            }
        })
        registerEvent(Event.STOCK_DETAIL_DATA, object : BroadcastReceiver() {
            public override fun onReceive(context: Context, intent: Intent) {
                onLoadStockDetailComplete()
            }
        })
    }

    /**
     * The message carries the StockFinanceData JSON. On failure or an empty message the current
     * tables stay as they are, but the progress bar is still hidden.
     */
    private fun onLoadStockFinanceDataComplete(intent: Intent) {
        if (IntentUtil.isSuccess(intent)) {
            val msg = IntentUtil.extractMsg(intent)
            if (!TextUtils.isEmpty(msg)) {
                stockFinanceData = StockFinanceData.fromJson(msg)
                if (stockFinanceData != null) {
                    tabData = stockFinanceData!!.getTab(currentPeriod)
                    setStockFinanceTables(tabData)
                    updateDateAfterScroll(tabData)
                }
            }
        }
        hideProgressBar()
    }

    private fun onLoadStockDetailComplete() {
        val stockDetail = QuoteModel.getStockDetail(contract.key)
        // Returns without changing the title when QuoteModel has no cached detail for the contract
        // key.
        stockDetail ?: return

        // Futures get a fixed future icon; other contracts get their region's icon to the left of
        // the title.
        if (contract.isFuture) {
            ViewUtil.setTextViewDrawable(titleView, R.drawable.ic_region_future, 0)
        } else {
            val resId = UIUtils.getRegionImageRes(contract.region)
            ViewUtil.setTextViewDrawable(titleView, resId, 0)
        }
        val nameAndSymbol = stockDetail.nameAndSymbol
        // The Chinese name is cut with StringUtil at length 22 before it becomes the title.
        val name = StringUtil.cutStringByLen(contract.nameCN, 22)

        setTitle(name, nameAndSymbol, DensityUtil.dp2px(25f))
        titleView.maxLines = 1
        titleView.ellipsize = TextUtils.TruncateAt.END

        // Keeps 200 dp of the screen width free for the action bar items beside the title.
        titleView.maxWidth = DensityUtil.getScreenWidth() - DensityUtil.dp2px(200f)
    }

    /**
     * Builds the whole table from a tab: currency, compare label, left adapters, one fragment per
     * page, then scroll reset and provider wiring. A null tab or an empty page list clears
     * everything and shows the no-data hint.
     */
    private fun setStockFinanceTables(tab: StockFinanceData.Tab?) {
        if (tab != null && !CollectionUtil.isEmpty(tab.pages)) {
            val pages = tab.pages
            updateNoDataHint(false)

            // The currency comes from the first page only; CN pages without one fall back to a
            // fixed currency string.
            var currency = pages[0].currency
            if (contract.isCn && currency == null) {
                currency = ResourceUtil.getString(R.string.common_cnh_2)
            }
            textCurrency.text =
                ResourceUtil.getString(R.string.common_currency_s, currency)
            // Quarterly tabs label the checkbox as quarter-on-quarter, and every other tab as
            // year-on-year.
            compare.setText( if(tab.type == ResourceUtil.getString(com.quaroza.tigerkernel.R.string.common_quarterly)) ResourceUtil
                .getString(R.string.common_qoq_1) else ResourceUtil
                .getString(
                R.string.common_yoy))
            // 设置tab中要显示或隐藏的header
            tab.updateHeaderFlags(QuotePrefs.getFinanceTableFlags())

            // Must run before the fragments are built, because the loop below reads the right
            // adapter lists that this update fills.
            adapterHolder.update(tab)

            // Cell taps open the comparison screen only for non-CN income, balance and cash
            // statements.
            if (!contract.isCn &&
                (type == "income" || type == "balance" || type == "cash")
            ) {
                adapterHolder.leftBodyAdapter.setOnPositionClickListener { position -> performCellClick(position) }
                for (adapter in adapterHolder.rightBodyAdapterList) {
                    adapter.setOnPositionClickListener { position -> performCellClick(position) }
                }
            }

            scrollFragments.clear()
            for (i in 0 until pages.size) {
                // Uses page i's own header adapter when any exist, otherwise a shared default;
                // rightBodyAdapterList must have at least pages.size entries.
                val headerAdapter: StockFinanceTablePageAdapter = if (adapterHolder.rightHeaderAdapterList.isNotEmpty())
                        adapterHolder.rightHeaderAdapterList[i]
                    else
                        adapterHolder.defaultRightHeaderAdapter

                val f = StockFinanceFragment.newInstance(
                    headerAdapter,
                    adapterHolder.rightBodyAdapterList[i],
                )

                scrollFragments.add(f)
            }
            // A new PagesAdapter replaces the old one, so pages left over from a previous tab do
            // not remain.
            val adapter = PagesAdapter(supportFragmentManager, scrollFragments)
        viewPager.adapter = adapter

            // Several pages trigger the one-time hint scroll. A single page cannot scroll, so it
            // is refreshed directly.
            if (scrollFragments.size > 1) {
                scrollOnce()
            } else if (scrollFragments.size == 1) {
                val fragment = scrollFragments[0] as StockFinanceFragment?
                fragment!!.notifyDataSetChanged()
            }

            // Each rebuild starts from the top of the table head.
            syncScrollViewTableHead.setScrollChangeListener(this)
            syncScrollViewTableHead.scrollTo(0, 0)

            // The provider lets each fragment read pageScrollY and report its scrolling back to
            // onScrollChanged.
            for (fragment in scrollFragments) {
                if (fragment != null) {
                    (fragment as StockFinanceFragment).setProvider(this)
                }
            }

        } else {
            // Empties the pager, the fragment list and the adapters, so stale pages and row titles
            // of the previous tab do not stay on screen.
            scrollFragments.clear()
            var adapter = viewPager.adapter as PagesAdapter?
            adapter?.setCount(0)
            viewPager.adapter?.notifyDataSetChanged()
            viewPager.removeAllViewsInLayout()
            adapterHolder.clear()

            updateNoDataHint(true)
        }

        // Restores a saved compare state on each rebuild. Setting isChecked fires the listener
        // too, so the fragments are notified twice, each time after a DELAY_MILLIS delay.
        if(StockDetailUIPrefs.isFinanceCompare && !compare.isChecked){
            compare.postDelayed({ notifyAllFragmentChecked(true) }, DELAY_MILLIS.toLong())
            compare.isChecked = StockDetailUIPrefs.isFinanceCompare
        }
    }

    /**
     * Calls onCheckBoxChanged on each StockFinanceFragment in the list.
     */
    private fun notifyAllFragmentChecked(isChecked: Boolean) {
        if (!CollectionUtil.isEmpty(scrollFragments)) {
            for (fragment in scrollFragments) {
                if (fragment is StockFinanceFragment) {
                    fragment.onCheckBoxChanged()
                }
            }
        }
    }

    /**
     * Showing the hint also hides the right action text, so the period picker cannot be opened
     * while there is no data.
     */
    private fun updateNoDataHint(showNoDataHint: Boolean) {
        if (showNoDataHint) {
            hideTextRight()
            gone(layoutHeader)
            textNoData.text = ResourceUtil.getString(R.string.common_no_data_1)
            visible(textNoData)
        } else {
            showTextRight()

            visible(layoutHeader)
            gone(textNoData)
        }
    }

    /**
     * Records y for getScrollY and applies the same offset to the table head and the current page,
     * so row titles and values stay aligned. The lookup requires scrollFragments to contain the
     * ViewPager's current item.
     */
    override fun onScrollChanged(
        scrollView: NestedScrollView,
        x: Int,
        y: Int,
        oldX: Int,
        oldY: Int
    ) {
        pageScrollY = y

        syncScrollViewTableHead.scrollTo(x, y)
        val f = scrollFragments[viewPager.currentItem] as StockFinanceFragment?

        if (f != null) {
            val scroller = f.scrollView
            scroller?.scrollTo(x, y)
        }
    }

    /**
     * Opens the comparison screen for the tapped row. It passes that row's index among the
     * non-column headers and the index of the current page's period in periodInfoList; any lookup
     * that fails returns silently.
     */
    private fun performCellClick(position: Int) {
        val stockFinanceData = this.stockFinanceData ?: return
        if (position < adapterHolder.leftBodyAdapter.count) {
            val dataItemId = adapterHolder.leftBodyAdapter.getItem(position).dataItemId

            // A negative dataItemId marks a row with no comparable data item.
            if (dataItemId < 0) {
                return
            }

            val currentItem = viewPager.currentItem

            val tab = tabData ?: return
            if (CollectionUtil.moreThan(tab.pages, currentItem)) {
                val pageInfo = tab.pages[currentItem]

                val periodList = stockFinanceData.periodInfoList
                // Matches the visible page to a period by its tab type name; for example, a page
                // named like the third periodInfoList entry gives pageIndex 2.
                val pageIndex = periodList.indexOfFirst { it.typeName == pageInfo.tabTypeName }
                if (pageIndex < 0) {
                    return
                }

                // Column headers are excluded, so currentTypeIndex counts only rows; if the second
                // row matches the clicked id, the index is 1.
                val list = stockFinanceData.header.filter { !it.isColumn }
                val currentTypeIndex = list.indexOfFirst { it.dataItemId == dataItemId }
                if (currentTypeIndex < 0) {
                    return
                }

                val intent = Intent(this, StockFinanceCompareActivity::class.java)
                // The proxy writes each extra into the intent
                val handler = ArgumentsHandler(IntentValueHolder(intent))
                val extra = Proxy.newProxyInstance(
                    StockFinanceCompareExtra::class.java.classLoader,
                    arrayOf<Class<*>>(StockFinanceCompareExtra::class.java),
                    handler
                ) as StockFinanceCompareExtra
                // All extras must be set here, before the intent is started.
                extra.apply {
                    extraFinanceTypeList = ArrayList(list)
                    extraPeriodList = ArrayList(periodList)
                    extraCurrentTypeIndex = currentTypeIndex
                    extraCurrentPeriodIndex = pageIndex
                    extraContract = contract
                }
                Navigations.startActivity(this, intent)
            }
        }
    }

    /**
     * Builds a Tab from all headers plus the pages matching the period, and returns null only for
     * a null period. For ALL, CN keeps every page and other markets keep pages marked isAllPeriod.
     * For any other period, only pages whose tabTypeName equals it are kept.
     */
    fun StockFinanceData.getTab(type: String?): StockFinanceData.Tab? {
        if (type != null) {
            val tab = StockFinanceData.Tab()
            tab.type = type
            tab.headers = header
            if (!CollectionUtil.isEmpty(page)) {
                if (FinanceTabBar.TabType.ALL.text == type) {
                    if(contract.isCn){
                        tab.pages.addAll(page)
                    }else {
                        tab.pages.addAll(page.filter { it.isAllPeriod })
                    }
                } else {
                    for (pageInfo in page) {
                        if (type == pageInfo.tabTypeName) {
                            tab.addPage(pageInfo)
                        }
                    }
                }
            }
            return tab
        }
        return null
    }

    /**
     * Lists the ALL text first, then each non-empty tab type name once in the order its first page
     * appears; pages named Q, Q, A give ALL, Q, A.
     */
    fun StockFinanceData.getTabs(): List<String> {
        val tabs: MutableList<String> = mutableListOf()
        tabs.add(FinanceTabBar.TabType.ALL.text)
        val tabNameSet: MutableSet<String> = mutableSetOf()
        page?.let {
            for (pageInfo in it) {
                val typeName = pageInfo.tabTypeName
                if (!TextUtils.isEmpty(typeName) && !tabNameSet.contains(typeName)) {
                    tabNameSet.add(typeName)
                    tabs.add(typeName)
                }
            }
        }
        return tabs
    }

    companion object {
        /**
         * Intent extra key for the statement type; the contract uses the literal key "contract".
         */
        const val KEY_TYPE = "type"
        /**
         * Delay in milliseconds before fragments are told about compare or period changes.
         */
        const val DELAY_MILLIS = 150

        @JvmStatic
        fun putExtra(intent: Intent, contract: IBContract?, type: String?) {
            intent.putExtra("contract", IBContract.toString(contract))
            intent.putExtra(KEY_TYPE, type)
        }
    }
}
