/*
 * Lazily creates a StockDetailCommunityActionAndBanner through its first public constructor,
 * filling the arguments from the captured Context or from per-type defaults.
 */
package com.quaroza.stockdetail.ui.fragment

import android.content.Context
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import com.quaroza.stockdetail.ui.widget.StockDetailCommunityActionAndBanner
import kotlin.jvm.internal.Ref

class StockDetailQuoteFragmentLazyFind5(private val ctx: Ref.ObjectRef<*>): () -> Any {
    override fun invoke(): Any {
        val context = ctx.element as Context?
        if (!Volatiles.isOnlineVersion()) throw IllegalStateException("当前状态不应该调用lazyFind")
        return StockDetailCommunityActionAndBanner::class.java.constructors.first().run {
            newInstance(*parameterTypes.map {
                if (it.isAssignableFrom(context!!::class.java)) context else getDefaultValueByClass(it)
            }.toTypedArray())
        } as StockDetailCommunityActionAndBanner
    }
}
