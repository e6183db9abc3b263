package com.quaroza.option.ui

import android.content.Context
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import com.quaroza.stockdetail.ui.widget.OrderBookView
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

/**
 * Creates the view through its first public constructor, passing the context wherever a parameter accepts it
 * and a default value for every other parameter.
 */
class OptionDetailFragmentLazyFind59(private val ctx: Ref.ObjectRef<*>) : Lambda<OrderBookView>(0), Function0<OrderBookView> {
    override fun invoke(): OrderBookView {
        val context = ctx.element as Context
        if (!Volatiles.isOnlineVersion()) {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
        // Constructor exceptions surface wrapped in InvocationTargetException; no public
        // constructor means NoSuchElementException from first().
        return OrderBookView::class.java.constructors.first().newInstance(*OrderBookView::class.java.constructors.first().parameterTypes.map {
            // Matched against the context's runtime class, so a parameter typed with any of its
            // supertypes receives it.
            if (it.isAssignableFrom(context.javaClass)) {
                context
            } else {
                it.getDefaultValueByClass()
            }
        }.toTypedArray()) as OrderBookView
    }
}
