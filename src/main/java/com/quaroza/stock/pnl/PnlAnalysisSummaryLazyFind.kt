/*
 * Returns a fresh PnlAnalysisSummary built by reflection whenever this zero-argument function is
 * invoked while Volatiles.isOnlineVersion() holds. The Context is taken from a Ref.ObjectRef at
 * call time rather than at construction.
 */
package com.quaroza.stock.pnl

import android.content.Context
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import com.quaroza.stock.pnl.widget.PnlAnalysisSummary
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class PnlAnalysisSummaryLazyFind(private val ctx: Ref.ObjectRef<Context>) : Lambda<PnlAnalysisSummary>(0), () -> PnlAnalysisSummary {
    override fun invoke(): PnlAnalysisSummary {
        val context = ctx.element
        if (Volatiles.isOnlineVersion()) {
            // First public constructor: the context where its type fits, a type default otherwise
            return PnlAnalysisSummary::class.java.constructors.first().newInstance(
                *PnlAnalysisSummary::class.java.constructors.first().parameterTypes.map {
                    // isAssignableFrom tests the parameter type against the context's runtime
                    // class, so a parameter declared as Context matches an Activity or any other
                    // subclass instance.
                    if (it.isAssignableFrom(context.javaClass)) {
                        context
                    } else {
                        getDefaultValueByClass(it)
                    }
                }.toTypedArray()) as PnlAnalysisSummary
        } else {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
    }
}
