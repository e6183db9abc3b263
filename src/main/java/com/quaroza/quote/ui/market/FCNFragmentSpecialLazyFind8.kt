/*
 * Lazily yields a TextView built by reflection from the Context stored in the Ref, but only on the
 * online version. Elsewhere it throws IllegalStateException instead of constructing anything.
 */
package com.quaroza.quote.ui.market

import android.content.Context
import android.widget.TextView
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import kotlin.jvm.internal.Ref

class FCNFragmentSpecialLazyFind8(
    private val ctx: Ref.ObjectRef<Any?>
) :
    Function0<TextView> {
        override fun invoke(): TextView {
            // The Context is fetched from the Ref per call, not captured once, so a later
            // assignment to the Ref is seen here.
            val context = ctx.element as Context
        return if (!Volatiles.isOnlineVersion()) {
    throw IllegalStateException("当前状态不应该调用lazyFind")
} else {
    val constructor = TextView::class.java.constructors.first()
    val parameterTypes = constructor.parameterTypes
    // Parameters accepting the context's class get the context, and all others get
    // getDefaultValueByClass's value for that class.
    val parameters = Array(parameterTypes.size) {
        val clazz = parameterTypes[it]
        if (clazz.isAssignableFrom(context::class.java)) context else getDefaultValueByClass(
            clazz
        )
    }
    constructor.newInstance(*parameters) as TextView
}
    }
        }
