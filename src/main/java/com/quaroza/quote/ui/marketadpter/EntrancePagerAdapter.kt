/*
 * Builds the market tab's shortcut strip as a paged `ViewPager` adapter: it picks an ordered list
 * of `Entrance` values for the region, user location and account, then removes entries that
 * account checks or feature flags rule out. The list is cut into pages of `size` items, and each
 * page is a horizontal row of item views separated by weighted spacers. A single click listener on
 * this adapter routes each tapped item, by its `Entrance` tag, to the matching screen and usually
 * records a tracking event. Call `setMarketDataSet` before the option-rank item is tapped, because
 * that entry needs a topic from the dataset.
 */
package com.quaroza.quote.ui.marketadpter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Space
import androidx.viewpager.widget.PagerAdapter
import base.stock.consts.AppBehaviorCons
import base.stock.data.Region
import base.stock.tools.FontScaleContext
import base.stock.tools.TigerThemeContext
import base.stock.tools.Volatiles
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.quote.MarketDataset
import com.quaroza.kernel.model.ConfigModel
import com.quaroza.kernel.model.FeaturesConfigModel
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.kernel.utils.TrackPageUtils
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.quote.QuotePrefs
import com.quaroza.quote.ui.marketadpter.Entrance.*
import com.quaroza.quote.ui.stockPackage.activity.PackageETFMallActivity
import com.quaroza.quote.ui.stockPackage.fragment.CommonRankListFragment
import com.quaroza.stock.navigation.IDiscoveryNavigations
import com.quaroza.stock.navigation.IHKBrokerNavigations
import com.quaroza.stock.navigation.IQuoteNavigations
import com.quaroza.stock.navigation.IStockRINavigations
import kotlin.math.ceil

/**
 * The `region` is read both while the list is built at construction and again on every click, so
 * reassigning it later changes only the click routing and tracking unless the list is rebuilt.
 */
