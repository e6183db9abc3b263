/*
 * Shows one stock list page, such as a ranking, hot stocks, index constituents, sector blocks or a
 * crypto ranking, by pairing a list adapter with a presenter chosen from the current id.
 * getHeaderResourceId builds that pair, and switchListType then attaches the adapter and registers
 * the presenter with the lifecycle. Refresh, load-more, title and header rendering are all passed
 * to whichever presenter is current. A tab change rewrites id and rebuilds the pair. While a
 * crypto ranking is resumed, a timer refreshes it every six seconds, and onPause stops it.
 */
package com.quaroza.quote.ui.stockPackage.activity

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import base.stock.consts.Exchange
import base.stock.data.Region
import base.stock.tools.ResourceUtil
import base.stock.tools.gone
import base.stock.tools.visible
import com.quaroza.kernel.data.quote.PackageType
import com.quaroza.kernel.utils.TrackPageUtils
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.market.R
import com.quaroza.quote.ui.market.adapter.SimpleCryptoAdapter
import com.quaroza.quote.ui.stockPackage.adapter.AHStock
import com.quaroza.quote.ui.stockPackage.adapter.ChinaAndStar
import com.quaroza.quote.ui.stockPackage.adapter.Constituent
import com.quaroza.quote.ui.stockPackage.adapter.HotBlock
import com.quaroza.quote.ui.stockPackage.adapter.HotStock
import com.quaroza.quote.ui.stockPackage.adapter.OptionRanking
import com.quaroza.quote.ui.stockPackage.adapter.Ranking
import com.quaroza.quote.ui.stockPackage.adapter.StockRankingAdapter
import com.quaroza.quote.ui.stockPackage.presenter.BaseStockListPresenter
import com.quaroza.quote.ui.stockPackage.presenter.ChinaAndStarPresenter
import com.quaroza.quote.ui.stockPackage.presenter.ConstituentPresenter
import com.quaroza.quote.ui.stockPackage.presenter.CryptoPresenter
import com.quaroza.quote.ui.stockPackage.presenter.HKAHStockPresenter
import com.quaroza.quote.ui.stockPackage.presenter.HotBlockPresenter
import com.quaroza.quote.ui.stockPackage.presenter.HotStockPresenter
import com.quaroza.quote.ui.stockPackage.presenter.OptionRankingPresenter
import com.quaroza.quote.ui.stockPackage.presenter.RIPresenter
import com.quaroza.quote.ui.stockPackage.presenter.RankingPresenter
import com.quaroza.stock.ui.adapter.RecyclerArrayAdapter
import java.util.Timer
import java.util.TimerTask

open class PackageStockListActivity : BaseStockPackageListActivity() {

    /**
     * Null until getHeaderResourceId first runs, so every call through it uses ?. and does nothing
     * before then.
     */
    protected var presenter: BaseStockListPresenter? = null
    /**
     * Reading this before getHeaderResourceId has assigned it throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var adapter: RecyclerArrayAdapter<*, *>
    /**
     * A non-null value means the periodic refresh is running.
     */
    private var timer: Timer? = null

    /**
     * Registers and attaches whatever pair is current after the base switch. The header is set
     * only for the top-level StockRankingAdapter, which only the RI_RANKING branch creates, not
     * for Ranking.StockRankingAdapter.
     */
    override fun switchListType() {
        super.switchListType()
        presenter?.registerLifeCycle(lifecycle)
        pinnedSectionRecyclerView.setAdapter(adapter)
        (adapter as? StockRankingAdapter)?.setHeaderView(header)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        useA1Mode()
        // The id is taken from the label at the tapped position. It must be written before
        // switchListType so that the new pair matches the selected tab.
        tabBarType!!.setTabSelectedListener { _, pos ->
            id = labels?.get(pos)?.id
            switchListType()
            onTrackSubTab(region, topicType, id)
        }
        if ("etfTopic" == topicType) {
            TrackUtils.onPageView("市场_ETF榜单", Region.getMarketString(region))
            updateTitle(ResourceUtil.getString(R.string.common_etf_list))
        }
    }

    /**
     * Left empty, so no data is loaded from this hook at creation.
     */
    override fun loadDataOnCreate() {
    }

