/*
 * Builds a bare View on demand from the Context held in a Ref. It fails at once unless Volatiles
 * reports the online version.
 */
package com.quaroza.stockdetail.ui.fragment

import android.content.Context
import android.view.View
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import kotlin.jvm.internal.Ref

internal class LazyViewFinder(private val ctx: Ref.ObjectRef<*>) : () -> View {
    override fun invoke(): View {
        // The cast throws if the Ref holds no Context.
        val context = ctx.element as Context
        check(Volatiles.isOnlineVersion()) { "当前状态不应该调用lazyFind" }
        // Builds a placeholder View through its first constructor: the context where it fits, defaults elsewhere
        val ctr = View::class.java.constructors.first()
        val args = View::class.java.constructors.first().parameterTypes.map {
            // For View(Context), the single parameter accepts the context, so the argument array
            // is just [context].
            if (it.isAssignableFrom(context.javaClass)) context else getDefaultValueByClass(it)
        }.toTypedArray()

        return ctr.newInstance(*args) as View
    }
}
