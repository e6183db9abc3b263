/*
 * Base fragment for one tab of a stock detail page. It keeps the contract and the last StockDetail
 * as state. onCreateView inflates rootLayoutId once and, unless the fragment is a
 * ScrollableContentFragment, wraps it in an UnAutoFocusScrollView. That scroll view becomes the
 * returned root and is used for pull-to-refresh checks, scroll position and screenshots. Becoming
 * visible triggers a one-time onRefresh and impression timing, which runs only for IPO details.
 * The contract is saved to the instance state as a string and restored from it.
 */
package com.quaroza.stock.interfaces

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.LayoutRes
import androidx.lifecycle.MutableLiveData

import base.stock.consts.Event
import base.stock.tools.component.BroadcastUtil
import base.stock.tools.component.IntentUtil

import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.ContractInfo
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.fund.FundDetail
import com.quaroza.kernel.data.quote.StockDetail
import com.quaroza.kernel.utils.AppBehaviorPropes
import com.quaroza.kernel.utils.PageImpressionPropes
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.ui.BaseLoaderFragment
import com.quaroza.stock.ui.widget.ScrollableContentFragment
import com.quaroza.stock.ui.widget.UnAutoFocusScrollView

import `in`.srain.cube.views.ptr.PtrDefaultHandler
import `in`.srain.cube.views.ptr.PtrFrameLayout

abstract class BaseStockDetailFragment : BaseLoaderFragment() {

    open var contract: IBContract = IBContract.DEFAULT_CONTRACT

    open var hasNewData: Boolean = false

    /**
     * Only refresh sets this flag, and only once a view exists.
     */
    var inited = false // refresh once

    var isNestedScrollEnabled = true

    protected var stockDetailLiveData = MutableLiveData<StockDetail?>()
    /**
     * The detail last given to the page; setting it also posts it to stockDetailLiveData
     * (postValue allows calls off the main thread; rapid calls may deliver only the latest value).
     */
    @set:JvmName("assignStockDetail")
    var stockDetail: StockDetail? = null
        set(value) {
            field = value
            stockDetailLiveData.postValue(value)
        }

    /** Function form of the stockDetail setter (Java callers and older Kotlin callers use it). */
    fun setStockDetail(value: StockDetail?) {
        stockDetail = value
    }

    var scrollView: ViewGroup? = null

    protected var backgroundView: View? = null
        private set

    private val pageImpressionHelper = PageImpressionPropes.Helper()

    var fundDetail: FundDetail? = null

    var contractInfo: ContractInfo? = null
        set(value) {
            field = value
            // Before the view exists the value is only stored, and onContractInfoUpdate is not
            // called.
            if (view != null) {
                onContractInfoUpdate()
            }
        }

    fun currentStockDetail(): StockDetail? {
        // The stored detail is used only when its fullSymbol matches the current contract.
        // Otherwise the quote service is asked by contract key, so a detail left from another
        // contract is not returned.
        return if (stockDetail != null && stockDetail?.fullSymbol == contract.fullSymbol) stockDetail
        else KernelService.getQuoteService().getStockDetail(contract.key)
    }

    override fun onVisible() {
        super.onVisible()
        trackStockDetailStart()
        refreshOnce()
    }

    override fun onInvisible() {
        super.onInvisible()
        trackStockDetailEnd()
    }

    /**
     * Returns true whenever inited was false, even if refresh did nothing for lack of a view. In
     * that case inited stays false, so a later call tries again.
     */
    fun refreshOnce(): Boolean {
        if (!inited) {
            refresh()
            return true
        }
        return false
    }

    fun refresh() {
        if (view != null) {
            onRefresh()
            inited = true
        }
    }

    open fun onTweetEdit() {

    }

    open fun onExpand() {
    }

    open fun onFold() {
    }

    open fun hideAllViews() {
    }

