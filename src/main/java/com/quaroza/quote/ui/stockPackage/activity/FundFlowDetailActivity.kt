/*
 * Shows two paged rankings of board fund flow for a stock-connect market, one for inflow and one
 * for outflow. The intent's id chooses which pair of connect market ids the two-option selector
 * maps to. The selector position, the chosen period tab and two paging cursors feed
 * loadBoardFlowFund, which sends one inflow and one outflow request. Each response is stored as
 * its list's cursor and appended to its adapter, and a page 0 response clears the adapter first.
 * Selector changes, period tabs, pull-to-refresh and the right icon all go through
 * loadDataOnCreate, which clears both cursors so that loading restarts at page 0.
 */
package com.quaroza.quote.ui.stockPackage.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import base.stock.data.Region
import base.stock.tools.lazyFind
import base.stock.tools.data.CollectionUtil
import com.quaroza.kernel.retrofit.scheduleUIResumed
import com.quaroza.market.R
import com.quaroza.quote.data.BoardFlowConnect
import com.quaroza.quote.data.isSuccess
import com.quaroza.quote.model.UniversalQuoteModel
import com.quaroza.quote.ui.stockPackage.adapter.FundFlowLayoutAdapter
import com.quaroza.stock.ui.BaseStockActivity
import com.quaroza.stock.ui.fullheight.FullHeightListView
import com.quaroza.stock.ui.loadmore.LoadMoreScrollView
import com.quaroza.stock.ui.widget.SingleChoiceView
import com.quaroza.stock.ui.widget.TabBar
import `in`.srain.cube.views.ptr.PtrDefaultHandler
import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler
import kotlin.math.abs

class FundFlowDetailActivity : BaseStockActivity() {
  //定义行情类型
  private var id = "connect_sh_hk"
  // 只有SH HK  SZ HK如此显示 其他均显示 互联领域
  private val IDHK = arrayOf("connect_sh_hk", "connect_sz_hk")
  private val IDCN = arrayOf("connect_hk_sh", "connect_hk_sz")
  /**
   * Sent as the period parameter of both requests and copied onto both adapters, and changed only
   * through onSelectFlowPeriodTab.
   */
  private var flowPeriod = "day"
  // 资金流向的的时间
  private val FLOW_PERIOD = arrayOf("day", "week", "month", "quarter", "year")
  private val ptrFrameLayout: PtrFrameLayout by lazyFind(R.id.ptr_frame)
  private val scrollFlowList: LoadMoreScrollView by lazyFind(R.id.scroll_flow_list)
  private val boardInflowList: FullHeightListView by lazyFind(R.id.board_inflow)
  private val boardOutflowList: FullHeightListView by lazyFind(R.id.board_outflow)
  private lateinit var fundInFlowLayoutAdapter: FundFlowLayoutAdapter
  private lateinit var fundOutFlowLayoutAdapter: FundFlowLayoutAdapter
  private lateinit var singleChoice: SingleChoiceView
  private lateinit var tabBarFundFlowPeriod: TabBar
  private lateinit var layoutHeader: View
  private val PAGE_SIZE = 20

  /**
   * Paging cursors: while null the next request asks for page 0, otherwise for the stored page
   * plus one, so after page 2 arrives the next inflow request asks for page 3.
   */
  private var boardFundFlowIn: BoardFlowConnect.ItemBean? = null
  private var boardFundFlowOut: BoardFlowConnect.ItemBean? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setBackEnabled(true)
    setTitle(R.string.common_industries_cap)
    setIconRight(base.stock.tools.ResourceUtil.getResIdByAttr(this, R.attr.refreshIcon))
    // When the intent has no id this becomes "", which is not in IDHK, so the connect labels and
    // the IDCN ids are used.
    id = extraExtraId(intent)
    setContentView(R.layout.activity_board_fund_flow)
    initView()
    // The flag passed is true for the inflow adapter and false for the outflow one, and each
    // adapter also handles item clicks on its own list.
    fundInFlowLayoutAdapter = FundFlowLayoutAdapter(context, true)
    boardInflowList.adapter = fundInFlowLayoutAdapter
    boardInflowList.setOnItemClickListener(fundInFlowLayoutAdapter)

