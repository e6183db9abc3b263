/*
 * Supplies a PnlAnalysisTop5View on demand: invoke reads the Context from a shared Ref.ObjectRef
 * and, in the online version only, constructs the view reflectively through its first public
 * constructor.
 */
package com.quaroza.stock.pnl

import android.content.Context
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import com.quaroza.stock.pnl.widget.PnlAnalysisTop5View
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class PnlAnalysisTop5ViewLazyFind(private val ctx: Ref.ObjectRef<Context>) : Lambda<PnlAnalysisTop5View>(0), () -> PnlAnalysisTop5View {
    override fun invoke(): PnlAnalysisTop5View {
        val context = ctx.element
        if (Volatiles.isOnlineVersion()) {
            // First public constructor: the context where its type fits, a type default otherwise
            return PnlAnalysisTop5View::class.java.constructors.first().newInstance(
                *PnlAnalysisTop5View::class.java.constructors.first().parameterTypes.map {
                    if (it.isAssignableFrom(context.javaClass)) {
                        context
                    } else {
                        // Covers every parameter not assignable from the context class, for
                        // example an AttributeSet parameter, so the argument array always has one
                        // entry per constructor parameter.
                        getDefaultValueByClass(it)
                    }
                }.toTypedArray()) as PnlAnalysisTop5View
        } else {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
    }
}
