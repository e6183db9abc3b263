/*
 * Builds a StockFundamentalLiteView by reflection when this zero-argument function is invoked. The
 * context is taken from a shared reference and handed to each constructor parameter whose type
 * accepts it. The call fails with IllegalStateException unless Volatiles.isOnlineVersion() returns
 * true.
 */
package com.quaroza.stockdetail.ui.fragment

import android.content.Context

import base.stock.tools.getDefaultValueByClass
import base.stock.tools.Volatiles

import com.quaroza.stockdetail.ui.widget.StockFundamentalLiteView

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class StockDetailIpoFundamentalLiteViewFinder(private val ctx: Ref.ObjectRef<Context>) : Lambda<StockFundamentalLiteView>(0), Function0<StockFundamentalLiteView> {
    public override fun invoke(): StockFundamentalLiteView {
        val context = ctx.element
        if (Volatiles.isOnlineVersion().not()) throw IllegalStateException("当前状态不应该调用lazyFind")
        // Build the view through its first constructor: the context where it fits, defaults elsewhere
        return StockFundamentalLiteView::class.java.constructors.first().parameterTypes.map {
            when {
                // Matching uses the context's runtime class. With an Activity as context and
                // parameters (Context, AttributeSet, int), only the first one matches, so the call
                // becomes (context, default, default). A parameter typed Object would also receive
                // the context.
                it.isAssignableFrom(context.javaClass) -> context
                else -> it.getDefaultValueByClass()
            }
        }.let {
            StockFundamentalLiteView::class.java.constructors.first().newInstance(*it.toTypedArray())
        } as StockFundamentalLiteView
    }
}
