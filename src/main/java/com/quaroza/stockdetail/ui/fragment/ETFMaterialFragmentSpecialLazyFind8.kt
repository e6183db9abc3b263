/*
 * Builds a fresh TextView by reflection on each invocation, so every call returns a separate
 * instance; the Context comes from a shared reference holder that is read at call time.
 */
package com.quaroza.stockdetail.ui.fragment

import android.content.Context
import android.widget.TextView

import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Ref

internal class ETFMaterialFragmentSpecialLazyFind8(private val ctx: Ref.ObjectRef<*>) : Function0<Any> {
    override fun invoke(): Any {
        // The holder is read here rather than in the constructor, so its current element is used,
        // and it must be a Context.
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
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
    }
}
