/*
 * Builds the US options market tab as a list whose header rows are added in onCreateView, some
 * only when feature flags allow, and then filled by asynchronous loads. doLoad fetches market
 * trend and bulk order/ranking data, while loadDataOnCreate and loadDataOnVisible fetch learning
 * and academy content. A push event keeps the market trend current while the tab is subscribed.
 * doLoad, loadDataOnVisible and the overlay toggles depend on hasOptionPermission, and an embedded
 * child fragment in option_empty_fragment covers the tab when permission is missing. The shimmer
 * placeholder and the list swap visibility as market trend results arrive.
 */
package com.quaroza.quote.ui.market

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.FrameLayout
import androidx.lifecycle.lifecycleScope
import base.stock.consts.Event
import base.stock.data.Region
import base.stock.tools.GsonHelper
import base.stock.tools.component.extractMsg
import base.stock.tools.isNotNull
import base.stock.tools.lazyFind
import base.stock.tools.view.ViewUtil
import base.stock.tools.visibleOrGone
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.SDKFeatureConfig
import com.quaroza.kernel.data.community.OptionCollegeResponse
import com.quaroza.kernel.data.community.OptionLearning
import com.quaroza.kernel.data.quote.MarketTrendData
import com.quaroza.kernel.model.FeaturesConfigModel
import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.kernel.oauth.AccountStatusModel
import com.quaroza.kernel.retrofit.scheduleUIResumed
import com.quaroza.market.R
import com.quaroza.option.ui.active.BulkOrderView
import com.quaroza.option.ui.widget.TopOptionsView
import com.quaroza.quote.data.OptionBulkOrderAndRankingData
import com.quaroza.quote.model.OptionModel2
import com.quaroza.quote.model.QuoteConnectModel
import com.quaroza.quote.model.UniversalQuoteModel
import com.quaroza.quote.ui.market.adapter.MarketListAdapter
import com.quaroza.quote.ui.market.adapter.ViewHolderAcademy
import com.quaroza.quote.ui.market.adapter.ViewHolderMarketTrend
import com.quaroza.quote.ui.market.adapter.ViewHolderOptionLearning
import com.quaroza.quote.ui.market.adapter.ViewHolderTop0DTE
import com.quaroza.stock.interfaces.StockDetailOptionFragmentDisable
import com.quaroza.stock.utils.horizontalMoveOptimized

class OptionFragment : MarketTabListFragment<MarketListAdapter>() {

    /**
     * Tag of the last clicked top options tab. It stays null until a tab is clicked, and then
     * doLoad sends a null id.
     */
    private var tabId: Int? = null
    private var topOptionsView: TopOptionsView? = null
    private var bulkOrderView: BulkOrderView? = null
    private var marketTrend: ViewHolderMarketTrend? = null
    private var top0DTE: ViewHolderTop0DTE? = null
    private var optionLearning: ViewHolderOptionLearning? = null
    private var academy: ViewHolderAcademy? = null
    /**
     * Created once and reused when the view is recreated. onResume and the permission-change
     * handler dereference it with !!, so onCreateView must have run before them.
     */
    private var emptyFragment: StockDetailOptionFragmentDisable? = null
    private val optionEmptyView by lazyFind<FrameLayout>(R.id.option_empty_fragment)

    override fun getRegion() = Region.US

    /**
     * Both requests run only with option permission. Market trend errors are ignored, so a failed
     * call passes null and restarts the shimmer. The bulk order and ranking result is applied only
     * when the call completed without an error.
     */
    override fun doLoad() {
        if (hasOptionPermission()) {
            OptionModel2.getMarketTrend()
                    .scheduleUIResumed(this)
                    .whenComplete { t, _ ->
                        onLoadMarketTrendComplete(t?.data)
                    }

            val id = tabId?.toString()
            UniversalQuoteModel.getBulkOrderAndTopOptions(id)
                    .scheduleUIResumed(this)
                    .whenComplete { t, u ->
                        if (u == null) onLoadDataComplete(t?.data)
                    }
        }
    }

    /**
     * Subscribes to the option market push stream every time the tab becomes visible, and
     * onInvisible unsubscribes. Learning content is reloaded here too.
     */
    override fun loadDataOnVisible() {
        super.loadDataOnVisible()
        if (hasOptionPermission()) {
            QuoteConnectModel.subOptionMarket()
            KernelService.getCommunityService().getOptionLearning()
                .scheduleUIResumed(this)
                .whenComplete { t, _ ->
                    onLoadOptionLearningComplete(t?.data)
                }
        }
    }

