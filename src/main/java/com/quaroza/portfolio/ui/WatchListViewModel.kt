/*
 * Keeps a RecyclerView's watchlist rows in step with quote pushes from PortfolioModel while the
 * fragment is visible and the list is not scrolling. After subTopic registers the listener, each
 * pushed quote is cached as a PortfolioItem, then added, updated or removed on the UI thread, and
 * one posted pass re-sorts data and notifies the rows that changed near the top of the screen.
 * refreshAll instead rebuilds data and both maps from the current group and redraws everything.
 * watchListIndexMap holds each key's last notified position, and both the row diff and remove
 * depend on it.
 */
package com.quaroza.portfolio.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.stock.Contexts
import base.stock.tools.ResourceUtil
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.quote.StockMarket
import com.quaroza.portfolio.PortfolioAnimateHelper
import com.quaroza.quote.model.OnQuoteUpdateListener
import com.quaroza.quote.model.PortfolioModel
import com.quaroza.quote.model.mqtt.WatchListMQTTPool
import java.util.Collections
import kotlin.math.min

class WatchListViewModel(
    val fragment: Fragment,
    val data: MutableList<StockMarket>,
    val adapter: RecyclerView.Adapter<*>,
    val recyclerView: RecyclerView
) {

    /**
     * Set by the scroll listener in init. While it is true, both quote pushes and refreshAll are
     * dropped.
     */
    private var isScrolling = false

    /**
     * Keys of quotes received since the last sort-and-notify pass. Each pass clears it, so a row
     * whose position did not move is still redrawn.
     */
    private val pendingKeys = HashSet<String>()

    /**
     * Falls back to 0 when the layout manager is not linear. An empty list can give -1, which the
     * scroll listener checks for; in the notify pass a -1 start only yields a null row from
     * getOrNull.
     */
    fun getFirst(): Int {
        return (recyclerView.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: 0
    }

    /**
     * Maps each key to the live entry in data, so later pushes update the shown object in place.
     * add, remove and clearList keep it in step with data.
     */
    val watchListMap: HashMap<String, StockMarket> = HashMap()
    /**
     * A key missing here counts as moved, so its row gets notified on the next pass.
     */
    val watchListIndexMap: HashMap<String, Int> = HashMap()
    private val onQuoteUpdateListener = object : OnQuoteUpdateListener {

        override fun updateCurrentGroup() {
            // Group changes are ignored unless the fragment is resumed.
            if (fragment.lifecycle.currentState != Lifecycle.State.RESUMED) {
                return
            }
            refreshAll()
        }

        override fun onQuoteUpdateBefore(old: StockMarket?, it: StockMarket?, fromHttp: Boolean) {
            // Passes the old and new quote with the row's last recorded position, or null when the
            // key has none.
            PortfolioAnimateHelper.recordUpdate(old, it, watchListIndexMap[it?.key])
        }

        override fun onQuoteUpdateAfter(newVal: StockMarket?, isNew: Boolean, fromHttp: Boolean) {
            if (!fragment.isVisible) return
            if (isScrolling) return
            if (null == newVal) return
            // The cache lives in the companion object, so every instance shares it. Theme colors
            // are resolved here, before the UI-thread hop.
            watchListPortfolioItemMap[newVal.key] = PortfolioItem(
                stockMarket = newVal,
                textColorPrimary = ResourceUtil.getColorFromTheme(
                    fragment.requireContext(),
                    android.R.attr.textColorPrimary
                ),
                textColorTertiary = ResourceUtil.getColorFromTheme(
                    fragment.requireContext(),
                    android.R.attr.textColorTertiary
                )
            )

            fragment.requireActivity().runOnUiThread {
                // A quote that joined the group is added as a copy, and later pushes update that
                // copy. A quote that left the group is removed.
                if (PortfolioModel.isInCurrentGroup().invoke(newVal)) {
                    if (!watchListMap.containsKey(newVal.key)) {
                        add(StockMarket(newVal))
                    } else {
                        watchListMap[newVal.key]?.update(newVal, true, true, false, true)
                    }
                    if (isNew) {
                        watchListMap[newVal.key]?.index = newVal.index
                    }
                } else {
                    remove(newVal)
                }

                // A pending message means a refresh is already queued; skip this one
                val handler = Contexts.getHandler()
                pendingKeys.add(newVal.key)
                if (handler.hasMessages(1001)) return@runOnUiThread
                handler.sendEmptyMessage(1001)

                // Message 1001 works only as a flag. Quotes that arrive before this runnable runs
                // just add their keys to pendingKeys.
                handler.post {
                    // 变化的item过多时改用notifyDataSetChanged
                    Collections.sort(data, PortfolioModel.sortComparator.createComparator())
                    var cacheCount = 0
                    // Checks 21 positions from the first visible row; for example, a first visible
                    // row of 5 checks rows 5 through 25.
                    for (p in getFirst()..(getFirst() + 20)) {
                        val code = data.getOrNull(p)?.key
                        if (null != code) {
                            // A row is notified if its recorded index moved or it holds a quote
                            // received since the pass was queued; its new index is recorded either way.
                            if (watchListIndexMap[code] != p || pendingKeys.contains(code)) {
                                // Every changed row is counted, but only the first 10 get item
                                // notifications. With 12 changed rows, 10 are notified and the
                                // count of 12 then forces a full redraw.
                                if (cacheCount++ < MAX_ITEM_CHANGED) {
                                    adapter.notifyItemChanged(p)
                                }
                                watchListIndexMap[code] = p
                            }
                        }
                    }
                    // Quotes that came over HTTP always force a full redraw.
                    if (cacheCount >= MAX_ITEM_CHANGED || fromHttp) {
                        adapter.notifyDataSetChanged()
                    }
                    pendingKeys.clear()
                    // Removing the flag lets the next quote queue a new pass.
                    handler.removeMessages(1001)
                }
            }
        }
    }

    fun subSimpleQuote(subList: List<StockMarket>) {
        WatchListMQTTPool.subQuote(subList)
    }

    /**
     * PortfolioModel holds a single listener, so this replaces any listener registered by another
     * instance.
     */
    fun subTopic() {
        PortfolioModel.setOnQuoteUpdateListener(onQuoteUpdateListener)
    }

    fun unsubTopic() {
        PortfolioModel.setOnQuoteUpdateListener(null)
    }

    /**
     * Unlike unsubTopic, this clears the listener only when it still belongs to this instance.
     */
    fun unsubSelfTopic() {
        if (onQuoteUpdateListener == PortfolioModel.onQuoteUpdateListener) {
            PortfolioModel.setOnQuoteUpdateListener(null)
        }
    }

    fun refreshAll() {
        if (!fragment.isVisible) return
        if (isScrolling) return
        fragment.requireActivity().runOnUiThread {
            clearList()
            PortfolioModel.getWatchlistByGroupUnSort().forEach {
                val item = StockMarket(it)
                item.update(it, true, true, false, true)
                add(item)
            }
            // Positions are recorded after sorting, so they match the order the adapter shows.
            Collections.sort(data, PortfolioModel.sortComparator.createComparator())
            data.forEachIndexed { index, market ->
                watchListIndexMap[market.key] = index
            }
            watchListPortfolioItemMap.clear()
            adapter.notifyDataSetChanged()
            // Thumbnail data for the first 30 rows is loaded one second later through the app
            // handler.
            KernelService.getAndroidService().appHandler.postDelayed({ loadThumbData() }, 1000L)
        }
    }

    private fun loadThumbData() {
        val subList = data.take(30)
        PortfolioModel.loadThumbChartData(subList, fragment.lifecycle) {
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Does not notify the adapter; callers must do that themselves.
     */
    private fun clearList() {
        watchListMap.clear()
        watchListIndexMap.clear()
        data.clear()
    }

    /**
     * Does not notify the adapter. The caller in onQuoteUpdateAfter checks watchListMap first;
     * adding a key that is already present puts a second row in data and points the map at the new
     * one.
     */
    fun add(stockMarket: StockMarket) {
        data.add(stockMarket)
        watchListMap[stockMarket.key] = stockMarket
    }

    fun remove(stockMarket: StockMarket) {
        // The position is taken from data, so a key with no recorded index is removed as well.
        val position = data.indexOfFirst { it.key == stockMarket.key }
        if (position >= 0) {
            watchListMap.remove(stockMarket.key)
            // Drops every row with this key, not only the one at position.
            data.removeAll { it.key == stockMarket.key }
            // The recorded index must be read before it is removed on the next line.
            if (watchListIndexMap[stockMarket.key] != null) adapter.notifyItemRemoved(position) else adapter.notifyDataSetChanged()
            watchListIndexMap.remove(stockMarket.key)
        }
    }

    init {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                isScrolling = newState != RecyclerView.SCROLL_STATE_IDLE
                if (!isScrolling) {
                    // For example, with 25 rows and a first visible row of 15, rows 15 through 24
                    // are subscribed, because the end is capped at data.size.
                    if (data.isNotEmpty() && getFirst() >= 0 && getFirst() < data.size) {
                        subSimpleQuote(
                            data.subList(
                                getFirst(),
                                min(getFirst() + 20, data.size)
                            )
                        )
                    }
                }
            }
        })
    }

    companion object {
        private val watchListPortfolioItemMap = HashMap<String, PortfolioItem>()
        /**
         * Once this many rows change in one pass, the whole adapter is redrawn.
         */
        const val MAX_ITEM_CHANGED = 10

        fun clearPortfolioItemCache() = watchListPortfolioItemMap.clear()

        fun getPortfolioItemCache(key: String) = watchListPortfolioItemMap[key]
    }
}
