/*
 * Lazily builds an AskBidPriceAmountView by reflection from the Context held in the captured Ref,
 * read when invoked rather than when this object is constructed.
 */
package com.quaroza.stockdetail.ui.fragment

import android.content.Context
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import com.quaroza.stock.ui.widget.AskBidPriceAmountView
import kotlin.jvm.internal.Ref

class StockDetailPortraitFragmentLazyFind8(private val ctx: Ref.ObjectRef<*>): () -> Any {
    override fun invoke(): Any {
        val context = ctx.element as Context?
        if (!Volatiles.isOnlineVersion()) throw IllegalStateException("当前状态不应该调用lazyFind")
        return AskBidPriceAmountView::class.java.constructors.first().run {
            newInstance(*parameterTypes.map {
                // Parameters that accept the context's runtime class get the context, and the rest
                // get getDefaultValueByClass; a null context throws here.
                if (it.isAssignableFrom(context!!::class.java)) context else getDefaultValueByClass(it)
            }.toTypedArray())
        } as AskBidPriceAmountView
    }
}
