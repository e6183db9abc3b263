/*
 * Each invocation builds a new ConstraintLayout through reflection, using the Context currently
 * stored in the captured Ref, and throws IllegalStateException when the app is not the online
 * version.
 */
package com.quaroza.stockdetail.ui.fragment

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import kotlin.jvm.internal.Ref

class ETFMaterialFragmentLazyFind32(private val ctx: Ref.ObjectRef<*>) : () -> Any? {
    override fun invoke(): Any? {
        val context = ctx.element as Context
        if (Volatiles.isOnlineVersion()) {
            // Builds the view reflectively: the context goes to parameters that accept it, defaults elsewhere
            val ctor = ConstraintLayout::class.java.constructors.first()
            // For example, a (Context, AttributeSet) constructor gets the context, then the
            // getDefaultValueByClass value for AttributeSet, which no Context class satisfies.
            val args = ctor.parameterTypes.map { parameterType ->
                if (parameterType.isAssignableFrom(context.javaClass)) context
                else parameterType.getDefaultValueByClass()
            }.toTypedArray()
            return ctor.newInstance(*args) as ConstraintLayout
        } else {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
    }
}
