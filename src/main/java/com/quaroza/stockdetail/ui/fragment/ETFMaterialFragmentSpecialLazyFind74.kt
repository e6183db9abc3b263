/*
 * Lazily supplies a TextView built by reflection, with the Context resolved from a shared
 * reference holder at call time rather than at construction.
 */
package com.quaroza.stockdetail.ui.fragment

import android.content.Context
import android.widget.TextView

import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Ref

internal class ETFMaterialFragmentSpecialLazyFind74(private val ctx: Ref.ObjectRef<*>) : Function0<Any> {
    override fun invoke(): Any {
        val context = ctx.element as Context
        if(Volatiles.isOnlineVersion()) {
            val creator = TextView::class.java.constructors.first()
            with(creator) {
                // Pass the context where a parameter accepts it, default values elsewhere
                return newInstance(*parameterTypes.map {
                    if (it.isAssignableFrom(context.javaClass)) context else {
                        getDefaultValueByClass(it)
                    }
                }.toTypedArray()) as TextView
            }
        } else {
            // Any invocation while Volatiles.isOnlineVersion() returns false ends here, so callers
            // must check that state first or handle the exception.
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
    }
}
