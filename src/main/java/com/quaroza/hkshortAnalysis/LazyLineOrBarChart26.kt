/*
 * Builds a LineOrBarChart of ShortInterestItem from the Context in the shared ref when
 * Volatiles.isOnlineVersion() is true, and throws IllegalStateException otherwise.
 */
package com.quaroza.hkshortAnalysis

import android.content.Context

import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass

import com.quaroza.quote.data.HKShortAnalysisData
import com.quaroza.stockdetail.ui.widget.LineOrBarChart

import kotlin.jvm.internal.Ref

public final class LazyLineOrBarChart26(
    private val ctx: Ref.ObjectRef<*>)
        : Function0<LineOrBarChart<HKShortAnalysisData.ShortInterestItem>> {
    public override fun invoke(): LineOrBarChart<HKShortAnalysisData.ShortInterestItem> {
        val ctx = ctx.element as Context
        if (Volatiles.isOnlineVersion()) {
            // Builds the view through its first constructor, passing the context wherever it fits
            val ctor = LineOrBarChart::class.java.constructors.first()
            // A parameter receives ctx when its type is the context's runtime class or a supertype
            // of it, such as Context. Every other slot gets getDefaultValueByClass for its type.
            val ctorParam = LineOrBarChart::class.java.constructors.first().parameterTypes.map { if (it.isAssignableFrom(ctx.javaClass)) ctx else it.getDefaultValueByClass() }.toTypedArray()
            // Generics are erased, so only the raw LineOrBarChart class is checked at run time,
            // not the item type.
            @Suppress("UNCHECKED_CAST")
            return ctor.newInstance(*ctorParam) as LineOrBarChart<HKShortAnalysisData.ShortInterestItem>
        } else {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
    }
}
