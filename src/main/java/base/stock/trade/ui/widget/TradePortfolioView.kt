/*
 * A home-screen card lists portfolio holdings in a RecyclerView and keeps them current from a
 * TradePortfolioViewModel. The view model publishes positions, pending orders and a holding count
 * as LiveData, and the render methods push these into the adapter's PortfolioLiteSection.
 * Observers and lifecycle hooks are registered in onAttachedToWindow, so polling starts in
 * onResume and stops in onPause only after the view is attached. Account-status and position
 * broadcasts trigger reloads. The shared TradePrefs flag decides whether holdings are shown to the
 * user.
 */
package base.stock.trade.ui.widget

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.stock.consts.Event
import base.stock.data.SegType
import base.stock.tiger.trade.TradePrefs
import base.stock.tiger.trade.data.omnibus.PortfolioConsolidatedPosition
import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.tools.lazyFind
import base.stock.tools.softenShadows
import base.stock.tools.visibleOrGone
import base.stock.tools.component.BroadcastUtil
import base.stock.tools.component.IntentUtil
import base.stock.tools.component.ViewBroadCastHelper
import base.stock.tools.component.isSegTypeNullOr
import base.stock.tools.view.ViewUtil
import base.stock.trade.ui.R
import base.stock.trade.ui.portfoliosection.lite.PortfolioLiteSection
import base.stock.trade.ui.portfoliosection.lite.PortfolioLiteSectionAdapter
import base.stock.trade.ui.viewmodel.TradePortfolioViewModel
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.trade.Order
import com.quaroza.kernel.utils.TrackMetadata
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.utils.OnViewModelAttachedToWindowListener
import com.quaroza.stock.utils.ViewModelForViewDelegate
import com.quaroza.stock.utils.ViewModelForViewDelegateWithAttachedToWindowListener
import com.quaroza.stock.utils.getTigerThemeContext
import com.quaroza.stock.utils.lifeCycleOwner
import com.quaroza.stock.utils.setInflaterFactory2
import org.json.JSONObject

