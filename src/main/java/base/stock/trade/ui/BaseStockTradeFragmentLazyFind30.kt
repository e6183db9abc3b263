/*
 * Creates an ImageView on demand via reflection when invoked as a zero-argument function, with its
 * Context read from a shared reference holder; if Volatiles.isOnlineVersion() is false, every call
 * throws IllegalStateException.
 */
package base.stock.trade.ui

import android.content.Context
import android.widget.ImageView
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class BaseStockTradeFragmentLazyFind30(private val ctx: Ref.ObjectRef<*>) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? {
        val cls = ImageView::class.java
        val ctx = ctx.element
        val context = ctx as Context
        // Builds the view through its first public constructor, passing the context wherever it fits
        val constructor = if (Volatiles.isOnlineVersion()) {
            // cls.constructors lists only public constructors, and first() throws
            // NoSuchElementException if that list is empty.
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
        // newInstance builds an instance of cls, so this cast succeeds.
        return constructor as ImageView
    }
}
