/*
 * Lazily creates a TextView for a context held in a Ref.ObjectRef. A version guard comes first,
 * then every parameter of the chosen public constructor is filled by type, then the instance is
 * made.
 */
package com.quaroza.stockdetail.ui.fragment

import android.content.Context
import android.widget.TextView
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

// Builds a TextView through its first public constructor, passing the context where it fits
class RelatedContractFragmentSpecialInlinedLazyFind32
    (private val ctx: Ref.ObjectRef<Context>)
    : Lambda<TextView>(0), () -> TextView {
    override fun invoke(): TextView {
        val ctx = ctx.element
        if (!Volatiles.isOnlineVersion()) {
            error("当前状态不应该调用lazyFind")
        }
        val kClass = TextView::class.java
        // The loop below adapts to whichever constructor comes first, not to a fixed signature.
        val constructor = kClass.constructors.first()

        val arr = ArrayList<Any?>()
        constructor.parameterTypes.forEach { each ->
            if (each.isAssignableFrom(ctx.javaClass)) {
                arr.add(ctx)
            } else {
                arr.add(each.getDefaultValueByClass())
            }
        }
        // newInstance returns Any, hence the cast; the spread operator passes each list element as
        // a separate argument.
        return constructor.newInstance(*arr.toTypedArray()) as TextView
    }
}
