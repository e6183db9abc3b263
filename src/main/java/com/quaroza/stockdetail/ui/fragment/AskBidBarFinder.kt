/*
 * Lazily builds an AskBidBar by reflection. The context comes from a shared Ref.ObjectRef, which
 * must be filled before invoke runs.
 */
package com.quaroza.stockdetail.ui.fragment

import android.content.Context
import base.stock.tools.getDefaultValueByClass
import base.stock.tools.Volatiles
import com.quaroza.stock.ui.quote.AskBidBar
import kotlin.jvm.internal.Ref

internal class AskBidBarFinder(private val ctx: Ref.ObjectRef<Context?>) : () -> AskBidBar {

    override fun invoke(): AskBidBar {
        // Throws NullPointerException if the shared holder still holds null at call time.
        val context = ctx.element!!

        if (Volatiles.isOnlineVersion()) {
            // Build through the first public constructor: context-typed parameters get the context, others a default value
            val constructor = AskBidBar::class.java.constructors.first()
            val params = constructor.parameterTypes.map { clazz ->
                if (clazz.isAssignableFrom(context.javaClass)) {
                    context
                } else {
                    clazz.getDefaultValueByClass()
                }
            }.toTypedArray()
            return constructor.newInstance(*params) as AskBidBar
        }
        // Reached whenever Volatiles.isOnlineVersion() returns false.
        throw IllegalStateException("当前状态不应该调用lazyFind")
    }

}
