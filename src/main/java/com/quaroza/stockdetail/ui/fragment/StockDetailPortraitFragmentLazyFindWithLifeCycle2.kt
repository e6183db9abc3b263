/*
 * Lazily builds a RelatedContractsView through the first public constructor, throwing
 * IllegalStateException unless Volatiles.isOnlineVersion() is true.
 */
package com.quaroza.stockdetail.ui.fragment

import android.content.Context
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import com.quaroza.stockdetail.ui.widget.RelatedContractsView
import kotlin.jvm.internal.Ref

class StockDetailPortraitFragmentLazyFindWithLifeCycle2(private val ctx: Ref.ObjectRef<*>): () -> Any {
    override fun invoke(): Any {
        val context = ctx.element as Context?
        if (!Volatiles.isOnlineVersion()) throw IllegalStateException("当前状态不应该调用lazyFind")
        return RelatedContractsView::class.java.constructors.first().run {
            newInstance(*parameterTypes.map {
                // For a (Context, AttributeSet) constructor, the Context slot gets the context and
                // AttributeSet gets getDefaultValueByClass; with zero parameters the null check
                // never runs.
                if (it.isAssignableFrom(context!!::class.java)) context else getDefaultValueByClass(it)
            }.toTypedArray())
        } as RelatedContractsView
    }
}
