/*
 * Builds a new ImageView on each call through reflection, as a zero-argument function whose
 * Context comes from a shared reference holder; when Volatiles.isOnlineVersion() is false it
 * throws IllegalStateException and builds nothing.
 */
package base.stock.trade.ui

import android.content.Context
import android.widget.ImageView
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class BaseStockTradeFragmentLazyFind33(private val ctx: Ref.ObjectRef<*>) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? {
        val cls = ImageView::class.java
        val ctx = ctx.element
        // Throws if the holder's element, read now rather than when this object was created, is
        // null or not a Context.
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
        return constructor as ImageView
    }
}
