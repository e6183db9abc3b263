/*
 * Creates a PnlAnalysisCalendar through reflection each time this no-argument function is called,
 * with no caching, so every call returns a new instance. Its Context comes from a Ref.ObjectRef
 * read at invoke time.
 */
package com.quaroza.stock.pnl

import android.content.Context
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import com.quaroza.stock.pnl.widget.PnlAnalysisCalendar
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class PnlAnalysisCalendarLazyFind(private val ctx: Ref.ObjectRef<Context>) : Lambda<PnlAnalysisCalendar>(0), () -> PnlAnalysisCalendar {
    override fun invoke(): PnlAnalysisCalendar {
        val context = ctx.element
        if (Volatiles.isOnlineVersion()) {
            // First public constructor: the context where its type fits, a type default otherwise
            return PnlAnalysisCalendar::class.java.constructors.first()
                .newInstance(*PnlAnalysisCalendar::class.java.constructors.first().parameterTypes.map {
                    if (it.isAssignableFrom(context.javaClass)) {
                        context
                    } else {
                        getDefaultValueByClass(it)
                    }
                }.toTypedArray()) as PnlAnalysisCalendar
        } else {
            // Reached whenever Volatiles.isOnlineVersion() is false; callers must check that flag
            // first or handle IllegalStateException.
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
    }
}
