/*
 * Creates a BaseTradeEntriesLayout on demand through reflection, as a zero-argument function that
 * reads its Context from a shared reference holder; when Volatiles.isOnlineVersion() is false,
 * each call throws IllegalStateException rather than constructing anything.
 */
package base.stock.trade.ui

import android.content.Context
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import base.stock.trade.ui.widget.BaseTradeEntriesLayout
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class BaseStockTradeFragmentLazyFind39(private val ctx: Ref.ObjectRef<*>) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? {
        val cls = BaseTradeEntriesLayout::class.java
        val ctx = ctx.element
        val context = ctx as Context
        // Builds the view through its first public constructor, passing the context wherever it fits
        val constructor = if (Volatiles.isOnlineVersion()) {
            cls.constructors.first().let {
                it.newInstance(*cls.constructors.first().parameterTypes.map {
                    // A parameter takes the context when its declared type is a supertype of the
                    // context's runtime class; every other parameter is filled by
                    // getDefaultValueByClass.
                    if (it.isAssignableFrom(context::class.java))
                        context
                    else
                        getDefaultValueByClass(it)
                }.toTypedArray())
            }
        } else {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
        return constructor as BaseTradeEntriesLayout
    }
}
