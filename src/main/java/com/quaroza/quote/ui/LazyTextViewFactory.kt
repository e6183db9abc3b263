/*
 * Builds a TextView by reflection each time it is invoked, passing the context from a shared
 * holder, and throws IllegalStateException when not in the online version.
 */
package com.quaroza.quote.ui

import android.content.Context
import android.widget.TextView

import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass

import java.lang.reflect.Constructor

import kotlin.jvm.internal.Ref

class LazyTextViewFactory(private val ctx: Ref.ObjectRef<Context>) : Function0<TextView> {
    // Builds the view through its first public constructor: the context where a parameter accepts it, defaults elsewhere.
    override operator fun invoke(): TextView = if (Volatiles.isOnlineVersion()) {
        val context = ctx.element
        val kClass = TextView::class.java
        val constructor = kClass.constructors.first() as Constructor<TextView>
        val parameters = kClass.constructors.first().parameterTypes

        parameters.map { clz -> if (clz.isAssignableFrom(context.javaClass)) context else clz.getDefaultValueByClass() }.let {
            // Exceptions thrown by the TextView constructor reach the caller wrapped in
            // InvocationTargetException.
            constructor.newInstance(*it.toTypedArray())
        }
    } else throw IllegalStateException("当前状态不应该调用lazyFind")
}
