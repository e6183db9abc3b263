/*
 * Shows a home-screen card with up to three market indices and an ETF list for one selected
 * region, plus tabs that switch the region. The init block inflates the layout and wires the tab,
 * title, ETF-header and ETF-row clicks; tab clicks write `viewModel.region`, save it to
 * `QuotePrefs` and restart polling. `onAttachedToWindow` builds the tabs, registers the view on
 * its own lifecycle and observes `viewModel.liveData`, sending each emission to `updateIndex` and
 * `updateETFs`. Polling runs only between that lifecycle's resume and pause. `viewModel.region` is
 * the shared selection read by every click handler, and `currentIndex` feeds the exposure
 * tracking.
 */
package base.stock.trade.ui.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import base.stock.data.Region
import base.stock.data.config.ColorConfigs
import base.stock.data.contract.Contract
import base.stock.tools.FontScaleContext
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.TigerThemeContext
import base.stock.tools.gone
import base.stock.tools.lazyFind
import base.stock.tools.softenShadows
import base.stock.tools.visibleOrInvisible
import base.stock.tools.view.ViewUtil
import base.stock.trade.data.HomeIndexViewItem
import base.stock.trade.data.StockViewData
import base.stock.trade.ui.R
import base.stock.trade.ui.viewmodel.HomeStockViewModel
import base.stock.widget.PagerSlidingTabStrip
import com.quaroza.kernel.KernelPrefs
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.StockMarket
import com.quaroza.kernel.model.MarketSequenceModel
import com.quaroza.kernel.utils.TrackMetadata
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.kernel.utils.isStockQuoteEnable
import com.quaroza.quote.QuotePrefs
import com.quaroza.quote.data.HomeStockEtf
import com.quaroza.quote.data.HourTradingItem
import com.quaroza.stock.navigation.IMarketUiNavigations
import com.quaroza.stock.navigation.IQuoteNavigations
import com.quaroza.stock.ui.adapter.MyArrayAdapter
import com.quaroza.stock.ui.fullheight.FullHeightListView
import com.quaroza.stock.ui.widget.ThumbTimeChart
import com.quaroza.stock.ui.widget.ViewHolder
import com.quaroza.stock.utils.LifeCycleOwnerForView
import com.quaroza.stock.utils.OnViewModelAttachedToWindowListener
import com.quaroza.stock.utils.UIUtils
import com.quaroza.stock.utils.ViewModelForViewDelegate
import com.quaroza.stock.utils.ViewModelForViewDelegateWithAttachedToWindowListener
import com.quaroza.stock.utils.lifeCycleOwner
import org.json.JSONObject

/**
 * A FrameLayout that is both a `StockViewData` observer, whose `onChanged` only records the card's
 * index, and a lifecycle observer that starts and stops the view model's polling.
 */
class HomeStocksView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), Observer<StockViewData>, DefaultLifecycleObserver {

    /**
     * Replaced with three fresh slot holders on every non-empty `updateIndex` call.
     */
    private var indexGroup: ArrayList<HomeIndexViewItem>? = null
    private val titleView: View by lazyFind(R.id.tv_title)
    private val pagerTabStrip2: PagerSlidingTabStrip by lazyFind(R.id.trade_tab_layout)
    private val layoutIndex2: LinearLayout by lazyFind(R.id.layout_index2)
    private val listEtfs: FullHeightListView by lazyFind(R.id.list_etfs)
    private val textEmpty: TextView by lazyFind(R.id.stock_txt_empty)
    private val layoutEtfs: LinearLayout by lazyFind(R.id.layout_etfs)
    /**
     * Starts empty with US as its region; `updateETFs` sets the real region before it adds any
     * rows.
     */
    private val etfAdapter by lazy {
        ETFAdapter(context, Region.US, listOf())
    }
    // View models that listen for window attachment get the delegate variant that notifies them
    private val viewModel: HomeStockViewModel by (
        if (OnViewModelAttachedToWindowListener::class.java.isAssignableFrom(HomeStockViewModel::class.java)) {
            ViewModelForViewDelegateWithAttachedToWindowListener(HomeStockViewModel::class.java)
        } else {
            ViewModelForViewDelegate(HomeStockViewModel::class.java)
        }
    )
    /**
     * The view's own lifecycle. It drives the `liveData` observation and the polling callbacks,
     * and it is the fallback lifecycle for chart loading.
     */
    private val lifecycleOwner: LifeCycleOwnerForView by lifeCycleOwner()
    /**
     * Stays -1 until `onChanged` runs; the exposure callback sends it as `show_position`.
     */
    private var currentIndex = -1

