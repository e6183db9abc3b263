/*
 * Shows a watch list as a home-screen card whose list height is sized in 64 dp rows and folded or
 * expanded through ExpandFoldView. Construction inflates the layout, wires the click navigation
 * and restores the stored expand state. Attaching to the window starts observing the view model's
 * group name and list size on a view-bound lifecycle owner, then adds this view as a lifecycle
 * observer. Resume reloads the list and subscribes to its topic, and pause unsubscribes. Broadcast
 * events registered through ViewBroadCastHelper either reload the list or load thumb chart data.
 */
package base.stock.trade.ui.widget

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

import base.stock.consts.Event
import base.stock.tools.FontScaleContext
import base.stock.tools.L
import base.stock.tools.ResourceUtil
import base.stock.tools.TigerThemeContext
import base.stock.tools.gone
import base.stock.tools.lazyFind
import base.stock.tools.softenShadows
import base.stock.tools.visible
import base.stock.tools.visibleOrGone
import base.stock.tools.component.ViewBroadCastHelper
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.view.ViewUtil
import base.stock.trade.data.WatchListData
import base.stock.trade.ui.R.id as ViewIds
import base.stock.trade.ui.viewmodel.HomeWatchListViewModel
import base.stock.trade.utils.Prefs

import com.quaroza.kernel.data.SDKFeatureConfig
import com.quaroza.kernel.data.quote.StockMarket
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.navigations.StartMainParams
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.portfolio.R
import com.quaroza.quote.model.PortfolioModel
import com.quaroza.stock.ui.adapter.ItemCountAdapter
import com.quaroza.stock.ui.recyclerview.RecyclerListView
import com.quaroza.stock.ui.search.SearchStockActivity
import com.quaroza.stock.utils.LifeCycleOwnerForView
import com.quaroza.stock.utils.lifeCycleOwner
import com.quaroza.stock.utils.OnViewModelAttachedToWindowListener
import com.quaroza.stock.utils.ViewModelForViewDelegate
import com.quaroza.stock.utils.ViewModelForViewDelegateWithAttachedToWindowListener

import kotlin.math.max
import kotlin.math.min

