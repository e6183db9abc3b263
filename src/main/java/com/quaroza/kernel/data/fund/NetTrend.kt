/*
 * Models a fund's performance over one period and pads its daily quotes, and those of each
 * attached index, onto one shared date axis. complementData collects every date from all series,
 * sorts them, then has complementItem rebuild each series in place, so it must run after quotes
 * and indiceQuotes are set.
 */
package com.quaroza.kernel.data.fund

import base.stock.tools.NumberUtil
import base.stock.tools.TimeUtil
import base.stock.tools.data.CollectionUtil

class NetTrend {
  var period: String = ""
  var changeRate = 0.0
  var date: Long = 0
  var nav = 0.0
  var categoryChangeRate = Double.NaN
  var quotes: List<NavChangeItem> = listOf()
  var indiceQuotes: List<IndiceNavChangeItem> = listOf()
  var focusedField: String = ""

  val dateString: String get() = TimeUtil.toString(date, TimeUtil.PATTERN_DAY_MONTH_YYYY)

  fun getNavString(): String {
    return NumberUtil.formatNumber(nav, 4)
  }

  fun getChangeRateString() = NumberUtil.doubleToSignPercentageString(changeRate)

  fun getCategoryChangeRateString() = NumberUtil.doubleToSignPercentageString(categoryChangeRate)

  fun complementData() {
    // A set, so a date shared by several series appears once on the axis.
    val allDates = mutableSetOf<Long>()

    if (!CollectionUtil.isEmpty(quotes)) {
      for (quote in quotes) {
        allDates.add(quote.date)
      }
    }

    if (!CollectionUtil.isEmpty(indiceQuotes)) {
      for (indice in indiceQuotes) {
        if (!CollectionUtil.isEmpty(indice.quotes)) {
          for (quote in indice.quotes) {
            allDates.add(quote.date)
          }
        }
      }
    }

    if (!CollectionUtil.isEmpty(allDates)) {
      val sorted = allDates.sorted()
      complementItem(this, sorted)
      for (indice in indiceQuotes) {
        complementItem(indice, sorted)
      }
    }
  }

  // Fills the gaps in the item's quotes so that it has one entry per date from its first quote on,
  // repeating the last known quote for dates it has no data for.
  private fun <T> complementItem(
    item: T,
    sorted: List<Long>?
  ) {
    val quotes = when (item) {
      is NetTrend -> item.quotes
      is IndiceNavChangeItem -> item.quotes
      else -> listOf()
    }
    if (CollectionUtil.isEmpty(quotes)) return
    val newQuotes = mutableListOf<NavChangeItem>()
    // The date came from this series, so it is always found; padding starts at this series' first
    // quote, so earlier axis dates get no entries here.
    val indexOfFirst = sorted!!.indexOfFirst {
      it == quotes[0].date
    }
        val quoteMap = quotes.associateBy {
            it.date
        }
        var lastQuote: NavChangeItem = quotes[0]
        for (i in indexOfFirst until sorted.size) {
            val date = sorted[i]
            val nextQuote = quoteMap[date]
            if (nextQuote != null) {
                newQuotes.add(nextQuote)
                lastQuote = nextQuote
            } else {
                // Example: axis 1,2,3,4 with quotes on 2 and 4 gives 2, a copy of 2 dated 3, then
                // 4.
                newQuotes.add(lastQuote.copy(date = date))
            }
        }
        // A trailing NaN category rate takes the previous entry's value; if the last entry is an
        // original quote rather than a copy, that object itself is changed.
        if (CollectionUtil.moreThan(newQuotes, 1) && newQuotes.last().categoryChangeRate.isNaN()) {
            newQuotes.last().categoryChangeRate = newQuotes[newQuotes.size - 2].categoryChangeRate
        }
        when (item) {
            is NetTrend -> item.quotes = newQuotes
            is IndiceNavChangeItem -> item.quotes = newQuotes
        }
  }
}