    init {
        // Inflates with this view as the parent. The `lazyFind` properties resolve only after this
        // call, so none of them can be touched earlier in init.
        View.inflate(context, R.layout.layout_home_stocks, this)
        val cardView =  findViewById<View>(R.id.layout_card)
        cardView.softenShadows()

        titleView.setOnClickListener {
            onClickTitle()
        }

        // Finds the region by comparing the tab's label with each market's localized string. A
        // label that matches none of them leaves the region as it was, but that region is still
        // saved and polling still restarts.
        pagerTabStrip2.setOnTabClickListener { position ->
            when (pagerTabStrip2.tabs[position] as String) {
                ResourceUtil.getString(R.string.mobile_comm_common_us) -> {
                    viewModel.region = Region.US
                    TrackUtils.onActionClick("首页", "stocks模块点击US")
                }
                ResourceUtil.getString(R.string.mobile_comm_common_hk) -> {
                    viewModel.region = Region.HK
                    TrackUtils.onActionClick("首页", "stocks模块点击HK")
                }
                ResourceUtil.getString(R.string.mobile_comm_common_sg) -> {
                    viewModel.region = Region.SI
                    TrackUtils.onActionClick("首页", "stocks模块点击SG")
                }
                ResourceUtil.getString(R.string.mobile_comm_common_au) -> {
                    viewModel.region = Region.AU
                    TrackUtils.onActionClick("首页", "stocks模块点击AU")
                }
                ResourceUtil.getString(R.string.common_nz_1)-> {
                    viewModel.region = Region.NZ
                    TrackUtils.onActionClick("首页", "stocks模块点击NZ")
                }
            }
            // The saved region name is read back in `updateTabs` to restore the selected tab on
            // the next attach.
            QuotePrefs.setHomeStockTab(viewModel.region?.name)
            pagerTabStrip2.selectTab(position)

            //重新启动轮询
            viewModel.loadPollingData()

        }

        findViewById<TextView>(R.id.txt_etf).setOnClickListener {
            IMarketUiNavigations.startGlobalETFActivity(context, viewModel.region.name)
        }
        listEtfs.adapter = etfAdapter
        listEtfs.setEmptyView(textEmpty)
        // Any region other than US, HK or SI, including NZ, is tracked with the AU label. The
        // detail screen gets a contract built only from symbol and name, with no market.
        listEtfs.setOnItemClickListener { parent, view, position, id ->
            (parent.getItemAtPosition(position) as HomeStockEtf).let { item ->
                val component = when (viewModel.region) {
                    Region.US -> "stocks模块USETF内容点击"
                    Region.HK -> "stocks模块HKETF内容点击"
                    Region.SI -> "stocks模块SGETF内容点击"
                    else -> "stocks模块AUETF内容点击"
                }
                TrackUtils.onActionClick("首页", component)
                IQuoteNavigations.startStockDetail(context, IBContract(item.symbol, item.name))
            }
        }
        // The callback runs when an exposure is reported, so it sends whatever `currentIndex`
        // holds at that moment.
        KernelService.getAndroidService().addExposureTarget(titleView) {
            TrackMetadata("impression", JSONObject().apply {
                put("page", "首页")
                put("component", "stocks_mod")
                put("actionType", "exposure")
                put("show_position", currentIndex)
            })
        }
    }

