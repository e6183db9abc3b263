/*
 * Loads one ETF mall page for the topic id and passes it to the activity and list adapter.
 * onRefresh fetches the list through UniversalQuoteModel and handles the result only while the
 * activity is resumed. On success it fills the topic labels, the header titles, the rows and the
 * index grid, and it keeps the response in data.
 */
package com.quaroza.quote.ui.stockPackage.presenter

import android.view.View
import android.widget.TextView
import base.stock.tools.data.CollectionUtil
import com.quaroza.kernel.data.quote.MarketDataset
import com.quaroza.kernel.retrofit.scheduleUIResumed
import com.quaroza.market.R
import com.quaroza.quote.data.ETFMall
import com.quaroza.quote.model.UniversalQuoteModel
import com.quaroza.quote.ui.stockPackage.activity.PackageETFMallActivity
import com.quaroza.quote.ui.stockPackage.adapter.ETFMALL

class ETFMallPresenter(var id: String?, var adapter: ETFMALL.ETFMALLAdapter, var activity: PackageETFMallActivity) : BaseStockListPresenter() {
  var data: ETFMall? = null
  override fun getHeaderResourceId(): Int = R.layout.list_header_hot_stock

  override fun onRefresh() {
    page = 0
    val observable = UniversalQuoteModel.getETFMallList(id)
      .scheduleUIResumed(activity)
    // On failure or an empty payload only the progress and refresh indicators are cleared, so the
    // list keeps whatever it showed before.
    observable.whenComplete { t, u ->
      if (u == null && t.data != null) {
        data = t.data

        val headers = ArrayList<String>()
        for (i in t.data!!.etfTopic.headers.indices) {
          headers.add(t.data!!.etfTopic.headers[i])
        }
        val labels: MutableList<MarketDataset.Label> = ArrayList<MarketDataset.Label>()
        for (topic in t.data!!.etfTopics) {
          labels.add(MarketDataset.Label(topic.name, topic.id))
        }
        // Labels are set up only when no topic id was given, and the first topic's id is selected;
        // a refresh for a chosen topic leaves the existing labels unchanged.
        if (id == null)
          activity.initLabels(labels, labels[0].id)
        activity.renderHeaderView(headers)

        val etfTopic = t.data!!.etfTopic
        // Passing true makes the rows replace the adapter's current contents instead of being
        // appended.
        if (!CollectionUtil.isEmpty(etfTopic.data)) {
          @Suppress("UNCHECKED_CAST")
          adapter.addAll(etfTopic.data as List<MutableList<Any>>?, true)
        }

        activity.setHeaderGridData(t.data!!.etfIndices)

        activity.hideActionBarProgress()
        activity.onRefreshCompleted()
        // Loading is reported as finished with no further page, because this list arrives in a
        // single response.
        activity.onLoadMoreFinish(false, false)

        activity.updateListFooterTips()
      } else {
        activity.hideActionBarProgress()
        activity.onRefreshCompleted()
      }
    }
  }
  override fun renderHeaderView(header: View, headers: List<String>) {
    super.renderHeaderView(header, headers)
    // Removes all four compound drawables from the third subtitle cell, so that column shows no
    // icon.
    val item3 = header.findViewById<TextView>(R.id.text_item_market_package_subtitle_3)
    item3.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
  }
}
