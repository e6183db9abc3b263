/*
 * Lazily builds an OutsideRthView by reflection. The context comes from a shared Ref.ObjectRef
 * that must be set before invoke runs.
 */
package com.quaroza.stockdetail.ui.fragment

import android.content.Context
import base.stock.tools.getDefaultValueByClass
import base.stock.tools.Volatiles
import com.quaroza.stockdetail.ui.widget.OutsideRthView
import kotlin.jvm.internal.Ref

internal class OutsideRthViewFinder2(private val ctx: Ref.ObjectRef<Context?>) : () -> OutsideRthView {

        override fun invoke(): OutsideRthView {
            // Throws NullPointerException if the holder is still null when the view is first
            // requested.
            val context = ctx.element!!
            if (Volatiles.isOnlineVersion()) {
                // Build through the first public constructor: context-typed parameters get the context, others a default value
                val constructors = OutsideRthView::class.java.constructors.first()
                val params = constructors.parameterTypes.map {
                    // For example, an Activity context satisfies a Context-typed parameter, since
                    // Context is assignable from Activity.
                    if (it.isAssignableFrom(context.javaClass)) {
                        context
                    } else {
                        it.getDefaultValueByClass()
                    }
                }.toTypedArray()
                // Exceptions thrown by the constructor surface wrapped in
                // InvocationTargetException.
                return constructors.newInstance(*params) as OutsideRthView
            }
            // Thrown whenever Volatiles.isOnlineVersion() returns false.
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
    }
