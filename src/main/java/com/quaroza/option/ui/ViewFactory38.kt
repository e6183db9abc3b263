/*
 * Creates a plain View reflectively from the Context in the shared Ref when
 * Volatiles.isOnlineVersion() holds, and throws IllegalStateException otherwise.
 */
package com.quaroza.option.ui

import android.content.Context
import android.view.View
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import kotlin.jvm.internal.Ref

class ViewFactory38(private val ctx: Ref.ObjectRef<*>) : () -> View {

    override fun invoke(): View {
        // The Ref is read each time invoke runs, so the view gets the element current at that
        // call; a null or non-Context element fails the cast.
        val context = ctx.element as Context
        return if (Volatiles.isOnlineVersion()) {
            val constructor = View::class.java.constructors.first()
            // Pass the context where a parameter accepts it, a type default otherwise
            val param = constructor.parameterTypes.map {
                if (it.isAssignableFrom(context.javaClass)) {
                    context
                } else {
                    getDefaultValueByClass(it)
                }
            }.toTypedArray()
            constructor.newInstance(*param) as View
        } else {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
    }
}
