/*
 * Zero-argument function that, when invoked, reads a context from a shared holder and refuses to
 * run unless Volatiles.isOnlineVersion() is true. It then fills each constructor parameter by its
 * type and creates the view reflectively.
 */
package com.quaroza.stockdetail.ui.fragment

import android.content.Context
import android.widget.TextView
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

// Builds a TextView through its first public constructor, passing the context where it fits
class RelatedContractFragmentSpecialInlinedLazyFind26
    (private val ctx: Ref.ObjectRef<Context>)
    : Lambda<TextView>(0), () -> TextView {
    override fun invoke(): TextView {
        // The holder is read at call time, so a context placed into the Ref after construction is
        // the one used.
        val ctx = ctx.element
        if (!Volatiles.isOnlineVersion()) {
            error("当前状态不应该调用lazyFind")
        }
        val kClass = TextView::class.java
        val constructor = kClass.constructors.first()

        val arr = ArrayList<Any?>()
        constructor.parameterTypes.forEach { each ->
            if (each.isAssignableFrom(ctx.javaClass)) {
                arr.add(ctx)
            } else {
                arr.add(each.getDefaultValueByClass())
            }
        }
        return constructor.newInstance(*arr.toTypedArray()) as TextView
    }
}
