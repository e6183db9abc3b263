/*
 * Produces a CommonEmptyView through reflection when called as a no-argument function, taking the
 * Context out of the shared Ref holder at call time and refusing unless Volatiles reports the
 * online version.
 */
package base.stock.trade.ui

import android.content.Context
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import com.quaroza.stock.ui.widget.CommonEmptyView
import kotlin.jvm.internal.Ref

class LazyFindCommonEmptyView(val ctx: Ref.ObjectRef<*>) : kotlin.Function0<Any?> {
    override fun invoke(): Any {
        val context = ctx.element as Context
        if (!Volatiles.isOnlineVersion()) {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
        // Instantiate via the first public constructor: the context where it fits, defaults for the rest
        val constructor = CommonEmptyView::class.java.constructors.first()
        val parameterTypes = CommonEmptyView::class.java.constructors.first().parameterTypes
        val params = parameterTypes.map {
            // True for the context's own class or any supertype, so a Context parameter and an
            // Object parameter both get the context.
            if (it.isAssignableFrom(context.javaClass)) {
                context
            } else {
                getDefaultValueByClass(it)
            }
        }.toTypedArray()
        return constructor.newInstance(*params) as CommonEmptyView
    }
}
