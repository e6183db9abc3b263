/*
 * Reorders watchlist stocks in place, matching entries by symbol. One method copies a move between
 * two visible positions into the full list, and the moved stock takes the target's pinType. The
 * other sends a stock to the front or the end of the stocks that share its pinned state.
 */
package com.norvafen.roro.view.activity

import com.torteren.lib_api.entity.bean.optional.StockMarketBean

object WatchlistBatchEditOrderHelper {
 @JvmStatic
 fun moveByVisiblePosition(stocks: MutableList<StockMarketBean>,visibleStocks: MutableList<StockMarketBean>,from: Int,to: Int): Boolean {
  if (from !in visibleStocks.indices || to !in visibleStocks.indices ||from == to) return false
  val moving = visibleStocks[from]
  val target = visibleStocks[to]
  val fromIndex = stocks.indexOfFirst { it.symbol == moving.symbol }
  val toIndex = stocks.indexOfFirst { it.symbol == target.symbol }
  if (fromIndex < 0 || toIndex < 0) return false
  val oldPinType = moving.pinType
  moving.pinType = target.pinType
  stocks.removeAt(fromIndex)
  // After removal, inserting at toIndex places the stock where the target was.
  val insertIndex = toIndex
  stocks.add(insertIndex.coerceIn(0, stocks.size),moving)
  visibleStocks.removeAt(from)
  visibleStocks.add(to, moving)
  // This is true only if the pinType changed, so a move within one section returns false.
  return oldPinType != moving.pinType
 }
 @JvmStatic
 fun moveWithinPinnedSection(stocks: MutableList<StockMarketBean>,symbol: String?,moveTop: Boolean): Boolean {
  if (symbol.isNullOrEmpty()) return false
  val oldSymbols = stocks.map { it.symbol }
  val fromIndex = stocks.indexOfFirst { it.symbol == symbol }
  if (fromIndex < 0) return false
  val stock = stocks.removeAt(fromIndex)
  val pinnedIndexes = stocks.withIndex().filter { it.value.isPinned == stock.isPinned }.map { it.index }
  // For P1,P2,U1,U2 with U2 moved to the top: after removal the unpinned index list is [2], so U2
  // is inserted at 2, giving P1,P2,U2,U1.
  val targetIndex = if (pinnedIndexes.isEmpty()) {
   if (stock.isPinned) 0 else stocks.size
  } else if (moveTop) {
   pinnedIndexes.first()
  } else {
   pinnedIndexes.last() + 1
  }.coerceIn(0, stocks.size)
  stocks.add(targetIndex, stock)
  return oldSymbols != stocks.map { it.symbol }
 }
}
