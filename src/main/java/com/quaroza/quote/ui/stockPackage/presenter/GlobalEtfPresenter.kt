/*
 * Drives a global ETF list for one region. onRefresh fetches the region's ETF topics for the
 * activity, and requestGlobalETF fetches one page of ETFs for a topic id using the current order
 * and compare values. Tapping a header column picks a SortType by the column's index, switches
 * between descending and ascending, and reloads from page 0. totalPage from the last response
 * limits load-more, and headersViewList keeps the header cells so their sort icons can be redrawn.
 */
package com.quaroza.quote.ui.stockPackage.presenter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import base.stock.data.Region
import base.stock.discovery.model.UniversalDiscoveryModel
import base.stock.tools.view.ViewUtil
import com.quaroza.kernel.retrofit.scheduleUIResumed
import com.quaroza.market.R
import com.quaroza.quote.ui.stockPackage.activity.GlobalETFActivity
import com.quaroza.stock.ui.hscroll.HorizontalScrollableLayout

open class GlobalEtfPresenter(var id: String, region: Region, var activity: GlobalETFActivity, var order: String, var compare: String) : BaseStockListPresenter() {
    /**
     * The setter gets a different JVM name because the explicit setRegion(Region) below would
     * otherwise clash with the property's generated setter signature.
     */
    @set:JvmName("assignRegion")
    var region: Region = region
    fun setRegion(value: Region) {
        this.region = value
    }

  /**
   * Stays 0 until a page response arrives, so load-more requests nothing before then.
   */
  var totalPage: Int = 0
  private val headersViewList = ArrayList<TextView>()
  private var sortField: SortType = SortType.CHG//排序字段，默认涨跌幅

  override fun getHeaderResourceId(): Int = R.layout.list_header_china_and_star

  override fun onRefresh() {
    val observable = UniversalDiscoveryModel.getETFTopics(region)
      .scheduleUIResumed(activity)
    observable.whenComplete { t, u ->
      if (u == null) activity.onETFTopicsComplete(t.data)
    }
  }

  open fun requestGlobalETF(id: String, page: Int = 0) {
    this.id = id
    val observable = UniversalDiscoveryModel.getGlobalETF(region, this.id, order, compare, page)
      .scheduleUIResumed(activity)
    observable.whenComplete { t, u ->
      if (u == null && t.data != null) {
        totalPage = t.data?.totalPage ?: 0
        activity.onGlobalETFComplete(t.data!!, page == 0)
      }
      activity.hideActionBarProgress()
    }
  }

  override fun onLoadMore() {
    super.onLoadMore()
    // With totalPage 3, pages 1 and 2 are requested, and the step to page 3 requests nothing.
    page++
    if (page < totalPage) requestGlobalETF(id, page)
  }

  private fun initHeaderView(headerView: ViewGroup, headers: List<String>) {
    headersViewList.clear()
    headerView.removeAllViews()
    headers.forEachIndexed { i, s ->
      val view = ViewUtil.newInstance(headerView, R.layout.list_header_china_and_star_item) as TextView
      view.text = s
      // The tag holds the column index, which is matched against SortType.code on click and when
      // the icons are redrawn.
      view.tag = i
      headersViewList.add(view)
      (headerView as HorizontalScrollableLayout).addScrollableChild(view)
      view.setOnClickListener {
        if (it is TextView) {
          val size = SortType.values()
          for (e in size) {
            val code = e.code
            // Only a SortType whose code equals the tag is chosen; if none matches, the sort field
            // stays as it was.
            if (code == it.tag as? Int) setSortField(e)
          }
          // A newly chosen column has sortState set to 1, so this toggle turns it into 0 and gives
          // "desc"; tapping the same column again gives 1 and "asc".
          sortState += 1
          sortState %= 2
          updateHeaderStatus()
          compare = sortField.type
          order = if (sortState == 0) "desc" else "asc"
          requestGlobalETF(id)
        }
      }
    }
  }

  private fun updateHeaderStatus() {
    // The sorted column gets the current sortState, and every other column gets 2.
    headersViewList.forEachIndexed { _, textView -> setSortIcon(textView, if (textView.tag == sortField.code) sortState else 2) }
  }

  private fun setSortField(value: SortType) {
    if (sortField != value) {
      sortState = 1
      sortField = value
    }
  }

  override fun renderHeaderView(header: View, headers: List<String>) {
    initHeaderView(header as ViewGroup, headers)
    updateHeaderStatus()
  }

  enum class SortType(val type: String, val code: Int) {
    PRICE("latestPrice", 0),
    CHG("changeRate", 1),
    VOLUME("volume", 2),
    AMOUNT("amount", 3),
    AUM("aum", 4),
    DIVIDERATE("divideRate", 5),
    DISCOUNTPREMIUM("discountPremium", 6),
    CHANGERATE5DAY("changeRate5Day", 7),
    CHANGERATE20DAY("changeRate20Day", 8),
    CHANGERATEYEAR("changeRateYTD", 9),
    INCEPTIONDATE("inceptionDate", 10),
    UNKNOWN("", -1)
  }
}
