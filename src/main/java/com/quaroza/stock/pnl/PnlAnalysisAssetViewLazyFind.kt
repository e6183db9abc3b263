/*
 * Builds a PnlAnalysisAssetView by reflection when invoked as a no-argument function. The Context
 * is read from the shared Ref.ObjectRef at each call, so whatever was stored there last is used,
 * and building only proceeds while Volatiles.isOnlineVersion() is true.
 */
package com.quaroza.stock.pnl

import android.content.Context
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import com.quaroza.stock.pnl.widget.PnlAnalysisAssetView
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class PnlAnalysisAssetViewLazyFind(private val ctx: Ref.ObjectRef<Context>) : Lambda<PnlAnalysisAssetView>(0), () -> PnlAnalysisAssetView {
    override fun invoke(): PnlAnalysisAssetView {
        val context = ctx.element
        if (Volatiles.isOnlineVersion()) {
            // First public constructor: the context where its type fits, a type default otherwise
            return PnlAnalysisAssetView::class.java.constructors.first().newInstance(
                *PnlAnalysisAssetView::class.java.constructors.first().parameterTypes.map {
                    // For a (Context, AttributeSet) constructor, the first slot takes the context
                    // and the second falls back to the default.
                    if (it.isAssignableFrom(context.javaClass)) {
                        context
                    } else {
                        getDefaultValueByClass(it)
                    }
                }.toTypedArray()) as PnlAnalysisAssetView
        } else {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
    }
}
