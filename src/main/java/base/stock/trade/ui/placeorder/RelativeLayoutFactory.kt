/*
 * Produces a RelativeLayout on demand by calling its first public constructor reflectively. Each
 * parameter is filled from the context in the shared Ref or from a default for its type, and when
 * Volatiles.isOnlineVersion() is false it throws IllegalStateException.
 */
package base.stock.trade.ui.placeorder

import android.content.Context
import android.widget.RelativeLayout
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import kotlin.jvm.internal.Ref

class RelativeLayoutFactory(private val ctx: Ref.ObjectRef<Context>) : Function0<RelativeLayout> {
    override fun invoke(): RelativeLayout {
        val context = ctx.element
        if (!Volatiles.isOnlineVersion()) {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        } else {
            val viewClass = RelativeLayout::class.java
            val viewTargetConstructor = viewClass.constructors.first()
            // Parameters accepting the context get it; all others get their type's default value
            val params = viewTargetConstructor.parameterTypes
                    .map { if (it.isAssignableFrom(context.javaClass)) context else it.getDefaultValueByClass() }
                    .toTypedArray()
            // The cast cannot fail, because the constructor is taken from RelativeLayout itself.
            return viewTargetConstructor.newInstance(*params) as RelativeLayout
        }
    }
}
