/*
 * Builds an AppCompatTextView on demand by reflection, taking its Context from a shared reference
 * at call time and refusing to run unless Volatiles.isOnlineVersion() returns true.
 */
package com.quaroza.option.ui

import android.content.Context
import androidx.appcompat.widget.AppCompatTextView
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class LazyFindAppCompatTextView(val ctxRef: Ref.ObjectRef<Any?>) : Lambda<AppCompatTextView>(0), Function0<AppCompatTextView> {
    override fun invoke(): AppCompatTextView {
        // A null or non-Context element fails this cast, before the version check.
        val context = ctxRef.element as Context
        if (!Volatiles.isOnlineVersion()) throw IllegalStateException("当前状态不应该调用lazyFind")
        // Build the view through its first public constructor, passing the context where it fits and defaults elsewhere
        AppCompatTextView::class.java.let { clazz ->
            return (clazz.constructors.first()).newInstance(*clazz.constructors.first().parameterTypes.map {
                // A parameter declared as Context also accepts an Activity context.
                if (it.isAssignableFrom(context::class.java)) context else it.getDefaultValueByClass()
            }.toTypedArray()) as AppCompatTextView
        }
    }
}
