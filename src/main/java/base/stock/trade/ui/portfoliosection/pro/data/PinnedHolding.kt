/*
 * Backs a pinned portfolio section whose holdings live in a wrapped PlainHolding child section.
 * Each call to setHolding runs four steps in order: store the list, total market value and P&L
 * into the shared PinnedData in that data's currency, set a position total for bond groups, then
 * sort the list in place with the comparator.
 */
package base.stock.trade.ui.portfoliosection.pro.data

import android.text.TextUtils

import base.stock.data.Currency
import base.stock.data.SegType
import base.stock.tiger.trade.model.ExchangeModel
import base.stock.tiger.trade.model.PositionSettingsModel
import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.trade.ui.position.CompareType
import base.stock.trade.ui.position.HoldingComparator

import com.quaroza.kernel.data.Holding
import com.quaroza.stock.ui.recyclerview.section.BaseSectionAdapter
import com.quaroza.stock.ui.recyclerview.section.HeaderFooterMultiSection

open class PinnedHolding(
        val segType: SegType,
        val secGroupType: String,
        val pinnedData: PinnedData,
        viewTypeHead: Int = 1,
        val viewType: Int = 0,
        val holdingComparator: HoldingComparator = HoldingComparator(segType, CompareType.Pnl),
        sectionName: String
) : HeaderFooterMultiSection<BaseSectionAdapter.BaseSection>(sectionName, viewTypeHead = viewTypeHead, viewTypeTail = 1024) {

    /**
     * Must stay declared above the init block, since Kotlin runs initializers in order and init
     * adds this section as a child.
     */
    protected val plainHolding: PlainHolding = PlainHolding(segType, secGroupType, pinnedData, viewType)

    open fun setHolding(holdings: List<Holding>?) {
        plainHolding.datas = holdings
        calcPnlMarketValue()
        calcPosition()
        sort()
    }

    fun getHolding(): List<Holding>? = plainHolding.datas

    open fun sort() {
        // Sorting works in place, so a list that is not a MutableList at run time is left
        // unsorted; each holding's leg positions are sorted with the same comparator.
        val holdings: MutableList<Holding>? = plainHolding.datas as? MutableList<Holding>

        holdings?.sortWith(holdingComparator)
        holdings?.forEach { it.legPositions?.sortWith(holdingComparator) }
    }

    private fun calcPnlMarketValue() {
        var marketValue = 0.0
        var pnl = 0.0
        val resultCurrency = pinnedData.currency

        plainHolding.datas?.forEach {
            marketValue += getMarketValue(it, resultCurrency)
            pnl += getPnl(it, resultCurrency)
        }

        pinnedData.marketValue = marketValue
        pinnedData.pnl = pnl
    }

    private fun calcPosition() {
        // Non-bond groups report NaN; for BOND the scaled positions are summed, e.g. 10.0 and 5.5
        // give 15.5.
        var position = Double.NaN

        if (secGroupType == "BOND") {
            var pos = 0.0
            plainHolding.datas?.forEach { pos += it.scaledPosition }

            position = pos
        }

        pinnedData.position = position
    }

    init {
        addSection(plainHolding)
    }

    companion object {

        fun getMarketValue(holding: Holding, resultCurrency: Currency): Double {
            val sourceCurrency = holding.currency
            // Conversion is skipped when the holding has no currency or its currency already
            // matches; funds with a fund position report totalAmount instead of marketValue.
            return if (!TextUtils.isEmpty(sourceCurrency) && !resultCurrency.isSameName(sourceCurrency)) {
                if (holding.isFund && holding.fundPosition != null) {
                    ExchangeModel.exchange(holding.fundPosition.totalAmount, sourceCurrency, resultCurrency.name)
                } else {
                    ExchangeModel.exchange(holding.marketValue, sourceCurrency, resultCurrency.name)
                }
            } else {
                if (holding.isFund && holding.fundPosition != null) {
                    holding.fundPosition.totalAmount
                } else {
                    holding.marketValue
                }
            }
        }

        fun getPnl(holding: Holding, resultCurrency: Currency): Double {
            var pnl: Double
            val sourceCurrency = holding.currency
            if (holding.isFund && holding.fundPosition != null) {
                pnl = holding.fundPosition.holdingInterest
            } else {
                // && binds before ||, so position P&L is chosen when supported and either the
                // holding is neither digital currency nor under contra, or its cost type reports
                // unsupportedUnrealPnl.
                val hasUnrealPnl = PositionSettingsModel.isPositionPnlSupported() && (
                        !holding.isDigiccy && !TigerAccountModel.isUsingContra() || holding.currentCostType().unsupportedUnrealPnl())
                pnl = if (hasUnrealPnl) {
                    holding.positionPnl
                } else {
                    holding.unrealPnl
                }
            }
            // Unlike getMarketValue, the exchange call here runs even when the currencies match or
            // the source is empty.
            pnl = ExchangeModel.exchange(pnl, sourceCurrency, resultCurrency.name)

            return pnl
        }
    }
}