    fun renderUI() {
        if (view != null) {
            onUIRender()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // backgroundView outlives view recreation, so inflation and onCreateView() run once per
        // fragment instance, and later calls return the same root.
        if (backgroundView == null) {
            backgroundView = inflater.inflate(rootLayoutId, container, false)

            if (this !is ScrollableContentFragment) {
                scrollView = UnAutoFocusScrollView(context)
                backgroundView?.also {
                    it.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                }
                backgroundView?.also {
                    (scrollView as UnAutoFocusScrollView).addView(it)
                }
                // From here on, backgroundView is the scroll view, so the wrapper is what gets
                // cached and returned.
                backgroundView = scrollView
            }
            onCreateView()
        }
        return backgroundView!!
    }

    open fun onCreateView() {

    }

    open fun onContractInfoUpdate() {

    }

    abstract val rootLayoutId: Int
        @LayoutRes get

    abstract fun onUIRender()

    abstract fun onRefresh()

    protected fun sendLoadFinish() {
        BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.STOCK_DETAIL_LOAD_FINISH, hasNewData))
    }

    open fun checkCanDoRefresh(frame: PtrFrameLayout, content: View, header: View): Boolean {
        return if (this is ScrollableContentFragment) {
            // scrollableView comes from the ScrollableContentFragment side, so such fragments
            // decide pull-down against their own scrolling view.
            PtrDefaultHandler.checkContentCanBePulledDown(frame, scrollableView, header)
        } else {
            // Refresh by pulling down is refused while there is no scroll view.
            if (scrollView == null) false else PtrDefaultHandler.checkContentCanBePulledDown(frame, scrollView!!, header)
        }
    }

    fun getScrollY(): Int {
        return if (this is ScrollableContentFragment) {
            scrollableView?.scrollY ?: 0
        } else {
            if (scrollView == null) 0 else scrollView!!.scrollY
        }
    }

    open fun makeShareScreenShot(): Array<View?> {
        // scrollView!! throws NullPointerException when onCreateView created no scroll view, as
        // with ScrollableContentFragment, unless something else assigned one.
        return arrayOf(scrollView!!)
    }

    private fun isIpo(): Boolean {
        return currentStockDetail()?.isIPOing() ?: false
    }

    protected open fun logAppBehavior(appBehaviorName: String?) {
        if (null != appBehaviorName && appBehaviorName.isNotEmpty()) {
            // Null or empty behaviour names are not logged, and the page label depends on whether
            // the current detail is an IPO.
            val appBehaviorType = if (isIpo()) "新股详情页" else "标的详情页"
            TrackUtils.onAppBehavior(AppBehaviorPropes(appBehaviorType, appBehaviorName)
                    .setParam1(contract.symbol))
        }
    }

    protected fun trackStockDetailStart() {
        // Tracking needs an IPO detail and a non-empty getAppStatsTabName. That method returns
        // null by default, so nothing is timed unless a subclass overrides it.
        if (isIpo()) {
            getAppStatsTabName()?.also {
                if (it.isNotEmpty()) {
                    pageImpressionHelper.onTrackTimerStart(context,
                            PageImpressionPropes("新股详情页", it, contract.symbol))
                }
            }
        }
    }

    protected fun trackStockDetailSwitch() {
        if (isIpo()) {
            getAppStatsTabName()?.also {
                if (it.isNotEmpty()) {
                    pageImpressionHelper.switchTab(context, PageImpressionPropes("新股详情页", it, contract.symbol)
                            .setParam1(getPageImpressionParam1()))
                }
            }
        }
    }

    protected fun trackStockDetailEnd() {
        if (isIpo()) {
            getAppStatsTabName()?.also {
                if (it.isNotEmpty()) {
                    // Guarded by the same checks as trackStockDetailStart, so the timer is only
                    // ended when it could have been started.
                    pageImpressionHelper.onTrackTimerEnd()
                }
            }
        }
    }

    protected open fun getAppStatsTabName(): String? {
        return null
    }

    protected open fun getPageImpressionParam1(): String? {
        return null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stored under "contract" and read back in onViewStateRestored. That runs after
        // onCreateView, so onCreateView still sees the contract held before restoration.
        outState.putString("contract", IBContract.toString(contract))
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        val contractString = savedInstanceState?.getString("contract")
        // A missing or empty string keeps the current contract.
        if (!contractString.isNullOrEmpty()) {
            contract = IBContract.fromString(contractString)
        }
    }

}
