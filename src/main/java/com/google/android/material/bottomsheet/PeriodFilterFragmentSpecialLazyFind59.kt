/*
 * Supplies a View on demand by taking the Context held in the shared Ref.ObjectRef and, only when
 * Volatiles.isOnlineVersion() is true, building it through the first constructor that reflection
 * returns; in any other state it throws IllegalStateException.
 */
package com.google.android.material.bottomsheet

import android.content.Context
import android.view.View
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import kotlin.jvm.internal.Ref

public class PeriodFilterFragmentSpecialLazyFind59(private val ctx: Ref.ObjectRef<*>) : () -> View
{

    public override operator fun invoke(): View
    {
        // The cast runs before the version check, so an element that is not a Context fails with
        // ClassCastException in either state.
        val c = ctx.element as Context
        if (Volatiles.isOnlineVersion())
        {
            val firstOrNull = View::class.java.constructors.first()
            val args = firstOrNull.parameterTypes.map {
               
                // Each parameter whose type accepts the Context's class gets the Context; every
                // other parameter gets getDefaultValueByClass for its type.
                if (it.isAssignableFrom(c.javaClass)) c  else getDefaultValueByClass(it)
            }.toTypedArray()
            return firstOrNull.newInstance(*args) as View
        } else
        {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
    }
}