    fundOutFlowLayoutAdapter = FundFlowLayoutAdapter(context, false)
    boardOutflowList.adapter = fundOutFlowLayoutAdapter
    boardOutflowList.setOnItemClickListener(fundOutFlowLayoutAdapter)

  }

  fun initView() {
    val dataStr: MutableList<String> = if (IDHK.contains(id)) {
      arrayOf(base.stock.tools.ResourceUtil.getString(R.string.common_sh_to_hk),base.stock.tools.ResourceUtil.getString(R.string.common_sz_to_hk)).toMutableList()
    } else {
      arrayOf(base.stock.tools.ResourceUtil.getString(R.string.common_sh_connect),base.stock.tools.ResourceUtil.getString(R.string.common_sz_connect)).toMutableList()
    }
    singleChoice = findViewById(R.id . single_choice_fund_flow)
    singleChoice.setData(dataStr)
    // The listener is attached only after this call, so selecting position 0 here cannot start a
    // load through onChoiceChanged.
    singleChoice.setSelectedPos(0)
    singleChoice.setOnChoiceChangedListener(object : SingleChoiceView.OnChoiceChangedListener {
      override fun onChoiceChanged(pos: Int, byUser: Boolean) {
        loadDataOnCreate()
      }
    })

    tabBarFundFlowPeriod = findViewById(R.id . tabbar_fund_flow)
    layoutHeader = findViewById(R.id . layout_header)
    tabBarFundFlowPeriod.setTabSelectedListener { _, pos1 ->
      // 选中的是那个Tab  日 周 月 季度 年
      onSelectFlowPeriodTab(pos1)
      loadDataOnCreate()
    }
    val ptrFrameLayout: PtrFrameLayout = findViewById(R.id . ptr_frame)
    ptrFrameLayout.setPtrHandler(object : PtrHandler {
      override fun onRefreshBegin(frame: PtrFrameLayout) {
        loadDataOnCreate()
      }

      override fun checkCanDoRefresh(frame: PtrFrameLayout, content: View, header: View): Boolean {
        // The scroll list is checked instead of the content argument, so a pull starts a refresh
        // only when that list cannot scroll further up.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, scrollFlowList, header)
      }
    })
    // No cursor reset happens here, so each scroll callback requests the page after the stored
    // cursors and appends it.
    scrollFlowList.setScrollViewListener { _, _, _, _, _  ->
      loadBoardFlowFund()
    }
  }

  companion object {
    fun putExtra(intent: Intent, id: String) {
      intent.putExtra("id", id)
    }

    fun extraExtraId(intent: Intent): String {
      return intent.getStringExtra("id") ?: ""
    }
  }

  override fun loadDataOnCreate() {
    boardFundFlowOut = null
    boardFundFlowIn = null
    loadBoardFlowFund()
  }

  private fun onSelectFlowPeriodTab(pos: Int) {
    // A tab position beyond the five periods is ignored and the previous period stays in effect.
    if (pos < FLOW_PERIOD.size) {
      flowPeriod = FLOW_PERIOD[pos]
    }
  }

  private fun loadBoardFlowFund() {
    // 行情 请求参数 选中的是哪个tab
    val targetMarket  : Array<String> = if (IDHK.contains(id)) IDHK else IDCN
    // 资金流入
    UniversalQuoteModel.getBoardFlowFund(Region.HK,"inflow",flowPeriod,targetMarket[singleChoice.selectedPos],boardFundFlowIn?.page?.plus(1)?:0, PAGE_SIZE)
            .scheduleUIResumed(this)
            .whenComplete { item: BoardFlowConnect?, throwable: Throwable? ->
              if (item.isSuccess()) {
                boardFundFlowIn = item.item
                // Only page 0 resets the list and sets maxValue from the first entry's absolute
                // totalChangeShares, for example -500 becomes 500; later pages keep that maxValue.
                if (item.item != null && item.item?.page == 0) {
                  fundInFlowLayoutAdapter.clear()
                  if(!CollectionUtil.isEmpty(item.item?.fundFlows)){
                    fundInFlowLayoutAdapter.maxValue = abs((item.item?.fundFlows?.get(0)!!.totalChangeShares))
                  }
                }
                // The connect id and period are set on every successful response, so the adapter
                // holds the values of the latest request.
                fundInFlowLayoutAdapter.connectId = targetMarket[singleChoice.selectedPos]
                fundInFlowLayoutAdapter.period = flowPeriod
                fundInFlowLayoutAdapter.addAll(item.item?.fundFlows)
              }
              // This runs on success and on failure alike, so the progress bar, the pull header
              // and the load-more state end when either request finishes.
              hideActionBarProgress()
              onRefreshCompleted()
              scrollFlowList.onLoadFinished()
            }
    // The outflow request mirrors the inflow one and uses its own cursor and adapter.
    UniversalQuoteModel.getBoardFlowFund(Region.HK,"outflow",flowPeriod,targetMarket[singleChoice.selectedPos],boardFundFlowOut?.page?.plus(1)?:0, PAGE_SIZE)
            .scheduleUIResumed(this)
            .whenComplete { item: BoardFlowConnect?, throwable: Throwable? ->
              if (item.isSuccess()) {
                boardFundFlowOut = item.item
                if (item.item != null && item.item?.page == 0) {
                  fundOutFlowLayoutAdapter.clear()
                  if(!CollectionUtil.isEmpty(item.item?.fundFlows)){
                    fundOutFlowLayoutAdapter.maxValue = abs((item.item?.fundFlows?.get(0)!!.totalChangeShares))
                  }
                }
                fundOutFlowLayoutAdapter.connectId = targetMarket[singleChoice.selectedPos]
                fundOutFlowLayoutAdapter.period = flowPeriod
                fundOutFlowLayoutAdapter.addAll(item.item?.fundFlows)
              }
              hideActionBarProgress()
              onRefreshCompleted()
              scrollFlowList.onLoadFinished()
            }
  }
  override fun onClickIconRight() {
    loadDataOnCreate()
    showActionBarProgress()
    boardFundFlowOut = null
    boardFundFlowIn = null
    loadBoardFlowFund()
  }

  protected fun onRefreshCompleted() {
    // Ends the pull-to-refresh header animation of the frame found by lazyFind.
    ptrFrameLayout.refreshComplete()
  }
}
