/*
 * Lazily builds a POPriceShortcutPopupWindow by reflection, matching each constructor parameter
 * either to the context in the shared Ref or to a default for its type. Invoking it while
 * Volatiles.isOnlineVersion() is false throws instead.
 */
package base.stock.trade.ui.placeorder

import android.content.Context
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import kotlin.jvm.internal.Ref

class POPriceShortcutPopupWindowFactory(private val ctx: Ref.ObjectRef<Context>) : Function0<POPriceShortcutPopupWindow> {
    override fun invoke(): POPriceShortcutPopupWindow {
        val context = ctx.element
        // The guard runs before any reflection, so in that state nothing is constructed.
        if (!Volatiles.isOnlineVersion()) {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        } else {
            val viewClass = POPriceShortcutPopupWindow::class.java
            val viewTargetConstructor = viewClass.constructors.first()
            // Parameters accepting the context get it; all others get their type's default value
            val params = viewTargetConstructor.parameterTypes
                    .map { if (it.isAssignableFrom(context.javaClass)) context else it.getDefaultValueByClass() }
                    .toTypedArray()
            return viewTargetConstructor.newInstance(*params) as POPriceShortcutPopupWindow
        }
    }
}
