/*
 * Creates a plain View on demand through reflection when invoked as a zero-argument function,
 * reading its Context from a shared reference holder; if Volatiles.isOnlineVersion() is false,
 * each call throws IllegalStateException instead.
 */
package base.stock.trade.ui

import android.content.Context
import android.view.View
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class BaseStockTradeFragmentLazyFind27(private val ctx: Ref.ObjectRef<*>) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? {
        val cls = View::class.java
        // The holder's element is read at call time, so the latest stored value is used; a null or
        // non-Context value makes the cast throw.
        val ctx = ctx.element
        val context = ctx as Context
        // Builds the view through its first public constructor, passing the context wherever it fits
        val constructor = if (Volatiles.isOnlineVersion()) {
            cls.constructors.first().let {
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