    /**
     * `updateTabs` runs before the observer is added, so `viewModel.region` already holds the
     * restored or default tab when the first data reaches `updateETFs`.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        updateTabs()
        lifecycleOwner.lifecycle.addObserver(this)
        // A null emission passes null to both updates: the index row is hidden and the ETF list
        // keeps its previous rows.
        viewModel.liveData.observe(lifecycleOwner) {
            updateIndex(it?.indices)
            updateETFs(viewModel.region, it?.etfs)
        }
    }

    /**
     * Tabs keep the order of the visible market sequence. When `isTradeUp` is true only US and HK
     * can appear, otherwise US, HK, SI and AU; NZ never gets a tab here. Each region must also
     * pass `isStockQuoteEnable`. For example, the sequence [HK, US, SI, AU] with `isTradeUp` true
     * gives the tabs HK, US.
     */
    private fun updateTabs() {
        val tabs = arrayListOf<String>()
        val tabRegions = arrayListOf<Region>()
        MarketSequenceModel.getMarketSequencesVisible().filter {
            if (KernelService.getAndroidService().isTradeUp) {
                it == "US" || it == "HK"
            } else {
                it == "US" || it == "HK" || it == "SI" || it == "AU"
            }
        }.forEach { s ->
            val region = Region.fromString(s)
            if (region.isStockQuoteEnable()) {
                tabs.add(region.marketString)
                tabRegions.add(region)
            }
        }
        pagerTabStrip2.setTabs(tabs)
        // If the saved region has no tab, the first tab's region becomes the selection and tab 0
        // is selected. With no tabs at all, the region stays unchanged but index 0 is still passed
        // to `selectTab`.
        var index = tabRegions.indexOf(Region.fromString(QuotePrefs.getHomeStockTab()))
        if (index == -1) {
            if (tabRegions.isNotEmpty()) {
                viewModel.region = tabRegions[0]
            }
            index = 0
        }
        pagerTabStrip2.selectTab(index)
    }

    private fun onClickTitle() {
        IMarketUiNavigations.startMarketFragment(context, viewModel.region)
    }

    /**
     * Only records the index from the data; the exposure metadata in init reads it.
     */
    override fun onChanged(t: StockViewData) {
        this.currentIndex = t.index
    }

    /**
     * Always returns exactly three holders, in slot order 1 to 3, built from fixed view IDs inside
     * the given layout.
     */
    fun buildHomeStockIndexView(indexView: ViewGroup): ArrayList<HomeIndexViewItem> {
        val layoutTitle1: TextView = indexView.findViewById(R.id.text_index_title_1)
        val layoutTitle2: TextView = indexView.findViewById(R.id.text_index_title_2)
        val layoutTitle3: TextView = indexView.findViewById(R.id.text_index_title_3)

        val layoutPrice1: TextView = indexView.findViewById(R.id.txt_index_price_1)
        val layoutPrice2: TextView = indexView.findViewById(R.id.txt_index_price_2)
        val layoutPrice3: TextView = indexView.findViewById(R.id.txt_index_price_3)

        val layoutRatio1: TextView = indexView.findViewById(R.id.text_index_ratio_1)
        val layoutRatio2: TextView = indexView.findViewById(R.id.text_index_ratio_2)
        val layoutRatio3: TextView = indexView.findViewById(R.id.text_index_ratio_3)

        val layout1 = indexView.findViewById<View>(R.id.layout_market_index_1)
        val layout2 = indexView.findViewById<View>(R.id.layout_market_index_2)
        val layout3 = indexView.findViewById<View>(R.id.layout_market_index_3)

        val group = ArrayList<HomeIndexViewItem>(3).apply {
            add(HomeIndexViewItem(layout1, layoutTitle1, layoutPrice1, layoutRatio1))
            add(HomeIndexViewItem(layout2, layoutTitle2, layoutPrice2, layoutRatio2))
            add(HomeIndexViewItem(layout3, layoutTitle3, layoutPrice3, layoutRatio3))
        }
        return group
    }

