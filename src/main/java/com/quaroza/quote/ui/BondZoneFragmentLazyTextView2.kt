/*
 * Creates a TextView by reflection on each invoke, acting as a deferred view factory; it is
 * blocked with IllegalStateException when Volatiles.isOnlineVersion() is false.
 */
package com.quaroza.quote.ui

import android.content.Context
import android.widget.TextView

import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass

import kotlin.jvm.internal.Ref

internal class BondZoneFragmentLazyTextView2(private val ctx: Ref.ObjectRef<Context>) :
    Function0<TextView> {
    override fun invoke(): TextView {
        // Reading the Ref here means the context is taken at call time, not when the object was
        // built.
        val context = ctx.element
        if (!Volatiles.isOnlineVersion()) {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
        // Build the view through its first public constructor, passing the context where it fits
        val constructor = TextView::class.java.constructors.first()
        val args = constructor.parameterTypes.map {
            // Parameters assignable from the context's class get the context; others get
            // getDefaultValueByClass values.
            if (it.isAssignableFrom(context.javaClass)) context
            else it.getDefaultValueByClass()
        }.toTypedArray()
        return constructor.newInstance(*args) as TextView
    }
}
