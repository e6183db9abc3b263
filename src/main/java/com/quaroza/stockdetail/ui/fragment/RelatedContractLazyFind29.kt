/*
 * Supplies a TextView on demand. invoke passes the online-version check, takes the first public
 * TextView constructor, and builds an argument list matching that constructor's parameters in
 * order.
 */
package com.quaroza.stockdetail.ui.fragment

import android.content.Context
import android.widget.TextView
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

// Builds a TextView through its first public constructor, passing the context where it fits
class RelatedContractFragmentSpecialInlinedLazyFind29
    (private val ctx: Ref.ObjectRef<Context>)
    : Lambda<TextView>(0), () -> TextView {
    override fun invoke(): TextView {
        val ctx = ctx.element
        if (!Volatiles.isOnlineVersion()) {
            // error throws IllegalStateException, so no view is built when the check fails.
            error("当前状态不应该调用lazyFind")
        }
        val kClass = TextView::class.java
        val constructor = kClass.constructors.first()

        val arr = ArrayList<Any?>()
        // One argument is added per parameter, so the list length always equals the constructor's
        // arity.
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
