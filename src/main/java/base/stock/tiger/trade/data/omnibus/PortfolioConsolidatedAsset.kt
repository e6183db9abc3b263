/*
 * Pairs a portfolio id and name with its asset figures, and provides helpers to convert a list of
 * these into another currency and to find one by id.
 */
package base.stock.tiger.trade.data.omnibus

import base.stock.data.Currency
import com.quaroza.kernel.data.PortfolioId

class PortfolioConsolidatedAsset {
    var portfolioId: Long = 0
    var assetDetails: OmnibusAsset? = null//资产情况
    var portfolioName: String? = null//账户名称

    val sectionName: String
        get() = PortfolioId.getSectionName(portfolioId)

    companion object {

        fun exchange(list: MutableList<PortfolioConsolidatedAsset>?, dstCurrency: Currency?): MutableList<PortfolioConsolidatedAsset>? {
            if (list.isNullOrEmpty()) {
                return list
            }
            if (dstCurrency == null || Currency.NULL.isSameName(dstCurrency)) {
                return list
            }
            // Only the first item's currency is checked: if it already matches, the list returns
            // unchanged; otherwise each item's assets are replaced in place by converted ones.
            val srcCurrency = list.firstOrNull()?.assetDetails?.currency
            if (srcCurrency == dstCurrency) {
                return list
            }
            list.forEach {
                it.assetDetails = it.assetDetails?.exchange(dstCurrency)
            }
            return list
        }


        fun find(list: MutableList<PortfolioConsolidatedAsset>?, portfolioId: Long): PortfolioConsolidatedAsset? {
            return list?.find { it.portfolioId == portfolioId }
        }
    }
}
