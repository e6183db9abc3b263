/*
 * Creates a plain View lazily by reflection, using the context in a shared holder, and only under
 * the online-version check; otherwise invoking it throws.
 */
package com.quaroza.quote.ui

import android.content.Context
import android.view.View

import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass

import java.lang.reflect.Constructor

import kotlin.jvm.internal.Ref

class LazyViewFactory(private val ctx: Ref.ObjectRef<Context>) : Function0<View> {
    // Builds the view through its first public constructor: the context where a parameter accepts it, defaults elsewhere.
    override operator fun invoke(): View = if (Volatiles.isOnlineVersion()) {
        // Reading ctx.element here, not in the constructor, lets the holder be filled after the
        // factory exists.
        val context = ctx.element
        val kClass = View::class.java
        val constructor = kClass.constructors.first() as Constructor<View>
        val parameters = kClass.constructors.first().parameterTypes

        parameters.map { clz -> if (clz.isAssignableFrom(context.javaClass)) context else clz.getDefaultValueByClass() }.let {
            // Each call returns a fresh View; nothing is cached.
            constructor.newInstance(*it.toTypedArray())
        }
    } else throw IllegalStateException("当前状态不应该调用lazyFind")
}
