/*
 * Instantiates a PnlAnalysisPnlView reflectively from the Context held in a shared Ref.ObjectRef,
 * reading the reference only when invoked. The first public constructor is used, and each of its
 * parameters is filled according to its declared type.
 */
package com.quaroza.stock.pnl

import android.content.Context
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import com.quaroza.stock.pnl.widget.PnlAnalysisPnlView
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class PnlAnalysisPnlViewLazyFind(private val ctx: Ref.ObjectRef<Context>) : Lambda<PnlAnalysisPnlView>(0), () -> PnlAnalysisPnlView {
    override fun invoke(): PnlAnalysisPnlView {
        val context = ctx.element
        // In the online branch, a class with no public constructor makes constructors.first()
        // throw NoSuchElementException before any argument is built.
        if (Volatiles.isOnlineVersion()) {
            // First public constructor: the context where its type fits, a type default otherwise
            return PnlAnalysisPnlView::class.java.constructors.first().newInstance(
                *PnlAnalysisPnlView::class.java.constructors.first().parameterTypes.map {
                    if (it.isAssignableFrom(context.javaClass)) {
                        context
                    } else {
                        getDefaultValueByClass(it)
                    }
                }.toTypedArray()) as PnlAnalysisPnlView
        } else {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
    }
}
