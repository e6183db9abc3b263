/*
 * Extends the pinned holding header for a sub-group. After the parent's bind it shows the group
 * mark, hides the region icon, and picks the question icon's text by the group's currency.
 */
package base.stock.trade.ui.portfoliosection.pro

import android.view.View
import base.stock.data.Currency
import base.stock.data.SegType
import base.stock.tools.gone
import base.stock.tools.visible
import base.stock.trade.ui.R
import base.stock.trade.ui.portfoliosection.pro.data.PinnedHolding

internal class PinnedSubHoldingViewHolder(
        view: View,
        adapter: TradeHoldingAdapter,
        segType: SegType?) : PinnedHoldingViewHolder(view, adapter, segType) {
    override fun bind(holdingData: PinnedHolding?, position: Int) {
        super.bind(holdingData, position)

        icUkGroupMark.visible()
        icRegion.gone()
        // USD and EUR each get their own text, while any other currency or a null holding keeps
        // this default.
        var text = R.string.common_the_unit_of_the_quotes_1
        val currency = holdingData?.pinnedData?.currency
        if (currency == Currency.USD) {
            text = R.string.common_the_uk_stock_that_quoted_1
        } else if (currency == Currency.EUR) {
            text = R.string.common_the_uk_stock_that_quoted
        }

        showQuestionIcon(text)
    }
}
