/*
 * Builds a plain android.view.View by reflection when this zero-argument function is invoked. The
 * context is read from a shared reference and given to each constructor parameter that can hold
 * it. The call fails with IllegalStateException unless Volatiles.isOnlineVersion() returns true.
 */
package com.quaroza.stockdetail.ui.fragment

import android.content.Context
import android.view.View

import base.stock.tools.getDefaultValueByClass
import base.stock.tools.Volatiles

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class StockDetailIpoViewFinder(private val ctx: Ref.ObjectRef<Context>) : Lambda<View>(0), Function0<View> {
    public override fun invoke(): View {
        val context = ctx.element
        if (Volatiles.isOnlineVersion().not()) throw IllegalStateException("当前状态不应该调用lazyFind")
        // Build the view through its first constructor: the context where it fits, defaults elsewhere
        return View::class.java.constructors.first().parameterTypes.map {
            // The context branch is tested first, so a parameter that can hold the context never
            // falls through to a default value.
            when {
                it.isAssignableFrom(context.javaClass) -> context
                else -> it.getDefaultValueByClass()
            }
        }.let {
            View::class.java.constructors.first().newInstance(*it.toTypedArray())
        } as View
    }
}
