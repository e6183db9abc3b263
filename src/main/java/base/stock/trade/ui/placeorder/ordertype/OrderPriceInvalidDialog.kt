/*
 * Builds the trade alert for an invalid order price. It sets a title and an HTML-rendered hint
 * body. Continue is wired to OrderPriceInvalidContinue, and return is wired to
 * OrderPriceInvalidReturn for the same fragment.
 */
package base.stock.trade.ui.placeorder.ordertype

import base.stock.tools.ResourceUtil
import base.stock.trade.ui.R
import com.quaroza.kernel.ui.StockDialogBuilder
import com.quaroza.kernel.ui.StockDialogButtonType
import com.quaroza.stock.utils.HtmlUtils
import kotlin.jvm.internal.Ref

internal class OrderPriceInvalidDialog(
    private val orderHintText: Ref.ObjectRef<String>,
    private val fragment: BasicOrderTypeLiteFragment
) : (StockDialogBuilder) -> Unit {

    override fun invoke(commonBottomSheet: StockDialogBuilder) {
        commonBottomSheet.setTitle(R.string.common_trade_alerts)
        // The hint is read from the shared reference when invoke runs, so whatever text it holds
        // at that moment is shown.
        commonBottomSheet.content = HtmlUtils.fromHtml(orderHintText.element)
        commonBottomSheet.setPositiveButton(ResourceUtil.getString(R.string.common_continue),
            OrderPriceInvalidContinue)
        commonBottomSheet.setNegativeButton(
            ResourceUtil.getString(R.string.common_return),
            StockDialogButtonType.NegativeRectangle, OrderPriceInvalidReturn(fragment))
    }
}
