/*
 * Supplies a TextView on first call by reflectively invoking a constructor with the Context from a
 * shared reference. Throws IllegalStateException whenever Volatiles.isOnlineVersion() is false.
 */
package com.quaroza.stockdetail.ui.fragment

import android.content.Context
import android.widget.TextView
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import kotlin.jvm.internal.Ref

class StockDetailFCNFragmentLazyFind5(private val ctx:Ref.ObjectRef<Context>): Function0<TextView> {
    override fun invoke(): TextView {
        // The context is read at invocation, so the reference must hold one by then.
        val value = ctx.element
        if (!Volatiles.isOnlineVersion()) {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
        // Builds the view through its first constructor, passing the context where it fits and defaults elsewhere
        TextView::class.java.constructors.first().run {
            return newInstance(*parameterTypes.map { c ->
                when {
                    // The match is against the context's runtime class, so any parameter typed
                    // Context or a supertype of it receives the context.
                    c.isAssignableFrom(value.javaClass) -> value
                    else -> c.getDefaultValueByClass()
                }
            }.toTypedArray()) as TextView
        }
    }
}
