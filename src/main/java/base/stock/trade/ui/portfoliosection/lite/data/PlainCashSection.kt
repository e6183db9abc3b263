package base.stock.trade.ui.portfoliosection.lite.data

import base.stock.data.Currency
import base.stock.tiger.trade.data.ForexCurrency
import base.stock.tiger.trade.data.omnibus.AssetsByCurrency
import base.stock.tiger.trade.data.omnibus.OmnibusAsset
import com.quaroza.stock.ui.recyclerview.section.HeaderFooterSimpleSection

class PlainCashSection constructor(val secGroupType: String, val portfolioId: Long,
                                   viewType: Int = 13, viewTypeHead: Int = 12)
    : HeaderFooterSimpleSection<AssetsByCurrency>(secGroupType, viewType, viewTypeHead, 1024), ICashSection {

    /** 应计利息情况 **/
    var noticeData: AssetsByCurrency? = null

    /** 有借款的币种 */
    var loanStatus: List<ForexCurrency> = emptyList()

    override fun updateLoanStatus(list: List<ForexCurrency>?) {
        loanStatus = ForexCurrency.filterLoan(list)
    }

    override fun setAsset(asset: OmnibusAsset, main: Boolean) {
        // A main currency of Currency.NULL falls back to USD.
        val mainC = asset.mainCurrency.let {
            if (it == Currency.NULL) Currency.USD else it
        }
        val list = mutableListOf<AssetsByCurrency>()
        asset.assetsByCurrency?.forEach { item ->
            val contraAssetInfo = item.contraAssetInfo
            val isMainCurrency = (main && item.currency == mainC.name)
            // A row is dropped only when it is not the main currency and its cash, accrued
            // interest and contra amounts are all exactly 0.0. The main-currency row survives only
            // when main is true.
            val shouldRemove = !isMainCurrency
                    && item.cashBalance == 0.0 && item.accruedInterest == 0.0
                    && (contraAssetInfo == null || (contraAssetInfo.offsetAmount == 0.0 && contraAssetInfo.outstandingAmount == 0.0))
            // Rows with an invalid currency name are dropped even when their amounts are non-zero.
            if (!shouldRemove && Currency.isValidCurrencyName(item.currency)) {
                list.add(item)
            }
        }
        // Sorted by currency code, e.g. "HKD" before "USD".
        list.sortBy {
            it.currency
        }
        if (main) {
            // For the main account an empty result, including a null assetsByCurrency, becomes a
            // single NaN row for the main currency.
            if (list.isEmpty()) {
                list.add(AssetsByCurrency.createNaN(mainC.name))
            }
            // The first row after sorting with non-zero interest, or null. It only changes when
            // main is true.
            noticeData = list.firstOrNull { it.accruedInterest != 0.0 }
        }
        datas = list
    }

}
