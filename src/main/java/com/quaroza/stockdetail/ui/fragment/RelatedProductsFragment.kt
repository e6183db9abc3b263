/*
 * Polls the related quotes of the current contract every six seconds and spreads the results over
 * the inherited option, ETF, index, stock and futures adapters. onRefresh starts a single Timer,
 * and each tick calls loadData. loadData requests data through scheduleUIResumed, fills the
 * adapters when a result arrives, may broadcast a main futures contract, and then always calls
 * onUIRender.
 */
package com.quaroza.stockdetail.ui.fragment

import base.stock.consts.Event
import base.stock.tools.component.BroadcastUtil
import base.stock.tools.component.IntentUtil
import base.stock.tools.toJson

import com.quaroza.kernel.KernelService
import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.kernel.retrofit.scheduleUIResumed
import com.quaroza.quote.model.UniversalQuoteModel
import com.quaroza.stockdetail.R

import java.util.Timer
import java.util.TimerTask

class RelatedProductsFragment : RelatedContractFragment() {

    override fun onRefresh() {
        // Only one Timer is created, so later refreshes do nothing while one exists. The first
        // load runs at once and then every 6000 ms on the Timer's thread.
        if (timer == null) {
            timer = Timer()
            timer!!.schedule(object : TimerTask() {
                override fun run() {
                    loadData()
                }
            }, 0, 6 * 1000L)
        }
    }

    private fun loadData() {
        val symbol: String = contract.symbol
        scheduleUIResumed(UniversalQuoteModel.getRelateContract(symbol), this)
            .whenComplete { t, _ ->
                if (t != null) {
                    // When t is null, all updates are skipped and only onUIRender runs.
                    titleFragment.setText(R.string.common_related_quotes)
                    // 期权
                    if (!".SPX SPX NDX DJX VIX".split(" ").contains(contract.symbol)) {  // 非指数可显示期权
                        t.opt?.let { res ->
                            if (res.isNotEmpty()) {
                                // An empty or null list leaves the adapter with its previous data,
                                // because setDirectly is not called.
                                adapterOption.setDirectly(ArrayList(res))
                            }
                        }
                    }

                    // 发送关联期货代码
                    if (!KernelService.getAndroidService().isTradeUp) {
                        t.fut?.let { res ->
                            if (res.isNotEmpty()) {
                                // The contract's own code is dropped first. If nothing is left, no
                                // broadcast is sent. Otherwise, the payload is the JSON of the
                                // first remaining code ending in "main", or null if none does. For
                                // example, codes [ESmain, ES2412] send ESmain's JSON.
                                res.filter { item ->
                                    item.contractCode != contract.symbol
                                }.takeIf { newList -> newList.isNotEmpty() }
                                    ?.let { newlist ->
                                        BroadcastUtil.sendBroadcast(
                                            IntentUtil.makeIntent(
                                                Event.STOCK_DETAIL_INDEX_FUTURE,
                                                true,
                                                newlist.filter {
                                                    it.contractCode.endsWith("main")
                                                }.getOrNull(0)?.run { toJson() }
                                            )
                                        )
                                    }
                            }
                        }
                    }

                    t.etf?.let { res ->
                        if (res.isNotEmpty()) {
                            adapterETF.setDirectly(ArrayList(res))
                        }
                    }

                    t.index?.let { res ->
                        if (res.isNotEmpty()) {
                            adapterSpot.setDirectly(ArrayList(res))
                        }
                    }
                    t.stock?.let { res ->
                        if (res.isNotEmpty()) {
                            adapterStock.setDirectly(ArrayList(res))
                        }
                    }
                    // Unlike the broadcast, this list is not filtered, so it can include the
                    // contract itself. It is shown only with some future permission.
                    t.fut?.let { res ->
                        if (res.isNotEmpty() && AccountKernelModel.getInstance().isAnyFuturePermission) {
                            adapterContract.setDirectly(ArrayList(res))
                        }
                    }
                }
                // This runs after every completion, including when t is null.
                onUIRender()
            }
    }

}
