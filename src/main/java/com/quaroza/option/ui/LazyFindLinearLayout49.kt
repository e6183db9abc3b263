/*
 * Produces a LinearLayout lazily through reflection from the Context in a shared reference, and
 * proceeds only when Volatiles.isOnlineVersion() returns true.
 */
package com.quaroza.option.ui

import android.content.Context
import android.widget.LinearLayout
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class LazyFindLinearLayout49(val ctxRef: Ref.ObjectRef<Any?>) : Lambda<LinearLayout>(0), Function0<LinearLayout> {
    override fun invoke(): LinearLayout {
        // The reference is read on each call, so a context stored after construction is still
        // seen.
        val context = ctxRef.element as Context
        if (!Volatiles.isOnlineVersion()) throw IllegalStateException("当前状态不应该调用lazyFind")
        // Build the view through its first public constructor, passing the context where it fits and defaults elsewhere
        LinearLayout::class.java.let { clazz ->
            return (clazz.constructors.first()).newInstance(*clazz.constructors.first().parameterTypes.map {
                // isAssignableFrom matches any supertype of the context's runtime class.
                if (it.isAssignableFrom(context::class.java)) context else it.getDefaultValueByClass()
            }.toTypedArray()) as LinearLayout
        }
    }
}
