/*
 * Shows a collapsible list of profit-and-loss trade records for one contract, with a "current
 * position" tab and an "all" tab. Each tab keeps its own row list, request parameters, has-more
 * flag and loading flag. loadData must run first: it stores the contracts, builds the adapter and
 * requests the first page or pages. Scrolling to the bottom asks for the next page of the visible
 * tab through the API. Each response is appended to its list, and updatePnlDetailsView then
 * redraws whichever tab is showing.
 */
package com.quaroza.stock.pnl

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import base.stock.tiger.trade.TradePrefs
import base.stock.tiger.trade.data.omnibus.OmnibusTradeDetail
import base.stock.tiger.trade.data.omnibus.PnlTradeHistoryRequest
import base.stock.tiger.trade.network.api.TradeOmniApi
import base.stock.tools.FontScaleContext
import base.stock.tools.ResourceUtil
import base.stock.tools.TigerThemeContext
import base.stock.tools.gone
import base.stock.tools.isVisible
import base.stock.tools.lazyFind
import base.stock.tools.visible
import base.stock.tools.hardware.DensityUtil
import base.stock.widget.PagerSlidingTabStrip

import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.Holding
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.utils.ActionPropes
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.ui.BaseStockActivity
import com.quaroza.stock.ui.scollDispatch.ScrollDispatchParentView

import kotlinx.coroutines.launch

class PnlTradeDetailsView(context: Context, attr: AttributeSet) : LinearLayout(context, attr) {
    /**
     * When false, the tab strip is hidden and the "all" tab is forced, so isCurrentPoTab() stays
     * false and only the all-records state is used.
     */
    private var isFromPosition: Boolean = false
    private var currentContract: IBContract? = null
    private var allContract: IBContract? = null

    private val recordsTitleWrapperView: View by lazyFind(R.id.records_list_title_wrapper)
    private val recordsWrapperArrowView: ImageView by lazyFind(R.id.records_arrow)
    private val recordsContentWrapperView: View by lazyFind(R.id.records_list_wrapper)
    private val recordsTabView: PagerSlidingTabStrip by lazyFind(R.id.records_choose_view)
    private val recordsListView: RecyclerView by lazyFind(R.id.trade_detail_recycler_view)
    private val emptyListTipView: View by lazyFind(R.id.divided_empty_view)
    private val emptyListTv: TextView by lazyFind(R.id.list_data_no_text)
    // Footer row appended once there is no more data to load
    private var listFooterData: OmnibusTradeDetail = OmnibusTradeDetail("nomore")

    /**
     * Built by loadData only when opened from a position with a non-null original contract;
     * otherwise it stays null.
     */
    internal var currentTradeDetailParams: PnlTradeHistoryRequest? = null
    private var recordsAdapter: PnlTradeDetailsAdapter? = null
    internal var allTradeDetailParams: PnlTradeHistoryRequest? = null
    /**
     * After the first non-empty page, index 0 holds an empty placeholder row, so a list with real
     * rows always has a size greater than 1.
     */
    internal val currentTradeDetails: MutableList<OmnibusTradeDetail> = mutableListOf()
    internal val allTradeDetails: MutableList<OmnibusTradeDetail> = mutableListOf()
    /**
     * These start true and become false only when a successful response carries no rows, which
     * stops further paging for that tab.
     */
    internal var isCurrentDetailsHasMore = true
    internal var isAllDetailsHasMore = true
    /**
     * Set before a request starts and cleared in its finally block, so a second scroll cannot
     * start a duplicate request for the same tab.
     */
    internal var isCurrentDetailsLoading = false
    internal var isAllDetailsLoading = false


