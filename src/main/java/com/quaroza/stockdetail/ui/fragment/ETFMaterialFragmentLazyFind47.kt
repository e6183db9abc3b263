/*
 * Returns a newly reflected View for each invocation, built from the Context currently in the
 * shared Ref, provided the online version is active; in any other state it throws
 * IllegalStateException.
 */
package com.quaroza.stockdetail.ui.fragment

import android.content.Context
import android.view.View
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import kotlin.jvm.internal.Ref

class ETFMaterialFragmentLazyFind47(private val ctx: Ref.ObjectRef<*>) : () -> Any? {
    override fun invoke(): Any? {
        // Reading element here rather than in the constructor means the Context set last before
        // the call is the one used.
        val context = ctx.element as Context
        if (Volatiles.isOnlineVersion()) {
            // Builds the view reflectively: the context goes to parameters that accept it, defaults elsewhere
            val ctor = View::class.java.constructors.first()
            val args = ctor.parameterTypes.map { parameterType ->
                if (parameterType.isAssignableFrom(context.javaClass)) context
                else parameterType.getDefaultValueByClass()
            }.toTypedArray()
            return ctor.newInstance(*args) as View
        } else {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
    }
}
