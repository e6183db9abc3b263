/*
 * Loads one unpaged stock board for the given region and id. onRefresh requests it, and the
 * receiver set up in registerEvent passes the broadcast reply to onLoadDataComplete, which renders
 * the headers and fills the adapter.
 */
package com.quaroza.quote.ui.stockPackage.presenter

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import base.stock.consts.Event
import base.stock.data.Region
import base.stock.tools.component.IntentUtil
import base.stock.tools.data.CollectionUtil

import com.quaroza.kernel.data.quote.MarketDataset
import com.quaroza.market.R
import com.quaroza.quote.model.MarketModel
import com.quaroza.quote.ui.stockPackage.activity.BaseStockPackageListActivity
import com.quaroza.quote.ui.stockPackage.adapter.HotBlock

import org.json.JSONObject

class HotBlockPresenter(var id: String, var region: Region,
                        var adapter: HotBlock.HotBlockAdapter,
                        var activity: BaseStockPackageListActivity) : BaseStockListPresenter() {

    override fun getHeaderResourceId(): Int {
        return R.layout.list_header_hot_block
    }

    override fun onRefresh() {
        page = 0
        MarketModel.loadMarketStockBoard(region, id)
    }

    override fun registerEvent() {
        viewBroadCastHelper.registerEvent(Event.MARKET_STOCK_BOARD, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadDataComplete(intent)
            }
        })
    }

    private fun onLoadDataComplete(intent: Intent) {
        if (IntentUtil.isSuccess(intent)) {
            try {
                val msg = IntentUtil.extractMsg(intent)
                val obj = JSONObject(msg)
                var board = MarketDataset.Board.fromJson(obj)
                // Headers are read from the raw JSON object, not from the parsed board, and are
                // rendered only when the key is present.
                if (obj.has("headers")) {
                    val headersArray = obj.optJSONArray("headers")
                    val headers = ArrayList<String>()
                    for (idx in 0 until headersArray.length()) {
                        headers.add(headersArray.getString(idx))
                    }
                    activity.renderHeaderView(headers)
                }

                board?.apply {
                    if (!CollectionUtil.isEmpty(items)) {
                        // Every reply passes true, because this class requests no pages beyond
                        // page 0.
                        adapter.addAll(items, true)
                    }
                }
            } catch (ex: Exception) {
                //ignore
            }
        }

        // These calls run even when the reply failed or parsing threw, so the progress indicator
        // and refresh state are cleared in every case; onLoadMoreFinish(false, false) reports that
        // no further pages exist, whatever the result.
        activity.hideActionBarProgress()
        activity.onRefreshCompleted()
        activity.onLoadMoreFinish(false, false)
        activity.updateListFooterTips()
    }
}