class TradePortfolioView @JvmOverloads constructor(mContext: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(mContext, attrs, defStyleAttr), DefaultLifecycleObserver, ViewBroadCastHelper.DefaultOnRegisterEvent,
    AutoPollingData {

    /**
     * Last seen account status id. It stays null until the first ACCOUNT_STATUS_CHANGED broadcast,
     * so that first broadcast only records the id and reloads nothing.
     */
    private var currentStatusUniqueId: String? = null

    private val rootLayout by lazyFind<View>(R.id.layout_root)
    private val visibilityBtn by lazyFind<ImageView>(R.id.home_fragment_trade_portfolio_visibility)
    private val forwardBtn by lazyFind<RelativeLayout>(R.id.home_fragment_trade_portfolio_forward)
    private val holdingList by lazyFind<RecyclerView>(R.id.home_fragment_trade_portfolios)

    // view models that listen for window attachment get the delegate that forwards it
    private val viewModel: TradePortfolioViewModel by (
            if (OnViewModelAttachedToWindowListener::class.java.isAssignableFrom(TradePortfolioViewModel::class.java)) {
                ViewModelForViewDelegateWithAttachedToWindowListener(TradePortfolioViewModel::class.java)
            } else {
                ViewModelForViewDelegate(TradePortfolioViewModel::class.java)
            })
    private val lifecycleOwner by lifeCycleOwner()
    private val viewBroadCastHelper = ViewBroadCastHelper(this)


    /**
     * Never reassigned in this class, so the exposure event below always reports -1 as
     * show_position.
     */
    private var currentIndex = -1
    private val sectionAdapter = PortfolioLiteSectionAdapter()
    /**
     * The setter forwards the flag to the view model, keeping both polling switches equal.
     */
    override var enablePolling: Boolean = true
        set(value) {
            field = value
            viewModel.enablePolling = value
        }

    private var themedContext: Context

    init {
        // Falls back to the given context when no themed context is returned.
        themedContext = mContext.getTigerThemeContext() ?: mContext
        val inflater = themedContext.setInflaterFactory2()

        inflater.inflate(R.layout.home_fragment_trade_portfolio, this)
        val card = findViewById<View>(R.id.layout_card)
        card.softenShadows()
        holdingList.layoutManager = LinearLayoutManager(themedContext, RecyclerView.VERTICAL, false)
        // With no item animator, the full rebinds from renderHolding redraw without change
        // animations.
        holdingList.itemAnimator = null
        holdingList.adapter = sectionAdapter
        // The icon's selected state mirrors the saved visibility flag.
        visibilityBtn.isSelected = TradePrefs.isHomePortfolioVisibleToUser()
        visibilityBtn.setOnClickListener {
            // The flag is read at click time, flipped, saved, then passed to the view model before
            // updatePortfolio re-renders. The tracking check reads the flag after the write, so it
            // logs the new state.
            val isVisible = TradePrefs.isHomePortfolioVisibleToUser()
            TradePrefs.setHomePortfolioVisibleToUser(!isVisible)
            viewModel.setHomePortfolioItemVisible(!isVisible)
            visibilityBtn.isSelected = !isVisible
            viewModel.updatePortfolio()
            if (TradePrefs.isHomePortfolioVisibleToUser()) {
                TrackUtils.onActionClick("首页", "myPortfolio模块眼睛_点击开启")
            } else {
                TrackUtils.onActionClick("首页", "myPortfolio模块眼睛_点击关闭")
            }
        }

        forwardBtn.setOnClickListener {
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.SWITCH_TO_TRADE_TAB_STOCK))
            // Posted 500 ms later on the clicked view, so the holding-tab event follows the
            // trade-tab switch broadcast.
            it.postDelayed({
                BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.TRADE_TAB_STOCK_SWITCH_TO_HOLDING_TAB))
            }, 500)

            TrackUtils.onActionClick("首页", "myPortfolio模块更多按钮")
        }

        // The lambda builds the impression metadata when forwardBtn is reported as exposed.
        KernelService.getAndroidService().addExposureTarget(forwardBtn) {
            val jo = JSONObject()
            jo.put("page", "首页")
            jo.put("component", "myPortfolio_mod")
            jo.put("actionType", "exposure")
            jo.put("show_position", currentIndex)
            TrackMetadata("impression", jo)
        }
    }

    /**
     * Despite the name, the values become margins on rootLayout. Start and end are set to the same
     * left and right values. Reassigning layoutParams makes the view apply the changed params.
     */
    fun setPaddingSize(left: Int = 0, top: Int = 0, right: Int = 0, bottom: Int = 0) {
        (rootLayout.layoutParams as ViewGroup.MarginLayoutParams).apply {
            setMargins(left, top, right, bottom)
            marginStart = left
            marginEnd = right
        }.also { layoutParams ->
            requestLayout()
            rootLayout.layoutParams = layoutParams
        }
    }

    fun setShowTitle(show: Boolean) {
        forwardBtn.visibleOrGone(show)
    }

    override fun loadPollingData() {
        viewModel.loadPollingData()
    }

    //持仓
    private fun renderHolding(portfolioConsolidatedPositions: List<PortfolioConsolidatedPosition>) {
        // Each position's holdings are sorted before the list reaches the section, and
        // notifyDataSetChanged then rebinds every row.
        portfolioConsolidatedPositions.forEach {
            it.sortHoldings()
        }
        (sectionAdapter.section as PortfolioLiteSection).setPortfolioPositions(null, portfolioConsolidatedPositions)
        sectionAdapter.notifyDataSetChanged()
    }

    //挂单
    private fun renderPendingOrders(orders: List<Order>) {
        (sectionAdapter.section as PortfolioLiteSection).setPendingOrders(orders)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registering this view as a lifecycle observer is what routes onResume and onPause to
        // polling. The helper ties broadcast registration to the same lifecycle.
        lifecycleOwner.lifecycle.addObserver(this)
        viewBroadCastHelper.registerLifeCycle(lifecycleOwner.lifecycle)
        viewModel.portfolioPositionsLiveData.observe(lifecycleOwner) {
            renderHolding(it)
        }

        viewModel.pendingOrdersLiveData.observe(lifecycleOwner) {
            renderPendingOrders(it)
        }

        // Emits the holding count that controls the visibility toggle.
        viewModel.holdingSizeLiveData.observe(lifecycleOwner) {
            // A count of zero or less hides the visibility toggle. A positive count shows it again.
            if (it <= 0) {
                ViewUtil.hideViews(visibilityBtn)
            } else {
                visibilityBtn.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Resuming starts polling and also requests an immediate portfolio refresh.
     */
    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        viewModel.startPolling()
        viewModel.updatePortfolio()
    }

    override fun onPause(owner: LifecycleOwner) {
        // Polling stops before the superclass pause runs.
        viewModel.stopPolling()
        super.onPause(owner)
    }

    /**
     * Called through ViewBroadCastHelper once it is bound to the lifecycle.
     */
    override fun registerEvent() {
        viewBroadCastHelper.registerEvent(Event.ACCOUNT_STATUS_CHANGED, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val newStatusUniqueId = TigerAccountModel.getCurrentStatus().uniqueId
                // For example, ids "A" then "A" change nothing, and "A" then "B" reload data and
                // portfolio.
                if (currentStatusUniqueId != null && currentStatusUniqueId != newStatusUniqueId) {
                    viewModel.loadPollingData()
                    viewModel.updatePortfolio()
                }
                currentStatusUniqueId = newStatusUniqueId
            }
        })

        viewBroadCastHelper.registerEvent(Event.POSITION_UPDATE, object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // A null intent is ignored. A reload needs a SEC segment or no segment, and a
                // successful result.
                if (intent != null && intent.isSegTypeNullOr(SegType.SEC) && IntentUtil.isSuccess(intent)) {
                    viewModel.updatePortfolio()
                }
            }
        })
    }
}
