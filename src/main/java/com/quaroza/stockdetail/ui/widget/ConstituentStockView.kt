/*
 * Shows a card with up to ten constituent stocks of a plate or an index. loadData remembers the
 * contract and asks MarketModel for either plate rank data or constituent stocks. setData then
 * shows the rows it is given, but only while the remembered contract has plate detail or is an
 * index. onResume and onPause start and cancel a 5-second reload timer, and setDefaultData resets
 * the card to hidden with no contract. Tapping the title or the "more" label opens the full list
 * page.
 */
package com.quaroza.stockdetail.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import base.stock.tools.gone
import base.stock.tools.orFalse
import base.stock.tools.data.CollectionUtil
import base.stock.tools.view.ViewUtil

import com.quaroza.common.QuoteTime
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.MarketDataset
import com.quaroza.kernel.data.quote.PackageType
import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.quote.model.MarketModel
import com.quaroza.stock.navigation.IMarketUiNavigations
import com.quaroza.stockdetail.R
import com.quaroza.stockdetail.ui.adapter.ConstituentStockAdapter

import java.util.Timer
import java.util.TimerTask

/**
 * 板块成分股列表页卡片封装类
 */
class ConstituentStockView : LinearLayout {
  private val adapter: ConstituentStockAdapter
  private val title: TextView
  private val seeMoreView: TextView
  private val recyclerView: RecyclerView
  private val bkHeader : LinearLayout
  private val indexHeader : LinearLayout
  /**
   * Non-null only between initTimer creating it and stopTimer cancelling it.
   */
  private var timer: Timer? = null
  /**
   * Set by loadData and cleared by setDefaultData. setData, enterMoreList and the timer task all
   * read it to decide what to do.
   */
  private var contract: IBContract? = null

  @JvmOverloads
  constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
    inflate(context, R.layout.view_constitunet_stock_layout, this)
    title = findViewById(R.id.constituent_stock_title)
    recyclerView = findViewById(R.id.constituent_stock_list)
    seeMoreView = findViewById(R.id.constituent_stock_more)
    bkHeader = findViewById(R.id.constituent_bk_header)
    indexHeader = findViewById(R.id.constituent_index_header)

    seeMoreView.setOnClickListener {
      enterMoreList(context)
    }
    title.setOnClickListener {
      enterMoreList(context)
    }

    recyclerView.isNestedScrollingEnabled = false
    recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
    adapter = ConstituentStockAdapter()
    recyclerView.adapter = adapter
  }

  /**
   * Does nothing when there is no contract or its region or symbol is null. hasBKDetail chooses
   * the plate constituent page; otherwise the HOT_STOCK package list page opens.
   */
  private fun enterMoreList(context: Context) {
    contract?.run {
      if (region == null || symbol == null) {
        return
      }
      val hasBK = hasBKDetail()
      if (hasBK) { // 展示板块
        IMarketUiNavigations.startPlateConstituentStockPage(context, symbol, nameCN, region)
      } else { // 展示指数成分股
        IMarketUiNavigations.startPackageListPage(context, PackageType.HOT_STOCK, symbol, nameCN, region)
      }
    }

  }
  /**
   * 直接传数据，showContribution: 是否展示贡献度
   ***/
  fun setData(data: List<MarketDataset.StockItem> , showContribution: Boolean) {
    // 集合为空/正股，不展示
    if (CollectionUtil.isEmpty(data)) {
      visibility = View.GONE
      return
    }
    // The header and the contribution flag are updated even when the check below keeps the card
    // hidden.
    updateHeaderView(showContribution)
    adapter.setShowContribution(showContribution)
    // With no contract, or one that is neither a plate nor an index, visibility is left as it was.
    // Otherwise only the first 10 items are shown.
    if (contract?.hasBKDetail().orFalse() || contract?.isIndex.orFalse()) { // 板块、指数
      val stockList = CollectionUtil.safeSubList(data, 0, 10)
      adapter.setData(stockList)
      visibility = View.VISIBLE
    }
  }

  /**
   * 设置初始状态
   * */
  fun setDefaultData() {
    // Clearing the contract also makes later timer ticks return without reloading.
    adapter.clear()
    // 重置
    indexHeader.gone()
    bkHeader.gone()
    visibility = View.GONE
    contract = null
  }
  /**
   * 加载数据只支持板块、指数
   * */
  fun loadData(contract: IBContract) {

    // A HK contract for an account where isHkLv0 is true hides the card and returns before the
    // contract is stored, so any earlier contract stays in place.
    if (contract.isHk && AccountKernelModel.getInstance().isHkLv0) {
      visibility = View.GONE
      return
    }

    this.contract = contract
    val hasBK = contract.hasBKDetail()
    if (hasBK) {
      // Plate contracts request rank data by symbol; index contracts request their constituent
      // stocks. Any other contract is stored but triggers no load.
      MarketModel.loadMarketPlateRank(contract.symbol, null , null, null)

    } else if (contract.isIndex) {
      MarketModel.loadConstituentStock(contract, 0, 20, 0, null, null)
    }

  }

  private fun updateHeaderView(showContribution : Boolean){
    // Exactly one header is visible: the index header when contribution is shown, and the plate
    // header otherwise.
    ViewUtil.setVisibleOrGone(indexHeader,showContribution)
    ViewUtil.setVisibleOrGone(bkHeader,!showContribution)
  }

  fun onResume(){
    initTimer()
  }

  fun onPause(){
    stopTimer()
  }
  /**
   * No timer starts without a contract, or for a HK contract without HK level-2 quotes. An
   * existing timer is reused, so repeated onResume calls add no extra timers. The task first runs
   * after 5000 ms and then every 5000 ms on the Timer's own thread. It re-reads the contract on
   * each tick and reloads only during market hours for that contract's region.
   */
  private fun initTimer(){
    contract?.run {
      if (isHk && !AccountKernelModel.isHkQuoteLv2()){
        return
      }
      if (timer == null){
        timer = Timer().apply {
          schedule(object : TimerTask() {
            override fun run() {
              val c = this@ConstituentStockView.contract ?: return
              if (QuoteTime.isDuringMarket(c.region)) {
                loadData(c)
              }
            }
          }, 5000, 5000)
        }
      }
    }
  }
  /**
   * The reference is nulled after cancel because a cancelled java.util.Timer cannot schedule
   * again, and the next onResume must build a new one.
   */
  private fun stopTimer(){
    timer?.run {
      cancel()
      timer = null
    }
  }
}
