/*
 * Loads global bond rows for one option id in pages of 50, sorted by the base class's compareField
 * and sortStateParam. Refresh and load-more both go through onLoadDataComplete. It fills the main
 * adapter and also a header adapter of contracts built from the same items, so both lists get the
 * same rows in the same order. onAppBehavior sends a tracking event when the id matches one of the
 * first four bond tab options.
 */
package com.quaroza.quote.ui.stockPackage.presenter

import base.stock.data.Region
import base.stock.data.contract.SecType
import base.stock.tools.data.CollectionUtil
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.BondItem
import com.quaroza.kernel.data.quote.PackageType
import com.quaroza.kernel.retrofit.scheduleUIResumed
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.quote.model.UniversalQuoteModel
import com.quaroza.quote.ui.stockPackage.activity.PackageStockHorizontalScrollListActivity
import com.quaroza.quote.ui.stockPackage.adapter.GlobalBondAdapter
import com.quaroza.quote.ui.stockPackage.adapter.StockListHorizontalScrollHeaderAdapter

class GlobalBondPresenter(var id:String, var headerAdapter: StockListHorizontalScrollHeaderAdapter,
                          var adapter: GlobalBondAdapter,
                          var activity: PackageStockHorizontalScrollListActivity) : BaseStockListHorizontalScrollPresenter() {
  override fun onLoadMore() {
    UniversalQuoteModel.loadGlobalBondData(id, compareField, sortStateParam, page, 50)
      .scheduleUIResumed(activity)
      .whenComplete { t, u ->
        val data = t?.data?.items ?: listOf()
        onLoadDataComplete(data)
      }
  }

  override fun onRefresh() {
    page = 0
    UniversalQuoteModel.loadGlobalBondData(id, compareField, sortStateParam, page, 50)
      .scheduleUIResumed(activity)
      .whenComplete { t, u ->
        val data = t?.data?.items ?: listOf()
        onLoadDataComplete(data)
      }
  }

  private fun onLoadDataComplete(data: List<BondItem>) {
    // A page shorter than the requested 50 is treated as the last one: 37 items ends paging, while
    // exactly 50 allows another load.
    val isEnd = data.size < 50
    if(CollectionUtil.isEmpty(data).not()){
      // With page 0 the new rows replace the current ones, and later pages are appended; both
      // adapters use the same flag.
      adapter.addAll(data, page == 0)
      val destination = data.map { IBContract(it.symbol, it.nameCN, Region.BOND_YIELD.name, SecType.BOND_YIELD.name) }
      headerAdapter.addAll(destination, page == 0)
    }
    // The page counter advances even when nothing came back.
    page++
    activity.hideActionBarProgress()
    // The first argument reports an empty list and the second reports whether more pages may
    // follow.
    activity.onLoadMoreFinish(adapter.size() <= 0, isEnd.not())
  }

  override fun onAppBehavior(id: String?) {

    // An id that matches none of the four options sends no event.
    when{
      id == PackageType.GLOBAL_TAB_BOND.optionList[0] ->{

        TrackUtils.onAppBehavior("行情", "全球Tab", "package_bond_all")
      }
      id == PackageType.GLOBAL_TAB_BOND.optionList[1] ->{
        TrackUtils.onAppBehavior("行情", "全球Tab", "package_bond_America")

      }
      id == PackageType.GLOBAL_TAB_BOND.optionList[2] ->{
        TrackUtils.onAppBehavior("行情", "全球Tab", "package_bond_Asia-pacific")
      }
      id == PackageType.GLOBAL_TAB_BOND.optionList[3] ->{
        TrackUtils.onAppBehavior("行情", "全球Tab", "package_bond_Europe-Africa")
      }
    }
  }
}
