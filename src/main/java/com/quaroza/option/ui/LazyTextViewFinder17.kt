/*
 * Returns a freshly built TextView each time it is invoked, using the context held by a shared
 * reference and failing with IllegalStateException when Volatiles.isOnlineVersion() is false.
 */
package com.quaroza.option.ui

import android.content.Context
import android.widget.TextView
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import kotlin.jvm.internal.Ref

internal class LazyTextViewFinder17(private val ctx: Ref.ObjectRef<*>) : () -> TextView {
    override fun invoke(): TextView {
        val context = ctx.element as Context
        if (!Volatiles.isOnlineVersion())
            throw IllegalStateException("当前状态不应该调用lazyFind")

        // Builds the view through its first constructor, passing the context where accepted and defaults elsewhere
        val classes = TextView::class.java
        // first() throws NoSuchElementException if no public constructor is listed, and exceptions
        // thrown by the constructor itself come out of newInstance wrapped in
        // InvocationTargetException.
        val constructor = classes.constructors.first()
        return constructor.newInstance(
            *(constructor.parameterTypes.map {
                if (it.isAssignableFrom(context.javaClass)) context else it.getDefaultValueByClass()
            }.toTypedArray())
        ) as TextView
    }
}
