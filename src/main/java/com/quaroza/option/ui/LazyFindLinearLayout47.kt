/*
 * Creates a LinearLayout on demand by reflection, using the Context held in a shared reference
 * when invoked; it throws IllegalStateException unless Volatiles.isOnlineVersion() returns true.
 */
package com.quaroza.option.ui

import android.content.Context
import android.widget.LinearLayout
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

/**
 * Arity 0 matches Function0, so an instance can serve as a () -> LinearLayout.
 */
class LazyFindLinearLayout47(val ctxRef: Ref.ObjectRef<Any?>) : Lambda<LinearLayout>(0), Function0<LinearLayout> {
    override fun invoke(): LinearLayout {
        val context = ctxRef.element as Context
        if (!Volatiles.isOnlineVersion()) throw IllegalStateException("当前状态不应该调用lazyFind")
        // Build the view through its first public constructor, passing the context where it fits and defaults elsewhere
        LinearLayout::class.java.let { clazz ->
            return (clazz.constructors.first()).newInstance(*clazz.constructors.first().parameterTypes.map {
                // Unmatched parameters take getDefaultValueByClass values.
                if (it.isAssignableFrom(context::class.java)) context else it.getDefaultValueByClass()
            }.toTypedArray()) as LinearLayout
        }
    }
}