    init {
        LayoutInflater.from(context).inflate(R.layout.widget_pnl_trade_history, this, true)
        recordsTabView.setTabs(
                listOf(
                        ResourceUtil.getString(R.string.mobile_comm_common_current_position),
                        ResourceUtil.getString(R.string.mobile_comm_common_all)
                )
        )
        // Switching tabs only redraws from the lists already held; it starts no new request.
        recordsTabView.setOnTabClickListener(object : PagerSlidingTabStrip.OnTabSelectedListener {
            override fun onSelected(pos: Int) {
                updatePnlDetailsView()
                TrackUtils.onActionClick(
                        ActionPropes(
                                "个股盈亏分析页",
                                if (pos == 0) "当前持仓" else "全部"
                        )
                )
            }
        })
        // Toggles the list open or closed and saves the choice in TradePrefs, which the check at
        // the end of init reads back to restore the folded state.
        recordsTitleWrapperView.setOnClickListener {
            if (recordsContentWrapperView.isVisible) {
                recordsContentWrapperView.gone()
                recordsWrapperArrowView.setImageDrawable(ResourceUtil.getDrawableFromTheme(context, R.attr.arrowDownIcon))
                TradePrefs.setPnlDetailListClickFold(true)
            } else {
                recordsContentWrapperView.visible()
                recordsWrapperArrowView.setImageDrawable(ResourceUtil.getDrawableFromTheme(context, R.attr.arrowUpIcon))
                recordsWrapperArrowView.postDelayed({
                    val activity = context.asBaseStockActivity()
                    // Runs 100 ms after expanding, then scrolls the activity's scroll view so this
                    // view's top sits 100 dp below the top edge, e.g. top 900 px at a density of 3
                    // gives scrollY 600.
                    val scrollTop = top - DensityUtil.dp2px(100f)
                    activity.findViewById<ScrollDispatchParentView>(R.id.scroll_view).scrollTo(0, scrollTop)
                }, 100)
                TradePrefs.setPnlDetailListClickFold(false)
            }
            TrackUtils.onAppBehavior("个股盈亏明细页", "交易记录展开按钮_点击")
            TrackUtils.onActionClick(
                    "个股盈亏明细页",
                    "展开收起",
                    mapOf("stockpnlComp" to "交易记录")
            )
        }
        KernelService.getAndroidService().addExposureTarget(
                recordsTitleWrapperView,
                "个股盈亏分析页",
                "交易记录",
                null as Map<String, Any>?
        )
        // Restores a saved folded state with a down arrow; the layout's own state is kept
        // otherwise.
        if (TradePrefs.getPnlDetailListClickFold()) {
            recordsContentWrapperView.gone()
            recordsWrapperArrowView.setImageDrawable(ResourceUtil.getDrawableFromTheme(context, R.attr.arrowDownIcon))
        }
        findViewById<ImageView>(R.id.list_data_no_img).setImageResource(ResourceUtil.getDrawableResId(context, R.attr.stockPoolEmpty))
        onCreateEventHandler()
    }

    // Unwraps font-scale and theme wrappers and requires the hosting BaseStockActivity
    private fun Context.asBaseStockActivity(): BaseStockActivity {
        // Unwraps only one level of font-scale or theme wrapper before checking the type.
        val original: Context? = when (this) {
            is FontScaleContext -> originalContext
            is TigerThemeContext -> originalContext
            else -> this
        }
        // Any host other than a BaseStockActivity throws here, which aborts list setup and
        // loading.
        if (original !is BaseStockActivity) {
            throw NullPointerException("null cannot be cast to non-null type com.quaroza.stock.ui.BaseStockActivity")
        }
        return original
    }

    private fun onCreateEventHandler() {}

    /**
     * The tab is chosen before initTradeListView, because the adapter's first data depends on
     * isCurrentPoTab().
     */
    fun loadData(isFromPosition: Boolean, contract: IBContract, originContract: IBContract?, position: Holding?) {
        this.isFromPosition = isFromPosition
        allContract = contract
        currentContract = originContract
        if (isFromPosition) {
            recordsTabView.visible()
        } else {
            recordsTabView.gone()
            if (recordsTabView.currentSelectPosition != 1) {
                recordsTabView.selectTab(1)
            }
        }
        initTradeListView()

        allTradeDetailParams = PnlTradeHistoryRequest(contract)
        if (isFromPosition && originContract != null) {
            currentTradeDetailParams = PnlTradeHistoryRequest(originContract, position)
        }

        // The first call loads the current-position list when opened from a position, otherwise
        // the all list. The second call is forced, because the first has already set the loading
        // flag that isLoadingOrNoMore checks for the tab showing, which would otherwise block it.
        loadPnlTradeHistory(!isFromPosition)
        if (isFromPosition) {
            loadPnlTradeHistory(true, true)
        }
    }

