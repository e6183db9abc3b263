/*
 * Acts as a function that returns a newly constructed View. The View's constructor arguments are
 * filled from the Context held in a shared Ref.ObjectRef, and the call fails with
 * IllegalStateException unless Volatiles.isOnlineVersion() is true.
 */
package com.google.android.material.bottomsheet

import android.content.Context
import android.view.View
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import kotlin.jvm.internal.Ref

class PeriodFilterFragmentSpecialInlinedLazyFind53(private val ctx: Ref.ObjectRef<*>) : () -> View {
    override fun invoke(): View {
        val context = ctx.element as Context
        if (!Volatiles.isOnlineVersion()) {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
        val ins: View
        val constructor = View::class.java.constructors.first()
        val parameterTypes =
            View::class.java.constructors.first().parameterTypes
        val params = parameterTypes.map {
            if (it.isAssignableFrom(context.javaClass)) context else it.getDefaultValueByClass()
        }
        // The spread passes one argument per parameter type, in declaration order.
        ins = constructor.newInstance(*params.toTypedArray()) as View
        return ins
    }
}
