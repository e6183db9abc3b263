/*
 * Keeps a live list of brief quotes for a set of structured-notes symbols. loadQuote(symbols)
 * cancels earlier push subscriptions, subscribes each new symbol and fetches a one-off snapshot
 * into quoteData. onLoadStockDetail then merges each pushed update into the matching item.
 * mqttSymbolList records what is subscribed, so the next load or unSubQuoteMQTT can cancel exactly
 * those symbols.
 */
package base.stock.trade.ui.structurednotes.placeorder.symbolsinfo

import android.content.Intent

import base.stock.tools.GsonHelper
import base.stock.tools.component.IntentUtil

import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.quote.StockMarket
import com.quaroza.kernel.retrofit.BaseViewModel
import com.quaroza.kernel.retrofit.await
import com.quaroza.kernel.utils.api

class StructuredNotesPOSymbolsInfoViewModel : BaseViewModel() {

  /**
   * Quotes for the current symbols; set to an empty list when no symbols are given, and the same
   * list instance is reposted after push updates.
   */
  val quoteData = createLiveData<List<StockMarket>>()

  private var symbols: List<String> = emptyList()

  /**
   * Symbols with an active push subscription.
   */
  private val mqttSymbolList = ArrayList<String>()


  fun loadQuote(symbols: List<String>) {
    this.symbols = symbols
    // Old subscriptions are dropped before new ones are added, so repeated loads do not stack
    // subscriptions.
    unSubQuoteMQTT()
    subQuoteMQTT(symbols)
    if (symbols.isEmpty()) {
      quoteData.postValue(emptyList())
    } else {
      loadQuote()
    }
  }

  private fun loadQuote() {
    KernelService.getQuoteService().getStockBriefData(false, false, symbols)
    api {
      request {
        KernelService.getQuoteService()
            .getStockBriefData(false, false, symbols).await()
      }
      onSuccess {
        quoteData.setValue(it.getItemBeans())
      }
    }
  }


  /**
   * 定阅行情
   */
  private fun subQuoteMQTT(symbols: List<String>) {
    for (symbol in symbols) {
      KernelService.getQuoteService().subStockDetail(symbol)
      mqttSymbolList.add(symbol)
    }
  }

  /**
   * 取消定阅所有已定阅的行情
   */
  fun unSubQuoteMQTT() {
    unSubQuoteMQTT(mqttSymbolList)
  }

  /**
   * 取消定阅行情
   * @param symbols 需要取消定阅的行情的symbol
   */
  private fun unSubQuoteMQTT(symbols: List<String>) {
    for (symbol in symbols) {
      KernelService.getQuoteService().unsubStockDetail(symbol)
    }
    mqttSymbolList.removeAll(symbols)
  }


  fun onLoadStockDetail(intent: Intent) {
    val msg = IntentUtil.extractMsg(intent)
    if (msg != null) {
      val mqttData = GsonHelper.fromJson(msg, StockMarket::class.java)
      if (mqttData != null) {
        val list = quoteData.value
        if (list != null) {
          var update = false
          list.forEach {
            if (it.key == mqttData.key) {
              // Mutates the existing item in place and leaves the list object as it was, so only
              // the repost below tells observers that something changed.
              it.update(mqttData, false, true, true)
              update = true
            }
          }
          if (update) {
            quoteData.postValue(list)
          }
        }
      }
    }
  }


}