    //更新首页大盘指数
    private fun updateIndex(indices: List<Contract>?) {
        // Null or empty input removes the whole index row from the layout.
        if (indices.isNullOrEmpty()) {
            layoutIndex2.gone()
            return
        }
        ViewUtil.setVisibleOrGone(layoutIndex2, true)
        // Rebuilding the holders on each update re-binds every slot and replaces its click
        // listener with one for the current contract.
        indexGroup = buildHomeStockIndexView(layoutIndex2)
        indexGroup?.let { group ->
            for (i in 0 until group.size) {
                val indexViewItem = group[i]
                // Indices past the third are ignored. Slots without data are made invisible, so
                // they keep their space. For example, two indices fill slots 0 and 1, and slot 2
                // is hidden but still takes up room.
                if (i < indices.size) {
                    indexViewItem.visible()
                    val index = indices[i]
                    indexViewItem.setData(index)
                    indexViewItem.setOnLayoutClickListener {
                        IQuoteNavigations.startStockDetail(context, IBContract(index.symbol, index.name, index.market))
                        // Tracking depends on the contract's market name; a market outside these
                        // five opens the detail screen but records no click.
                        when (index.market) {
                            Region.US.name -> {
                                TrackUtils.onActionClick("首页", "stocks模块US指数点击")
                            }
                            Region.HK.name -> {
                                TrackUtils.onActionClick("首页", "stocks模块HK指数点击")
                            }
                            Region.SI.name -> {
                                TrackUtils.onActionClick("首页", "stocks模块SG指数点击")
                            }
                            Region.AU.name -> {
                                TrackUtils.onActionClick("首页", "stocks模块AU指数点击")
                            }
                            Region.NZ.name -> {
                                TrackUtils.onActionClick("首页", "stocks模块NZ指数点击")
                            }
                        }
                    }
                } else {
                    indexViewItem.invisible()
                }
            }
        }
    }

    /**
     * The ETF section is made invisible, keeping its space, only for NZ. A null region, NZ or any
     * other region, or an empty ETF list returns early and leaves the adapter's previous rows in
     * place.
     */
    private fun updateETFs(region: Region?, etfs: List<HomeStockEtf>?) {
        layoutEtfs.visibleOrInvisible(region != Region.NZ)
        if (region == null) return
        if (region != Region.US && region != Region.HK && region != Region.SI  && region != Region.AU) {
            return
        }
        if (etfs.isNullOrEmpty()) {
            return
        }
        // The region is set before the rows are replaced, so redrawn rows show the new region's
        // icon.
        etfAdapter.region = region
        etfAdapter.addAllAfterClear(etfs)
        // Chart data loading is bound to the hosting activity's lifecycle, or to the view's own
        // lifecycle when no activity is reached. The callback only
        // redraws, because each row reads its chart through ThumbTimeChart.setSymbol.
        KernelService.getQuoteService().loadThumbChartData(
            etfs.map { StockMarket(it.symbol) },
            run {
                // Unwraps theme and font-scale wrappers to reach the hosting activity
                val viewContext = context
                // Unwraps only one level of `FontScaleContext` or `TigerThemeContext`; any other
                // context is checked as it stands.
                val originalContext = when (viewContext) {
                    is FontScaleContext -> viewContext.originalContext
                    is TigerThemeContext -> viewContext.originalContext
                    else -> viewContext
                }
                ((if (AppCompatActivity::class.java.isAssignableFrom(originalContext.javaClass)) originalContext else null)
                        as? AppCompatActivity)?.lifecycle ?: lifecycleOwner.lifecycle
            }
        ) {
            // Runs when chart data arrives and redraws the rows so they pick up the loaded charts.
            etfAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Polling follows the view's lifecycle owner and starts when that owner resumes.
     */
    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        viewModel.startPolling()
    }

    /**
     * Stops polling when the owner pauses; the next resume starts it again.
     */
    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        viewModel.stopPolling()
    }

