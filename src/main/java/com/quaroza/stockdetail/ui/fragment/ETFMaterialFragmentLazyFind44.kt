/*
 * Creates a new TextView by reflection each time it is called, passing the Context held in a Ref
 * to matching constructor parameters, and throws IllegalStateException unless
 * Volatiles.isOnlineVersion() returns true.
 */
package com.quaroza.stockdetail.ui.fragment

import android.content.Context
import android.widget.TextView
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import kotlin.jvm.internal.Ref

class ETFMaterialFragmentLazyFind44(private val ctx: Ref.ObjectRef<*>) : () -> Any? {
    override fun invoke(): Any? {
        val context = ctx.element as Context
        if (Volatiles.isOnlineVersion()) {
            // Builds the view reflectively: the context goes to parameters that accept it, defaults elsewhere
            val ctor = TextView::class.java.constructors.first()
            val args = ctor.parameterTypes.map { parameterType ->
                if (parameterType.isAssignableFrom(context.javaClass)) context
                else parameterType.getDefaultValueByClass()
            }.toTypedArray()
            // newInstance rethrows a constructor failure wrapped in InvocationTargetException; the
            // cast cannot fail since the instance comes from a TextView constructor.
            return ctor.newInstance(*args) as TextView
        } else {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
    }
}
