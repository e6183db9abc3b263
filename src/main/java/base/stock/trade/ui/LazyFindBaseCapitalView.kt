/*
 * Builds a new BaseCapitalView by reflection each time it is invoked, reading the Context from the
 * Ref holder only then, so the holder may be filled after construction.
 */
package base.stock.trade.ui

import android.content.Context
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import base.stock.trade.ui.widget.BaseCapitalView
import kotlin.jvm.internal.Ref

class LazyFindBaseCapitalView(val ctx: Ref.ObjectRef<*>) : kotlin.Function0<Any?> {
    override fun invoke(): Any {
        // A null or non-Context element throws here, ahead of the version check.
        val context = ctx.element as Context
        if (!Volatiles.isOnlineVersion()) {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
        // Instantiate via the first public constructor: the context where it fits, defaults for the rest
        val constructor = BaseCapitalView::class.java.constructors.first()
        val parameterTypes = BaseCapitalView::class.java.constructors.first().parameterTypes
        val params = parameterTypes.map {
            if (it.isAssignableFrom(context.javaClass)) {
                context
            } else {
                getDefaultValueByClass(it)
            }
        }.toTypedArray()
        // Exceptions thrown by the constructor surface wrapped in InvocationTargetException.
        return constructor.newInstance(*params) as BaseCapitalView
    }
}