    override fun onInvisible() {
        super.onInvisible()
        QuoteConnectModel.unsubOptionMarket()
    }

    override fun onTimerInitialized() {
        super.onTimerInitialized()
    }

    /**
     * Runs without a permission check. The learning title is hidden until either the learning or
     * the college response returns a non-empty list.
     */
    override fun loadDataOnCreate() {
        super.loadDataOnCreate()
        optionLearning?.showOptionTitle(false)
        KernelService.getCommunityService().getOptionLearning()
            .scheduleUIResumed(this)
            .whenComplete { t, _ ->
                onLoadOptionLearningComplete(t?.data)
            }

        KernelService.getCommunityService().getOptionCollege()
            .scheduleUIResumed(this)
            .whenComplete { t, _ ->
                onLoadOptionCollegeComplete(t)
            }
    }

    /**
     * On an unhealthy network, the list is hidden and the shimmer is shown only if the user has
     * option permission. The shimmer animation starts in both cases.
     */
    override fun shimmerOnBadNetworks() {
        if (KernelService.getAndroidService().isNetworkStatusUnhealthy) {
            ViewUtil.setVisibleOrGone(shimmerFrameLayout, hasOptionPermission())
            ViewUtil.setVisibleOrGone(refreshableListView, false)
        }
        shimmerFrameLayout.startShimmer()
    }

    override fun getRootLayoutId() = R.layout.fragment_main_market

    override fun getRefreshableListResId() = R.id.prl_market

    override fun getShimmerLayoutId() = R.id.shimmer_container

    override fun getShimmerChildId() = R.layout.shimmer_main_market_us

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = super.onCreateView(inflater, container, savedInstanceState)

        if (emptyFragment == null) {
            emptyFragment = StockDetailOptionFragmentDisable()
        }
        // Gives the placeholder fragment a contract with empty fields and the US region.
        emptyFragment!!.contract = IBContract("", "", Region.US)
        // commitAllowingStateLoss lets the replace go through even after the host state has been
        // saved.
        childFragmentManager.beginTransaction()
            .replace(R.id.option_empty_fragment, emptyFragment!!)
            .commitAllowingStateLoss()

        topOptionsView = TopOptionsView(context)
        // Header order matters here, because the learning position computed below assumes this
        // exact sequence of addHeaderView calls.
        if (FeaturesConfigModel.isFalse("OptionChannelMarketTrendsIsHide")) {
            marketTrend = ViewHolderMarketTrend(context)
            listView.addHeaderView(marketTrend)
        }
        if (FeaturesConfigModel.isFalse("OptionChannelExpireOptionIsHide")) {
            top0DTE = ViewHolderTop0DTE(context)
            listView.addHeaderView(top0DTE)
        }
        bulkOrderView = BulkOrderView(context)
        optionLearning = ViewHolderOptionLearning(context)
        academy = ViewHolderAcademy(context)

        refreshableListView.horizontalMoveOptimized()

        listView.addHeaderView(bulkOrderView)
        listView.addHeaderView(topOptionsView)
        if (FeaturesConfigModel.isFalse("CommunityHide")) {
            listView.addHeaderView(optionLearning)
        }
        if (FeaturesConfigModel.isFalse("AcademyHide")) {
            listView.addHeaderView(academy)
        }
        // Counts headers in the order they are added: market trend, 0DTE, bulk order, top options,
        // then option learning. The feature-flagged headers above count only when present.
        val optionLearningPosition = 2 +
            (if (FeaturesConfigModel.isFalse("OptionChannelMarketTrendsIsHide")) 1 else 0) +
            (if (FeaturesConfigModel.isFalse("OptionChannelExpireOptionIsHide")) 1 else 0)
        // Keep the option learning timer running only while its header row is visible
        listView.setOnScrollChangeListener(object : AbsListView.OnScrollListener, View.OnScrollChangeListener {
            // setOnScrollChangeListener uses only the View.OnScrollChangeListener side of this
            // object, so these callbacks are left empty.
            override fun onScrollStateChanged(view: AbsListView?, scrollState: Int) {
            }

            override fun onScroll(view: AbsListView?, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
            }

            override fun onScrollChange(view: View?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
                view?.apply {
                    // Headers occupy the first list positions. With both flags off, the learning
                    // row sits at 2+1+1 = 4, so a visible range of 3..7 starts the timer and
                    // returns before stopTimer. A range of 5..9 stops it.
                    if (listView.firstVisiblePosition <= optionLearningPosition &&
                        optionLearningPosition <= listView.lastVisiblePosition
                    ) {
                        optionLearning?.initTimer()
                        return
                    }
                    optionLearning?.stopTimer()
                }
            }
        })

