/*
 * Creates a TextView lazily by reflection from the Context held in a shared reference, and only
 * when Volatiles.isOnlineVersion() returns true.
 */
package com.quaroza.option.ui

import android.content.Context
import android.widget.TextView
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class LazyFindTextView(val ctxRef: Ref.ObjectRef<Any?>) : Lambda<TextView>(0), Function0<TextView> {
    /**
     * Each call reads the reference and builds a new TextView, so repeated calls give distinct
     * views.
     */
    override fun invoke(): TextView {
        val context = ctxRef.element as Context
        if (!Volatiles.isOnlineVersion()) throw IllegalStateException("当前状态不应该调用lazyFind")
        // Build the view through its first public constructor, passing the context where it fits and defaults elsewhere
        TextView::class.java.let { clazz ->
            return (clazz.constructors.first()).newInstance(*clazz.constructors.first().parameterTypes.map {
                // Unmatched parameter types get getDefaultValueByClass values.
                if (it.isAssignableFrom(context::class.java)) context else it.getDefaultValueByClass()
            }.toTypedArray()) as TextView
        }
    }
}
