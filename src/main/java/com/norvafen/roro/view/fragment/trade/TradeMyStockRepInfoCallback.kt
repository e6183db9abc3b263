/*
 * Handles the OkHttp reply to a positions request for TradeMyStockFragment: the body is parsed
 * with Gson on the callback thread, and view changes are posted to the activity's UI thread. On
 * success it sums unrealizedPnlByAverage over all positions, publishes the formatted total to the
 * main activity view model, refreshes the fragment's cached market results, stores the positions
 * and rebuilds the adapter. Network and parse failures show a tip and reveal the no-data view.
 */
package com.norvafen.roro.view.fragment.trade

import android.util.Log
import android.view.View
import com.google.gson.Gson
import com.norvafen.roro.R
import com.norvafen.roro.ext.LogD
import com.norvafen.roro.ext.showTips
import com.norvafen.roro.ext.thousandsStr
import com.torteren.lib_api.entity.bean.account.StockTransactionBean
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

/**
 * type is only written to the debug log; fragment must expose binding, cacheResultList and
 * mainActivityViewModel.
 */
class TradeMyStockRepInfoCallback(private val fragment: TradeMyStockFragment, private val type: String): Callback {
    override fun onFailure(call: Call, e: IOException) {
        showError(e.message)
    }

    private fun showError(message: String?) {
        // activity is null once the fragment is detached, and then nothing is shown; views are
        // touched only from the posted UI block.
        fragment.activity?.runOnUiThread {
            // An exception without a message falls back to the content_empty string.
            showTips(message ?: fragment.getString(R.string.content_empty))
            fragment.binding.noDataView.root.visibility = View.VISIBLE
        }
    }

    override fun onResponse(call: Call, response: Response) {
        // string() reads and closes the body, so it can be read only once per response.
        val json = response.body?.string()
        if (json.isNullOrEmpty()) {
            // An empty or missing body only shows a tip and leaves noDataView as it was.
            this@TradeMyStockRepInfoCallback.showTips(fragment.getString(R.string.content_empty))
            return
        }

        try {
            // Gson throws on malformed JSON, which the catch below reports through showError; Gson
            // can leave non-null Kotlin fields null, hence the data check.
            val res: StockTransactionBean = Gson().fromJson(json, StockTransactionBean::class.java)

            fragment.activity?.runOnUiThread {
                // Without data the server message is logged and the block returns early, skipping
                // the visibility toggle at its end.
                if (res.data == null) {
                    Log.i("GetAccountPositions", res.message)
                    return@runOnUiThread
                } else {
                    //处理返回的数据
                    if (res.data.positions != null) {
                        LogD("getMyStockRepInfo type = $type")
                        val list = res.data.positions
                        //计算持仓的未实现盈亏合计
                        var totalUnrealizedPnl = 0.0
                        // Sums every position's unrealizedPnlByAverage; for -20.5 and 70.0 the
                        // total is 49.5.
                        list.forEach {
                            totalUnrealizedPnl += it.unrealizedPnlByAverage
                        }
                        val marketValue = totalUnrealizedPnl.thousandsStr()

                        // Replaces, rather than appends to, the fragment's cache with the main
                        // view model's current cacheStockMarketResult.
                        fragment.cacheResultList.clear()
                        fragment.cacheResultList.addAll(fragment.mainActivityViewModel.cacheStockMarketResult)

                        //保存数据
                        fragment.updateAllDataSources(res.data.positions)
                        fragment.mainActivityViewModel.setProfitLossValue(marketValue)

                        fragment.initAdapter(res.data.positions)
                    }
                }
                // Reached only when data is non-null: null or empty positions show noDataView,
                // otherwise it is hidden.
                if (res.data.positions.isNullOrEmpty()) {
                    fragment.binding.noDataView.root.visibility = View.VISIBLE
                } else {
                    fragment.binding.noDataView.root.visibility = View.GONE
                }
            }

        } catch (e: Exception) {
            // Covers parsing on the callback thread; the posted UI block runs later on the main
            // thread, outside this try.
            e.printStackTrace()
            showError(e.message)
        }
    }
}
