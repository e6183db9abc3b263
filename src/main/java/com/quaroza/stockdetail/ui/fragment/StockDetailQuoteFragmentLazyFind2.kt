/*
 * Lazily creates a StockDetailQuoteChart by reflection, reading the Ref's Context only when
 * invoked, so later assignments to the Ref are seen.
 */
package com.quaroza.stockdetail.ui.fragment

import android.content.Context
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import com.quaroza.stockdetail.ui.widget.StockDetailQuoteChart
import kotlin.jvm.internal.Ref

class StockDetailQuoteFragmentLazyFind2(private val ctx: Ref.ObjectRef<*>): () -> Any {
    override fun invoke(): Any {
        val context = ctx.element as Context?
        if (!Volatiles.isOnlineVersion()) throw IllegalStateException("当前状态不应该调用lazyFind")
        return StockDetailQuoteChart::class.java.constructors.first().run {
            newInstance(*parameterTypes.map {
                // Each constructor parameter is checked against the context's runtime class, and
                // parameters that don't match take values from getDefaultValueByClass.
                if (it.isAssignableFrom(context!!::class.java)) context else getDefaultValueByClass(it)
            }.toTypedArray())
        } as StockDetailQuoteChart
    }
}
