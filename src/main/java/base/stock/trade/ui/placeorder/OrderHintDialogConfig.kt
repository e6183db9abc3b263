/*
 * Sets up the order alert dialog. It gives the dialog a fixed title, renders the held text as
 * HTML, wires the continue button to OrderHintContinueListener and adds a rectangle-style return
 * button.
 */
package base.stock.trade.ui.placeorder

import base.stock.trade.ui.R

import com.quaroza.kernel.ui.StockDialogBuilder
import com.quaroza.kernel.ui.StockDialogButtonType
import com.quaroza.stock.utils.HtmlUtils

import kotlin.jvm.internal.Ref

/**
 * 下单提示弹框配置
 */
class OrderHintDialogConfig(private val orderHintText: Ref.ObjectRef<String>): (StockDialogBuilder)->Unit{
    override fun invoke(builder: StockDialogBuilder) {
        builder.setTitle(R.string.common_trade_alerts)
        // The string is read when the builder is configured, so the dialog shows whatever the
        // holder contains at that moment.
        builder.content = HtmlUtils.fromHtml(orderHintText.element)
        builder.setPositiveButton(R.string.common_continue,OrderHintContinueListener)
        builder.setNegativeButton(R.string.common_return, StockDialogButtonType.NegativeRectangle)
    }
}