class EntrancePagerAdapter(var region: Region) : PagerAdapter(), View.OnClickListener {
    /**
     * Drives both the page count and the index math in createPager, so changing it changes how
     * many pages the entrance list splits into.
     */
    private val size = 5 //每屏显示数量
    /**
     * Built once at construction, after `region` and `size` are initialised; its order is the
     * on-screen order, running left to right across the pages.
     */
    private var list = getListByConfig()
    /**
     * Only the OPTION_RANK click reads this; while it is null, tapping that entry does nothing.
     */
    private var marketDataset: MarketDataset? = null
    fun setMarketDataSet(marketDataset: MarketDataset?){
        this.marketDataset = marketDataset
    }
    /**
     * Rebuilds the filtered list from the current config and compares only its length with the
     * list held now; a differing count signals that the caller should refresh.
     */
    fun isDateChanged() : Boolean{
        val tempList = getListByConfig()
        return tempList.size != list.size
    }
    /**
     * Starts from the location-based full list, then removes entries. `remove` drops the first
     * match and quietly returns false when the entry is absent, so IPO can safely be removed by
     * two separate checks.
     */
    private fun getListByConfig() : MutableList<Entrance> {
        val entranceList = getList()
        // IPO stays when the hot-IPO config is on or the user is an investor; it is removed only
        // when both are false.
        if (!ConfigModel.isShow("discover_hot_ipo") &&
            !AccountKernelModel.getInstance().isInvestor
        ) {
            entranceList.remove(Entrance.IPO)
        }
        // RI needs account support, and is hidden for a TBMS user in the HK region and for a
        // contra user in the US or HK region. Example: a supported account using contra in the US
        // region gets showRI = true && true && false = false, so RI is removed.
        val showRI = KernelService.getStockRIService().isAccountSupportStockRI &&
                (!KernelService.getTradeService().isTBMS || !region.isHk) &&
                (!(region.isUs || region.isHk) || !KernelService.getTradeService().isUsingContra)
        if (!showRI) {
            entranceList.remove(Entrance.RI)
        }
        // Only the HK region (Lv1 or Lv2 option permission) and the US region (US option
        // permission) can keep OPTION_RANK; for any other region this is false and the entry is
        // removed.
        val optionRankFlag =
            (region.isHk && (AccountKernelModel.getInstance().isHkOptionLv1 || AccountKernelModel.getInstance().isHkOptionLv2))
                    || (region.isUs && AccountKernelModel.getInstance().isUsOption)
        if (!optionRankFlag) {
            entranceList.remove(Entrance.OPTION_RANK)
        }
        // Each feature flag below removes exactly one entrance when it is true, whatever the
        // region or location.
        if (FeaturesConfigModel.isTrue("IPOHide")) {
            entranceList.remove(Entrance.IPO)
        }

        if (FeaturesConfigModel.isTrue("CandlestickTechHide")) {
            entranceList.remove(Entrance.SIMILAR_STOCK)
        }

        if (FeaturesConfigModel.isTrue("SimilarCandlestickHide")) {
            entranceList.remove(Entrance.STOCK_PREDICT)
        }

        if (FeaturesConfigModel.isTrue("TigerLabHide")) {
            entranceList.remove(Entrance.TIGER_EXPERIMENTAL)
        }

        if (FeaturesConfigModel.isTrue("BondEntryHide")) {
            entranceList.remove(Entrance.BOND)
        }

        if (FeaturesConfigModel.isTrue("ScreenerHide")) {
            entranceList.remove(Entrance.STOCK_ADVISOR)
        }
        return entranceList
    }
    /**
     * Chooses the base list: for TradeUp, only IPO and RI in the US region and nothing elsewhere;
     * otherwise a per-location ordering. The non-HK branch serves every region that is not HK.
     */
    private fun getList(): MutableList<Entrance> {
        // An empty list here leads getCount to return 0, so the pager shows no pages.
        if (KernelService.getAndroidService().isTradeUp){
            return if(region.isUs){
                mutableListOf(IPO, RI)
            } else{
                mutableListOf()
            }
        }
        // A tourist account is keyed by `Volatiles.getLocation()` and other accounts by
        // `Volatiles.getRegion()`; an unmatched code falls through to the `else` ordering.
        val locationShort = if (AccountKernelModel.isTouristAccount()) {
            Volatiles.getLocation()
        } else {
            Volatiles.getRegion()
        }
        return if (region.isHk) {
            when (locationShort) {
                "HKG" -> {
                    mutableListOf(IPO, OPTION_RANK, RI, ETF_MALL, VALUATION_ANALYSIS, SHORT_STATISTICS, FUND_ANALYSIS, SEAT_TRACKING, STOCK_ADVISOR, REPORT_DIVIDEND)
                }
                "CHN" -> {
                    mutableListOf(IPO, OPTION_RANK, RI, ETF_MALL, VALUATION_ANALYSIS, SHORT_STATISTICS, FUND_ANALYSIS, SEAT_TRACKING, STOCK_ADVISOR, REPORT_DIVIDEND)
                }
                "AUS" -> {
                    mutableListOf(VALUATION_ANALYSIS, OPTION_RANK, RI, ETF_MALL, SHORT_STATISTICS, FUND_ANALYSIS, IPO, STOCK_ADVISOR, SEAT_TRACKING, REPORT_DIVIDEND)
                }
                "NZL" -> {
                    mutableListOf(VALUATION_ANALYSIS, OPTION_RANK, RI, ETF_MALL, FUND_ANALYSIS, SHORT_STATISTICS, IPO, SEAT_TRACKING, STOCK_ADVISOR, REPORT_DIVIDEND)
                }
                "SGP" -> {
                    // CONTRA_TRADING_RANK appears only for a TBSG user with a contra account at
                    // this location; everyone else gets the same list without it.
                    if (Volatiles.isTBSG() && AccountKernelModel.isContraAccount()) {
                        mutableListOf(
                            FUND_ANALYSIS, OPTION_RANK, RI, ETF_MALL, CONTRA_TRADING_RANK, VALUATION_ANALYSIS, IPO, SHORT_STATISTICS, SEAT_TRACKING, STOCK_ADVISOR, REPORT_DIVIDEND
                        )
                    } else {
                        mutableListOf(
                            FUND_ANALYSIS, OPTION_RANK, RI, ETF_MALL, VALUATION_ANALYSIS, IPO, SHORT_STATISTICS, SEAT_TRACKING, STOCK_ADVISOR, REPORT_DIVIDEND
                        )
                    }
                }
                else -> {
                    mutableListOf(IPO, OPTION_RANK, RI, ETF_MALL, VALUATION_ANALYSIS, SEAT_TRACKING, FUND_ANALYSIS, SHORT_STATISTICS, STOCK_ADVISOR, REPORT_DIVIDEND)
                }
            }
        } else {
            when (locationShort) {
                "HKG" -> {
                    mutableListOf(VALUATION_ANALYSIS, HOUR_TRADING_RANK, OVER_NIGHT_RANK, OPTION_RANK, RI, BOND, TIGER_EXPERIMENTAL, IPO, REPORT_DIVIDEND, STOCK_ADVISOR, SIMILAR_STOCK, HOT_ETF, STOCK_PREDICT)
                }
                "AUS" -> {
                    mutableListOf(VALUATION_ANALYSIS, HOUR_TRADING_RANK, OVER_NIGHT_RANK, OPTION_RANK, RI, BOND, TIGER_EXPERIMENTAL, IPO, REPORT_DIVIDEND, STOCK_ADVISOR, SIMILAR_STOCK, HOT_ETF, STOCK_PREDICT)
                }
                "NZL" -> {
                    mutableListOf(VALUATION_ANALYSIS, HOUR_TRADING_RANK, OVER_NIGHT_RANK, OPTION_RANK, RI, BOND, IPO, TIGER_EXPERIMENTAL, REPORT_DIVIDEND, STOCK_ADVISOR, SIMILAR_STOCK, HOT_ETF, STOCK_PREDICT)
                }
                "CHN" -> {
                    mutableListOf(IPO, HOUR_TRADING_RANK, OVER_NIGHT_RANK, OPTION_RANK, RI, BOND, VALUATION_ANALYSIS, TIGER_EXPERIMENTAL, REPORT_DIVIDEND, STOCK_ADVISOR, SIMILAR_STOCK, HOT_ETF, STOCK_PREDICT)
                }
                "SGP" -> {
                    if (Volatiles.isTBSG() && AccountKernelModel.isContraAccount()) {
                        mutableListOf(TIGER_EXPERIMENTAL, HOUR_TRADING_RANK, OVER_NIGHT_RANK, OPTION_RANK, RI, BOND, CONTRA_TRADING_RANK, VALUATION_ANALYSIS, IPO, REPORT_DIVIDEND, STOCK_ADVISOR, SIMILAR_STOCK, HOT_ETF, STOCK_PREDICT)
                    } else {
                        mutableListOf(TIGER_EXPERIMENTAL, HOUR_TRADING_RANK, OVER_NIGHT_RANK, OPTION_RANK, RI, BOND, VALUATION_ANALYSIS, IPO, REPORT_DIVIDEND, STOCK_ADVISOR, SIMILAR_STOCK, HOT_ETF, STOCK_PREDICT)
                    }
                }
                else -> {
                    mutableListOf(IPO, HOUR_TRADING_RANK, OVER_NIGHT_RANK, OPTION_RANK, RI, VALUATION_ANALYSIS, REPORT_DIVIDEND, HOT_ETF, TIGER_EXPERIMENTAL, STOCK_ADVISOR, STOCK_PREDICT, SIMILAR_STOCK)
                }
            }
        }
    }

