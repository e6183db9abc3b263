/*
 * Supplies a NumberPickerNew on demand from the Context held in the shared Ref.ObjectRef, building
 * it through the first constructor that reflection returns, but only while
 * Volatiles.isOnlineVersion() is true; otherwise it throws IllegalStateException.
 */
package com.google.android.material.bottomsheet

import android.content.Context
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import com.quaroza.stock.ui.widget.NumberPickerNew
import kotlin.jvm.internal.Ref

public class PeriodFilterFragmentSpecialLazyFind8(private val ctx: Ref.ObjectRef<*>) : () -> NumberPickerNew
{

    public override operator fun invoke(): NumberPickerNew
    {
        val c = ctx.element as Context
        if (Volatiles.isOnlineVersion())
        {
            val firstOrNull = NumberPickerNew::class.java.constructors.first()
            val args = firstOrNull.parameterTypes.map {
               
                // A parameter gets the Context when its type can accept the Context's runtime
                // class, and getDefaultValueByClass otherwise, so a constructor that has no
                // Context parameter is still called with filler values.
                if (it.isAssignableFrom(c.javaClass)) c  else getDefaultValueByClass(it)
            }.toTypedArray()
            return firstOrNull.newInstance(*args) as NumberPickerNew
        } else
        {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
    }
}
