/*
 * Shows a region's hot trading rank list in a pull-to-refresh recycler view. Subclasses supply the
 * region, the event, the request in loadData and how results enter the adapter. A request's result
 * arrives as a broadcast for getEvent(). The receiver parses it, announces the update time, page
 * position and header text through a separate broadcast, and hands the list to addData. A Timer
 * repeats loadData while needPollData holds. It is started on resume or visibility and stopped on
 * stop or invisibility.
 */
package base.stock.trade.ui.discovery

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import base.stock.consts.Event
import base.stock.data.Region
import base.stock.tools.ResourceUtil
import base.stock.tools.component.BroadcastUtil
import base.stock.tools.component.IntentUtil
import base.stock.tools.component.extractMsg
import base.stock.tools.view.ViewUtil
import base.stock.trade.data.HotTradeRankList
import base.stock.trade.ui.HotTradeRankListActivity
import base.stock.trade.ui.R
import base.stock.trade.ui.RankListAdapter
import com.quaroza.common.QuoteTime
import com.quaroza.stock.ui.BasePtrRecyclerListFragment
import com.quaroza.stock.ui.ptr.PtrHeaderRecyclerView
import com.quaroza.stock.ui.widget.LoadMoreView
import java.util.Timer
import java.util.TimerTask

abstract class BaseHotListFragment : BasePtrRecyclerListFragment<RankListAdapter>() {
    /**
     * This is set after the first load in loadDataOnCreate, so loadDataOnVisible reloads only once
     * that initial load has run.
     */
    private var init: Boolean = false
    /**
     * This is assigned in onCreateRefreshableListView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var adapter: RankListAdapter
    private var timer: Timer? = null

    abstract fun getRegion(): Region
    abstract fun getEvent(): Event

    protected override fun getAdapter(): RankListAdapter {
        return adapter
    }
    
    protected override fun getRootLayoutId(): Int {
        return R.layout.fragment_hot_list
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view: View = super.onCreateView(inflater, container, savedInstanceState)!!
        emptyView = view.findViewById(R.id.list_layout_empty_data)
        val imageViewEmpty = view.findViewById(R.id.list_data_no_img) as ImageView
        val textViewEmpty = view.findViewById(R.id.list_data_no_text) as TextView
        imageViewEmpty.setImageResource(R.drawable.end_flag_new)
        textViewEmpty.text = ResourceUtil.getString(base.stock.R.string.common_nan_118)
        return view
    }

    protected override fun getRefreshableListResId(): Int {
        return R.id.list_view
    }

    protected override fun onCreateRefreshableListView(refreshableListView: PtrHeaderRecyclerView<*>) {
        super.onCreateRefreshableListView(refreshableListView)
        val loadMoreView = LoadMoreView.setLoadMoreView(context, refreshableListView.loadMoreContainer)
        loadMoreView?.setShowNoMoreView(isShowNoMoreView())
        adapter = RankListAdapter(getRegion(), 0)
        refreshableListView.setAdapter(adapter)
    }

    override fun loadDataOnCreate() {
        super.loadDataOnCreate()
        showProgressBar()
        loadData()
        init = true
    }

    override fun loadDataOnVisible() {
        super.loadDataOnVisible()
        initTimer()
        if (init) {
            showProgressBar()
            loadData()
        }
    }

    override fun onResume() {
        super.onResume()
        initTimer()
    }

    override fun onStop() {
        super.onStop()
        stopTimer()
    }

    override fun onInvisible() {
        super.onInvisible()
        stopTimer()
    }

    protected override fun onCreateEventHandler() {
        super.onCreateEventHandler()
        registerEvent(getEvent(), object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (IntentUtil.isSuccess(intent)) {
                    val rankList = HotTradeRankList.fromJson(intent.extractMsg())
                    // If parsing yields null, no refresh-time broadcast is sent and no data is
                    // added, but the empty view and load callbacks below still run.
                    rankList?.run {
                        val updateTime = getUpdateTimeString(getRegion())
                        val refreshTimeIntent = IntentUtil.makeIntent(Event.DISCOVERY_TRADE_RANK_REFRESH_TIME, true, updateTime)
                        // The page position lets listeners of the refresh-time event tell which
                        // region's page was updated.
                        IntentUtil.addExtraInt(refreshTimeIntent, getPosition())
                        IntentUtil.addExtraStringOther(refreshTimeIntent, getExtraString(rankList))
                        BroadcastUtil.sendBroadcast(refreshTimeIntent)
                        addData(rankList)
                    }
                }
                // These run for both success and failure, so the empty view and the pull/load-more
                // states are always settled after a response.
                ViewUtil.setVisibleOrGone(emptyView, adapter.itemCount == 0)
                onLoadDataComplete(IntentUtil.isSuccess(intent))
                onLoadMoreFinish(adapter.itemCount == 0, false)
            }
        })
    }

    protected override fun showProgressBar() {
        super.showProgressBar()
        // The hosting activity's progress indicator is keyed by this page's position.
        HotTradeRankListActivity.updateProgressBar(position, true)
    }

    override fun hideProgressBar() {
        super.hideProgressBar()
        HotTradeRankListActivity.updateProgressBar(position, false)
    }

    abstract fun getExtraString(hotList: HotTradeRankList): String

    abstract fun addData(hotList: HotTradeRankList)

    open fun isShowNoMoreView() = false

    open fun getPageNum() = 0

    open fun getPageSize() = HotTradeRankList.PAGE_SIZE

    abstract fun loadData()

    /**
     * By default, polling happens only during the region's extended market session, checked on
     * every tick.
     */
    open fun needPollData() = QuoteTime.isDuringExtendedMarket(getRegion())

    // Reloads the list every 5 seconds while polling is needed
    private fun initTimer() {
        // An existing timer is reused, but each call schedules another task on it. The task runs
        // on the Timer's own thread, not the main thread.
        timer = (timer ?: Timer()).also {
            it.schedule(object : TimerTask() {
                override fun run() {
                    if (needPollData()) {
                        loadData()
                    }
                }
            }, 5000, 5000)
        }
    }

    private fun stopTimer() {
        // A cancelled Timer cannot schedule again, so it is dropped and initTimer creates a new
        // one next time.
        timer?.run { this.cancel() }
        timer = null
    }
}
