/*
 * Returns a freshly constructed ConstraintLayout, typed as ViewGroup, each time it is invoked,
 * taking the Context from a shared Ref; outside the online version it throws IllegalStateException
 * instead.
 */
package com.quaroza.stockdetail.ui.fragment

import android.content.Context
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import kotlin.jvm.internal.Ref

class ETFMaterialFragmentLazyFind29(private val ctx: Ref.ObjectRef<*>) : () -> Any? {
    override fun invoke(): Any? {
        // The Ref is read at call time, so a later change to its element is seen; a null or
        // non-Context element fails this cast.
        val context = ctx.element as Context
        if (Volatiles.isOnlineVersion()) {
            // Builds the view reflectively: the context goes to parameters that accept it, defaults elsewhere
            val ctor = ConstraintLayout::class.java.constructors.first()
            val args = ctor.parameterTypes.map { parameterType ->
                if (parameterType.isAssignableFrom(context.javaClass)) context
                else parameterType.getDefaultValueByClass()
            }.toTypedArray()
            return ctor.newInstance(*args) as ViewGroup
        } else {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
    }
}
