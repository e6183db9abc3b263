/*
 * Returns a new TextView on every invocation. The context comes from the shared reference when
 * called, and the online version must be active. The view is then built reflectively.
 */
package com.quaroza.option.ui

import android.content.Context
import android.widget.TextView
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import kotlin.jvm.internal.Ref

class LazyFindTextView21(private val ctx: Ref.ObjectRef<*>) : () -> TextView {
    override fun invoke(): TextView {
        val context = ctx.element as Context
        check(Volatiles.isOnlineVersion()) { "当前状态不应该调用lazyFind" }
        // Builds the view through its first public constructor: the context goes where it fits, defaults elsewhere
        val constructor = TextView::class.java.constructors.first()
        // For example, with TextView(Context, AttributeSet, int, int) the Context slot gets the
        // context, and the other three come from getDefaultValueByClass.
        val params = constructor.parameterTypes.map<Class<*>, Any?> {
            if (it.isAssignableFrom(context.javaClass)) context else getDefaultValueByClass(
                it
            )
        }
            .toTypedArray()
        return constructor.newInstance(*params) as TextView
    }

}
