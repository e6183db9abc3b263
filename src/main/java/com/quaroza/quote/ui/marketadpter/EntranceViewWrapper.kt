/*
 * Binds the market header inside a given layout: rise and fall counts that open the gainer and
 * loser lists, an IPO row whose TextSwitcher cycles through offering names, and a pager of
 * entrance items backed by EntrancePagerAdapter. Cycling depends on shared state: the contracts
 * list, the running index, the isPaused flag and a single Timer. onResume and onPause switch that
 * state on and off. setIpoData can arrive before or after onResume, and the timer only starts once
 * both have happened. The stored MarketDataset is kept so that an adapter created later still
 * receives it.
 */
package com.quaroza.quote.ui.marketadpter

import android.text.TextUtils
import android.view.View
import android.widget.TextSwitcher
import android.widget.TextView

import base.stock.consts.AppBehaviorCons
import base.stock.data.Region
import base.stock.data.config.ColorConfigs
import base.stock.tools.ResourceUtil
import base.stock.tools.StringUtil
import base.stock.tools.data.CollectionUtil
import base.stock.tools.gone
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.isVisible
import base.stock.tools.softenShadows
import base.stock.tools.view.ViewUtil
import base.stock.tools.visibleOrGone

import com.quaroza.kernel.KernelPrefs
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.MarketDataset
import com.quaroza.kernel.model.ConfigModel
import com.quaroza.kernel.model.FeaturesConfigModel
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.market.R
import com.quaroza.stock.navigation.IDiscoveryNavigations
import com.quaroza.stock.navigation.IMarketUiNavigations
import com.quaroza.stock.ui.widget.ViewPagerIndicator

import java.util.Timer
import kotlin.concurrent.timerTask

/**
 * layout must be non-null when the object is built, because init dereferences it with !!
 * throughout.
 */
class EntranceViewWrapper(var layout: View?, var region: Region) {

    private var layoutIpo: View? = null
    private var switcherIpoName: TextSwitcher? = null
    private var textRise: TextView? = null
    private var textDown: TextView? = null
    /**
     * A running counter that only grows. The shown name is contracts[index % size], so with 3
     * contracts the counter values 0, 1, 2, 3 show entries 0, 1, 2, 0.
     */
    private var index = 0
    private var contracts: List<IBContract> = emptyList()

    var viewPager: EntranceViewPager? = null
    private var pagerIndicator: ViewPagerIndicator? = null

    private var pagerAdapter: EntrancePagerAdapter? = null

    private var marketDataset: MarketDataset? = null

    /**
     * Starts true, so setIpoData cannot start the timer before the first onResume.
     */
    private var isPaused = true

    init {
        textRise = this.layout!!.findViewById<TextView?>(R.id.text_rise)
        textDown = this.layout!!.findViewById<TextView?>(R.id.text_down)

        this.layout!!.findViewById<View>(R.id.layout_rise).setOnClickListener {
            IMarketUiNavigations.startPackageListPage(it.context, "top", ResourceUtil.getString(R.string.common_number_of_gainers), this.region)
        }
        this.layout!!.findViewById<View>(R.id.layout_down).setOnClickListener {
            IMarketUiNavigations.startPackageListPage(it.context, "drop", ResourceUtil.getString(R.string.common_losers), this.region)
        }

        layoutIpo = this.layout!!.findViewById(R.id.layout_ipo)
        // Runs before the switcher is looked up, which is fine because it only touches layoutIpo.
        refreshLayoutIpoVisible()
        switcherIpoName = this.layout!!.findViewById(R.id.text_ipo_name)
        switcherIpoName!!.let {
            it.inAnimation = ResourceUtil.getAnimation(this.layout!!.context, R.anim.slide_bottom_in)
            it.outAnimation = ResourceUtil.getAnimation(this.layout!!.context, R.anim.slide_bottom_out)
            // A ViewSwitcher throws if it is given more than two children, so the factory is only
            // set when the layout has not already supplied both.
            if (it.childCount < 2) {
                it.setFactory {
                    TextView(this.layout!!.context).apply {
                        typeface = ResourceUtil.getDefaultFont(this@EntranceViewWrapper.layout!!.context)
                        maxWidth = DensityUtil.dp2px(200f)
                        setMaxLines(1)
                        ellipsize=TextUtils.TruncateAt.END
                        setTextSize(14f)
                        setTextColor(ResourceUtil.getColorFromTheme(this@EntranceViewWrapper.layout!!.context, android.R.attr.textColorTertiary))
                    }
                }
            }
        }

        layoutIpo?.softenShadows()
        layoutIpo?.setOnClickListener {
            // Only US and HK open the IPO calendar, each with its own fixed argument. Taps in
            // other regions do nothing.
            when (this.region) {
                Region.US -> {
                    IDiscoveryNavigations.startIpoCalendarActivity(it.context, 2)
                    TrackUtils.onAppBehavior(AppBehaviorCons.Type.getTabByRegion(this.region), "市场_打新日历")
                }
                Region.HK -> {
                    IDiscoveryNavigations.startIpoCalendarActivity(it.context, 3)
                    TrackUtils.onAppBehavior(AppBehaviorCons.Type.getTabByRegion(this.region), "市场_打新日历")
                }
                else -> {

                }
            }
        }

        viewPager = this.layout!!.findViewById(R.id.view_pager)
        pagerIndicator = this.layout!!.findViewById(R.id.pager_indicator)
    }

    /**
     * Returns the same pager as the viewPager property, typed as a plain View.
     */
    fun getViewPager(): View? = viewPager

