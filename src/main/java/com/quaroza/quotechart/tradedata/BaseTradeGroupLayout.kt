/*
 * Inflates one combined layout that holds an order-book page, a tick chart page and a
 * price-distribution page inside a swipeable pager with a tab bar. It passes contract changes,
 * lifecycle registration, default data and depth tapes on to those children. Subclasses decide
 * which pages go into the pager through updateTabs. A permission update from the presenter runs
 * updateContract with tab rebuilding switched on, so the set of pages follows the account's quote
 * permissions.
 */
package com.quaroza.quotechart.tradedata

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import androidx.lifecycle.Lifecycle

import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.MarketAskBidTape
import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.quotechart.R
import com.quaroza.stock.interfaces.MarketTradeItemClickListener3
import com.quaroza.stock.ui.adapter.ViewsPagerAdapter
import com.quaroza.stock.ui.quote.MarketDistributionView
import com.quaroza.stock.ui.widget.SwipeableViewPager
import com.quaroza.stock.ui.widget.TabBar

abstract class BaseTradeGroupLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AbOrderBookView(context, attrs, defStyleAttr) {

    protected val orderBook: OrderBookComboView
    protected val tick: TickChartComponent
    protected val distribution: MarketDistributionView
    protected val distributionParent: View
    protected val viewPager: SwipeableViewPager
    protected val tabBar: TabBar

    var adapter: ViewsPagerAdapter? = null

    init {
        // The layout is attached to this view, so every findViewById below depends on this call
        // running first.
        View.inflate(context, R.layout.widget_market_trade_group_combo, this)

        orderBook = findViewById(R.id.layout_order_book_combo)
        tick = findViewById(R.id.view_stub_market_tick)
        distribution = findViewById(R.id.view_stub_market_distribution)
        distributionParent = findViewById(R.id.view_stub_market_distribution_parent)
        viewPager = findViewById(R.id.vp_market_trade)
        tabBar = findViewById(R.id.tabbar_trade_tick)
    }

    /**
     * The US branch is tested first, so a US multi-leg contract is judged by US permissions and
     * not by the isMLEG case. An HK stock with level-1 quotes and none of the level-2 states gets
     * no depth page. Any other market falls back to premium-data permission.
     */
    fun isShowOrderBook(): Boolean {
        return when {
            contract.isUs() -> {
                (!AccountKernelModel.isUSQuoteLimited() && showGiftMask(contract))
                        || havePremiumDataPermission()
            }
            (contract.isHk() && contract.isStock() && AccountKernelModel.isHkQuoteLv1() && !AccountKernelModel.isHkQuoteLv2Limited() && !AccountKernelModel.isHkQuoteLv2() && !AccountKernelModel.isHkQuoteLv2Down()) || contract.isMLEG() -> {
                false
            }
            else -> {
                havePremiumDataPermission()
            }
        }
    }

    /**
     * Only the order book uses the depth tape; the tick and distribution pages load their own
     * data.
     */
    override fun onLoadFinished(data: MarketAskBidTape) {
        orderBook.onLoadFinished(data)
    }

    abstract fun updateTabs()

    override fun onPause() {
    }

    /**
     * The tick and distribution children follow the same lifecycle as this view, after the
     * inherited registration.
     */
    override fun registerLifeCycle(lifecycle: Lifecycle) {
        super.registerLifeCycle(lifecycle)
        tick.registerLifeCycle(lifecycle)
        distribution.registerLifeCycle(lifecycle)
    }

    /**
     * Tabs are rebuilt before the final order-book update, so the page set exists before the order
     * book gets its permission level.
     */
    open fun updateContract(contract: IBContract, updateTabs: Boolean = false) {
        super.updateContract(contract)

        tick.updateContract(contract)
        distribution.setContract(contract)
        // The first argument of the request lambda is ignored. Each page request goes to whatever
        // loader is resolved for the captured contract, and nothing is loaded when no loader
        // exists.
        distribution.setDistributionDetailReq { _, page -> TickViewPresenter.getDistributionDetailReqImpl(contract)?.load(contract, page) }

        if (updateTabs) updateTabs()

        // When there is no presenter, or no permission level is returned, level 1 is used.
        orderBook.updateContract(contract, getPresenter()?.selectHighestPermission() ?: 1)
    }

    override fun setDefaultData() {
        orderBook.setDefaultData()
        tick.setDefaultData()
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        val ret = super.onInterceptTouchEvent(ev)
        // On each touch-down the parent is told not to intercept, so horizontal swipes reach the
        // pager. The return value is still the inherited decision.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            parent.requestDisallowInterceptTouchEvent(true)
        }
        return ret
    }

    override fun presenterPermissionUpdate() {
        super.presenterPermissionUpdate()
        // Tabs are rebuilt here because the permissions decide whether the depth page is shown.
        updateContract(contract, true)
    }

    fun setMarketTradeItemClickListener(marketTradeItemClickListener: MarketTradeItemClickListener3) {
        orderBook.setMarketTradeItemClickListener(marketTradeItemClickListener)
    }

}
