/*
 * Creates a FrameLayout through reflection each time it is invoked as a no-argument function,
 * taking the Context from a shared reference holder at call time. It builds the view only while
 * Volatiles.isOnlineVersion() is true and throws an IllegalStateException otherwise.
 */
package com.quaroza.stockdetail.ui.fragment

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout

import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Ref

internal class ETFMaterialFragmentSpecialLazyFind65(private val ctx: Ref.ObjectRef<*>) : Function0<Any> {
    override fun invoke(): Any {
        val context = ctx.element as Context
        if(Volatiles.isOnlineVersion()) {
            val creator = FrameLayout::class.java.constructors.first()
            with(creator) {
                // Pass the context where a parameter accepts it, default values elsewhere
                return newInstance(*parameterTypes.map {
                    // isAssignableFrom checks that the parameter type is Context or a supertype of
                    // the runtime context's class.
                    if (it.isAssignableFrom(context.javaClass)) context else {
                        getDefaultValueByClass(it)
                    }
                }.toTypedArray()) as ViewGroup
            }
        } else {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
    }
}