    /**
     * A null summary leaves the previous counts on screen. The red-down preference chooses which
     * icon file is loaded, and setTint then recolors it with the current rise or fall color.
     */
    fun setTodayData(summary: MarketDataset.UpDownSummary?, region: Region) {
        if (summary != null) {
            val redDown = KernelPrefs.isRedDown()
            textRise?.let { tvRise ->
                tvRise.text = summary.upString
                ViewUtil.setTextViewDrawable(
                    tvRise,
                    ResourceUtil.getDrawable(tvRise.context, if (redDown) R.drawable.ic_market_up_green else R.drawable.ic_market_up_red).apply {
                        setTint(ColorConfigs.getRiseColor())
                    },
                    0
                )
                // The rise text takes the color for a positive value, and the fall text below
                // takes the color for a negative one.
                tvRise.setTextColor(ColorConfigs.getColor(1.0))
            }
            textDown?.let { tvDown ->
                tvDown.text = summary.downString
                ViewUtil.setTextViewDrawable(
                    tvDown,
                    ResourceUtil.getDrawable(tvDown.context, if (redDown) R.drawable.ic_market_down_red else R.drawable.ic_market_down_green).apply {
                        setTint(ColorConfigs.getDownColor())
                    },
                    0
                )
                tvDown.setTextColor(ColorConfigs.getColor(-1.0))
            }
        }
    }

    /**
     * A null or empty list is ignored and keeps the previous contracts. index is not reset, so a
     * new list continues from the current counter modulo its own size. The next name is shown at
     * once, and cycling starts only if the page is resumed.
     */
    fun setIpoData(list: List<IBContract>?, region: Region) {
        if (!CollectionUtil.isEmpty(list)) {
            this.contracts = list!!
            switchShimmer()
            if (!isPaused) {
                startTimer()
            }
            switcherIpoName?.setOnClickListener {
                // Reads contracts at click time rather than when the listener is installed.
                if (!CollectionUtil.isEmpty(contracts)) {
                    Navigations.startIpoHome(it.context, region)
                    TrackUtils.onAppBehavior(AppBehaviorCons.Type.getTabByRegion(region), "市场_打新日历-认购中")
                }
            }
        }
    }

    fun setMarketDataSet(marketDataset: MarketDataset?) {
        // Stored so that an adapter created later by initViewPager receives the same dataset.
        this.marketDataset = marketDataset
        pagerAdapter?.setMarketDataSet(marketDataset)
    }

    private fun switchShimmer() {
        if (!CollectionUtil.isEmpty(contracts)) {
            val contract = contracts[index % contracts.size]
            val content = StringUtil.cutStringByLen(contract.nameCN, 16).let {
                StringUtil.getColorTextSpannable(it + " " + ResourceUtil.getString(R.string.common_offering_1), R.color.blue_47f, true, it)
            }
            switcherIpoName?.setText(content)
            index++
        }
    }

    private var timer: Timer? = null
    private fun startTimer() {
        // A null layoutIpo also passes the visibility check, since null != false. Fewer than two
        // contracts never start cycling, because the name would not change.
        if (layoutIpo?.isVisible != false && contracts.isNotEmpty() && contracts.size > 1) {
            if (timer == null) {
                timer = Timer()
                // java.util.Timer runs its tasks on a background thread, so the switch is posted
                // to the layout's UI queue. isPaused is checked again because a queued post may
                // run after onPause.
                timer?.schedule(timerTask {
                    layout!!.post {
                        if (!isPaused) {
                            switchShimmer()
                        }
                    }
                }, 3000, 3000)
            }
        }
    }

    private fun stopTimer() {
        if (timer != null) {
            // A cancelled Timer cannot take new tasks, so the field is cleared to let startTimer
            // build a fresh one.
            timer?.cancel()
            timer = null
        }
    }

    fun refreshLayoutIpoVisible() {
        val show = if (KernelService.getAndroidService().isTradeUp) {
            ConfigModel.isShow("discover_calendar_ipo_calendar")
        } else {
            // && binds tighter than ||, so an investor account shows the row even when the config
            // switch is off. Otherwise both the config switch and a false IPOHide flag are needed.
            ConfigModel.isShow("discover_calendar_ipo_calendar") && FeaturesConfigModel.isFalse("IPOHide") || AccountKernelModel.getInstance().isInvestor
        }
        layoutIpo.visibleOrGone(show)
    }

    fun initViewPager() {
        // The adapter is created and attached only once. Later calls only re-apply the TradeUp
        // hiding below.
        if (pagerAdapter == null) {
            pagerAdapter = EntrancePagerAdapter(region)
            viewPager!!.adapter = pagerAdapter
            pagerIndicator!!.setViewPager(viewPager!!)
            pagerAdapter?.setMarketDataSet(marketDataset)
        }
        if (KernelService.getAndroidService().isTradeUp) {
            pagerIndicator.gone()
            viewPager.gone()
        }
    }

    fun updateItems() {
        // When the adapter reports a change, it is dropped and a new one is attached, and the
        // indicator is bound to the pager again.
        if (pagerAdapter?.isDateChanged() == true) {
            pagerAdapter = null
            initViewPager()
        }
    }

    /**
     * The adapter is created before updateItems so there is something to check. Visibility is
     * refreshed before startTimer because the timer's start condition reads it, and isPaused is
     * cleared first so the first tick is not skipped.
     */
    fun onResume() {
        initViewPager()
        refreshLayoutIpoVisible()
        updateItems()
        isPaused = false
        startTimer()
    }

    /**
     * Setting the flag also stops any tick already posted to the UI queue from switching the name.
     */
    fun onPause() {
        isPaused = true
        stopTimer()
    }

}
