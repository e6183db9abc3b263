/*
 * Runs on the given looper and turns message codes 4102 and 4103 into maximum-discount-card
 * lookups on the omnibus widget, for the profit and loss coupon types respectively. Nothing runs
 * once the hosting activity is finishing.
 */
package base.stock.trade.ui.widget

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import base.stock.tiger.trade.data.omnibus.CouponOrderType
import base.stock.tools.FontScaleContext
import base.stock.tools.TigerThemeContext

class OmnibusMainHandler(
    private val context: Context,
    private val omnibus: PlaceOrderBasicOrderAdditionalOmnibus,
    looper: Looper
) : Handler(looper) {

    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        // Unwrap context wrappers to reach the hosting activity
        val activity = when (context) {
            is FontScaleContext -> context.originalContext
            is TigerThemeContext -> context.originalContext
            else -> context
        }
        // Only one wrapper layer is peeled, so a context that is still not an Activity at this
        // point makes handling throw.
        if (!Activity::class.java.isAssignableFrom(activity.javaClass)) {
            throw NullPointerException("null cannot be cast to non-null type android.app.Activity")
        }
        if ((activity as Activity).isFinishing) return

        // Any other message code is ignored.
        when (msg.what) {
            4102 -> omnibus.getMaxDiscountCard(CouponOrderType.BasicProfit)
            4103 -> omnibus.getMaxDiscountCard(CouponOrderType.BasicLoss)
        }
    }
}