    override fun getHeaderResourceId(): Int {
        // Drops the old presenter's event registrations before it is replaced, so a tab switch
        // leaves no stale presenter reacting.
        presenter?.unregisterAllEvent()
        // Index ids are checked first and win over any PackageType match. This branch also
        // requires name and region to be non-null.
        if (Exchange.isIndex(id)) {
            adapter = Constituent.ConstituentListAdapter(id!!)
            presenter = ConstituentPresenter(id!!, name!!, region!!, adapter as Constituent.ConstituentListAdapter, this)
        } else {
            when (PackageType.fromString(id)) {
                //港股AH
                PackageType.STOCK_AH -> {
                    adapter = AHStock.HKAHStockAdapter()
                    presenter = HKAHStockPresenter(id!!, region!!, adapter as AHStock.HKAHStockAdapter, this)
                }
                PackageType.HOT_STOCK, PackageType.STOCK_HK_ETF -> {
                    adapter = HotStock.HotStockAdapter(region!!, id!!)
                    presenter = HotStockPresenter(id!!, region!!, adapter as HotStock.HotStockAdapter, this)
                }
                //排行榜
                PackageType.RANKING -> {
                    adapter = Ranking.StockRankingAdapter()
                    presenter = RankingPresenter(id!!, region!!, adapter as Ranking.StockRankingAdapter, this)
                }
                //期权榜单
                PackageType.OPTION_RANKING -> {
                    adapter = OptionRanking.StockRankingAdapter()
                    presenter = OptionRankingPresenter(id!!, region!!, adapter as OptionRanking.StockRankingAdapter, this)
                }
                PackageType.UK_FUND, PackageType.AU_ETF -> {
                    adapter = ChinaAndStar.ChinaAndStarAdapter()
                    presenter = ChinaAndStarPresenter(id!!, region!!, adapter as ChinaAndStar.ChinaAndStarAdapter, this)
                }
                //定投榜单
                PackageType.RI_RANKING -> {
                    adapter = StockRankingAdapter(pinnedSectionRecyclerView as RecyclerView)
                    presenter = RIPresenter(id!!, region!!, adapter as StockRankingAdapter, this)
                    TrackUtils.onPageView("定投榜单页")
                }
                // 热门板块
                PackageType.HOT_BLOCK -> {
                    adapter = HotBlock.HotBlockAdapter(region!!)
                    presenter = HotBlockPresenter(id!!, region!!, adapter as HotBlock.HotBlockAdapter, this)
                }
                // crypto
                PackageType.CRYPTO_RANKING -> {
                    adapter = SimpleCryptoAdapter()
                    presenter = CryptoPresenter(id!!, adapter as SimpleCryptoAdapter, this)
                }
                else -> {
                    adapter = HotStock.HotStockAdapter(region!!, id!!)
                    presenter = HotStockPresenter(id!!, region!!, adapter as HotStock.HotStockAdapter, this)
                }
            }

            // For the etfTopic topic, this replaces whatever pair the when chose, so the final
            // pair is always HotStock. For example, a RANKING id under etfTopic still ends up with
            // HotStockAdapter.
            if (topicType == "etfTopic") {
                adapter = HotStock.HotStockAdapter(region!!, id!!)
                presenter = HotStockPresenter(id!!, region!!, adapter as HotStock.HotStockAdapter, this)
            }
        }
        return presenter!!.getHeaderResourceId()
    }

    override fun updateTitle(titleString: CharSequence?) {
        // The presenter supplies a function that applies the title to this activity. With no
        // presenter, or when it returns null, the title stays unchanged.
        presenter?.getUpdateTitleFunc(titleString)?.invoke(this)
    }

    /**
     * 加载更多，presenter需要实现
     */
    override fun onLoadMore() {
        presenter?.onLoadMore()
    }

    /**
     * 刷新，presenter需要实现
     */
    override fun onRefresh() {
        // The progress indicator is shown before the presenter reloads. The timer calls this
        // method too, so each periodic refresh also shows it.
        showActionBarProgress()
        presenter?.onRefresh()
    }

    override fun renderHeaderView(headers: List<String>, empty: Boolean) {
        // Only this layout has the empty view, so other root layouts skip the visibility toggling.
        if (getRootResourceId() == R.layout.activity_stock_package_list) {
            val emptyView = findViewById<View>(R.id.layout_empty_view)
            if (empty) {
                gone(pinnedSectionRecyclerView)
                visible(emptyView)
                // An empty list is passed so the presenter renders the header with no columns
                // while the empty view is visible.
                presenter?.renderHeaderView(header, mutableListOf())
            } else {
                gone(emptyView)
                visible(pinnedSectionRecyclerView)
                presenter?.renderHeaderView(header, headers)
            }
        } else {
            presenter?.renderHeaderView(header, headers)
        }
    }

    override fun onCreateEventHandler() {
        super.onCreateEventHandler()
        // Registers the presenter again when the base class creates its event handlers.
        presenter?.registerLifeCycle(lifecycle)
    }

    override fun onResume() {
        super.onResume()
        // crypto rankings refresh periodically while the page is visible
        if (PackageType.fromString(id) == PackageType.CRYPTO_RANKING) {
            initTimer()
        }
        // The label depends on the current id, and any unmatched type falls back to pageTitle.
        TrackPageUtils.setPagePosition(this, {
            when (PackageType.fromString(id)) {
                PackageType.RANKING -> "实时榜单"
                PackageType.OPTION_RANKING -> "期权榜单"
                PackageType.NEW_CHINA_AND_STAR -> "其他榜单"
                else -> pageTitle
            }
        }, true)
    }

    override fun onPause() {
        super.onPause()
        stopTimer()
    }

    fun initTimer() {
        // Returns early so that repeated onResume calls never start a second timer.
        if (timer != null) {
            return
        }
        timer = Timer()
        // TimerTask runs on the timer's background thread, so the refresh is posted to the UI
        // thread. Both the delay and the period are 6000 ms, so the first refresh comes six
        // seconds after resume.
        timer!!.schedule(object : TimerTask() {
            override fun run() {
                runOnUiThread {
                    onRefresh()
                }
            }
        }, 6000, 6000)
    }

    fun stopTimer() {
        timer?.cancel()
        // A cancelled Timer cannot be scheduled again, so the field is cleared and the next
        // initTimer creates a fresh one.
        timer = null
    }

}