class WatchListView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs),
    Observer<WatchListData>, DefaultLifecycleObserver, ViewBroadCastHelper.DefaultOnRegisterEvent {

    companion object {
        val TAG = "WatchListView"
    }

    private val btnAddStocks by lazy {
        findViewById<View>(ViewIds.btn_add_stocks)
    }

    private val groupName by lazy {
        findViewById<TextView>(ViewIds.group_name)
    }

    internal val listView by lazy {
        findViewById<RecyclerListView>(ViewIds.list)
    }

    /**
     * The delegate is chosen by checking the view model's class, so the branch is fixed for the
     * class and does not depend on the instance.
     */
    private val viewModel: HomeWatchListViewModel by
        if (OnViewModelAttachedToWindowListener::class.java.isAssignableFrom(HomeWatchListViewModel::class.java)) {
            ViewModelForViewDelegateWithAttachedToWindowListener(HomeWatchListViewModel::class.java)
        } else {
            ViewModelForViewDelegate(HomeWatchListViewModel::class.java)
        }

    private val lifecycleOwner: LifeCycleOwnerForView by lifeCycleOwner()

    /**
     * Holds the index from the latest WatchListData, or -1 when the data carries none.
     */
    private var currentIndex = -1

    private val viewBroadCastHelper = ViewBroadCastHelper(this)

    /**
     * The item count is pushed into the adapter through notifyItemCountChanged from the size
     * observer, not through a data list.
     */
    private val watchListAdapter = ItemCountAdapter<HomeWatchListItemView>(HomeWatchListItemView::class.java)

    private val viewExpandFold by lazyFind<ExpandFoldView>(ViewIds.view_expand_fold)

    private val tvWatchlistMaxCountTips by lazyFind<TextView>(ViewIds.tv_watchlist_max_count_tips)

    init {
        // The layout is inflated into this view before any lookup, because the lazy and lazyFind
        // fields resolve their children only after it exists.
        View.inflate(context, base.stock.trade.ui.R.layout.layout_home_watch_list, this)

        findViewById<View>(ViewIds.layout_card).softenShadows()
        findViewById<View>(ViewIds.layout_watch_list).setOnClickListener {
            // The click is tracked before the main screen is opened.
            TrackUtils.onActionClick("\u9996\u9875", "watchlist\u6a21\u5757\u66f4\u591a\u6309\u94ae")
            // The main screen opens with 1 and the fragment name in StartMainParams.
            Navigations.startMain(context, StartMainParams(1, "WatchListGroupWrapperFragment"))
        }
        btnAddStocks.setOnClickListener {
            // Unwrap wrapper contexts to reach the hosting activity
            val originalContext = when (context) {
                is FontScaleContext -> context.originalContext
                is TigerThemeContext -> context.originalContext
                else -> context
            }
            Navigations.startActivity(originalContext, Intent(originalContext, SearchStockActivity::class.java))
        }
        listView.setAdapter(watchListAdapter)

        // Heights are given in dp and turned into pixels only in onHeightUpdate. The folded height
        // of 320 equals five 64 dp rows. The expanded height caps the rows at maxWatchListSize: 12
        // items with a cap of 10 give 640.
        viewExpandFold.init(Prefs.isHomeWatchListExpand(), { foldView ->
            foldView.foldingHeight = 320F
            foldView.expandingHeight = min(watchListAdapter.itemCount, SDKFeatureConfig.config.maxWatchListSize) * 64F
            foldView.onHeightUpdate = { height ->
                ViewUtil.setViewHeight(listView, DensityUtil.dp2px(height))
            }
        }, object : ExpandFoldView.OnChangeListener {
            override fun onViewMoreClick() {
            }

            override fun onChanged(isExpanding: Boolean) {
                // Storing the state lets the next construction and the size observer restore the
                // same fold.
                Prefs.setHomeWatchListExpand(isExpanding)
                // The tip depends on isExpanding, so it is recomputed on every toggle.
                updateMaxCountTips()
            }
        })
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Ties the helper's broadcast registration to the view's own lifecycle owner.
        viewBroadCastHelper.registerLifeCycle(lifecycleOwner.lifecycle)
        viewModel.groupName.observe(lifecycleOwner) {
            // The group name is hidden while the current portfolio group is the all group.
            groupName.visibleOrGone(!PortfolioModel.currentGroupType.isGroupAll)
            groupName.text = it
        }
        viewModel.watchListSize.observe(lifecycleOwner) {
            // The layout is rebuilt only when the adapter reports a count change, or when the
            // count is zero. This way an empty list still gets its add button and a one-row
            // height.
            if (watchListAdapter.notifyItemCountChanged(it) || it == 0) {
                updateMaxCountTips()
                // The add button shows only for fewer than five items.
                btnAddStocks.visibleOrGone(it < 5)
                viewExpandFold.expandingHeight = min(it, SDKFeatureConfig.config.maxWatchListSize) * 64F
                // Only lists longer than five rows can fold. For 8 items the folded height is 320
                // and the expanded height is 512 if the cap is at least 8.
                if (it > 5) {
                    viewExpandFold.visible()
                    viewExpandFold.foldingHeight = min(5, it) * 64F
                    viewExpandFold.expandOrFold(false)
                    // When the stored state is folded, the list is forced to the folded height.
                    // When it is expanded, the height is left to the fold view.
                    if (!Prefs.isHomeWatchListExpand()) {
                        ViewUtil.setViewHeight(listView, DensityUtil.dp2px(viewExpandFold.foldingHeight))
                    }
                } else {
                    viewExpandFold.gone()
                    // With 0 items, max keeps one 64 dp row. With 3 items the list is 192 dp tall.
                    viewExpandFold.foldingHeight = max(1, it) * 64F
                    ViewUtil.setViewHeight(listView, DensityUtil.dp2px(viewExpandFold.foldingHeight))
                }
            }
        }
        // The observer is added after the LiveData observers so that onResume and onPause drive
        // the subscription.
        lifecycleOwner.lifecycle.addObserver(this)
        L.d(TAG, "onAttachedToWindow")
    }

    override fun onChanged(t: WatchListData) {
        currentIndex = t?.index ?: -1
    }

    override fun onResume(owner: LifecycleOwner) {
        // Resume reloads the list and subscribes to its topic. onPause unsubscribes, so the
        // subscription stays paired with the visible lifecycle.
        super.onResume(owner)
        viewModel.updateWatchList()
        viewModel.subWatchListTopic()
        L.d(TAG, "onResume")
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        viewModel.unSubWatchListTopic()
    }

    private fun updateMaxCountTips() {
        // A null size counts as 0. The tip shows only when the count has reached maxWatchListSize
        // and the list is expanded.
        tvWatchlistMaxCountTips.visibleOrGone(
            viewModel.watchListSize.value ?: 0 >= SDKFeatureConfig.config.maxWatchListSize
                    && viewExpandFold.isExpanding
        )
    }

    private fun getPrePostText(item: StockMarket): String {
        return when {
            item.isPreMarket -> ResourceUtil.getString(R.string.common_pre)
            item.isPostMarket -> ResourceUtil.getString(R.string.common_post_1)
            else -> ""
        }
    }

    override fun registerEvent() {
        // The single-toggle event reloads the whole list, while the list-data event only loads
        // thumb chart data for the current lifecycle.
        viewBroadCastHelper.registerEvent(Event.PORTFOLIO_SINGLE_TOGGLE, object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                viewModel.updateWatchList()
            }
        })
        viewBroadCastHelper.registerEvent(Event.PORTFOLIO_LIST_DATA, object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                viewModel.loadThumbChartData(lifecycleOwner.lifecycle)
            }
        })
    }
}
