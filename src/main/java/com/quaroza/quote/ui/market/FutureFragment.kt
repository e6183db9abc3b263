/*
 * Shows the futures market tab. doLoad fetches home data, turns each JSON category into a
 * MarketDataset category and hands the set to the adapter, while pushed brief quotes update single
 * rows. Becoming visible probes the quote service, broadcasts the outcome as an int and tracks it
 * in isNetworkOk, so data is reloaded only when the state turns good. The adapter is created in
 * onActivityCreated, and doLoad and the push handler both dereference it with !!, so it must exist
 * before either runs.
 */
package com.quaroza.quote.ui.market

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import base.stock.consts.Event
import base.stock.data.Region
import base.stock.tools.GsonHelper
import base.stock.tools.TabVisibleUtil
import base.stock.tools.component.AndroidUtil
import base.stock.tools.component.BroadcastUtil
import base.stock.tools.component.IntentUtil
import base.stock.tools.optString
import base.stock.tools.view.ViewUtil
import com.google.gson.JsonObject
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.SimpleResponse
import com.quaroza.kernel.data.StreamPopupRequest
import com.quaroza.kernel.data.quote.MarketDataset
import com.quaroza.kernel.retrofit.scheduleUIResumed
import com.quaroza.market.R
import com.quaroza.quote.data.FutureWallQuote
import com.quaroza.quote.model.FutureQuoteModel2
import com.quaroza.quote.model.UniversalQuoteModel
import com.quaroza.quote.ui.market.adapter.MarketListAdapter
import com.quaroza.stock.ui.adapter.CanRefreshAdapter
import com.quaroza.stock.ui.widget.RefreshControlListView
import retrofit2.Response
import java.util.concurrent.CancellationException

class FutureFragment : MarketTabListFragment<MarketListAdapter>() {

    override fun getRegion() = Region.FUT

    override fun getExtremeScenarioPosition(): String {
        return "14"
    }

    override fun doLoad() {
        showProgressBar()
        FutureQuoteModel2.getFutureHomeData()
            .scheduleUIResumed(this).whenComplete { quoteResp, u: Throwable? ->
                if (u == null) {
                    val market = MarketDataset()
                    (quoteResp.data as List<*>?)?.forEach {
                        val obj = it as JsonObject
                        val category = MarketDataset.Category().apply {
                            categoryId = obj.optString("categoryId", "")
                            categoryName = obj.optString("categoryName", "")
                            contracts = MarketDataset.Category.optHotContracts(obj["contracts"].asJsonArray, categoryId, categoryName)
                        }
                        market.addCategory(category)
                    }
                    adapter!!.setData(market, Region.NULL)
                    shimmerFrameLayout.stopShimmer()
                    ViewUtil.setVisibleOrGone(shimmerFrameLayout, false)
                    ViewUtil.setVisibleOrGone(refreshableListView, true)
                    onLoadDataComplete(true)
                } else if (u !is CancellationException) {
                    onLoadDataComplete(false)
                }
            }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        adapter = MarketListAdapter(context!!, { 0 }, false, false)
        (listView as RefreshControlListView).setAdapter(adapter as CanRefreshAdapter<*>)
    }

    override fun onCreateEventHandler() {
        super.onCreateEventHandler()
        registerEvent(Event.MARKET_FUTURE_QUOTE_DATA_BRIEF_PUSH, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val json = IntentUtil.extractMsg(intent)
                val wallQuote = GsonHelper.fromJson(json, FutureWallQuote::class.java)
                // A push that does not parse is dropped. A parsed one updates only the row
                // matching its symbol.
                if (wallQuote != null) {
                    adapter!!.updateFutureQuoteSingleData(wallQuote.symbol, wallQuote.futureQuote)
                }
            }
        })
    }

    /**
     * Last known probe outcome. It starts false, so the first good probe in onVisible triggers
     * doLoad.
     */
    private var isNetworkOk = false

    override fun onVisible() {
        super.onVisible()
        TabVisibleUtil.onTabVisible("futures")
        StreamPopupRequest.requestShowStartUpDialog("futures")
        val intent = IntentUtil.makeIntent(Event.QUOTE_NETWORK_UPDATE)
        // Without connectivity the probe is skipped, extra 0 is broadcast, and the state is marked
        // bad.
        if (!AndroidUtil.isNetworkConnected(context)) {
            IntentUtil.addExtraInt(intent, 0)
            BroadcastUtil.sendBroadcast(intent)
            isNetworkOk = false
            return
        }
        UniversalQuoteModel.quoteProbe().scheduleUIResumed(this).whenComplete { response: Response<SimpleResponse>, throwable: Throwable? ->
            if (throwable is CancellationException) return@whenComplete
            if (throwable == null) {
                // && binds before ||, so this reads as (successful and ret 0) or code 401. A 200
                // with ret 3 is therefore not ok and broadcasts 1, while a 401 counts as
                // reachable.
                val okNow = response.isSuccessful && response.body()?.ret == 0 || response.code() == 401
                if (!okNow) {
                    IntentUtil.addExtraInt(intent, 1)
                    BroadcastUtil.sendBroadcast(intent)
                    isNetworkOk = false
                    return@whenComplete
                }
                // A reload and extra 2 happen only on a bad-to-good transition. If the state is
                // already good, becoming visible again sends nothing.
                if (!isNetworkOk) {
                    doLoad()
                    IntentUtil.addExtraInt(intent, 2)
                    BroadcastUtil.sendBroadcast(intent)
                }
                isNetworkOk = true
            } else {
                // A transport failure is treated like a bad probe: extra 1 is broadcast and the
                // state is marked bad.
                IntentUtil.addExtraInt(intent, 1)
                BroadcastUtil.sendBroadcast(intent)
                isNetworkOk = false
            }
        }
    }

    override fun onInvisible() {
        super.onInvisible()
        TabVisibleUtil.onTabInvisible("futures")
    }

    override fun shimmerOnBadNetworks() {
        // The shimmer replaces the list only when the network is unhealthy or there is no content.
        // startShimmer still runs in every case, even when the shimmer stays hidden.
        if (KernelService.getAndroidService().isNetworkStatusUnhealthy || isContentEmpty()) {
            ViewUtil.setVisibleOrGone(shimmerFrameLayout, true)
            ViewUtil.setVisibleOrGone(refreshableListView, false)
        }
        shimmerFrameLayout.startShimmer()
    }

    override fun onNetworkResume(hasNet: Boolean) {
        super.onNetworkResume(hasNet)
        // Reloads only if the last known state was bad, then marks it good without probing the
        // service.
        if (hasNet && !isNetworkOk) {
            doLoad()
            isNetworkOk = true
        }
    }

    override fun getTrackComponent(): String = "FutureTab_page"

    override fun getRootLayoutId(): Int = R.layout.fragment_main_future

    override fun getRefreshableListResId(): Int = R.id.prl_market

    override fun getTopBannerArriveFrom(): String = "期货tab"

    override fun getShimmerLayoutId(): Int = R.id.shimmer_container

    override fun getShimmerChildId(): Int = R.layout.shimmer_main_market_future
}