        // Only stores the tab id. The new tab's data is requested the next time doLoad runs.
        topOptionsView!!.setTabOnClickListener {
            this.tabId = it?.tag as Int?
        }

        return rootView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        adapter = MarketListAdapter(context, {
            0
        }, false, false)
        listView.adapter = adapter
        // The adapter also serves as the item click handler for the list rows.
        listView.onItemClickListener = adapter
    }


    override fun onCreateEventHandler() {
        super.onCreateEventHandler()
        // Push updates are parsed as MarketTrendData. A message that parses to null is dropped,
        // so, unlike a failed fetch, it never switches the list back to the shimmer.
        registerEvent(Event.OPTION_MARKET, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val data = GsonHelper.fromJson(intent.extractMsg(), MarketTrendData::class.java)
                if (data != null) onLoadMarketTrendComplete(data)
            }
        })
        // When permission changes, the placeholder fragment refreshes and the overlay is toggled
        // against the new permission. onRefresh then reloads so doLoad re-evaluates the permission
        // gate.
        registerEvent(Event.QUOTE_PERMISSION_CHANGE, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                (emptyFragment)!!.let {
                    it.onRefresh()
                    optionEmptyView.visibleOrGone(!hasOptionPermission())
                }
                onRefresh()
            }
        })
    }

    /**
     * A null result passes null to both views.
     */
    private fun onLoadDataComplete(data: OptionBulkOrderAndRankingData?) {
        topOptionsView?.setData(data?.ranking)
        bulkOrderView?.update(data?.unusual)
    }

    override fun onResume() {
        super.onResume()

        // Asks for the latest permission status only when the option permission is currently
        // absent. The overlay below still uses the value known at this moment.
        if (!hasOptionPermission()) {
            AccountStatusModel.doUpdatePermissionStatus()
        }

        emptyFragment!!.onRefresh()

        optionEmptyView.visibleOrGone(!hasOptionPermission())
    }

   override fun onPause() {
        super.onPause()
       // Stops the learning timer while the fragment is paused. The scroll listener restarts it
       // once the row is scrolled into view again.
       optionLearning?.stopTimer()
    }

    /**
     * Success means the data is non-null. For example, a null result with permission shows the
     * shimmer and hides the list, while a null result without permission hides both, leaving the
     * empty overlay.
     */
    private fun onLoadMarketTrendComplete(marketTrendData: MarketTrendData?) {
        val success = marketTrendData.isNotNull()
        if (success) {
            marketTrend?.bindData(marketTrendData!!.marketTrends, lifecycleScope)
            top0DTE?.bindData(marketTrendData!!.zeroDayToExpireOptions, lifecycleScope)
            shimmerFrameLayout.stopShimmer()
        } else {
            shimmerFrameLayout.startShimmer()
        }
        ViewUtil.setVisibleOrGone(shimmerFrameLayout, !success && hasOptionPermission())
        ViewUtil.setVisibleOrGone(refreshableListView, success)

        // Passes the Boolean outcome to the inherited Boolean overload, which is separate from the
        // private data overload above.
        onLoadDataComplete(success)
    }

    /**
     * A null response or list is ignored. An empty list is still bound, but the title stays
     * hidden.
     */
    private fun onLoadOptionLearningComplete(response: OptionLearning?) {
        response?.list?.apply {
            optionLearning?.bindData(this)
            if(this.isNotEmpty()){
                optionLearning?.showOptionTitle(true)
            }
        }

    }

    /**
     * Academy data also reveals the learning title, so either a non-empty learning list or a
     * non-empty college list shows it.
     */
    private fun onLoadOptionCollegeComplete(response: OptionCollegeResponse?) {
        if (response != null && response.data.isNotNull()) {
            academy?.bindData(response.data!!)

            if(response.data!!.isNotEmpty()){
                optionLearning?.showOptionTitle(true)
            }
        }
    }

    override fun getTopBannerArriveFrom() = "TODO"

    override fun getTrackComponent() = "OptionsTab"

    /**
     * When the SDK config does not require a check, every user is treated as having option
     * permission. Otherwise the account's US option flag decides.
     */
    private fun hasOptionPermission(): Boolean {
        return if (SDKFeatureConfig.getConfig().optionMarketCheckPermission) {
            AccountKernelModel.getInstance().isUsOption
        } else {
            true
        }
    }

}
