/*
 * Sets up a StockDialogBuilder as a trade alert whose content is HTML parsed from the shared Ref's
 * text, read each time it is invoked.
 */
package base.stock.trade.ui.placeorder

import base.stock.trade.ui.R
import com.quaroza.kernel.ui.StockDialogBuilder
import com.quaroza.kernel.ui.StockDialogButtonType
import com.quaroza.stock.utils.HtmlUtils
import kotlin.jvm.internal.Ref

internal class OrderHintDialogBuilder(private val orderHintText: Ref.ObjectRef<String>): (StockDialogBuilder) -> Unit {
    override fun invoke(builder: StockDialogBuilder) {
        builder.run {
            setTitle(R.string.common_trade_alerts)
            this.content = HtmlUtils.fromHtml(orderHintText.element)
            // The continue button's own callback does nothing; return uses the negative rectangle
            // style.
            setPositiveButton(R.string.common_continue, EmptyDialogCallback)
            setNegativeButton(R.string.common_return, StockDialogButtonType.NegativeRectangle)
        }
    }
}