    /**
     * Row adapter for the ETF list. `region` is mutable and is applied to every row's region icon,
     * so all visible rows share one region.
     */
    private inner class ETFAdapter(
            context: Context,
            region: Region,
            data: List<HomeStockEtf>
    ): MyArrayAdapter<HomeStockEtf>(context, 0) {
        var region: Region = region

        init {
            addAll(data)
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            // Reuses the recycled row when one is given and inflates a new one only when there is
            // none.
            val view = convertView ?: LayoutInflater.from(context).inflate(R.layout.list_item_home_etf, parent, false)
            val txtEtfName : TextView = ViewHolder.get(view, R.id.txt_line1)
            val imvRegion : ImageView = ViewHolder.get(view, R.id.imv_region)
            val txtEtfSymbol : TextView = ViewHolder.get(view, R.id.txt_line2)
            val miniQuoteChart : ThumbTimeChart = ViewHolder.get(view, R.id.mini_quote_chart)
            val txtLatestPrice : TextView = ViewHolder.get(view, R.id.txt_latest_price)
            val txtPriceChangeRatio : TextView = ViewHolder.get(view, R.id.txt_price_change_ratio)
            val imvFractionalShares: ImageView = ViewHolder.get(view, R.id.imv_fractional_shares)
            val imvDelay: ImageView = ViewHolder.get(view, R.id.image_delay)

            val item = getItem(position) as HomeStockEtf
            val contract = IBContract(item.symbol, item.name)

            txtEtfName.text = contract.firstLineInfo
            UIUtils.setRegionIcon(imvRegion, region)

            txtEtfSymbol.text = contract.secondLineInfo
            val fractionalShares = KernelPrefs.getFractionalShares()
            // The fractional-shares marker shows only when the saved set exists and contains this
            // symbol.
            ViewUtil.setVisibleOrGone(imvFractionalShares, fractionalShares != null && fractionalShares.contains(item.symbol))
            // `TextUtils.isEmpty` treats a null tag, including a null `hourTrading`, as empty. The
            // regular branch therefore runs unless an extended-hours item exists with a non-empty
            // tag.
            if (TextUtils.isEmpty(item.hourTrading?.tag)) { //非盘前盘后
                txtLatestPrice.text = item.latestPriceString
                UIUtils.setTextColorByChange(txtPriceChangeRatio, NumberUtil.calcRatioString(item.latestPrice, item.preClose))

                // Line colour and the first gradient stop come from the sign of latest minus
                // previous close, and `preClose` is the chart's baseline. For example, latest 101
                // and previous close 100 pass 1.0 to `getColor`. If `setSymbol` returns false, the
                // chart is hidden but keeps its space.
                val success = miniQuoteChart.setSymbol(item.symbol, ColorConfigs.getColor(item.latestPrice - item.preClose),
                    intArrayOf(
                        ColorConfigs.getColor(item.latestPrice - item.preClose),
                        ResourceUtil.getColorFromTheme(context, android.R.attr.colorBackground)
                    ),
                    item.preClose)
                miniQuoteChart.visibleOrInvisible(success)
            } else { // 盘前盘后
                if (item.hourTrading == null) {
                    return view
                }
                // Copies the ETF symbol onto the extended-hours item, changing the adapter's data
                // item itself.
                item.hourTrading?.symbol = item.symbol

                txtLatestPrice.text = item.hourTrading!!.latestPriceString
                // The change text is the session prefix from `getPrePostText` followed by the
                // ratio from the extended-hours latest price and previous close.
                txtPriceChangeRatio.text = getPrePostText(item.hourTrading) + NumberUtil.calcRatioString(item.hourTrading!!.latestPrice, item.hourTrading!!.preClose)
                val currentPrice = item.hourTrading!!.latestPrice
                txtPriceChangeRatio.setTextColor(ColorConfigs.getColor(currentPrice - item.hourTrading!!.preClose))

                // Same chart setup as the regular branch, but colour and baseline come from the
                // extended-hours prices.
                val success = miniQuoteChart.setSymbol(item.symbol, ColorConfigs.getColor(currentPrice - item.hourTrading!!.preClose),
                    intArrayOf(
                        ColorConfigs.getColor(currentPrice - item.hourTrading!!.preClose),
                        ResourceUtil.getColorFromTheme(context, android.R.attr.colorBackground)
                    ),
                    item.hourTrading!!.preClose)
                miniQuoteChart.visibleOrInvisible(success)
            }
            return view
        }

        /**
         * Maps the two known session tags to localized prefixes; any other tag, or a null item,
         * gives an empty prefix.
         */
        private fun getPrePostText(hourTrading: HourTradingItem?): String {
            return when(hourTrading?.tag) {
                "盘前" -> ResourceUtil.getString(com.quaroza.portfolio.R.string.common_pre)
                "盘后" -> ResourceUtil.getString(com.quaroza.portfolio.R.string.common_post_1)
                else -> ""
            }
        }
    }
}