    private fun initTradeListView() {
        val context = context
        recordsListView.layoutManager = LinearLayoutManager(context)
        val activity: BaseStockActivity = context.asBaseStockActivity()
        // allContract must already be set by loadData, or the non-null assertion throws.
        recordsAdapter = PnlTradeDetailsAdapter(recordsListView, activity, allContract!!)
        recordsListView.adapter = recordsAdapter
        recordsAdapter?.setData(if (isCurrentPoTab()) currentTradeDetails else allTradeDetails)
        recordsListView.addOnScrollListener(
                object : RecyclerView.OnScrollListener() {
                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        super.onScrollStateChanged(recyclerView, newState)
                        // The checks use the flags of the tab currently shown, so a tab that is
                        // busy or exhausted ignores scroll events.
                        if (isLoadingOrNoMore()) {
                            return
                        }
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            val visibleItemCount = recordsListView.layoutManager?.childCount ?: 0
                            val lastVisibleItem =
                                    (recordsListView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                            val totalItemCount = recordsListView.layoutManager?.itemCount ?: 0
                            // Loads more only when the last item is visible, e.g. with 20 items, a
                            // last visible position of 19 equals 20 - 1 and triggers a load.
                            val loadMore = (visibleItemCount > 0
                                    && lastVisibleItem == totalItemCount - 1)
                            if (loadMore) {
                                loadPnlTradeHistory(!isCurrentPoTab())
                            }
                        }
                    }
                })
    }

    /**
     * Reads the loading and has-more flags of the tab currently shown, not the tab being
     * requested.
     */
    private fun isLoadingOrNoMore(): Boolean {
        return !isCurrentPoTab() && (isAllDetailsLoading || !isAllDetailsHasMore) ||
                isCurrentPoTab() && (isCurrentDetailsLoading || !isCurrentDetailsHasMore)
    }

    /**
     * Tab 0 counts as the current-position tab only when the view was opened from a position.
     */
    private fun isCurrentPoTab(): Boolean {
        return isFromPosition && recordsTabView.currentPosition == 0
    }

    /**
     * Without isForce, the call is skipped while the visible tab is loading or has no more rows.
     */
    private fun loadPnlTradeHistory(isAll: Boolean, isForce: Boolean = false) {
        if (!isForce && isLoadingOrNoMore()) {
            return
        }
        if (isAll) {
            isAllDetailsLoading = true
        } else {
            isCurrentDetailsLoading = true
        }
        val activity = context.asBaseStockActivity()
        // Runs on the activity's lifecycleScope, so the request is tied to the hosting activity's
        // lifecycle.
        activity.lifecycleScope.launch {
            try {
                // The parameters receive the rows loaded so far, so the next page is computed from
                // the existing list.
                val params = if (isAll) allTradeDetailParams else currentTradeDetailParams
                val orderDetails = if (isAll) allTradeDetails else currentTradeDetails
                val tradeListData = TradeOmniApi.getPnlTradeHistoryAsync(
                        params?.getParams(isAll, orderDetails)
                ).await()
                if (tradeListData.data.isNullOrEmpty()) {
                    // An empty failed response leaves has-more unchanged, so the next scroll to
                    // the bottom can retry.
                    if (tradeListData.isSuccess) {
                        if (isAll) {
                            isAllDetailsHasMore = false
                        } else {
                            isCurrentDetailsHasMore = false
                        }
                    }
                } else {
                    // The first row of a list is a placeholder entry
                    if (orderDetails.isEmpty()) {
                        // The placeholder is inserted once, before the first real rows.
                        orderDetails.add(OmnibusTradeDetail())
                    }
                    tradeListData.data?.let { orderDetails.addAll(it) }
                    if (isAll) {
                        isAllDetailsHasMore = true
                    } else {
                        isCurrentDetailsHasMore = true
                    }
                }
                // Redraws whichever tab is showing, even if this response belongs to the other
                // tab.
                updatePnlDetailsView()
            } catch (e: Exception) {
                // Errors are only printed; the list keeps its rows and the finally block still
                // clears the loading flag.
                e.printStackTrace()
            } finally {
                if (isAll) {
                    isAllDetailsLoading = false
                } else {
                    isCurrentDetailsLoading = false
                }
            }
        }
    }

    internal fun updatePnlDetailsView() {
        val historyList: List<OmnibusTradeDetail> = if (isCurrentPoTab()) currentTradeDetails else allTradeDetails
        // A size of 1 or less means only the placeholder or nothing at all, e.g. placeholder plus
        // 3 rows gives 4 and shows the list, while the placeholder alone shows the empty tip.
        if (historyList.size > 1) {
            emptyListTipView.gone()
            recordsListView.visible()
            val isHasMore = (if (isCurrentPoTab())
                isCurrentDetailsHasMore
            else
                isAllDetailsHasMore)
            // Once no more rows remain, listFooterData is passed as a footer row after the
            // records.
            if (isHasMore) {
                recordsAdapter?.hasMore = true
                recordsAdapter?.setData(historyList)
            } else {
                recordsAdapter?.hasMore = false
                recordsAdapter?.setData(historyList, listFooterData)
            }
        } else {
            emptyListTipView.visible()
            emptyListTv.text = ResourceUtil.getString(R.string.common_no_records)
            recordsListView.gone()
        }
    }

    /**
     * Selects the position tab and expands the list if needed; unlike the title click, it does not
     * save the fold state or scroll the page.
     */
    fun jumpToCurrentPo() {
        if (recordsTabView.currentSelectPosition != 0) {
            recordsTabView.selectTab(0)
        }
        if (!recordsContentWrapperView.isVisible) {
            recordsContentWrapperView.visible()
            recordsWrapperArrowView.setImageDrawable(ResourceUtil.getDrawableFromTheme(context, R.attr.arrowUpIcon))
        }
    }
}
