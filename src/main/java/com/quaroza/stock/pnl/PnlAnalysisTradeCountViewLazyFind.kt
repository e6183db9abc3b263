/*
 * Produces a PnlAnalysisTradeCountView by reflection when this no-argument function runs. The
 * Context is fetched from the Ref.ObjectRef on each call, and outside the online version the call
 * throws IllegalStateException instead of creating anything.
 */
package com.quaroza.stock.pnl

import android.content.Context
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import com.quaroza.stock.pnl.widget.PnlAnalysisTradeCountView
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class PnlAnalysisTradeCountViewLazyFind(private val ctx: Ref.ObjectRef<Context>) : Lambda<PnlAnalysisTradeCountView>(0), () -> PnlAnalysisTradeCountView {
    override fun invoke(): PnlAnalysisTradeCountView {
        // Read once per call, so the same context object fills every Context-compatible parameter
        // of the chosen constructor.
        val context = ctx.element
        if (Volatiles.isOnlineVersion()) {
            // First public constructor: the context where its type fits, a type default otherwise
            return PnlAnalysisTradeCountView::class.java.constructors.first().newInstance(
                *PnlAnalysisTradeCountView::class.java.constructors.first().parameterTypes.map {
                    if (it.isAssignableFrom(context.javaClass)) {
                        context
                    } else {
                        getDefaultValueByClass(it)
                    }
                }.toTypedArray()) as PnlAnalysisTradeCountView
        } else {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
    }
}
