/*
 * Creates a KeyValueSpinner on demand by reflection, using the Context held in a Ref.ObjectRef,
 * and refuses unless isOnlineVersion() returns true.
 */
package com.quaroza.quote.ui

import android.content.Context
import kotlin.jvm.internal.Ref

private class KeyValueSpinnerLazyFind(private val ctx: Ref.ObjectRef<*>) : kotlin.jvm.functions.Function0<com.quaroza.stock.ui.widget.KeyValueSpinner> {
    override fun invoke(): com.quaroza.stock.ui.widget.KeyValueSpinner {
        // The ref is read at call time, so it may be filled after construction; a non-Context
        // element throws ClassCastException.
        val context = ctx.element as Context
        if (!base.stock.tools.Volatiles.isOnlineVersion()) {
            throw IllegalStateException("当前状态不应该调用lazyFind");
        } else {
            // Reflection returns constructors in no particular order, so which constructor is
            // first can vary.
            val constructor = com.quaroza.stock.ui.widget.KeyValueSpinner::class.java.constructors.first()
            // Pass the context wherever a parameter accepts it, a default value otherwise
            val params = constructor.parameterTypes
                .map {
                    if (it.isAssignableFrom(context.javaClass)) context
                    else base.stock.tools.getDefaultValueByClass(it)
                }
                .toTypedArray()
            return constructor.newInstance(*params) as com.quaroza.stock.ui.widget.KeyValueSpinner
        }
    }
}
