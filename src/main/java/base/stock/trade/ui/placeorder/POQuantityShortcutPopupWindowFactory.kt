/*
 * Reflectively builds a POQuantityShortcutPopupWindow from its first public constructor, using the
 * context the Ref holds at call time. Unlike the sibling factories, it passes true for Boolean
 * parameters rather than their default. It throws when Volatiles.isOnlineVersion() is false.
 */
package base.stock.trade.ui.placeorder

import android.content.Context
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import kotlin.jvm.internal.Ref

class POQuantityShortcutPopupWindowFactory(private val ctx: Ref.ObjectRef<Context>) : Function0<POQuantityShortcutPopupWindow> {
    override fun invoke(): POQuantityShortcutPopupWindow {
        val context = ctx.element
        if (!Volatiles.isOnlineVersion()) {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        } else {
            val viewClass = POQuantityShortcutPopupWindow::class.java
            val viewTargetConstructor = viewClass.constructors.first()
            // Parameters accepting the context get it; Boolean parameters get true; all others get their type's default value
            val params = viewTargetConstructor.parameterTypes
                    .map { if (it.isAssignableFrom(context.javaClass)) context else if (it == Boolean::class.javaPrimitiveType || it == Boolean::class.javaObjectType) true else it.getDefaultValueByClass() }
                    .toTypedArray()
            // For example, a (Context, Boolean) constructor receives (context, true), and because
            // the context check runs first, a Boolean parameter never receives the context.
            return viewTargetConstructor.newInstance(*params) as POQuantityShortcutPopupWindow
        }
    }
}
