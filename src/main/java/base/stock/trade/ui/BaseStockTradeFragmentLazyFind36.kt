/*
 * Produces a fresh View by reflection each time it is invoked as a zero-argument function, with
 * the Context taken from a shared reference holder; when Volatiles.isOnlineVersion() is false the
 * call throws IllegalStateException.
 */
package base.stock.trade.ui

import android.content.Context
import android.view.View
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class BaseStockTradeFragmentLazyFind36(private val ctx: Ref.ObjectRef<*>) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? {
        val cls = View::class.java
        val ctx = ctx.element
        val context = ctx as Context
        // Builds the view through its first public constructor, passing the context wherever it fits
        val constructor = if (Volatiles.isOnlineVersion()) {
            cls.constructors.first().let {
                // Arguments follow the chosen constructor's parameter order; if that constructor
                // is View(Context), the context fills its only slot.
                it.newInstance(*cls.constructors.first().parameterTypes.map {
                    if (it.isAssignableFrom(context::class.java))
                        context
                    else
                        getDefaultValueByClass(it)
                }.toTypedArray())
            }
        } else {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
        return constructor as View
    }
}