    /**
     * Rounds up so a partial last page still counts. Example: 13 entries / 5 = 2.6 → 3 pages,
     * while 0 entries → 0 pages.
     */
    override fun getCount(): Int {
        return ceil(list.size.toFloat() / size).toInt()
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        // instantiateItem returns the page view itself as the key object, so an identity check is
        // enough.
        return view === obj
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    /**
     * The page is created fresh on each call and added to the container; destroyItem removes that
     * same view again.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val context = container.context
        val view = createPager(context, position)
        container.addView(view)
        return view
    }

    /**
     * Fills one page with the slice of list from size*position up to the next size entries,
     * stopping early at the end of the list. Example: page 2 of 13 entries covers indices 10 to
     * 12.
     */
    private fun createPager(context: Context, position: Int): View {
        val pager = LinearLayout(context)
        pager.orientation = LinearLayout.HORIZONTAL
        // -1 is MATCH_PARENT for both width and height, so the row fills the pager.
        pager.layoutParams = ViewGroup.LayoutParams(-1, -1)
        pager.gravity = Gravity.TOP
        for (i in 0 until size) {
            val pos = size * position + i
            if (pos >= list.size) break

            val view = list[pos].createItemView(context)
            view.setOnClickListener(this)
            pager.addView(view)
            // A zero-width, weight-1 spacer goes after every slot but the fifth, checked by slot
            // index and not by list position. A full page therefore gets 4 spacers, and a short
            // last page with 3 items gets 3, including one after its last item.
            if (i < size - 1) {
                val space = Space(context)
                val params = LinearLayout.LayoutParams(0, -1)
                params.weight = 1f
                space.layoutParams = params
                pager.addView(space)
            }
        }
        return pager
    }

    /**
     * Only a non-null view whose tag is an `Entrance` is handled; anything else returns at once.
     * Most branches open a screen and then log a behaviour event under the tab for the current
     * region.
     */
    override fun onClick(v: View?) {
        val tag = v?.tag
        if (v == null || tag !is Entrance) {
            return
        }
        when (tag) {
            IPO -> {
                Navigations.startIpoHome(v.context, region)
                TrackUtils.onAppBehavior(AppBehaviorCons.Type.getTabByRegion(region), "市场_新股认购")
            }
            VALUATION_ANALYSIS -> {
                Navigations.startComprehensiveValuation(v.context)
                val appBehaviorType = AppBehaviorCons.Type.getTabByRegion(region)
                TrackUtils.onAppBehavior(appBehaviorType, "估值分析-$appBehaviorType")
            }
            SEAT_TRACKING -> {
                IHKBrokerNavigations.startBrokerHoldPage(v.context)
                TrackUtils.onAppBehavior(AppBehaviorCons.Type.getTabByRegion(region), "市场_席位追踪")
            }
            FUND_ANALYSIS -> {
                Navigations.startFundAnalysisPage(v.context)
                TrackUtils.onAppBehavior(AppBehaviorCons.Type.getTabByRegion(region), "市场_资金分析")
            }
            SHORT_STATISTICS -> {
                val lastSearchIBContract = QuotePrefs.getLastShortSearch()
                Navigations.startShortAnalysisPage(
                    v.context,
                    lastSearchIBContract,
                    1
                )
                TrackUtils.onAppBehavior(AppBehaviorCons.Type.getTabByRegion(region), "市场_做空统计")
            }
            REPORT_DIVIDEND -> {
                IDiscoveryNavigations.startCalendarSecondActivity(
                    v.context,
                    "day"
                )
                TrackUtils.onAppBehavior(AppBehaviorCons.Type.getTabByRegion(region), "市场_财报/分红")
            }
            STOCK_ADVISOR -> {
                IDiscoveryNavigations.startStrategyListActivity(v.context, "行情页")
                TrackUtils.onAppBehavior(AppBehaviorCons.Type.getTabByRegion(region), "市场_选股器")
            }
            TIGER_EXPERIMENTAL -> {
                IDiscoveryNavigations.startQuantitativeStrategyListPage(v.context)
                TrackUtils.onAppBehavior(AppBehaviorCons.Type.getTabByRegion(region), "老虎实验室")
            }
            HOUR_TRADING_RANK -> {
                Navigations.starHourTradingRankActivity(v.context)
                TrackUtils.onAppBehavior(AppBehaviorCons.Type.getTabByRegion(region), "盘前盘后榜")
            }
            HOT_ETF -> {
                Navigations.startETFPackageList(v.context)
                TrackUtils.onAppBehavior(AppBehaviorCons.Type.getTabByRegion(region), "热门ETF-美股")
            }
            STOCK_PREDICT-> {
                IDiscoveryNavigations.startStockPredictList(v.context)
                TrackUtils.onAppBehavior(AppBehaviorCons.Type.getTabByRegion(region), "市场_相似K线")
            }
            // Unlike the other branches, this one logs the event before it navigates.
            SIMILAR_STOCK -> {
                TrackUtils.onAppBehavior(AppBehaviorCons.Type.getTabByRegion(region), "市场_K线形态选股")
                IDiscoveryNavigations.startStockSelectionListPage(v.context)
            }

            // Uses the first topic whose type matches "optionRanking", ignoring case. With no
            // dataset or no such topic, there is neither navigation nor tracking.
            OPTION_RANK -> {
                if (marketDataset != null) {
                    var optionTopic: MarketDataset.Topic? = null
                    for (item in marketDataset!!.topics) {
                        if (item.type.equals("optionRanking", true)) {
                            optionTopic = item
                            break
                        }
                    }
                    optionTopic?.let {
                        Navigations.startOptionRankPage(
                            v.context,
                            region,
                            it,
                            1
                        )
                        TrackUtils.onAppBehavior(AppBehaviorCons.Type.getTabByRegion(region),"市场_期权_进入期权页面")
                    }
                }
            }
            RI -> {
                // Unwraps one layer of a font-scale or theme wrapper to reach the underlying
                // context, so the page position is recorded on the Activity itself; navigation
                // still uses the view's own context.
                val baseCtx = when (val ctx = v.context) {
                    is FontScaleContext -> ctx.originalContext
                    is TigerThemeContext -> ctx.originalContext
                    else -> ctx
                }
                if(baseCtx is Activity){
                    TrackPageUtils.setPagePosition(baseCtx, { "行情页" })
                }
                IStockRINavigations.startStockRIHomePage(v.context)
                // The action click is logged only for the US and HK regions; other regions
                // navigate without it.
                if (region.isUs) {
                    TrackUtils.onActionClick("行情页", "美股定投按钮")
                } else if (region.isHk) {
                    TrackUtils.onActionClick("行情页", "港股定投按钮")
                }
            }
            // This branch and OVER_NIGHT_RANK navigate without logging any tracking event.
            BOND -> {
                IQuoteNavigations.startBondZoneActivity(v.context)
            }
            ETF_MALL -> {
                Navigations.startActivity(v.context,Intent(v.context, PackageETFMallActivity::class.java))
                TrackUtils.onActionClick("HK首页", "ETF Mall图标")
            }
            OVER_NIGHT_RANK -> {
                Navigations.starOverNightRankActivity(v.context)
            }
            CONTRA_TRADING_RANK -> {
                // Opens the rank list with the contra-trading rank type and the current region.
                Navigations.starContraTradingRankActivity(v.context, CommonRankListFragment.RankType.CONTRA_TRADING.type, region)

                // The track sign depends on the region: the US region uses the first value, and
                // every other region uses the second.
                val trackSign = if (region.isUs) {
                    "aquote.b14640.c16084.behavior.action"
                } else {
                    "aquote.b14643.c16086.behavior.action"
                }
                TrackUtils.onActionClick(
                    AppBehaviorCons.Type.getTabByRegion(region),
                    "Contra Trading",
                    mapOf("requirement_id" to 221, "track_sign" to trackSign)
                )
            }

            else -> {
            }
        }
    }
}
